/*
 * Collects a contact message's name, email, phone, text and ad reference through setters. It sends
 * them as a POST whose parameter names and values line up by index. No other request kind, JSON
 * reading or parceling carries any of its data.
 */
package br.com.velrerix.models;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class SendEmail extends Entity {

    private String email;
    private String nome;
    private String phone;
    private String message;
    private String ad;

    public void setAd(final String ad) {
        this.ad = ad;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public String getAd() {
        return ad;
    }

    public String getEmail() {
        return email;
    }

    public String getMessage() {
        return message;
    }

    public String getNome() {
        return nome;
    }

    public String getPhone() {
        return phone;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setNome(final String nome) {
        this.nome = nome;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    /**
     * Always returns 1, even when given the same object, so no two instances ever compare as
     * equal.
     */
    @Override
    public int compareTo(final Entity another) {
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override public String[] getGetParams() {
        return null;
    }

    @Override public String[] getGetValues() {
        return null;
    }

    @Override
    public String[] getPostParams() {
        // Order must match getPostValues: full_name takes nome, message takes message, then phone,
        // email, and finally ad_id takes ad.
        return new String[]{"full_name", "message", "phone", "email", "ad_id"};
    }

    @Override
    public String[] getPostValues() {
        // Each value is quoted and escaped as a JSON string, and a null field becomes the
        // text "null" in quotes.
        return new String[]{JSONObject.quote(String.valueOf(nome)),
                JSONObject.quote(String.valueOf(message)),
                JSONObject.quote(String.valueOf(phone)),
                JSONObject.quote(String.valueOf(email)),
                JSONObject.quote(String.valueOf(ad))};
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
    public String[] getPutParams() {
        return null;
    }

    @Override
    public String[] getPutValues() {
        return null;
    }

    /**
     * Reads nothing, so a SendEmail's fields come only from its setters.
     */
    @Override
    public void setJSONParameters(final JSONObject obj) throws JSONException {
    }

    /**
     * Writes nothing, so a parcelled SendEmail carries none of its fields.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
    }

}
