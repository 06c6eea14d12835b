/*
 * Older string-only model of a tertiary group, filled by setJSONParameters and sent as a POST of
 * name, subgroup and location. It passes through Parcels by writeToParcel and CREATOR. Every field
 * is a public String, so the parcel format is fourteen strings in a fixed order that both sides
 * must follow.
 */
package br.com.velrerix.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class TertiaryGroupOld extends Entity {

    public static Parcelable.Creator<TertiaryGroupOld> CREATOR = new Parcelable.Creator<TertiaryGroupOld>() {

        @Override
        public TertiaryGroupOld createFromParcel(Parcel in) {
            // Reads the fields in exactly the order writeToParcel writes them; adding, removing or
            // reordering a field on only one side shifts every later value.
            TertiaryGroupOld tertiaryGroup = new TertiaryGroupOld();
            tertiaryGroup.email = in.readString();
            tertiaryGroup.id = in.readString();
            tertiaryGroup.location = in.readString();
            tertiaryGroup.name = in.readString();
            tertiaryGroup.phone = in.readString();
            tertiaryGroup.resource = in.readString();
            tertiaryGroup.subGroup = in.readString();
            tertiaryGroup.cep = in.readString();
            tertiaryGroup.state = in.readString();
            tertiaryGroup.city = in.readString();
            tertiaryGroup.number = in.readString();
            tertiaryGroup.comp = in.readString();
            tertiaryGroup.bairro = in.readString();
            tertiaryGroup.endereco = in.readString();
            return tertiaryGroup;
        }

        @Override
        public TertiaryGroupOld[] newArray(int size) {
            return new TertiaryGroupOld[size];
        }
    };
    public String email;
    public String id;
    public String location;
    public String name;
    public String phone;
    public String resource;
    public String subGroup;
    public String cep;
    public String state;
    public String city;
    public String number;
    public String comp;
    public String bairro;
    public String endereco;

    @Override
    public int compareTo(Entity another) {
        // Returns 0 only for equal ids and 1 otherwise, so it gives equality but no order; id must
        // be non-null.
        if (id.equals(((TertiaryGroupOld) another).id)) {
            return 0;
        }
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String[] getGetParams() {
        return new String[0];
    }

    @Override
    public String[] getGetValues() {
        return new String[0];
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
        return new String[]{"name", "subgroup", "location"};
    }

    @Override
    public String[] getPostValues() {
        // Matches getPostParams by index. location is not filled by setJSONParameters, so it holds
        // only what a caller or a parcel put there.
        return new String[]{name, subGroup, location};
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
    public void setJSONParameters(JSONObject obj) throws JSONException {
        // getString throws JSONException if any of these five keys is missing, so email is as
        // required as id and name.
        subGroup = obj.getString("subgroup");
        id = obj.getString("id");
        name = obj.getString("name");
        resource = obj.getString("resource_uri");
        email = obj.getString("email");
        // The location key holds JSON text or the text "null". Only when it holds JSON does this
        // parse it and copy address into endereco and address_number into number, and both must
        // exist inside it. The location field itself is never assigned here.
        if (obj.has("location") && !obj.getString("location").equals("null")) {
            JSONObject object = new JSONObject(obj.getString("location"));
            endereco = object.getString("address");
            number = object.getString("address_number");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(id);
        dest.writeString(location);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(resource);
        dest.writeString(subGroup);
        dest.writeString(cep);
        dest.writeString(state);
        dest.writeString(city);
        dest.writeString(number);
        dest.writeString(comp);
        dest.writeString(bairro);
        dest.writeString(endereco);
    }
}
