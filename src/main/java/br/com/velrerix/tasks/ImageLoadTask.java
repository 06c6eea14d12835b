/*
 * Downloads one image in the background and sets it on an ImageView held weakly. loadDrawable
 * cleans the first URL, resolves it against the base URL when it is relative, and decodes the
 * stream into a Drawable, returning null on any failure. applyDrawable then runs on the UI thread.
 */
package br.com.velrerix.tasks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import br.com.velrerix.utils.AppConstants;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

public class ImageLoadTask extends AsyncTask<String, Void, Object> {

    private final WeakReference<ImageView> imageViewRef;
    private Context context;

    public ImageLoadTask(ImageView imageView, Context context) {
        imageViewRef = new WeakReference<ImageView>(imageView);
        this.context = context;
    }

    protected Object loadDrawable(String... urls) {
        try {
            // Only the first URL is used, and it is cleaned in place in the caller's array.
            urls[0] = urls[0].replace("\\", "");
            urls[0] = urls[0].replace("\"", "");

            URL url;
            // Absolute URLs, including a full base URL, are used as given; anything else
            // gets the base URL prepended.
            if (urls[0].startsWith("http") || urls[0].startsWith("https")) {
                url = new URL(urls[0]);
            }
            else {
                url = new URL(AppConstants.getBaseUrl() + urls[0]);
            }

            InputStream content = (InputStream) url.getContent();
            return Drawable.createFromStream(content, "src name");
        }
        catch (Exception e) {
            Log.e("Image Error", e.toString());
            return null;
        }
    }

    protected void applyDrawable(Object drawableObj) {
        Object image = drawableObj;

        // When the task is cancelled or the download failed, the view is still made visible but
        // keeps whatever image it had; if the view has already been collected, nothing is done.
        if (isCancelled()) {
            image = null;
        }
        ImageView imageView = imageViewRef.get();
        if (imageView == null) {
            return;
        }
        if (imageViewRef != null) {
            imageView.setVisibility(View.VISIBLE);
            if (imageView != null && image != null) {
                imageView.setImageDrawable((Drawable) image);
            }
        }
        else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected Object doInBackground(String[] objects) {
        return loadDrawable(objects);
    }

    @Override
    protected void onPostExecute(Object drawable) {
        applyDrawable(drawable);
    }

}
