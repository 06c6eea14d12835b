/*
 * Models a city that is filled from a JSON object, copied across an Android Parcel field by field,
 * and ordered by its numeric id. Its only query parameter is the city name, and every post, put
 * and post-head accessor returns null. The state link is kept as a uri string, while the State
 * object is only carried through the parcel.
 */
package br.com.velrerix.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class City extends Entity
{
	private Integer idCity;
	private String state_uri;
	private State state;
	private String name;
	private String resource;
	
	
	public City () 
	{
		super();
	}
	
	/**
	 * Reads the fields in the exact order writeToParcel writes them, so changing one side without
	 * the other shifts every later field.
	 */
	private City (Parcel source)
	{
		this.idCity = source.readInt ();
		this.state_uri = source.readString ();
		this.state = source.readParcelable (State.class.getClassLoader ());
		this.name = source.readString ();
		this.resource = source.readString ();
	}
	
	public City (String name)
	{
		this.setName (name);
	}
	
	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		// writeInt unboxes idCity, so the id must be set before the city is parceled.
		dest.writeInt (idCity);
		dest.writeString (state_uri);
		dest.writeParcelable (state, 0);
		dest.writeString (name);
		dest.writeString (resource);
	}
	
	public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City> () {

		@Override
		public City createFromParcel(Parcel source) 
		{
			return new City (source);
		}

		@Override
		public City[] newArray (int size) 
		{
			return new City[size];
		}
	};
	
	@Override
	public int compareTo (Entity another) 
	{
		// Orders by subtracting ids, so ids 7 and 3 give 4 and this city sorts after the other
		// one. The other entity must be a City.
		return this.getIdCity ().intValue () - ((City) another).getIdCity ().intValue ();
	}
	
	@Override
	public String[] getGetParams() 
	{
		return new String[] {"name"};
	}

	@Override
	public String[] getGetValues() 
	{
		return new String[] {this.getName ()};
	}

	@Override
	public String[] getPostParams() 
	{
		return null;
	}

	@Override
	public String[] getPostValues() 
	{
		return null;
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

	public Integer getIdCity ()
	{
		return idCity;
	}

	public void setIdCity (Integer idCity)
	{
		this.idCity = idCity;
	}
	
	public String getResource ()
	{
		return resource;
	}

	public void setResource (String resource)
	{
		this.resource = resource;
	}

	public String getState_uri ()
	{
		return state_uri;
	}

	public void setState_uri (String state_uri)
	{
		this.state_uri = state_uri;
	}

	public State getState ()
	{
		return state;
	}

	public void setState (State state)
	{
		this.state = state;
	}

	public String getName ()
	{
		return name;
	}

	public void setName (String name)
	{
		this.name = name;
	}

	@Override
	public void setJSONParameters(JSONObject json) throws JSONException 
	{
		// Each getString or getInt throws JSONException when its key is absent. The state key
		// gives only a uri, and the state object is left as it was.
		this.setIdCity (json.getInt ("id"));
		this.setName (json.getString ("name"));
		this.setResource (json.getString ("resource_uri"));
		this.setState_uri (json.getString ("state"));
	}
}
