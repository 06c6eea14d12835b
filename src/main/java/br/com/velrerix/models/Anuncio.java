/*
 * Models one business listing from a search feed. getGetParams and getGetValues build the search
 * query from the state of the BusinessActivity given to the constructor, sending either a city
 * name or coordinates with a maximum distance. setJSONParameters fills the fields from one result
 * object, turns the photo list text into an array, and formats the distance as metres or
 * kilometres only when the activity has a nonzero maxDistance. The server's group level drives the
 * three isSame checks, and stopThreads cancels any background tasks held in the public threads
 * list.
 */
package br.com.velrerix.models;

import android.os.AsyncTask;
import android.os.Parcel;
import android.util.Log;

import br.com.velrerix.activities.BusinessActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Anuncio extends Entity {

	/**
	 * Group levels are cumulative: each isSame check uses >=, so level 3 makes all three checks
	 * true, level 1 makes only isSameGroup true, and the default 0 makes none true.
	 */
	private static final int GROUP_LEVEL_SAME_GROUP = 1;
	private static final int GROUP_LEVEL_SAME_SUBGROUP = 2;
	private static final int GROUP_LEVEL_SAME_TERTIARY_CROUP = 3;

	// Filtro
	private BusinessActivity businessActivity;
	/**
	 * Filled by outside code; stopThreads cancels each task in it but never empties or replaces
	 * the list.
	 */
	public ArrayList<AsyncTask<?, ?, ?>> threads;

	private int id; // guardará a ID da página do anúncio;
	private String available;
	private String delivery;
	private String logo;
	private String owner;
	private String category;
	private String resource;
	private String tags;
	private String userType;
	private String videoUrl;
	private String description;
	private String webSite;
	private String eCommerce;
	private String phone;
	private String phone2;
	private String email;
	private String title;
	private String addInfo;
	private String location;
	private String paymentMet;
	private String rateVerbosed;
	private String rate;
	private String hasCupon;
	private String hasECommerce;
	private String address;
	private String advertiserOcu;
	private String advertiserMesssage;
	private String advertiserAvailable;
	private String businessHours;
	private String emailContactForm;
	private String blapUrl;
	/**
	 * Display text built in setJSONParameters, such as "256m" or " 13km", or "-" when the
	 * activity's maxDistance is 0; distanceDouble keeps the raw number.
	 */
	private String distance;
	private Double distanceDouble;
	/**
	 * Raw is_same_group text from the server; isSameGroup() does not read it and uses groupLevel
	 * instead.
	 */
	private String isSameGroup;
	private int groupLevel;
	private JSONArray comments;
	private String[] photos;
	private String anuncioPage;
	private String ownerFullName;
	private String ownerGroupName;
	private String ownerSubGroupName;
	private String ownerTertiaryGroupName;
	private String commentQuant;
	private String commentVotes;
	private String usedFreeCoupom;
	private String couponResource;

	/**
	 * The activity must be non-null: getGetValues reads its search field and location, and
	 * setJSONParameters reads its maxDistance.
	 */
	public Anuncio(BusinessActivity businessActivity) {
		this.businessActivity = businessActivity;
	}

	@Override
	public int compareTo(Entity another) {
		// Orders listings by id difference, e.g. ids 10 and 4 give 6; the argument must also be an
		// Anuncio, or the cast throws.
		return getId() - ((Anuncio) another).getId();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getAddInfo() {
		return addInfo;
	}

	public String getAddress() {
		return address;
	}

	public String getAdvertiserAvailable() {
		return advertiserAvailable;
	}

	public String getAdvertiserMesssage() {
		return advertiserMesssage;
	}

	public String getAdvertiserOcu() {
		return advertiserOcu;
	}

	public String getAnuncioPage() {
		return anuncioPage;
	}

	public String getAvailable() {
		return available;
	}

	public String getBlapUrl() {
		return blapUrl;
	}

	public String getBusinessHours() {
		return businessHours;
	}

	public String getCategory() {
		return category;
	}

	/**
	 * Returns the same array as getComments.
	 */
	public JSONArray getComent() {
		return comments;
	}

	public String getCommentQuant() {
		return commentQuant;
	}

	public String getCommentVotes() {
		return commentVotes;
	}

	public JSONArray getComments() {
		return comments;
	}

	public String getCouponResource() {
		return couponResource;
	}

	public String getDelivery() {
		return delivery;
	}

	public String getDescription() {
		return description;
	}

	public String getDistance() {
		return distance;
	}

	public Double getDistanceDouble() {
		return distanceDouble;
	}

	public String getEmail() {
		return email;
	}

	public String getEmailContactForm() {
		return emailContactForm;
	}

	@Override
	public String[] getGetParams() {
		// Query keys whose indexes pair with the values built in getGetValues.
		String[] params = { "q", "group", "page", "lat", "lon", "distance",
				"location" };
		return params;
	}

	@Override
	public String[] getGetValues() {
		String[] values = new String[7];
		// Index 0 is the current search text, and index 1 is "1" or "0" depending on the
		// activity's autoLoad flag.
		values[0] = businessActivity.searchField.getText().toString();
		if (businessActivity.autoLoad) {
			values[1] = "1";
		} else {
			values[1] = "0";
		}
		// Index 2 is whatever setAnuncioPage stored, or null if it was never called.
		values[2] = getAnuncioPage();
		// A city name takes priority: when it is set only index 6 is filled and indexes 3 to 5
		// stay null; otherwise lat, lon and distance are filled and index 6 stays null.
		if (businessActivity.cityName != null) {
			values[6] = businessActivity.cityName;
		} else {
			values[3] = String.valueOf(businessActivity.latitude);
			values[4] = String.valueOf(businessActivity.longitude);
			values[5] = String.valueOf(businessActivity.maxDistance);
		}
		return values;
	}

	public String getHasCupon() {
		return hasCupon;
	}

	public String getHasECommerce() {
		return hasECommerce;
	}

	public int getId() {
		return id;
	}

	public String getIsSameGroup() {
		return isSameGroup;
	}

	public String getLocation() {
		return location;
	}

	public String getLogo() {
		return logo;
	}

	public String getOwner() {
		return owner;
	}

	public String getOwnerFullName() {
		return ownerFullName;
	}

	public String getOwnerGroupName() {
		return ownerGroupName;
	}

	public String getOwnerSubGroupName() {
		return ownerSubGroupName;
	}

	public String getOwnerTertiaryGroupName() {
		return ownerTertiaryGroupName;
	}

	public String getPaymentMet() {
		return paymentMet;
	}

	public String getPhone() {
		return phone;
	}

	public String getPhone2() {
		return phone2;
	}

	public String[] getPhotos() {
		return photos;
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

	public String getRate() {
		return rate;
	}

	public String getRateVerbosed() {
		return rateVerbosed;
	}

	public String getResource() {
		return resource;
	}

	public String getTags() {
		return tags;
	}

	public String getTitle() {
		return title;
	}

	public String getUsedFreeCoupom() {
		return usedFreeCoupom;
	}

	public String getUserType() {
		return userType;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getWebSite() {
		return webSite;
	}

	public String geteCommerce() {
		return eCommerce;
	}

	public boolean isSameGroup() {
		return groupLevel >= GROUP_LEVEL_SAME_GROUP;
	}

	public boolean isSameSubgroup() {
		return groupLevel >= GROUP_LEVEL_SAME_SUBGROUP;
	}

	public boolean isSameTertiaryGroup() {
		return groupLevel >= GROUP_LEVEL_SAME_TERTIARY_CROUP;
	}

	public void setAddInfo(String addInfo) {
		this.addInfo = addInfo;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAdvertiserAvailable(String advertiserAvailable) {
		this.advertiserAvailable = advertiserAvailable;
	}

	public void setAdvertiserMesssage(String advertiserMesssage) {
		this.advertiserMesssage = advertiserMesssage;
	}

	public void setAdvertiserOcu(String advertiserOcu) {
		this.advertiserOcu = advertiserOcu;
	}

	public void setAnuncioPage(String anuncioPage) {
		this.anuncioPage = anuncioPage;
	}

	public void setAvailable(String available) {
		this.available = available;
	}

	public void setBlapUrl(String blapUrl) {
		this.blapUrl = blapUrl;
	}

	public void setBusinessHours(String businessHours) {
		this.businessHours = businessHours;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCommentQuant(String commentQuant) {
		this.commentQuant = commentQuant;
	}

	public void setCommentVotes(String commentVotes) {
		this.commentVotes = commentVotes;
	}

	public void setComments(JSONArray comments) {
		this.comments = comments;
	}

	public void setCouponResource(String couponResource) {
		this.couponResource = couponResource;
	}

	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setDistanceDouble(Double distanceDouble) {
		this.distanceDouble = distanceDouble;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEmailContactForm(String emailContactForm) {
		this.emailContactForm = emailContactForm;
	}

	public void setGroupLevel(int groupLevel) {
		this.groupLevel = groupLevel;
	}

	public void setHasCupon(String hasCupon) {
		this.hasCupon = hasCupon;
	}

	public void setHasECommerce(String hasECommerce) {
		this.hasECommerce = hasECommerce;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsSameGroup(String isSameGroup) {
		this.isSameGroup = isSameGroup;
	}

	@Override
	public void setJSONParameters(JSONObject json) {
		try {
			setAddInfo(json.getString("additional_info"));
			setAdvertiserAvailable(json.getString("advertiser_available"));
			setAdvertiserMesssage(json.getString("advertiser_group_message"));
			setAdvertiserOcu(json.getString("advertiser_occupation"));
			setAvailable(json.getString("available"));
			// blap_url and email_contact_form are optional and reset to null when missing, while
			// used_free_coupom keeps its previous value when missing.
			if (json.has("blap_url")) {
				setBlapUrl(json.getString("blap_url"));
			} else {
				setBlapUrl(null);
			}
			setBusinessHours(json.getString("business_hours"));
			setCommentQuant(json.getString("comment_quantity"));
			setCommentVotes(json.getString("comment_votes"));
			setDelivery(json.getString("delivery"));
			setDescription(json.getString("description"));
			seteCommerce(json.getString("e_commerce"));
			setEmail(json.getString("email"));

			if (json.has("email_contact_form")) {
				setEmailContactForm(json.getString("email_contact_form"));
			} else {
				setEmailContactForm(null);
			}

			setLogo(json.getString("logo"));
			// When owner is a JSON object, its full name and the name of each nested group that is
			// present are copied; a missing group leaves the matching name unchanged.
			JSONObject owner = json.optJSONObject("owner");
			if (owner != null) {
				ownerFullName = owner.optString("full_name");
				JSONObject group = owner.optJSONObject("group");
				if (group != null) {
					ownerGroupName = group.optString("name");
				}

				JSONObject subgroup = owner.optJSONObject("subgroup");
				if (subgroup != null) {
					ownerSubGroupName = subgroup.optString("name");
				}

				JSONObject tertiarygroup = owner.optJSONObject("tertiarygroup");
				if (tertiarygroup != null) {
					ownerTertiaryGroupName = tertiarygroup.optString("name");
				}
			}
			// Stores the owner value as text, so an owner object is kept as its JSON text.
			setOwner(json.getString("owner"));
			setPhone(json.getString("phone"));
			setPhone2(json.getString("phone2"));
			setResource(json.getString("resource_uri"));
			setTags(json.getString("tags"));
			if (json.has("used_free_coupom"))
				setUsedFreeCoupom(json.getString("used_free_coupom"));
			setUserType(json.getString("user_type"));
			setVideoUrl(json.getString("video_url"));
			setWebSite(json.getString("website"));
			// The id is parsed from text; a NumberFormatException is not a JSONException, so it
			// escapes the catch below.
			setId(Integer.valueOf(json.getString("id")));
			setTitle(json.getString("title"));

			setLocation(json.getString("location"));
			setCategory(json.getString("category"));
			setAddress(json.getString("address_full"));
			setPaymentMet(json.getString("payment_methods"));
			setRateVerbosed(json.getString("rate_verbosed"));
			setRate(json.getString("rate"));
			setHasCupon(json.getString("has_coupon"));
			setIsSameGroup(json.getString("is_same_group"));
			setHasECommerce(json.getString("has_ecommerce"));

			// group_level falls back to 0 when missing or not a number, which makes every isSame
			// check false.
			setGroupLevel(json.optInt("group_level", 0));

			// The comments value is read as text and parsed again into a new JSONArray.
			setComments(new JSONArray(json.getString("comments")));
			// Photos are split from the bracketed text: "[a.jpg,b.jpg]" gives two items, while
			// null, "[]" or only spaces give an empty array; items are not trimmed, so a space
			// after a comma stays in the name.
			if (!json.isNull("photos") && json.getString("photos").replace("[", "")
					.replace("]", "").trim().length() > 0) {
				setPhotos(json.getString("photos").replace("[", "")
						.replace("]", "").split(","));
			} else {
				setPhotos(new String[] {});
			}

			// Verifica se deve registrar a distancia
			Double distance = 0.0;
			// Distance is formatted only when the activity has a nonzero maxDistance; if the key
			// is then missing or "null", distance and distanceDouble keep their previous values.
			if (businessActivity.maxDistance != 0) {
				if (json.has("distance")) {
					if (!json.getString("distance").equals("null")) {
						if (json.getString("distance") != null) {
							// Non-numeric text throws NumberFormatException, which the
							// JSONException catch does not handle.
							distance = Double.valueOf(json
									.getString("distance"));
							setDistanceDouble(distance);
							// Below 1 the value is shown in whole metres, truncated: 0.2567
							// becomes 256 and "256m".
							if (distance < 1) {
								int value = (int) (distance * 1000);
								setDistance(String.valueOf(value) + "m");
							} else {
								// At 1 or more the value is rounded to a whole number padded to
								// three characters: 12.6 gives " 13km" and 1.4 gives "  1km".
								String distanceFormat = "%3.0f";
								setDistance(String.format(distanceFormat,
										distance.floatValue()) + "km");
							}
						}
					}
				}
			} else {
				setDistance("-");
			}

		} catch (JSONException e) {
			Log.e("Erro", e.getMessage());
		}
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setPaymentMet(String paymentMet) {
		this.paymentMet = paymentMet;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}

	public void setPhotos(String[] photos) {
		this.photos = photos;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setRateVerbosed(String rateVerbosed) {
		this.rateVerbosed = rateVerbosed;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUsedFreeCoupom(String usedFreeCoupom) {
		this.usedFreeCoupom = usedFreeCoupom;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setWebSite(String webSite) {
		this.webSite = webSite;
	}

	public void seteCommerce(String eCommerce) {
		this.eCommerce = eCommerce;
	}

	/**
	 * cancel(true) asks each task to stop and may interrupt its running thread; a null list is
	 * skipped.
	 */
	public void stopThreads() {
		if (threads != null) {
			for (AsyncTask<?, ?, ?> t : threads) {
				t.cancel(true);
			}
		}
	}

	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
	}
}
