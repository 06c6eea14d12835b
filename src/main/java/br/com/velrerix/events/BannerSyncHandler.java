package br.com.velrerix.events;

import android.util.Log;

import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.cache.BannerCache;
import br.com.velrerix.events.auth.Holders;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.banner.BannerResponse;
import br.com.velrerix.utils.DateHelper;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.StringUtils2;

import java.io.IOException;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Classe que escuta os eventos relacionados aos banners.
 */
public class BannerSyncHandler {
    /**
     * The tag is a fixed string rather than one derived from the class, so renaming the class
     * leaves log output unchanged.
     */
    private static final String LOG_TAG = "br.com.velrerix.f.a";

    /**
     * Runs on an EventBus background thread; it only empties the banner cache and makes no network
     * call.
     */
    public void onEventAsync(Holders.BannerCacheClear event) {
        Log.d(LOG_TAG, "Cleaning the banners");
        BannerCache.clearBanners();
    }

    /**
     * Este evento tem o objetivo de realizar o cache dos banners da igreja.
     */
    public void onEventAsync(Holders.BannerCacheRequest event) {
        // A cache is fetched only when a logged-in user or a saved church id exists; with neither,
        // the existing cache is left untouched.
        final BasicUserPerson basicUserPerson = SessionManager.getInstance().getBasicUserPerson();
        final String tertiaryGroupId = SessionManager.getInstance().getPreference("PREFERENCES_TERTIARY_GROUP_ID");

        // verifica se existe alguma igreja ou usuario para poder recuperar os banners
        if (basicUserPerson != null || StringUtils2.isNotEmpty(tertiaryGroupId)) {
            // Start and end of the range are both today, so only banners valid on the current day
            // are requested.
            final String date = DateHelper.formatDate(new Date(), "yyyy-MM-dd");

            final VelreRixApi velreRixApi = ApiClient.createService(VelreRixApi.class);
            final Call<BannerResponse> call = velreRixApi.getBanners(date, date);

            try {
                // Synchronous call; this is acceptable because onEventAsync runs off the main
                // thread.
                final Response<BannerResponse> response = call.execute();
                if (response.isSuccessful()) {
                    // A successful response with a null body, a null list or an empty list clears
                    // the cache, so stale banners never outlive an empty answer.
                    if (response.body() != null && response.body().getBanners() != null && !response.body().getBanners().isEmpty()) {
                        // salva os banners no cache
                        BannerCache.saveBanners(response.body().getBanners());
                    } else {
                        // remove todos os banners salvos em cache anteriormente
                        BannerCache.clearBanners();
                    }
                } else {
                    // On a non-2xx response or an IOException the previous cache is kept as is.
                    Log.e(LOG_TAG, "Error when getting banners.");
                }
            } catch (final IOException e) {
                Log.e(LOG_TAG, "Error when getting banners.", e);
            }
        }
    }
}
