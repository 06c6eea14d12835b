/*
 * Holds a user's profile as read with Gson: fields marked with SerializedName take their
 * snake_case JSON keys and the rest use their own field names. The role checks compare userType
 * with four fixed strings, so at most one of isAdmin, isLocalAdmin, isRegionAdmin and isTeamMember
 * is true, and all are false when userType is null or unknown. Only cpf and oneSignalId have
 * setters here; the other fields are filled when the object is built from JSON.
 */
package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class BasicUserPerson implements Serializable {

	/**
	 * Role values matched exactly and case-sensitively against userType.
	 */
	private final static String USER_TYPE_LOCAL_ADMIN = "velrerix_team_admin";
	private final static String USER_TYPE_REGION_ADMIN = "velrerix_region";
	private final static String USER_TYPE_TEAM_MEMBER = "velrerix_team_member";
	private static final String USER_TYPE_ADMIN = "administrator";

	private String baptism;
	private String birthday;
	@SerializedName("civil_state")
	private String civilState;
	private String cpf;
	private String education;
	@SerializedName("full_name")
	private String fullName;
	private String gender;
	@SerializedName("subgroup")
	private SubGroupNew subGroup;
	private Long id;
	private String identity;
	@SerializedName("mobile_phone")
	private String mobilePhone;
	private String phone;
	private String photo;
	@SerializedName("resource_uri")
	private String resourceUri;
	@SerializedName("user_type")
	private String userType;
	private String wedding;
	@SerializedName("tertiarygroup")
	private TertiaryGroup tertiaryGroup;
	private GroupNew group;
	@SerializedName("onesignal_id")
	private String oneSignalId;
	private Location location;
	/**
	 * A missing key leaves these booleans at false, the Java default.
	 */
	@SerializedName("is_content_editor")
	private boolean isContentEditor;
	@SerializedName("is_prayer")
	private boolean isPrayer;
	private User user;

	public String getBaptism() {
		return baptism;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getCivilState() {
		return civilState;
	}

	public String getCpf() {
		return cpf;
	}

	public String getEducation() {
		return education;
	}

	/**
	 * Trims surrounding whitespace; StringUtils.trim returns null for a null name instead of
	 * throwing.
	 */
	public String getFullName() {
		return StringUtils.trim(fullName);
	}

	public String getGender() {
		return gender;
	}

	public GroupNew getGroup() {
		return this.group;
	}

	public Long getId() {
		return this.id;
	}

	public String getIdentity() {
		return identity;
	}

	public Location getLocation() {
		return this.location;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}
	
	public String getOneSignalId() {
		return oneSignalId;
	}

	public String getPhone() {
		return phone;
	}

	public String getPhoto() {
		return photo;
	}

	public String getResourceUri() {
		return resourceUri;
	}

	public SubGroupNew getSubGroup() {
		return subGroup;
	}

	public TertiaryGroup getTertiaryGroup() {
		return tertiaryGroup;
	}

	public User getUser() {
		return user;
	}

	public String getUserType() {
		return userType;
	}

	public String getWedding() {
		return wedding;
	}

	public boolean isAdmin() {
		// Calls equals on the constant, so a null userType gives false rather than an exception;
		// the other role checks work the same way.
		return USER_TYPE_ADMIN.equals(userType);
	}

	public boolean isContentEditor() {
		return isContentEditor;
	}

	public boolean isLocalAdmin() {
		return USER_TYPE_LOCAL_ADMIN.equals(userType);
	}

	public boolean isPrayer() {
		return isPrayer;
	}

	public boolean isRegionAdmin() {
		return USER_TYPE_REGION_ADMIN.equals(userType);
	}

	public boolean isTeamMember() {
		return USER_TYPE_TEAM_MEMBER.equals(userType);
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public void setOneSignalId(String oneSignalId) {
		this.oneSignalId = oneSignalId;
	}
}
