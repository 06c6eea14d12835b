/*
 * Downloads an ad's photos in the background and adds them as clickable thumbnails to the ads
 * fragment of the BusinessActivity passed as context. loadBitmaps runs in doInBackground and
 * returns one scaled bitmap per URL, or null for the whole set if any single download fails.
 * displayPhotos runs on the UI thread and inflates one cell per photo of the ad. The ad is held
 * weakly, so nothing is shown once it is gone, and the context must be a BusinessActivity for the
 * casts to succeed.
 */
package br.com.velrerix.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.activities.BusinessActivity;
import br.com.velrerix.adapters.BitmapPagerAdapter;
import br.com.velrerix.api.StaticMethods;
import br.com.velrerix.models.Anuncio;
import br.com.velrerix.utils.AppConstants;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

public class AdPhotosTask extends AsyncTask<String, Void, Bitmap[]> {

    private final WeakReference<Anuncio> adRef;

    private Context context;

    public AdPhotosTask(Anuncio ad, Context context) {
        adRef = new WeakReference<Anuncio>(ad);
        this.context = context;
    }

    protected void displayPhotos(Bitmap[] bitmaps) {
        if (isCancelled()) {
            return;
        }

        if (bitmaps != null && adRef != null) {
            final Anuncio ad = adRef.get();
            if (ad == null) {
                return;
            }
            // The loop count comes from the ad's photo array, while the bitmaps come from the URLs
            // passed to execute, so the two are expected to match index by index.
            for (int i = 0; i < ad.getPhotos().length; i++) {
                View views = ((BusinessActivity) this.context).adsFragment.inflater.inflate(R.layout.cell, null);
                ImageView adImage2 = (ImageView) views.findViewById(R.id.cellImage);

                adImage2.setAdjustViewBounds(true);

                int size = 80;

                // Thumbnails are 80 px tall, with the width kept in proportion using integer
                // division: a 300x200 bitmap gives 300*80/200 = 120 px wide.
                int proportionalWidth = (bitmaps[i].getWidth()*size)/bitmaps[i].getHeight();
                LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(proportionalWidth, size);
                buttonLayoutParams.setMargins(StaticMethods.dpToPx(5, context), 0, StaticMethods.dpToPx(5, context), 0);
                adImage2.setLayoutParams(buttonLayoutParams);

                final int index = i;
                adImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // selectedSubGroupId takes the tapped index only while it still holds -1,
                        // so later taps leave the first value in place.
                        if (AppConstants.selectedSubGroupId == -1) {
                            AppConstants.selectedSubGroupId = index;
                        }
                        ((BusinessActivity) context).adsFragment.photosPager.setVisibility(View.VISIBLE);
                        ((BusinessActivity) context).viewPager.setPagingEnabled(false);
                        ((BusinessActivity) context).adsFragment.photosPager.setAdapter(new BitmapPagerAdapter(context, bitmaps));
                        ((BusinessActivity) context).adsFragment.photosPager.setCurrentItem(index, true);
                    }
                });

                adImage2.setImageBitmap(bitmaps[i]);
                ((BusinessActivity) this.context).adsFragment.photosLayout.addView(views);
            }
        }
    }

    protected Bitmap[] loadBitmaps(String... urls) {
        try {
            Bitmap[] bitmaps = new Bitmap[urls.length];

            for (int i = 0; i < urls.length; i++) {
                // Backslashes and double quotes are stripped from each URL in the caller's own
                // array; relative paths then get the base URL prepended.
                urls[i] = urls[i].replace("\\", "");
                urls[i] = urls[i].replace("\"", "");

                URL url;
                if (urls[i].startsWith("http") || urls[i].startsWith("https")) {
                    url = new URL(urls[i]);
                }
                else {
                    url = new URL(AppConstants.getBaseUrl() + urls[i]);
                }

                InputStream content = (InputStream) url.getContent();
                Drawable smallAdImage2 = Drawable.createFromStream(content, "src name");

                // The cast assumes the stream decoded to a BitmapDrawable. A null or different
                // drawable throws here, and the catch below turns that into a null result for
                // every photo.
                Bitmap bitmap = ((BitmapDrawable) smallAdImage2).getBitmap();
                bitmaps[i] = StaticMethods.scaleBitmap(bitmap, 350).getBitmap();
            }
            return bitmaps;
        }
        catch (Exception e) {
            Log.e("Image Error", e.toString());
            return null;
        }
    }

    @Override
    protected Bitmap[] doInBackground(String[] objects) {
        return loadBitmaps(objects);
    }

    @Override
    protected void onPostExecute(Bitmap[] bitmaps) {
        displayPhotos(bitmaps);
    }
}
