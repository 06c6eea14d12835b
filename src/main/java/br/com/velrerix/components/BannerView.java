/*
 * Loads a list of banners off the main thread and then shows nothing, a single image, or a
 * swipeable pager with a dot indicator, depending on how many came back. The background task reads
 * the banner cache first and only calls the API when the cache is empty. In pager mode a repeating
 * countdown moves to the next page and wraps to the first. The countdown is started once the last
 * preloaded image is ready, paused by touch down, lost focus or hiding, and resumed by touch up or
 * cancel, regained focus or showing. Detaching clears the active flag, drops the timer and cancels
 * any pending load.
 */
package br.com.velrerix.components;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.activities.YoutubeActivity;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.cache.BannerCache;
import br.com.velrerix.models.banner.Banner;
import br.com.velrerix.models.banner.BannerResponse;
import br.com.velrerix.module.GlideApp;
import br.com.velrerix.utils.DateHelper;
import br.com.velrerix.utils.DensityUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

public class BannerView extends FrameLayout {
    /**
     * Assigned by showBanners when loading finishes; the pager adapter, the click listeners and
     * the wrap-around step all read it.
     */
    private List<Banner> banners;

    /**
     * Null until showBannerPager runs, so startAutoScroll does nothing in single-banner mode.
     */
    private ViewPagerCustomDuration viewPager;
    /**
     * Created on the first successful startAutoScroll and set back to null on detach; the touch
     * and visibility handlers ignore events while it is null.
     */
    private CountDownTimer autoScrollTimer;
    /**
     * Tracks whether the countdown is counting, so startAutoScroll does not restart a countdown
     * already in progress.
     */
    private boolean timerRunning;

    private OnBannerAddedListener bannerAddedListener;
    private OnBannerRemovedListener bannerRemovedListener;

    /**
     * Cleared on detach; once false, showBanners takes the hide path whatever the list holds.
     */
    private boolean active = true;
    /**
     * Kept so detach can cancel an unfinished load; onPostExecute clears it when the load
     * completes.
     */
    private BannerLoadTask loadTask;

    public BannerView(Context context) {
        super(context);
        init();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each image gets its own listener holding its own banner, so a tap opens the banner that
     * image shows.
     */
    private OnClickListener createClickListener(final Banner banner) {
        return v -> BannerView.this.openBanner(banner, v);
    }

    /**
     * In the layout editor only the static placeholder is shown and no network or cache load is
     * started.
     */
    private void init() {
        if (isInEditMode()) {
            addPlaceholder();
            return;
        }

        loadBanners();
    }

    /**
     * A null or blank URL makes the tap do nothing; a video banner opens YoutubeActivity with the
     * URL, and any other banner is sent out as an ACTION_VIEW intent.
     */
    private void openBanner(Banner banner, View view) {
        if (StringUtils.isNotBlank(banner.getUrl())) {
            if (banner.isVideo()) {
                YoutubeActivity.start(getContext(), banner.getUrl());
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getUrl()));
            ContextCompat.startActivity(getContext(), intent, null);
        }
    }

    /**
     * Null, empty or inactive leads to hideBanners; exactly one banner leads to showSingleBanner;
     * two or more lead to showBannerPager.
     */
    private void showBanners(List<Banner> banners) {
        this.banners = banners;

        if (this.banners == null || this.banners.isEmpty() || !active) {
            hideBanners();
        } else if (this.banners.size() == 1) {
            showSingleBanner();
        } else {
            showBannerPager();
        }
    }

