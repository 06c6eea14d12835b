/*
 * Group model filled from one JSON object, ordered by idGroup, and sending no query parameters:
 * its get arrays are empty while post, put and post-head return null. Parceling writes nothing.
 * Several similar fields sit side by side and setJSONParameters fills only some of them, so which
 * getter to read matters.
 */
package br.com.velrerix.models;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Group extends Entity 
{
	/**
	 * Not set by setJSONParameters. The JSON id goes to idGroup, which compareTo uses.
	 */
	private Integer id;
	private String hasSubGroup;
	private String subGroup;
	private String tertiaryGroup;
	private Boolean hasTertiaryGroup;
	private String labelSubgroup;
	private String labelTertiaryGroup;
	private String name;
	private String token;
	private String resource;
	/**
	 * Separate from the string hasSubGroup, and setJSONParameters fills only the string.
	 */
	private Boolean hasSubgroup;
	private int idGroup;
	private String resourceUri;
	private Boolean hasRegional;
	private Object labelRegional;
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();
	
	public Group () 
	{
		super();
	}
	
	public Integer getId() 
	{
		return id;
	}

	public String hasSubGroup() 
	{
		return hasSubGroup;
	}
	
	public void setHasSubGroup(String hasSubGroup) 
	{
		this.hasSubGroup = hasSubGroup;	
	}

	public String getSubGroup() 
	{
		return subGroup;
	}

	public void setSubGroup(String subGroup) 
	{
		this.subGroup = subGroup;
	}

	public String getTertiaryGroup() 
	{
		return tertiaryGroup;
	}

	public void setTertiaryGroup(String tertiaryGroup) 
	{
		this.tertiaryGroup = tertiaryGroup;
	}

	public String hasTertiaryGroup ()
	{
		// Gives the text true or false, or the text null when the flag was never set.
		return String.valueOf (hasTertiaryGroup);
	}

	public void setHasTertiaryGroup (Boolean hasTertiaryGroup) 
	{
		this.hasTertiaryGroup = hasTertiaryGroup;
	}
	
	public void setHasTertiaryGroup (String hasTertiaryGroup)
	{
		// Boolean.valueOf is true only for true in any letter case. Any other text, null included,
		// gives false.
		this.hasTertiaryGroup = Boolean.valueOf (hasTertiaryGroup); 
	}
	
	public String getLabelSubgroup() 
	{
		return labelSubgroup;
	}

	public void setLabelSubgroup(String labelSubgroup) 
	{
		this.labelSubgroup = labelSubgroup;
	}

	public String getLabelTertiaryGroup() 
	{
		return labelTertiaryGroup;
	}

	public void setLabelTertiaryGroup(String labelTertiaryGroup) 
	{
		this.labelTertiaryGroup = labelTertiaryGroup;
	}

	public String getName() 
	{
		return name;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public void setId(Integer id) 
	{
		this.id = id;
	}
	
	public String getToken() 
	{
		return token;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public String getResource() 
	{
		return resource;
	}

	public void setResource(String resource) 
	{
		this.resource = resource;
	}

	public Boolean getHasSubgroup() 
	{
		return hasSubgroup;
	}

	public int getIdGroup ()
	{
		return idGroup;
	}

	public void setIdGroup (int idGroup) 
	{
		this.idGroup = idGroup;
	}

	public String getResourceUri ()
	{
		return resourceUri;
	}

	public void setResourceUri (String resourceUri) 
	{
		this.resourceUri = resourceUri;
	}

	public void setHasSubgroup(Boolean hasSubgroup) 
	{
		this.hasSubgroup = hasSubgroup;
	}

	public Boolean getHasRegional() 
	{
		return hasRegional;
	}

	public void setHasRegional(Boolean hasRegional)
	{
		this.hasRegional = hasRegional;
	}

	public Object getLabelRegional() 
	{
		return labelRegional;
	}

	public void setLabelRegional(Object labelRegional) 
	{
		this.labelRegional = labelRegional;
	}

	public Map<String, Object> getAdditionalProperties() 
	{
		// Returns the map itself, so a caller's changes show up here.
		return this.additionalProperties;
	}

	public void setAdditionalProperty(String name, Object value) 
	{
		this.additionalProperties.put(name, value);
	}
	
	@Override
	public int compareTo (Entity another) 
	{
		// Group ids 8 and 5 give 3. The other entity must be a Group.
		return this.getIdGroup () - ((Group) another).getIdGroup ();
	}

	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {}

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
	public String[] getGetParams() 
	{
		// An empty array, not null, unlike the other accessors.
		return new String[] {};
	}

	@Override
	public String[] getGetValues() 
	{
		return new String[] {};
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
	public void setJSONParameters(JSONObject json) throws JSONException 
	{
		setHasSubGroup (json.getString("has_subgroup"));
		setHasTertiaryGroup (json.getString("has_tertiary_group"));
		// The label keys fill subGroup and tertiaryGroup, not labelSubgroup or labelTertiaryGroup,
		// which stay unset.
		setSubGroup (json.getString("label_subgroup"));
		setTertiaryGroup (json.getString("label_tertiary_group"));
		setName (json.getString("name"));
		setResource (json.getString ("resource_uri"));
		// Each getString or getInt throws JSONException when its key is missing.
		setIdGroup (json.getInt ("id"));
	}
}
