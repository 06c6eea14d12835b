/*
 * Loads a user's 50x50 profile photo and full name in the background and shows them in an
 * ImageView and a TextView, both held weakly. loadProfile fetches the profile JSON, downloads the
 * photo when one is listed, then follows the profile's user link to get the first and last name,
 * which it stores in userName. displayProfile sets the name whenever one was found, and the photo
 * only when a Drawable came back.
 */
package br.com.velrerix.tasks;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.velrerix.api.StaticMethods;
import br.com.velrerix.utils.AppConstants;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileLoader extends AsyncTask<String, Void, Object> {

    private final WeakReference<ImageView> imageViewRef;
    private final WeakReference<TextView> nameViewRef;
    /**
     * Written in doInBackground and read in onPostExecute; stays null if the name lookup never
     * completes.
     */
    String userName;

    public UserProfileLoader(ImageView imageView, TextView textView) {
        imageViewRef = new WeakReference<ImageView>(imageView);
        nameViewRef = new WeakReference<TextView>(textView);
    }

    protected Object loadProfile(String... userUrls) {
        JSONObject ko = null;
        try {
            // userUrls[0] is a path relative to the base URL, and each request appends
            // ?format=json.
            ko = StaticMethods.getJson(AppConstants.getBaseUrl() + userUrls[0] + "?format=json", true);

            if (ko != null) {
                // A plain Object marks a profile with no photo, so displayProfile still sets the
                // name but leaves the image untouched.
                Object obj = new Object();
                // A JSON null photo field reads back from getString as the text null, which is how
                // a missing photo is detected.
                if (!ko.getString("photo_50_50").equals("null")) {
                    String file = ko.getString("photo_50_50");
                    URL url;
                    // Relative paths get the base URL prepended; absolute URLs are used as given.
                    if (!(file.startsWith("http") || file.startsWith("https"))) {
                        url = new URL(AppConstants.getBaseUrl() + file);
                    }
                    else {
                        url = new URL(file);
                    }

                    InputStream content = (InputStream) url.getContent();
                    obj = Drawable.createFromStream(content, "src name");
                }

                ko = StaticMethods.getJson(AppConstants.getBaseUrl() + ko.getString("user") + "?format=json", true);

                userName = ko.getString("first_name") + " " + ko.getString("last_name");
                return obj;
            }

            return null;
        }
        catch (FileNotFoundException e) {
            // When the FileNotFoundException comes from the photo download, ko still holds the
            // profile response, so the name is fetched from its user link and null is returned,
            // which displayProfile handles by setting only the name.
            try {
                Log.e("Image Error", e.toString());
                ko = StaticMethods.getJson(AppConstants.getBaseUrl() + ko.getString("user") + "?format=json", true);
                userName = ko.getString("first_name") + " " + ko.getString("last_name");
            }
            catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            return null;
        }
        catch (Exception e) {
            return null;
        }
    }

    protected void displayProfile(Object profile) {
        if (isCancelled() || profile == null) {
            if (userName != null && nameViewRef.get() != null) {
                nameViewRef.get().setText(userName);
            }
        }
        else {
            TextView nameView = nameViewRef.get();
            if (nameView != null) {
                nameView.setText(userName);
            }
            if (imageViewRef != null && nameViewRef != null) {
                ImageView imageView = imageViewRef.get();
                if (imageView != null && profile != null) {
                    if (profile instanceof Drawable) {
                        imageView.setImageDrawable((Drawable) profile);
                    }
                }
            }
        }
    }

    @Override
    protected Object doInBackground(String[] objects) {
        return loadProfile(objects);
    }

    @Override
    protected void onPostExecute(Object profile) {
        displayProfile(profile);
    }

}
