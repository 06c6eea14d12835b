/*
 * Static helpers for converting dp to pixels, scaling bitmaps proportionally, and making blocking
 * HTTP calls that return parsed JSON. postJson, postJsonCached, getJson and getJsonArray each
 * build an Apache HttpClient with 30-second connect and read timeouts. Each sends a Channel
 * header, then Authorization or AppId depending on the stored session key, plus TertiaryGroup when
 * one is stored. Responses go into one static map of weak references, keyed by the URL (with the
 * JSON body appended for POSTs). When cached is true, a live entry skips the network and counts as
 * status 200. Requests run on the calling thread; I/O, URI and JSON errors are printed and the
 * method returns null.
 */
package br.com.velrerix.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import br.com.velrerix.models.Entity;
import br.com.velrerix.utils.SessionManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaticMethods extends Activity {

    // cache de respostas de requests
    private static HashMap<String, WeakReference<String>> responseCache = new HashMap<String, WeakReference<String>>();
    public static int counter = 0;

    /** Retorna, em pixels, uma dada quantidade de dp */
    public static int dpToPx(int dp, Context context) {
        // densityDpi / 160 is the scale against the baseline density. For example, 10 dp at 480
        // dpi gives 10 * 3 = 30 px; the int cast truncates any fraction.
        int px = (int) (dp * (context.getResources().getDisplayMetrics().densityDpi / 160f));
        return px;
    }

    /** Retorna um scaled bitmap proporcional */
    public static BitmapDrawable scaleBitmap(final Bitmap original, int largestDimensionInPx) {
        int width = original.getWidth();
        int height = original.getHeight();
        // Determina o scale proporcional
        float scaleWidth = ((float) largestDimensionInPx) / width;
        float scaleHeight = ((float) largestDimensionInPx) / height;
        // Seta o matrix para o scale
        Matrix matrix = new Matrix();
        // Both axes use the smaller factor, so the aspect ratio is kept and the longer side ends
        // up at largestDimensionInPx. For example, 800x400 scaled to 200 gives factors 0.25 and
        // 0.5; 0.25 is chosen and the result is 200x100. Images smaller than the target are
        // enlarged the same way.
        if(scaleWidth <= scaleHeight) {
            matrix.postScale(scaleWidth, scaleWidth);

        } else {
            matrix.postScale(scaleHeight, scaleHeight);
        }

        // The true flag turns on filtering, which smooths the pixels while they are resampled
        // through the matrix.
        Bitmap scaledBitmap = Bitmap.createBitmap(original, 0, 0, width, height, matrix, true);
        // Encaixa o bitmap scaled num Drawable
        BitmapDrawable drawable = new BitmapDrawable(scaledBitmap);
        int finalWidth = scaledBitmap.getWidth();
        int finalHeight = scaledBitmap.getHeight();

        return drawable;
    }


    /**
     * Get response from cache
     * 
     * @param key
     *            request url + params
     * @return cached response in String format or null if does not exist
     */
    public static String getCachedResponse(String key) {
        // containsKey guards the lookup, but the weak reference may already have been cleared. A
        // present key can still return null, and callers treat that the same as a miss.
        return responseCache.containsKey(key) ? responseCache.get(key).get() : null;
    }

    public static JSONObject postJson(String url, Entity entity) {
        // The cache is not read, so this always goes to the network; the response is still stored
        // for later cached calls.
        return postJsonCached(url, entity, false);
    }

    public static JSONObject postJsonCached(String url, Entity entity, boolean cached) {

        // Names and values are paired by index. The loop runs over the length of values, so names
        // needs at least that many entries.
        String[] paramNames = entity.getPostParams();
        String[] paramValues = entity.getPostValues();

        int post_size = paramValues.length;
        BasicHttpParams httpParams = new BasicHttpParams();
        int timeout = 30000;
        HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
        HttpConnectionParams.setSoTimeout(httpParams, timeout);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
        HttpPost httppost = new HttpPost(url);
        StringBuilder httpbuilder = new StringBuilder();

        try {
            String postForDebug = "{";
            // Each value is inserted raw, without quoting or escaping, so it must already be a
            // JSON literal. A null, or the text "null", becomes an empty string. For example,
            // names {a,b} with values {5, null} build {"a":5,"b":""}.
            for (int i = 0; i < post_size; i++) {
                if (paramValues[i] != null && !paramValues[i].equals("null")) {
                    postForDebug += "\"" + paramNames[i] + "\":" + paramValues[i] + ",";
                } else {
                    postForDebug += "\"" + paramNames[i] + "\":\"\",";
                }
            }

            // Removes the trailing comma. With no parameters the text is just "{", so "}" is
            // appended to give {}.
            if(postForDebug.length()>1){
                postForDebug = postForDebug.substring(0, postForDebug.length() - 1) + "}";
            }else{
                postForDebug += "}";
            }

            String postParam = postForDebug.toString();
            // Adding the body to the URL lets the same endpoint cache different payloads under
            // separate keys.
            String keyCache = url + postForDebug.toString();

            final ByteArrayEntity entity_json = new ByteArrayEntity(postParam.getBytes("UTF-8"));
            httppost.setEntity(entity_json);
            httppost.addHeader("Content-Type", "application/json;charset=UTF-8");
            httppost.addHeader("Channel", "android");


            String auth_key = SessionManager.getInstance().getString("PREFERENCES_AUTHORIZATION_KEY");
            String pref_tertiary_group = SessionManager.getInstance().getString("PREFERENCES_TERTIARY_GROUP_ID");
            // A non-blank session key is sent as Authorization. Without one, the AppId header
            // identifies the app instead.
            if(StringUtils.isNotBlank(auth_key)) {
                httppost.addHeader("Authorization", auth_key);
            } else {
                httppost.addHeader("AppId", "com.example.app");
            }
            
            if(StringUtils.isNotBlank(pref_tertiary_group)) {
                httppost.addHeader("TertiaryGroup", pref_tertiary_group);
            }

            int statusCode = 0;
            String responseText = null;

            // A cache hit sets the status to 200 so it passes the status check below. On a miss,
            // responseText stays null and the request overwrites statusCode.
            if(cached){
                responseText = StaticMethods.getCachedResponse(keyCache);
                statusCode = 200;
            }

            if(responseText == null) {
                // nada no cache
                HttpResponse response = httpClient.execute(httppost);
                InputStream inputStream = response.getEntity().getContent();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                statusCode = response.getStatusLine().getStatusCode();

                String bufferedStrChunk;
                // readLine strips line breaks, so the lines are joined with no separator. JSON
                // parsing tolerates this.
                while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                    httpbuilder.append(bufferedStrChunk);
                }

                responseText = httpbuilder.toString(); // content
                Log.d("REQUEST", "Response from [" + keyCache + "] => " + responseText);
                // The body is stored whatever the status code, and any later cached read reports
                // it as status 200.
                StaticMethods.cacheResponse(keyCache, responseText); // armazena no cache
            }


            // Bodies with a status other than 200 or 201 are still parsed and returned, so the
            // caller receives the server's JSON. A body that is not JSON throws, and the method
            // returns null.
            if(statusCode != 201 && statusCode != 200){
                return new JSONObject(responseText);
            }


            JSONObject jObject;
            // An empty body on success gives an empty object rather than a parse failure.
            if(responseText.equals("")){
                return new JSONObject();
            }else{
                jObject = new JSONObject(responseText);
            }

            // If success is "false" and either error or error_code is missing, the lookup throws
            // JSONException and the method returns null.
            if(jObject.has("success") && jObject.getString("success").equals("false")) {
                if (jObject.getJSONObject("error").get("error_code").equals("2")) {
                    // o código de erro 2 não recebe tratamento
                }
            }



            return new JSONObject(responseText);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Reached only after one of the caught exceptions.
        return null;
    }

    /**
     * Returns the parsed object only when the status is 200 and the body is non-blank. Any other
     * status, a blank body, or an exception gives null.
     */
    public static JSONObject getJson(String url, boolean cached) {
        try {
            StringBuilder httpbuilder = new StringBuilder();
            BasicHttpParams httpParams = new BasicHttpParams();
            int timeout = 30000;
            HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
            HttpConnectionParams.setSoTimeout(httpParams, timeout);
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
            URL u = new URL(url);
            // The multi-argument URI constructor quotes illegal characters, and toASCIIString also
            // encodes non-ASCII ones; for example, a path "a b" becomes "a%20b". The encoded
            // string serves as both the request URL and the cache key.
            URI uri = new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(),u.getQuery(), u.getRef());
            String url_no_space = uri.toASCIIString();
            HttpResponse response;

            Log.v("URL", url_no_space);

            String responseText = null;
            int status = 0;

            if(cached){
                responseText = StaticMethods.getCachedResponse(url_no_space);
            }

            if (responseText == null) {
                // nada no cache
                HttpGet httpGet = new HttpGet(url_no_space);
                httpGet.setHeader(new BasicHeader("Content-Type", "application/json;charset=UTF-8"));
                httpGet.addHeader("Channel", "android");


                String auth_key = SessionManager.getInstance().getString("PREFERENCES_AUTHORIZATION_KEY");
                String pref_tertiary_group = SessionManager.getInstance().getString("PREFERENCES_TERTIARY_GROUP_ID");
                if(StringUtils.isNotBlank(auth_key)) {
                    httpGet.addHeader("Authorization", auth_key);
                } else {
                    httpGet.addHeader("AppId", "com.example.app");
                }

                if(StringUtils.isNotBlank(pref_tertiary_group)) {
                    httpGet.addHeader("TertiaryGroup", pref_tertiary_group);
                }

                response = httpClient.execute(httpGet);

                InputStream inputStream = response.getEntity().getContent();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                status = response.getStatusLine().getStatusCode();

                String bufferedStrChunk;
                while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                    httpbuilder.append(bufferedStrChunk);
                }

                responseText = httpbuilder.toString(); // content
                Log.d("REQUEST", "Response from [" + url_no_space + "] => " + responseText);
                // Only 200 responses are cached here, so an error body is never later served as a
                // cache hit.
                if (status == 200)
                    StaticMethods.cacheResponse(url_no_space, responseText); // armazena no cache
            }
            else
            {
                // consegui do cache
                status = 200;
            }


            // Getting here with a status other than 200 or a blank body falls through to null.
            if (status == 200
                    && StringUtils.isNotBlank(responseText)) {

                return new JSONObject(responseText);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        return null;
    }



    /**
     * Armazena uma resposta em memoria (cache)
     * @param url Chave
     * @param body Corpo
     */
    public static void cacheResponse(String url, String body)
    {
        responseCache.put(url, new WeakReference<String>(body));
    }

    /**
     * Returns the list found in the response, an empty array when neither list key is present, or
     * null on errors or a status other than 200.
     */
    public static JSONArray getJsonArray(String url, Entity entity, boolean cached) {

        try {
            StringBuilder httpbuilder = new StringBuilder();
            String[] paramNames = entity.getGetParams();
            String[] paramValues = entity.getGetValues();
            HttpResponse response = null;

            // Each non-null value is appended as &name=value, so url must already contain a query.
            // For example, ...?x=1 with names {id} and values {7} becomes ...?x=1&id=7. Null
            // values are skipped.
            for (int i = 0; i < paramValues.length; i++) {
                if (paramValues[i] != null)
                    url += "&" + paramNames[i] + "=" + paramValues[i];
            }



            URL u = new URL(url);
            Log.v("URL", url);
            URI uri = new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), u.getRef());
            String url_no_space = uri.toASCIIString();
            String responseText = null;
            if(cached){
                responseText = StaticMethods.getCachedResponse(url_no_space);
            }
            int status = 0;

            if (responseText == null) {
                // nada no cache
                HttpGet httpGet = new HttpGet(url_no_space);
                httpGet.setHeader(new BasicHeader("Content-Type", "application/json;charset=UTF-8"));
                httpGet.addHeader("Channel", "android");


                String auth_key = SessionManager.getInstance().getString("PREFERENCES_AUTHORIZATION_KEY");
                String pref_tertiary_group = SessionManager.getInstance().getString("PREFERENCES_TERTIARY_GROUP_ID");
                if(StringUtils.isNotBlank(auth_key)) {
                    httpGet.addHeader("Authorization", auth_key);
                } else {
                    httpGet.addHeader("AppId", "com.example.app");
                }

                if(StringUtils.isNotBlank(pref_tertiary_group)) {
                    httpGet.addHeader("TertiaryGroup", pref_tertiary_group);
                }

                // The client is built only on a cache miss, so cache hits do no network setup.
                int timeout = 30000;
                BasicHttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
                HttpConnectionParams.setSoTimeout(httpParams, timeout);
                DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
                response = httpClient.execute(httpGet);

                InputStream inputStream = response.getEntity().getContent();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                status = response.getStatusLine().getStatusCode();

                String bufferedStrChunk;
                while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                    httpbuilder.append(bufferedStrChunk);
                }
                responseText = httpbuilder.toString(); // content

                Log.d("REQUEST", "Response from [" + url_no_space + "] => " + responseText);
                if (status == 200)
                    StaticMethods.cacheResponse(url_no_space, responseText); // armazena no cache
            }
            else
            {
                // consegui do cache
                status = 200;
            }



			/*
             * The list comes in an array named "objects", or in an array named
             * "answers" inside an object named "additional"
			 */

            JSONObject jsonObject = null;
            // When additional exists but has no answers, neither branch returns and the method
            // falls through to null. Only an object with neither key yields an empty array.
            if (status == 200) {
                jsonObject = new JSONObject(responseText);
                Log.e("o que veio", responseText);
                if (jsonObject.has("objects")) {
                    return new JSONArray(jsonObject.getString("objects"));
                } else if (jsonObject.has("additional")) {
                    // getString returns the nested object as text, which is then parsed again to
                    // reach answers.
                    jsonObject = new JSONObject(jsonObject.getString("additional"));
                    if(jsonObject.has("answers")) {
                        return new JSONArray(jsonObject.getString("answers"));
                    }
                } else {

                    return new JSONArray();
                }
            }

        } catch (IOException e) {

            e.printStackTrace();

        } catch (JSONException e1) {

            e1.printStackTrace();

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

}
