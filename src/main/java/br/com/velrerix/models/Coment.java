/*
 * Comment entity that only supplies post data: ad, text and vote go out as three parallel values.
 * Parceling and JSON parsing do nothing, so its fields are set through the setters alone.
 */
package br.com.velrerix.models;

import android.os.Parcel;

import org.json.JSONObject;

public class Coment extends Entity
{

	private String id;
	private Integer ad;
	private String text;
	private String author;
	/**
	 * A primitive, so an unset vote is sent as 0.
	 */
	private int vote;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public Integer getAd()
	{
		return ad;
	}

	public void setAd(Integer ad)
	{
		this.ad = ad;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public String getAuthor()
	{
		return author;
	}

	public void setAuthor(String author)
	{
		this.author = author;
	}

	public int getVote()
	{
		return vote;
	}

	public void setVote(int vote)
	{
		this.vote = vote;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
	
	/**
	 * Writes nothing, so a parceled Coment carries none of its fields.
	 */
	@Override
	public void writeToParcel (Parcel dest, int flags) 
	{
		
	}
	
	@Override
	public String[] getGetParams ()
	{
		return null;
	}
	
	@Override
	public String[] getGetValues ()
	{
		return null;
	}
	
	@Override
	public String[] getPostParams() 
	{
		return new String[] {"ad", "text", "vote"};
	}

	@Override
	public String[] getPostValues() 
	{
		// Only the text is quoted, escaped as a JSON string; a null ad becomes the string "null".
		return new String[] {String.valueOf (this.getAd ()), JSONObject.quote (String.valueOf (this.getText ())), String.valueOf (this.getVote ())};
	}
	
	@Override
	public String[] getPutParams ()
	{
		return null;
	}
	
	@Override
	public String[] getPutValues ()
	{
		return null;
	}

	@Override
	public String[] getPostHeadParams() 
	{
		return null;
	}

	@Override
	public String[] getPostHeadValues() 
	{
		return null;
	}
	
	@Override
	public int compareTo (Entity another)
	{
		// Returns 0 only for equal ids and 1 otherwise, never a negative value. A null id on this
		// object throws.
		if (this.getId ().equals (((Coment) another).getId ()))
			return 0;
		else
			return 1;
	}
	
	/**
	 * Leaves every field unchanged, whatever the JSON holds.
	 */
	@Override
	public void setJSONParameters (JSONObject json) 
	{
		
	}
}
