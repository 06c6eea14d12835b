package br.com.velrerix.events;

import android.util.Log;

import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.cache.BibleCache;
import br.com.velrerix.events.auth.BookHolders;
import br.com.velrerix.models.Book;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Classe que escuta os eventos relacionados ao download e sincronização da biblia no dispositivo.
 */
public class BibleSyncHandler {
    private static final String LOG_TAG = "br.com.velrerix.f.b";

    public void onEventAsync(BookHolders.Reserved event) {
        // Used only to log how long the download and save took.
        final long startTime = Calendar.getInstance().getTimeInMillis();
        Log.d(LOG_TAG, "Beginning the process of downloading and saving bible at: " + startTime);

        final VelreRixApi velreRixApi = ApiClient.createService(VelreRixApi.class);
        final Call<Book[]> call = velreRixApi.getBible();

        try {
            final Response<Book[]> response = call.execute();
            // The body is saved without a null check; a non-2xx response gives a null body here.
            BibleCache.saveBooks(response.body());

            final long endTime = Calendar.getInstance().getTimeInMillis();

            Log.d(LOG_TAG, "Finishing the process of downloading and saving bible at: " + (endTime - startTime) + " millis.");

            // Only the first book is carried by the event, so an empty array throws here, and that
            // exception is not an IOException and is not caught.
            EventBus.getDefault().post((new BookHolders()).new BookWrapper(response.body()[0]));
        } catch (final IOException e) {
            Log.e(LOG_TAG, "An unexpected error occurred while making the download bible.", e);
            // Failure is posted only for IOException, so listeners get exactly one of
            // BookWrapper or Spacer only on the paths this method covers.
            EventBus.getDefault().post((new BookHolders()).new Spacer());
        }
    }
}
