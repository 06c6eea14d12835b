/*
 * Base for models that are parcelable, comparable and filled from a JSONObject, and that give
 * parallel name and value arrays for get, post, post-head and put requests.
 */
package br.com.velrerix.models;

import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Entity implements Parcelable, Comparable<Entity>
{
	public abstract String[] getPostParams ();
	public abstract String[] getPostValues ();
	public abstract String[] getPostHeadParams ();
	public abstract String[] getPostHeadValues ();
	public abstract String[] getGetParams ();
	public abstract String[] getGetValues ();
	public abstract String[] getPutParams ();
	public abstract String[] getPutValues ();
	public abstract void setJSONParameters (JSONObject json) throws JSONException;
}
