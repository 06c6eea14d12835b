/*
 * Immutable request body for a Facebook login. Gson maps each field to the snake_case key named in
 * its annotation. Email has no annotation, so it keeps its field name as its key.
 */
package br.com.velrerix.models.facebook;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginFacebookRequest implements Serializable {

	@SerializedName("access_token")
	private final String accessToken;

	@SerializedName("full_name")
	private final String name;

	@SerializedName("mobile_phone")
	private final String mobilePhone;

	@SerializedName("tertiarygroup")
	private final String tertiaryGroup;

	@SerializedName("onesignal_id")
	private final String oneSignalId;

	private final String email;

	/**
	 * Token-only form: every other field is null, and Gson's default settings leave null fields
	 * out of the JSON, so only access_token is sent.
	 */
	public LoginFacebookRequest(final String accessToken) {
		this(null, null, null, null, null, accessToken);
	}

	public LoginFacebookRequest(final String email, final String name, final String mobilePhone, final String tertiaryGroup, final String oneSignalId, final String accessToken) {
		super();
		this.email = email;
		this.name = name;
		this.mobilePhone = mobilePhone;
		this.tertiaryGroup = tertiaryGroup;
		this.oneSignalId = oneSignalId;
		this.accessToken = accessToken;
	}

	public String getAccessToken() {
		return this.accessToken;
	}

	public String getEmail() {
		return this.email;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getName() {
		return name;
	}

	public String getOneSignalId() {
		return oneSignalId;
	}

	public String getTertiaryGroup() {
		return tertiaryGroup;
	}
}
