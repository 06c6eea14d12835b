/*
 * Shows institutional content as swipeable tabs fetched from the API. onCreate sets up an empty
 * pager adapter bound to the tab strip and starts the load. A successful response fills the
 * adapter with one tab per menu group, while a failed call shows an indefinite Snackbar whose
 * retry action reloads. showLoading hides the tabs behind the loader, and dismissProgress hides
 * the loader and reveals the tabs only when there is at least one page.
 */
package br.com.velrerix.activities;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.adapters.PageInfoPagerAdapter;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.fragments.HomePageFragment;
import br.com.velrerix.fragments.HomePageGroupFragment;
import br.com.velrerix.models.BaseListResponse;
import br.com.velrerix.models.institutionalpages.InstitutionalPageGroupMenu;

import butterknife.BindView;

import retrofit2.Call;
import retrofit2.Response;

public class InstitutionalPagesActivity extends BaseActivity {
    @BindView(R.id.institutional_pages_container_root) protected View mRootView;
    @BindView(R.id.tabs) protected TabLayout mTabPages;
    @BindView(R.id.institutional_pages_view_pager) protected ViewPager mViewPager;
    @BindView(R.id.load_layout) protected View mContainerLoading;

    PageInfoPagerAdapter pagesAdapter;
    private Call<BaseListResponse<InstitutionalPageGroupMenu>> pagesCall;

    private void setupPages() {
        pagesAdapter = new PageInfoPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagesAdapter);
        mTabPages.setupWithViewPager(mViewPager);
        // Keeps up to three pages on each side of the current one alive instead of recreating
        // their fragments while swiping.
        mViewPager.setOffscreenPageLimit(3);

        showLoading();
        loadPages();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_institutional_pages;
    }

    @Override
    protected String getToolbarTitle() {
        // Callers may pass the title in the EXTRA_TITLE extra; otherwise the menu option's string
        // resource is used.
        return getIntent().hasExtra("EXTRA_TITLE")
                ? getIntent().getStringExtra("EXTRA_TITLE")
                : getString(R.string.home_menu_option_4);
    }

    @Override
    protected void dismissProgress() {
        mContainerLoading.setVisibility(View.GONE);
        // With no pages, such as after an unsuccessful response, the tabs and pager stay hidden.
        if (pagesAdapter != null && pagesAdapter.getCount() > 0) {
            mTabPages.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
        }
    }

    public void loadPages() {
        VelreRixApi velreRixApi = ApiClient.createService(VelreRixApi.class);
        pagesCall = velreRixApi.getPages();

        pagesCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<BaseListResponse<InstitutionalPageGroupMenu>>() {

            // Reached only through the Snackbar action after a failed call, when no pages have
            // been added, so reloading does not duplicate tabs.
            private void onRetry(View view) {
                showLoading();
                loadPages();
            }

            @Override
            public void onError(Call<BaseListResponse<InstitutionalPageGroupMenu>> call, Throwable t) {
                // A null root view means the views are no longer bound, so there is nothing to
                // show the error on.
                if (mRootView == null) {
                    return;
                }

                mContainerLoading.setVisibility(View.GONE);
                Snackbar.make(mRootView, R.string.error_internet_unavailable, Snackbar.LENGTH_INDEFINITE)
                        .setAction(getString(R.string.label_try_again), view -> onRetry(view))
                        .show();
            }

            @Override
            public void onSuccess(Call<BaseListResponse<InstitutionalPageGroupMenu>> call, Response<BaseListResponse<InstitutionalPageGroupMenu>> response) {
                if (response.isSuccessful()) {
                    for (InstitutionalPageGroupMenu mainMenu : response.body().getObjects()) {
                        // A group with a submenu becomes a HomePageGroupFragment tab, any other a
                        // HomePageFragment tab, each titled with the group's title.
                        if (mainMenu.hasSubMenu()) {
                            pagesAdapter.addPage(new PageInfoPagerAdapter.PageInfo(mainMenu.getTitle(), HomePageGroupFragment.newInstance(mainMenu)));
                        } else {
                            pagesAdapter.addPage(new PageInfoPagerAdapter.PageInfo(mainMenu.getTitle(), HomePageFragment.newInstance(mainMenu)));
                        }
                    }

                    pagesAdapter.notifyDataSetChanged();
                }

                // Also runs for unsuccessful responses, which hides the loader without adding tabs
                // or offering a retry.
                dismissProgress();
            }
        }, this));
    }

    protected void showLoading() {
        mContainerLoading.setVisibility(View.VISIBLE);
        mTabPages.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableHomeButton();
        setupPages();
    }
}
