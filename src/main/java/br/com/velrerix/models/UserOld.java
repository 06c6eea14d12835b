/*
 * Keeps the old login's user as a lazily created static instance, and deleteInstance drops it.
 * setLogin builds the nested Login, which answers the Entity getters: only the POST names and
 * values are given, and the other parameter getters return null. The API key and user name of a
 * Login change only through its setters.
 */
package br.com.velrerix.models;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user of the old login endpoint, kept as a process-wide singleton while logging in.
 */
public class UserOld {

    private static UserOld instance;

    private String email;
    private String idUser;
    private Login login;

    public static UserOld getInstance() {
        // Created on first call; after deleteInstance, the next call creates a fresh user with no
        // email, id or login.
        if (instance == null) {
            instance = new UserOld();
        }
        return instance;
    }

    public static void deleteInstance() {
        instance = null;
    }

    public Login getLogin() {
        return login;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    /**
     * Replaces any earlier Login, so an API key set on the old one is lost.
     */
    public void setLogin(String userName, String password, String appId) {
        this.login = new Login(userName, password, appId);
    }

    /**
     * Credentials posted to the old login endpoint as {"username", "password", "app_id"}; the API
     * key and real user name are filled in from its answer.
     */
    public static class Login extends Entity {

        private String userName;
        private String password;
        private String appId;
        private String apiKey;

        public Login(String userName, String password, String appId) {
            this.userName = userName;
            this.password = password;
            this.appId = appId;
        }

        public void setApiKey(String apiKey) {
            this.apiKey = apiKey;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @Override
        public int compareTo(Entity another) {
            // Always 1, so this Login compares as greater than any entity, itself included.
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
            return null;
        }

        @Override
        public String[] getPostParams() {
            // These names pair by position with getPostValues: username with userName, password
            // with password, app_id with appId.
            return new String[]{"username", "password", "app_id"};
        }

        /**
         * Each value is a quoted JSON string, since postJson inserts the values as they are.
         */
        @Override
        public String[] getPostValues() {
            // JSONObject.quote wraps each value in quotes and escapes characters such as quotes
            // and backslashes, so the name ana is inserted as "ana".
            return new String[]{JSONObject.quote(userName), JSONObject.quote(password), JSONObject.quote(appId)};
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
         * Nothing is read back from the JSON here; the answer reaches this object only through
         * setApiKey and setUserName.
         */
        @Override
        public void setJSONParameters(JSONObject json) throws JSONException {
        }

        /**
         * Writes nothing, so none of the credentials go into the Parcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
