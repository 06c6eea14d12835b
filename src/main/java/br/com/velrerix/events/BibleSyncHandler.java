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

    public void onEventAsync(BookHolders.DownloadRequest event) {
        // Used only to log how long the download and save took.
        final long startTime = Calendar.getInstance().getTimeInMillis();
        Log.d(LOG_TAG, "Beginning the process of downloading and saving bible at: " + startTime);

        final VelreRixApi velreRixApi = ApiClient.createService(VelreRixApi.class);
        final Call<Book[]> call = velreRixApi.getBible();

        try {
            final Response<Book[]> response = call.execute();
            // A non-2xx response or an empty array is treated as a failure and nothing is saved.
            final Book[] books = response.body();
            if (!response.isSuccessful() || books == null || books.length == 0) {
                Log.e(LOG_TAG, "An unexpected error occurred while making the download bible. Code: " + response.code());
                EventBus.getDefault().post((new BookHolders()).new DownloadFailed());
                return;
            }
            BibleCache.saveBooks(books);

            final long endTime = Calendar.getInstance().getTimeInMillis();

            Log.d(LOG_TAG, "Finishing the process of downloading and saving bible at: " + (endTime - startTime) + " millis.");

            // Only the first book is carried by the event; the array is known to be non-empty here.
            EventBus.getDefault().post((new BookHolders()).new BookWrapper(books[0]));
        } catch (final IOException e) {
            Log.e(LOG_TAG, "An unexpected error occurred while making the download bible.", e);
            // Failure is also posted for IOException, so listeners get exactly one of
            // BookWrapper or DownloadFailed only on the paths this method covers.
            EventBus.getDefault().post((new BookHolders()).new DownloadFailed());
        }
    }
}
