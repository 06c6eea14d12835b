/*
 * Minimal entity holding an answer id and its question id, filled from JSON by setJSONParameters
 * and passed between Android components as a Parcelable. writeToParcel writes id and then
 * questionId, and the private Parcel constructor reads them back in that same order, so the two
 * must change together.
 */
package br.com.velrerix.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Answer extends Entity {

	public String	id;
	public String	questionId;

	public static final Parcelable.Creator<Answer> CREATOR = new Parcelable.Creator<Answer>() {
		public Answer createFromParcel(Parcel in) {
			return new Answer(in);
		}

		public Answer[] newArray(int size) {
			return new Answer[size];
		}
	};

	public Answer() {
	}

	private Answer(Parcel in) {
		id = in.readString();
		questionId = in.readString();
	}

	@Override
	public int compareTo(Entity another) {
		// Gives 0 only when the ids are equal and 1 otherwise, so it reports a match but not an
		// order; id must be non-null here.
		if (id.equals( ( (Answer) another).id))
			return 0;
		else
			return 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String[] getGetParams() {
		return null;
	}

	@Override
	public String[] getGetValues() {
		String[] get = {};
		return get;
	}

	@Override
	public String[] getPostHeadParams() {
		return null;
	}

	@Override
	public String[] getPostHeadValues() {
		return null;
	}

	@Override
	public String[] getPostParams() {
		return null;
	}

	@Override
	public String[] getPostValues() {
		return null;
	}

	@Override
	public String[] getPutParams() {
		return null;
	}

	@Override
	public String[] getPutValues() {
		return null;
	}

	@Override
	public void setJSONParameters(JSONObject json) throws JSONException {
		id = json.getString("id");
		questionId = json.getString("question_id");
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(questionId);
	}
}
