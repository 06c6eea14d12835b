/*
 * Loads one Anuncio or CupomDesconto from a JSON URL and opens it in the matching tab of
 * BusinessActivity. fetchEntity runs in the background: it fetches the JSON, builds the entity
 * class through its BusinessActivity constructor, and fills it from the whole response for tab 0
 * or from the first element of its objects array otherwise. showEntity runs on the UI thread and
 * either reports failure, or replaces the tab's list with that single entity, selects the tab and
 * simulates a click on its first visible row. It also sets AppConstants.isSynced to true and
 * dismisses the progress indicator.
 */
package br.com.velrerix.tasks;

import android.os.AsyncTask;

import br.com.velrerix.activities.BusinessActivity;
import br.com.velrerix.api.StaticMethods;
import br.com.velrerix.models.Anuncio;
import br.com.velrerix.models.CupomDesconto;
import br.com.velrerix.models.Entity;
import br.com.velrerix.utils.AppConstants;
import br.com.velrerix.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntityLoadTask<T extends Entity> extends AsyncTask<String, Void, T> {

    private WeakReference<BusinessActivity> activityRef;
    private Class<T> entityClass;
    private int tabIndex;

    public EntityLoadTask(BusinessActivity activity, Class<T> entityClass, int tabIndex) {
        activityRef = new WeakReference<BusinessActivity>(activity);
        this.entityClass = entityClass;
        this.tabIndex = tabIndex;
    }

    /**
     * entityClass must declare a constructor that takes a BusinessActivity; any reflection failure
     * is printed and gives null.
     */
    private T createEntity() {
        Constructor<T> constructor = null;
        try {
            constructor = entityClass.getDeclaredConstructor(BusinessActivity.class);
            return constructor.newInstance(activityRef.get());
        }
        catch (InstantiationException e) {
            e.printStackTrace();
        }
        catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return null;
    }

    protected T fetchEntity(String... urls) {
        JSONObject ko = StaticMethods.getJson(urls[0], true);

        if (ko == null) {
            return null;
        }

        T entity = createEntity();
        JSONArray objects;
        try {
            // Tab 0 reads the entity from the top-level response. Other tabs expect an objects
            // field holding a JSON array and use its first element, so an empty array means there
            // is nothing to show and null is returned.
            if (tabIndex != 0) {
                objects = new JSONArray(ko.getString("objects"));

                if (objects.length() > 0) {
                    ko = objects.getJSONObject(0);
                }
                else {
                    return null;
                }
            }

            entity.setJSONParameters(ko);
            return entity;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A null entity covers a missing response, an empty objects array and a JSON parse error
     * alike, so all three produce the same server-failure toast.
     */
    protected void showEntity(T entity) {
        if (isCancelled() || entity == null) {
            BusinessActivity activity = activityRef.get();
            if (activity != null) {
                activity.dismissProgress();
                ToastUtils.showToast(activity, "Falha no servidor.");
            }
            AppConstants.isSynced = true;
        }
        else {
            try {
                // Tab 0 expects T to be Anuncio and tab 1 to be CupomDesconto; a mismatched class
                // throws ClassCastException, which the catch below treats as a load failure. Any
                // other tab index shows nothing but still ends the sync.
                if (tabIndex == 0) {
                    activityRef.get().ads.clear();
                    activityRef.get().ads.add((Anuncio) entity);
                    activityRef.get().adsShown = true;
                    activityRef.get().currentTabIndex = tabIndex;
                    activityRef.get().adsFragment.loadingMore = false;
                    activityRef.get().adsFragment.adsList.setAdapter(activityRef.get().adsAdapter);
                    activityRef.get().adsAdapter.notifyDataSetChanged();
                    activityRef.get().tabHost.setCurrentTab(tabIndex);

                    // Clicking the first visible row through its adapter view opens the loaded ad;
                    // adsShown is true only while this programmatic click runs and is reset right
                    // after it.
                    int firstPos = activityRef.get().adsFragment.adsList.getFirstVisiblePosition();
                    activityRef.get().adsFragment.adsList.performItemClick(activityRef.get().adsFragment.adsList.getAdapter().getView(firstPos, null, null), firstPos, activityRef.get().adsFragment.adsList.getAdapter().getItemId(firstPos));

                    activityRef.get().adsShown = false;
                }
                else if (tabIndex == 1) {
                    activityRef.get().coupons.clear();
                    activityRef.get().coupons.add((CupomDesconto) entity);
                    activityRef.get().couponsShown = true;
                    activityRef.get().currentTabIndex = tabIndex;
                    activityRef.get().couponsFragment.loadingPage = false;
                    activityRef.get().couponsFragment.discountList.setAdapter(activityRef.get().couponsAdapter);
                    activityRef.get().couponsAdapter.notifyDataSetChanged();
                    activityRef.get().tabHost.setCurrentTab(tabIndex);

                    // Same pattern as the ads tab, with couponsShown raised only around the
                    // simulated click.
                    int firstCoupPos = activityRef.get().couponsFragment.discountList.getFirstVisiblePosition();
                    activityRef.get().couponsFragment.discountList.performItemClick(activityRef.get().couponsFragment.discountList.getAdapter().getView(firstCoupPos, null, null), firstCoupPos, activityRef.get().couponsFragment.discountList.getAdapter().getItemId(firstCoupPos));

                    activityRef.get().couponsShown = false;
                }

            }
            catch (Exception e) {
                e.printStackTrace();
                // The toast names Anúncio for tab 0 and Desconto for any other tab.
                String entityName = tabIndex == 0 ? "Anúncio" : "Desconto";
                ToastUtils.showToast(activityRef.get(), "Falhar ao carregar " + entityName);
                AppConstants.isSynced = true;
            }
            AppConstants.isSynced = true;
            activityRef.get().dismissProgress();
        }
    }

    @Override
    protected T doInBackground(String[] objects) {
        return fetchEntity(objects);
    }

    @Override
    protected void onPostExecute(T entity) {
        showEntity(entity);
    }
}
