/*
 * Model whose search query is read from a JobsActivity held as its context, and whose fields are
 * filled from one JSON object. That includes an owner decoded with Gson when present. Group
 * matching uses an integer level, where each higher level also passes the lower checks, plus a
 * separate string flag. Parceling writes nothing, and every post, put and post-head accessor
 * returns null.
 */
package br.com.velrerix.models;

import android.content.Context;
import android.os.Parcel;

import br.com.velrerix.activities.JobsActivity;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class Curriculo extends Entity
{
	private Integer id;
	private String profile;
	private String additionalInfo;
	private String interestedPosition;
	private String desiredArea;
	private String graduation;
	private String experience;
	private String wagePretension;
	private String available;
	private String resource;
	private String CurriculoPage;
	private String grupo;
	private Context con;
	private String nome;
	private BasicUserPerson owner;
	public Curriculo (Context context) 
	{
		// getGetValues casts this context to JobsActivity, so any other Context throws
		// ClassCastException there.
		con = context;
	}

	public Integer getId ()
	{
		return id;
	}

	public void setId (Integer id)
	{
		this.id = id;
	}

	public String getProfile ()
	{
		return profile;
	}

	public void setProfile (String profile)
	{
		this.profile = profile;
	}

	public String getAdditionalInfo ()
	{
		return additionalInfo;
	}

	public void setAdditionalInfo (String additionalInfo)
	{
		this.additionalInfo = additionalInfo;
	}

	public String getInterestedPosition ()
	{
		return interestedPosition;
	}

	public void setInterestedPosition (String interestedPosition)
	{
		this.interestedPosition = interestedPosition;
	}

	public String getDesiredArea ()
	{
		return desiredArea;
	}

	public void setDesiredArea (String desiredArea)
	{
		this.desiredArea = desiredArea;
	}

	public String getGraduation()
	{
		return graduation;
	}

	public void setGraduation (String graduation)
	{
		this.graduation = graduation;
	}

	public String getExperience ()
	{
		return experience;
	}

	public void setExperience (String experience)
	{
		this.experience = experience;
	}

	public String getWagePretension ()
	{
		return wagePretension;
	}

	public void setWagePretension(String wagePretension)
	{
		this.wagePretension = wagePretension;
	}

	public String getAvailable ()
	{
		return available;
	}

	public void setAvailable (String available)
	{
		this.available = available;
	}

	public String getResource ()
	{
		return resource;
	}

	public void setResource (String resource)
	{
		this.resource = resource;
	}

	public String getCurriculoPage ()
	{
		return CurriculoPage;
	}

	public void setCurriculoPage (String curriculoPage) 
	{
		CurriculoPage = curriculoPage;
	}

	public void setGrupo (String  grupo2) 
	{
		this.grupo = grupo2;
	}

	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {}

	@Override
	public String[] getGetParams() 
	{
		// Eight names, matched by position to the eight values from getGetValues.
		return new String[] {"q", "group", "page", "lat", "lon", "distance", "location", "my_group"};
	}

	@Override
	public String[] getGetValues() 
	{
		// When cityName is set, lat, lon and distance are null and location holds the city.
		// Otherwise location is null and the position and distanceKm are sent. The page string is
		// passed as is, so it may be null, and my_group is always on.
		return new String[] {((JobsActivity)con).searchEdit.getText ().toString (), (((JobsActivity)con).active ? "1" : "0"),this.getCurriculoPage (), (((JobsActivity)con).cityName != null) ? null : String.valueOf (((JobsActivity)con).latitude), (((JobsActivity)con).cityName != null) ? null :String.valueOf (((JobsActivity)con).longitude), (((JobsActivity)con).cityName != null) ? null :String.valueOf (((JobsActivity)con).distanceKm), (((JobsActivity)con).cityName != null) ? ((JobsActivity)con).cityName : null, "on"};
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
	public String[] getPutParams() 
	{
		return null;
	}

	@Override
	public String[] getPutValues() 
	{
		return null;
	}

	@Override
	public int compareTo(Entity another) 
	{
		// Ids 9 and 2 give 7. Both ids must be set, and the other entity must be a Curriculo.
		return this.getId ().intValue () - ((Curriculo) another).getId ().intValue ();
	}

	private int groupLevel;

	private static final int GROUP_LEVEL_SAME_GROUP = 1;
	private static final int GROUP_LEVEL_SAME_SUBGROUP = 2;
	private static final int GROUP_LEVEL_SAME_TERTIARY_CROUP = 3;

	public boolean hasGrupo () {
		// grupo comes from is_same_group. It must be set first, and only the exact text true
		// passes.
		return ( grupo.equals ( "true" ) );
	}
	
	public boolean isSameGroup () {
		// A level of 3 passes all three checks, while the default of 0 passes none.
		return ( groupLevel >= GROUP_LEVEL_SAME_GROUP );
	}

	public boolean isSameSubgroup () {
		return ( groupLevel >= GROUP_LEVEL_SAME_SUBGROUP );
	}

	public boolean isSameTertiaryGroup () {
		return ( groupLevel >= GROUP_LEVEL_SAME_TERTIARY_CROUP );
	}
	
	@Override
	public void setJSONParameters (JSONObject json) throws JSONException 
	{
		this.setAdditionalInfo (json.getString("additional_info"));
		this.setAvailable (json.getString("available"));
		this.setDesiredArea (json.getString("desired_area"));
		this.setExperience (json.getString("experience"));
		this.setGraduation (json.getString("graduation"));
		// The id is parsed from a string, so non-numeric text throws NumberFormatException. Every
		// getString here throws JSONException on a missing key.
		this.setId (Integer.valueOf (json.getString("id")));
		this.setInterestedPosition (json.getString("interested_position"));
		this.setProfile (json.getString("profile"));
		this.setResource (json.getString("resource_uri"));
		this.setWagePretension (json.getString("wage_pretension"));
		this.setGrupo (json.getString("is_same_group"));
		this.setNome(json.getString("full_name"));
		// A missing group_level falls back to 0.
		groupLevel = json.optInt ( "group_level", 0 );

		if (json.has ("owner"))
		{
			Gson gson = new Gson ();

			// getString yields the owner value as JSON text, which Gson maps onto BasicUserPerson.
			// Without the key, owner stays null.
			owner = gson.fromJson (json.getString ("owner"), BasicUserPerson.class);	
		}
	}

	public String getNome ()
	{
		return nome;
	}

	public void setNome (String nome) 
	{
		this.nome = nome;
	}

	public BasicUserPerson getOwner() 
	{
		return owner;
	}
}
