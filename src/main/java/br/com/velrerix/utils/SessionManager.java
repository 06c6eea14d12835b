package br.com.velrerix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.TertiaryGroup;

import com.google.gson.Gson;

/**
 * Sessao do usuario sobre SharedPreferences: a pessoa logada (em JSON), a igreja selecionada e as
 * preferencias avulsas. init(Context) e chamado pela Application antes de qualquer getInstance().
 */
public class SessionManager {

    private static final String PREFERENCES_NAME = "velrerix_session";
    private static final String KEY_PERSON = "PREFERENCES_BASIC_USER_PERSON";
    private static final String KEY_CURRENT_GROUP = "PREFERENCES_CURRENT_GROUP";
    private static final String KEY_AUTHORIZATION = "PREFERENCES_AUTHORIZATION_KEY";
    private static final String KEY_TERTIARY_GROUP_ID = "PREFERENCES_TERTIARY_GROUP_ID";

    /**
     * Null until init runs; getInstance never creates it.
     */
    private static SessionManager instance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();
    private BasicUserPerson person;
    private TertiaryGroup currentGroup;

    private SessionManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // preferences must be set before these reads. A missing key reads as null, and Gson turns
        // null into null, so a first run starts with no person and no group.
        person = gson.fromJson(getString(KEY_PERSON), BasicUserPerson.class);
        currentGroup = gson.fromJson(getString(KEY_CURRENT_GROUP), TertiaryGroup.class);
    }

    public static synchronized void init(Context context) {
        // The application context is kept, so the singleton never holds an activity.
        instance = new SessionManager(context.getApplicationContext());
    }

    public static SessionManager getInstance() {
        return instance;
    }

    //region person

    /**
     * The same object is returned until the next save, so changes made on it (setCpf) are seen by
     * later readers but only persisted by a save.
     */
    public BasicUserPerson getLoggedPerson() {
        return person;
    }

    public BasicUserPerson getBasicUserPerson() { return getLoggedPerson(); }

    public BasicUserPerson getPerson() { return getLoggedPerson(); }

    public BasicUserPerson getUser() { return getLoggedPerson(); }

    public void savePerson(BasicUserPerson person) {
        this.person = person;
        // A null value removes the key, since SharedPreferences treats putting a null string as
        // removing it.
        putString(KEY_PERSON, person == null ? null : gson.toJson(person));
    }

    public void saveUser(BasicUserPerson person) { savePerson(person); }

    public void saveBasicUserPerson(BasicUserPerson person) { savePerson(person); }

    /**
     * Forgets the logged person and the authorization key; the church and device preferences stay.
     */
    public void clearSession() {
        person = null;
        // apply() writes in the background, but the in-memory person is already cleared, so
        // readers see the logout at once. currentGroup is kept.
        preferences.edit().remove(KEY_PERSON).remove(KEY_AUTHORIZATION).apply();
    }

    //endregion

    //region group

    public TertiaryGroup getCurrentGroup() {
        return currentGroup;
    }

    /**
     * Keeps the group and its id, the id being what the request headers send as TertiaryGroup.
     */
    public void saveSelectedGroup(TertiaryGroup group) {
        // group and its id must not be null, or getId().toString() throws before anything is
        // stored.
        currentGroup = group;
        // Both keys go in one edit, so they are written together.
        preferences.edit()
                .putString(KEY_CURRENT_GROUP, gson.toJson(group))
                .putString(KEY_TERTIARY_GROUP_ID, group.getId().toString())
                .apply();
    }

    //endregion

    //region preferences

    public String getString(String key) {
        // A missing key and a saved null read the same. Each key keeps one type, and reading it
        // through a getter of another type throws ClassCastException.
        return preferences.getString(key, null);
    }

    public String getPreference(String key) { return getString(key); }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveString(String key, String value) { putString(key, value); }

    public void setPreference(String key, String value) { putString(key, value); }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setPreference(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    //endregion
}
