/*
 * Discount coupon model built around a BusinessActivity, whose search box, flags, position and
 * city name become the coupon search query. setJSONParameters fills the coupon from one JSON
 * object, turning the close date into a Date and the raw distance into a short label in metres or
 * kilometres. Group matching comes from an integer level, where each higher level also passes the
 * lower checks. Parceling writes nothing, and every post, put and post-head accessor returns null.
 */
package br.com.velrerix.models;

import android.content.Context;
import android.os.Parcel;

import br.com.velrerix.activities.BusinessActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CupomDesconto extends Entity
{
	private Integer id;
	private String ad;
	private String adTitle;
	private String title;
	private String site;
	private String description;
	private String promotionalCode;
	private String rules;
	private String eCommerce;
	private String image;
	private String group;
	private String resource;
	private Date openDate;
	private Date closeDate;
	private String available;
	private String distance;
	private String descontoPage;
	private String isSameGroup;
	private Context con;
	private BusinessActivity businessActivity;

	/**
	 * Instantiates a new cupom desconto.
	 *
	 * @param businessActivity the activity that provides the search parameters.
	 */
	public CupomDesconto (BusinessActivity businessActivity) 
	{
		// The activity is read again on each getGetValues call, so the query reflects its state at
		// that moment, not at construction.
		this.businessActivity = businessActivity;
	}
		
	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public String getAd()
	{
		return ad;
	}

	public void setAd(String ad)
	{
		this.ad = ad;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getSite()
	{
		return site;
	}

	public void setSite(String site)
	{
		this.site = site;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getPromotionalCode()
	{
		return promotionalCode;
	}

	public void setPromotionalCode(String promotionalCode)
	{
		this.promotionalCode = promotionalCode;
	}

	public String getRules()
	{
		return rules;
	}
	
	public void setRules(String rules)
	{
		this.rules = rules;
	}

	public String getECommerce()
	{
		return eCommerce;
	}

	public void setECommerce(String eCommerce)
	{
		this.eCommerce = eCommerce;
	}

	public String getImage()
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}

	public String getResource()
	{
		return resource;
	}

	public void setResource(String resource)
	{
		this.resource = resource;
	}

	public void setGroup(String group)
	{
		this.group = group;
	}

	public boolean getGroup ()
	{
		// group must be set first, since equals is called on it. Only the exact text true gives
		// true.
		return this.group.equals ("true");
	}
	
	public String getAvailable ()
	{
		return available;
	}
	
	public void setAvailable (String available)
	{
		this.available = available;
	}

	public Date getCloseDate ()
	{
		return closeDate;
	}
	
	public void setCloseDate (Date closeDate)
	{
		this.closeDate = closeDate;
	}

	public String getDistance() 
	{
		return distance;
	}

	public void setDistance(String distance) 
	{
		this.distance = distance;
	}

	public Date getOpenDate () 
	{
		return openDate;
	}

	public void setOpenDate(Date openDate) 
	{
		this.openDate = openDate;
	}
	
	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {}
	
	public boolean hasGroup ()
	{
		return true;
	}
	
	@Override
	public String[] getGetParams() 
	{
		// Seven names, matched by position to the seven values from getGetValues.
		return new String[] {"q", "group", "page", "lat", "lon", "distance", "location"};
	}

	@Override
	public String[] getGetValues() 
	{
		// Searches by city name when one is set, otherwise by position and distance
		if (businessActivity.cityName != null)
			return new String[] {businessActivity.searchField.getText ().toString (), (businessActivity.autoLoad ? "1" : "0"), String.valueOf (this.getDescontoPage ()), null, null, null, businessActivity.cityName};
		else
			return new String[] {businessActivity.searchField.getText ().toString (), (businessActivity.autoLoad ? "1" : "0"), String.valueOf (this.getDescontoPage ()), String.valueOf (businessActivity.latitude), String.valueOf (businessActivity.longitude), String.valueOf (businessActivity.maxDistance), null};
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
	public int compareTo (Entity another)
	{
		// Ids 10 and 4 give 6. Both ids must be set, and the other entity must be a CupomDesconto.
		return this.getId ().intValue () - ((CupomDesconto) another).getId ().intValue ();
	}

	public String getDescontoPage() 
	{
		return descontoPage;
	}

	public void setDescontoPage(String descontoPage)
	{
		this.descontoPage = descontoPage;
	}
	
	@Override
	public void setJSONParameters (JSONObject json) throws JSONException 
	{
		this.setAd (json.getString("ad"));
		this.setAvailable (json.getString("available"));
	
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		try {
			// On a date not in yyyy-MM-dd form, the stack trace is printed and closeDate keeps its
			// earlier value, which is null on a fresh object. A missing key still throws
			// JSONException.
			setCloseDate (sdf.parse(json.getString("close_date")));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		 
		this.setDescription (json.getString("description"));
		this.setSite (json.getString("ad_website"));
		this.setECommerce (json.getString("ad_e_commerce"));
		// The id arrives as a string and is parsed, so non-numeric text throws
		// NumberFormatException.
		this.setId (Integer.valueOf (json.getString("id")));
		this.setImage (json.getString("image_90_70"));
		this.setIsSameGroup (json.getString("is_same_group"));
		this.setResource (json.getString("resource_uri"));
		this.setRules (json.getString("rules"));
		this.setTitle (json.getString("title"));
		this.setAdTitle (json.getString ("ad_title"));
		// optInt falls back to 0, which makes all three isSame checks false.
		groupLevel = json.optInt ("group_level", 0);
		
		// The literal text null and an empty string both mean no distance, and both give an empty
		// label.
		if (!json.getString("distance").equals ("null") && !json.getString("distance").equals (""))
		{
			double x = Double.valueOf (json.getString("distance"));

			// Below 1 km the value is shown in whole metres, truncated: 0.4567 gives 456m.
			// Otherwise %3.0f rounds to no decimals and pads to width 3, so 12.6 gives " 13km" and
			// 1.2 gives "  1km".
			if (x < 1)
				this.setDistance (String.valueOf ((int) (x * 1000)) + "m");
			else
				this.setDistance (String.format ("%3.0f", (float)x) + "km");
		}
		else
			this.setDistance ("");
	}

	public String getIsSameGroup() 
	{
		return isSameGroup;
	}

	public void setIsSameGroup(String isSameGroup)
	{
		this.isSameGroup = isSameGroup;
	}

	private int groupLevel;

	private static final int GROUP_LEVEL_SAME_GROUP = 1;
	private static final int GROUP_LEVEL_SAME_SUBGROUP = 2;
	private static final int GROUP_LEVEL_SAME_TERTIARY_CROUP = 3;

	/**
	 * Levels nest: a level of 2 passes this check and isSameSubgroup but fails
	 * isSameTertiaryGroup.
	 */
	public boolean isSameGroup () {
		return ( groupLevel >= GROUP_LEVEL_SAME_GROUP );
	}

	public boolean isSameSubgroup () {
		return ( groupLevel >= GROUP_LEVEL_SAME_SUBGROUP );
	}

	public boolean isSameTertiaryGroup () {
		return ( groupLevel >= GROUP_LEVEL_SAME_TERTIARY_CROUP );
	}

	public String getAdTitle () 
	{
		return adTitle;
	}

	public void setAdTitle (String adTitle) 
	{
		this.adTitle = adTitle;
	}
}