    /**
     * Returning false lets the pager still receive the event for swiping and clicks. Pausing on
     * ACTION_DOWN keeps the pager from moving on its own while the user's finger is down.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        if (autoScrollTimer != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                stopAutoScroll();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                startAutoScroll();
            }
        }
        return false;
    }

    /**
     * Full width, with the height following the image's aspect ratio through adjustViewBounds and
     * WRAP_CONTENT, drawn from the top start corner; banner images use the same setup.
     */
    private void addPlaceholder() {
        ImageView bannerView = new ImageView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerView.setAdjustViewBounds(true);
        bannerView.setScaleType(ImageView.ScaleType.FIT_START);
        bannerView.setLayoutParams(params);
        bannerView.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_placeholder_banner));

        this.addView(bannerView);
    }

    /**
     * Reads the outer banners field on every call, so the page count is banners.size().
     */
    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView bannerView = new ImageView(getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerView.setAdjustViewBounds(true);
            bannerView.setScaleType(ImageView.ScaleType.FIT_START);
            bannerView.setLayoutParams(params);

            bannerView.setOnClickListener(createClickListener(banners.get(position)));

            // The placeholder drawable is shown while loading and again if loading fails; only the
            // decoded resource is kept in the disk cache.
            GlideApp.with(BannerView.this.getContext())
                    .load(banners.get(position).getImage())
                    .placeholder(R.drawable.ic_placeholder_banner)
                    .error(R.drawable.ic_placeholder_banner)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide show the error drawable; a failed image
                            // never starts auto scrolling.
                            return false;
                        }

                        // Worked cases: with 5 banners the trigger is position 2, the third page;
                        // with 2 banners it is position 1. Returning false lets Glide still set
                        // the drawable on the view.
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Auto scrolling starts once the last preloaded page has its image
                            if ((autoScrollTimer == null) &&
                                    ((banners.size() >= 3 && position == 2) ||
                                            (banners.size() < 3 && banners.size() - 1 == position))) {
                                startAutoScroll();
                            }

                            return false;
                        }
                    })
                    .into(bannerView);

            // The same touch handling is attached to every page.
            bannerView.setOnTouchListener(createTouchListener());

            container.addView(bannerView);

            // The view is the page key, which isViewFromObject matches by identity.
            return bannerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView bannerView = (ImageView) object;

            container.removeView(bannerView);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return banners.size();
        }
    }

    /**
     * The result comes back to the main thread in onPostExecute.
     */
    private void loadBanners() {
        loadTask = new BannerLoadTask();
        loadTask.execute();
    }

    private OnTouchListener createTouchListener() {
        return (v, event) -> BannerView.this.handleTouch(v, event);
    }

    /**
     * Needs window focus and an existing pager. The first call builds a 4000 ms countdown (2000 *
     * 2) with 1000 ms ticks that are ignored; onFinish advances one page and starts the countdown
     * again, which makes it repeat. Later calls restart it only when timerRunning is false.
     */
    private void startAutoScroll() {
        if (!hasWindowFocus()) {
            return;
        }

        if (viewPager != null) {
            if (autoScrollTimer == null) {
                autoScrollTimer = new CountDownTimer(2000 * 2, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // After detach the timer is null, so a countdown that was already
                        // finishing stops here and does not schedule another.
                        if (viewPager != null && autoScrollTimer != null) {
                            int nextItem = viewPager.getCurrentItem() + 1;

                            // Wraps to the start: with 3 banners on index 2, nextItem is 3, which
                            // is >= 3, so the pager goes to 0.
                            viewPager.setCurrentItem(nextItem >= banners.size() ? 0 : nextItem);

                            autoScrollTimer.start();
                            timerRunning = true;
                        }
                    }
                };
                autoScrollTimer.start();
            } else if (autoScrollTimer != null){
                if (!timerRunning) {
                    autoScrollTimer.start();
                }
            }
            // Set on every path where the pager exists, including a countdown that was already
            // running.
            timerRunning = true;
        }
    }

    /**
     * No pager is created, so this banner never auto scrolls. ALL keeps both the source data and
     * the decoded image in the disk cache.
     */
    private void showSingleBanner() {
        ImageView bannerView = new ImageView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerView.setAdjustViewBounds(true);
        bannerView.setScaleType(ImageView.ScaleType.FIT_START);
        bannerView.setLayoutParams(params);

        bannerView.setOnClickListener(createClickListener(banners.get(0)));

        GlideApp.with(BannerView.this.getContext())
                .load(banners.get(0).getImage())
                .placeholder(R.drawable.ic_placeholder_banner)
                .error(R.drawable.ic_placeholder_banner)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(bannerView);

        this.addView(bannerView);
        this.setVisibility(VISIBLE);

        if (bannerAddedListener != null) {
            bannerAddedListener.onBannerAdded();
        }

    }

    /**
     * Passes 400 to setDurationScroll. The offscreen limit is capped at 3: 5 banners give 3, 2
     * banners give 2. The indicator is added after the pager, so FrameLayout draws it on top.
     */
    private void showBannerPager() {
        viewPager = new ViewPagerCustomDuration(this.getContext());
        viewPager.setDurationScroll(400);
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewPager.setOffscreenPageLimit(banners.size() > 3 ? 3 : banners.size());

        BannerPagerAdapter pagerAdapter = new BannerPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        CirclePageIndicator indicator = getIndicator();
        indicator.setViewPager(viewPager);

        this.addView(viewPager);
        this.addView(indicator);

        this.setVisibility(VISIBLE);

        if (bannerAddedListener != null) {
            bannerAddedListener.onBannerAdded();
        }
    }

    /**
     * 4 dp dots with a 1 dp white stroke, a 70% white fill for the current page and transparent
     * other pages, 6 dp padding, at the bottom-right corner.
     */
    private CirclePageIndicator getIndicator() {
        CirclePageIndicator indicator = new CirclePageIndicator(this.getContext());
        indicator.setRadius(DensityUtils.dpToPx(getContext(), 4));
        indicator.setFillColor(ContextCompat.getColor(this.getContext(), R.color.white_70));
        indicator.setStrokeColor(ContextCompat.getColor(this.getContext(), android.R.color.white));
        indicator.setPageColor(ContextCompat.getColor(this.getContext(), android.R.color.transparent));
        indicator.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        int margin = DensityUtils.dpToPx(getContext(), 6);
        indicator.setPadding(margin, margin, margin, margin);
        indicator.setLayoutParams(layoutParams);

        return indicator;
    }

    /**
     * Only cancels the countdown and keeps the timer object, so a later startAutoScroll can
     * restart it.
     */
    private void stopAutoScroll() {
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
        }
        timerRunning = false;
    }

    /**
     * Listeners are notified before the view removes itself from its parent.
     */
    private void hideBanners() {
        setVisibility(GONE);

        if (bannerRemovedListener != null) {
            bannerRemovedListener.onBannerRemoved();
        }

        ((ViewGroup) getParent()).removeView(this);
    }

    /**
     * cancel(true) may interrupt the background work, and AsyncTask does not deliver onPostExecute
     * for a cancelled task.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        active = false;

        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }

        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Has no effect until a timer exists, so it cannot start scrolling before the first page
     * images load.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (autoScrollTimer != null) {
            if (visibility == VISIBLE) {
                startAutoScroll();
            } else {
                stopAutoScroll();
            }
        }
    }

    /**
     * Acts whether or not a timer exists; startAutoScroll itself returns early when there is no
     * pager.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (hasWindowFocus) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    /**
     * The listener is only read when showBanners runs, so one set after loading finishes is never
     * called.
     */
    public void setBannerAddedListener(OnBannerAddedListener bannerAddedListener) {
        this.bannerAddedListener = bannerAddedListener;
    }

    public void setBannerRemovedListener(OnBannerRemovedListener bannerRemovedListener) {
        this.bannerRemovedListener = bannerRemovedListener;
    }

    public interface OnBannerAddedListener {
        void onBannerAdded();
    }

    public interface OnBannerRemovedListener {
        void onBannerRemoved();
    }

    /**
     * Returns the cached list when it is non-empty. Otherwise it makes a blocking API call with
     * today's date as "yyyy-MM-dd" for both arguments. A successful response with banners is
     * cached and returned, and one without banners clears the cache. HTTP errors and exceptions
     * are logged, and every path that does not return banners returns null, which hides the view.
     */
    private class BannerLoadTask extends AsyncTask<Void, Void, List<Banner>> {
        @Override
        protected List<Banner> doInBackground(Void... nothing) {
            List<Banner> cachedBanners = BannerCache.loadBanners();

            if (cachedBanners != null && !cachedBanners.isEmpty()) {
                return cachedBanners;
            }

            String dateString = DateHelper.formatDate(new Date(), "yyyy-MM-dd");

            VelreRixApi api = ApiClient.createService(VelreRixApi.class);
            Call<BannerResponse> call = api.getBanners(dateString, dateString);

            try {
                Response<BannerResponse> response = call.execute();

                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getBanners() != null && !response.body().getBanners().isEmpty()) {
                        // Cache banners
                        BannerCache.saveBanners(response .body().getBanners());

                        return response.body().getBanners();
                    } else {
                        BannerCache.clearBanners();
                    }
                } else {
                    Log.e(BannerView.class.getSimpleName(), "Error when getting banners.");
                }
            } catch (Exception ex) {
                Log.e(BannerView.class.getSimpleName(), "Error when getting banners.", ex);
            }

            return null;

        }

        @Override
        protected void onPostExecute(List<Banner> banners) {
            super.onPostExecute(banners);
            BannerView.this.showBanners(banners);
            loadTask = null;
        }

    }
}
