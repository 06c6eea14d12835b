/*
 * Builds the Retrofit entry points for the app's API. A single OkHttp client, built once in the
 * static block, adds fixed Channel and AppId headers to each request, plus either the stored
 * authorization key or the tertiary group id, and uses 25-second connect, read and write timeouts.
 * createService and getRetrofit each build a new Retrofit from the shared builder on top of that
 * same client. createSoundCloudService uses a separate client that has only the logging
 * interceptor, so its requests get none of these headers.
 */
package br.com.velrerix.api;

import br.com.velrerix.utils.AppConstants;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.StringUtils2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.commons.lang.StringUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static final String baseUrl = AppConstants.getBaseUrl();

    /**
     * Static initializers run in textual order, so this builder, with its header interceptor,
     * exists before the static block adds the logging interceptor; the header step therefore runs
     * first in the chain.
     */
    private static OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                return addHeaders(chain);
            });

    private static Retrofit.Builder retrofitBuilder;
    private static Retrofit.Builder soundCloudBuilder;

    static {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        httpBuilder.addInterceptor(loggingInterceptor).connectTimeout(25, TimeUnit.SECONDS).readTimeout(25, TimeUnit.SECONDS).writeTimeout(25, TimeUnit.SECONDS);

        // Retrofit asks converter factories in the order they were added.
        // PlainTextConverterFactory handles only String and declines every other type, which then
        // goes to Gson.
        retrofitBuilder = new Retrofit.Builder().baseUrl(baseUrl)
                .client(httpBuilder.build())
                .addConverterFactory(new PlainTextConverterFactory())
                .addConverterFactory(GsonConverterFactory.create());

        soundCloudBuilder = new Retrofit.Builder()
                .client(new OkHttpClient.Builder().addInterceptor(loggingInterceptor).build())
                .addConverterFactory(GsonConverterFactory.create());
    }

    public static <S> S createService(Class<S> serviceClass) {
        Retrofit retrofit = getRetrofit();
        return retrofit.create(serviceClass);
    }

    private static Response addHeaders(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();

        Request.Builder requestBuilder = original.newBuilder()
                .header("Channel", "android")
                .header("AppId", "YOUR_APP_ID")
                .method(original.method(), original.body());

        SessionManager sm = SessionManager.getInstance();

        String key = sm.getPreference("PREFERENCES_AUTHORIZATION_KEY");

        String tertiaryGroupId = sm.getPreference("PREFERENCES_TERTIARY_GROUP_ID");

        // A blank or whitespace-only key is skipped. TertiaryGroup is added only when no usable
        // key is stored, so the two headers act as alternatives.
        if (StringUtils.isNotBlank(key)) {
            requestBuilder.header("Authorization", key);
        }
        else if (StringUtils2.isNotEmpty(tertiaryGroupId)) {
            requestBuilder.header("TertiaryGroup", tertiaryGroupId);
        }

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }

    /**
     * A fresh Retrofit is built on each call, but the OkHttp client inside it is the one built in
     * the static block; ErrorResponses uses this to get the Gson converter for error bodies.
     */
    public static Retrofit getRetrofit() {
        return retrofitBuilder.build();
    }

    public static <S> S createSoundCloudService(Class<S> serviceClass) {
        // The base URL is set on the shared builder on every call, so it always holds this value
        // (the velrerix.soundcloud.url setting points it at another host).
        return soundCloudBuilder
                .baseUrl(System.getProperty("velrerix.soundcloud.url", "http://api.soundcloud.com/"))
                .build()
                .create(serviceClass);
    }
}
