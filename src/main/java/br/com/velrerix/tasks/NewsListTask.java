/*
 * Fetches one page of news as JSON off the UI thread and parses it on the UI thread into NewsOld
 * items. The items go to a NewsListener together with the URL of the following page. A caller
 * pages through the news by passing the nextUrl from one onSuccess into a new task. An empty url
 * loads the first page. A server error object and any exception during parsing are reported
 * through onError instead.
 */
package br.com.velrerix.tasks;

import android.os.AsyncTask;

import br.com.velrerix.api.StaticMethods;
import br.com.velrerix.models.NewsOld;
import br.com.velrerix.utils.AppConstants;
import br.com.velrerix.utils.StringUtils2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task to load news list asynchronously
 */
public class NewsListTask extends AsyncTask<Void, Void, JSONObject>{
    private final NewsListener listener;
    private final String url;

    public NewsListTask(NewsListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        // A null or empty url falls back to AppConstants.newsUrl formatted with the arguments 0
        // and 15.
        String urlToLoad = StringUtils2.isEmpty(url) ? String.format(AppConstants.newsUrl, 0, 15) : url;

        return StaticMethods.getJson(urlToLoad, true);
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        try {
            // A null response makes has throw; the generic catch below reports it through onError.
            if(jsonObject.has("error")) {
                // The error value is read as a string and parsed again as an object. The listener
                // is called only when it contains error_message; otherwise neither callback fires.
                JSONObject error = new JSONObject(jsonObject.getString("error"));
                if(error.has("error_message")) {
                    listener.onError(new Exception(error.getString("error_message")));
                }

            }
            else {
                JSONObject meta = jsonObject.getJSONObject("meta");
                // isNull is checked first because optString would turn a JSON null into text. A
                // non-empty relative next path is prefixed with the base URL, and nextUrl is null
                // when there is no further page.
                String next = meta.isNull("next") ? null : meta.optString("next");
                String nextUrl = StringUtils2.isNotEmpty(next) ? AppConstants.getBaseUrl() + next : null;

                List<NewsOld> items = new LinkedList<>();
                JSONArray objects = jsonObject.getJSONArray("objects");

                for(int i = 0; i < objects.length(); i++) {
                    JSONObject currentObject = objects.getJSONObject(i);
                    // Each entry keeps its news fields under the nested "page" object.
                    JSONObject currentNews = currentObject.getJSONObject("page");

                    NewsOld news = new NewsOld();

                    news.title = currentNews.getString("title");
                    news.subtitle = currentNews.getString("slug");
                    news.imageUrl = currentNews.getString("image");
                    news.thumbnailUrl = currentNews.getString("image");
                    // getString throws if a key is absent, so one item missing title, slug, image,
                    // summary or text fails the whole page. main_color is optional: optString
                    // gives an empty string.
                    news.summary = currentNews.getString("summary");
                    news.html = currentNews.getString("text");
                    news.mainImageColor = currentNews.optString("main_color");

                    if (news.thumbnailUrl == null)
                        news.thumbnailUrl = news.imageUrl;

                    JSONArray newsCategories = currentNews.getJSONArray("categories");
                    List<String> categories = new ArrayList<>();

                    for (int j = 0; j < newsCategories.length(); j++) {
                        JSONObject currentObj = newsCategories.getJSONObject(j);
                        // Categories flagged disabled are left out, and every category must carry
                        // a "disabled" key.
                        if (!currentObj.getBoolean("disabled")) {
                            categories.add(currentObj.getString("name"));
                        }
                    }

                    // tags is never null: it is an empty array when no enabled category remains.
                    if(!categories.isEmpty())
                        news.tags = categories.toArray(new String[categories.size()]);
                    else
                        news.tags = new String[0];

                    news.isMainNews = false;

                    items.add(news);
                }

                listener.onSuccess(nextUrl, items);
            }
        } catch (JSONException e) {
            // Both catch blocks log the exception and forward it to onError, so callers get a
            // single failure path.
            e.printStackTrace();
            listener.onError(e);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(e);
        }
    }

    /**
     * Callback pair invoked on the UI thread from onPostExecute, exactly one of them per completed
     * task except for an error object without error_message.
     */
    public interface NewsListener {
        void onSuccess(String nextUrl, List<NewsOld> items);

        void onError(Exception e);
    }
}
