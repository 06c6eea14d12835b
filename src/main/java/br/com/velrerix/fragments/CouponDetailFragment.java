/*
 * Shows a paged list of discount coupons and, on tap, a detail panel for one coupon, inside a
 * BusinessActivity host whose searchField, coupons list, mainLayout and adsFragment it reads and
 * changes directly. loadCoupons restarts at page 1, and loadNextPage fetches the following page
 * through CouponLoadTask. onScrollStateChanged calls loadNextPage once the list is scrolled to its
 * end, and loadingPage keeps page loads from overlapping. A Timer animates the loading footer
 * until onDestroyView cancels it. Opening a detail writes share and ad URLs into static
 * AppConstants fields, and shareCoupon reads subGroupBonusUrl from there.
 */
package br.com.velrerix.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.content.res.AppCompatResources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.activities.BusinessActivity;
import br.com.velrerix.models.Anuncio;
import br.com.velrerix.models.CupomDesconto;
import br.com.velrerix.module.GlideApp;
import br.com.velrerix.tasks.CouponLoadTask;
import br.com.velrerix.tasks.EntityLoadTask;
import br.com.velrerix.utils.AppConstants;
import br.com.velrerix.utils.KeyboardUtils;
import br.com.velrerix.utils.StringUtils2;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

public class CouponDetailFragment extends Fragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener
{

    public ListView discountList;
    public int lastPosition;
    public ImageView loadingImage;
    public View loadingView;
    public LinearLayout detailLayout;
    private String anuncioUrl;
    public ScrollView detailScroll, simpleLayout;
    public TextView distanceText, promotionText, titleText, descriptionText, couponDescText, couponDataText, couponRulesText, getNearText, expiryText, defaultMessageText, defaultMessageTitle;
    public ImageView photoImage, logoImage, groupImage, getCouponImage, getNearButton, shareButton;
    /**
     * Set when a page load starts; onScrollStateChanged starts no further page while it is true,
     * and nothing in this class sets it back to false.
     */
    public boolean loadingPage = false;
    public View rootView;
    /**
     * Frame counter for the loading animation; it only grows, and showNextFrame wraps it with a
     * modulo.
     */
    public int animationIndex = 0;
    /**
     * True while the detail panel is shown instead of the list; loadCoupons sets it back to false.
     */
    public boolean showingDetail = false;
    /** Outcome of the last page load, set by CouponLoadTask: -1 done, 1 failed. */
    public int selectedPosition = -1;
    /**
     * Page requested last. loadCoupons resets it to 1 and loadNextPage increments it before
     * building the request, so the first scroll-triggered load asks for page 2.
     */
    public int currentPage = 1;
    public int baseOffset = 0;
    /**
     * At most one animation timer is kept: loadNextPage cancels the previous one before storing a
     * new one, and onDestroyView cancels and clears it.
     */
    private Timer loadingTimer;

    /**
     * Shares whatever subGroupBonusUrl holds at the time of the tap, which onItemClick sets to the
     * open coupon's ad view URL.
     */
    private void shareCoupon(View v)
    {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, AppConstants.subGroupBonusUrl);
        startActivity(Intent.createChooser(sharingIntent, "Compartilhar via"));

    }

    private void openCouponLink(CupomDesconto cupomDesconto, View v)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.couponPrintUrl + cupomDesconto.getId()));
        getActivity().startActivity(intent);
    }

    /**
     * Runs on the handler's thread; the modulo cycles through the frames, so with 8 frames an
     * animationIndex of 9 shows frame 1.
     */
    private void showNextFrame(Drawable[] drawables)
    {
        loadingImage.setImageDrawable(drawables[animationIndex % drawables.length]);
        animationIndex++;
    }

    private void scrollToTop()
    {
        detailScroll.scrollTo(0, 0);
    }

    private void focusTitle()
    {
        ((BusinessActivity) getActivity()).searchField.requestFocus();
    }

    /**
     * Looks up the detail-panel views; onItemClick calls it on every tap, before filling them.
     */
    public void bindViews()
    {
        photoImage = (ImageView) rootView.findViewById(R.id.imgPhotoDetalhe);
        groupImage = (ImageView) rootView.findViewById(R.id.imgGrupoDetalhe);
        titleText = (TextView) rootView.findViewById(R.id.tvTitleDetalhe);
        promotionText = (TextView) rootView.findViewById(R.id.tvPromocaoDetalhe);
        descriptionText = (TextView) rootView.findViewById(R.id.tvRulesDetalhe);
        distanceText = (TextView) rootView.findViewById(R.id.tvDistanciaDetalhe);
    }

    /**
     * Needs rootView to be set, and onCreateView calls it right after inflation. The loading
     * layout becomes a non-selectable list footer, hidden until loadNextPage shows it. The button,
     * click and scroll listeners are all attached here.
     */
    public void initViews()
    {

        defaultMessageText = (TextView) rootView.findViewById(R.id.tvDefaultMsnDesc);
        defaultMessageTitle = (TextView) rootView.findViewById(R.id.tvDefaultMsnDescTitle);
        logoImage = (ImageView) rootView.findViewById(R.id.imgLogoDesc);
        couponDescText = (TextView) rootView.findViewById(R.id.tvCupomDesc);
        couponRulesText = (TextView) rootView.findViewById(R.id.tvCupomRegras);
        getNearText = (TextView) rootView.findViewById(R.id.tvGetNearText);
        expiryText = (TextView) rootView.findViewById(R.id.tvExpira);
        couponDataText = (TextView) rootView.findViewById(R.id.tvCupomDados);
        getCouponImage = (ImageView) rootView.findViewById(R.id.imgPegarCupom);
        shareButton = (ImageView) rootView.findViewById(R.id.imgShare);
        discountList = (ListView) rootView.findViewById(R.id.listDesconto);
        detailScroll = (ScrollView) rootView.findViewById(R.id.svDescontoDetalhe);
        getNearButton = (ImageView) rootView.findViewById(R.id.imgGetCouponNear);
        detailLayout = (LinearLayout) rootView.findViewById(R.id.llDescontoDetalhe);
        simpleLayout = (ScrollView) rootView.findViewById(R.id.llDescontoSimples);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadingView = inflater.inflate(R.layout.loading_layout, null, false);
        loadingImage = (ImageView) loadingView.findViewById(R.id.imgLoadingAnuncio);
        discountList.addFooterView(loadingView, null, false);

        loadingView.setVisibility(View.GONE);

        // Restarts the coupon search: progress is shown, the search text cleared and
        // AppConstants.isLoaded reset before loadCoupons requests page 1 again.
        getNearButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((BusinessActivity) getActivity()).showProgress("Rastreando cupons de desconto pr\u00f3ximo a voc\u00ea...");
                ((BusinessActivity) getActivity()).searchField.setText("");
                AppConstants.isLoaded = false;
                loadCoupons();
                ((BusinessActivity) getActivity()).locationSearched = true;
            }
        });

        shareButton.setOnClickListener((v) -> shareCoupon(v));

        couponDataText.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // With no advertiser URL the tap does nothing. Otherwise the ads list is reset to
                // page 1 and the old comments are cleared before the task opens the ad.
                if (anuncioUrl != null)
                {
                    AppConstants.isLoaded = false;
                    ((BusinessActivity) getActivity()).adsFragment.loadingFooter.setVisibility(View.GONE);
                    ((BusinessActivity) getActivity()).adsFragment.currentPage = 1;
                    ((BusinessActivity) getActivity()).adsFragment.commentsLayout.removeAllViews();
                    EntityLoadTask<Anuncio> task = new EntityLoadTask<Anuncio>(((BusinessActivity) getActivity()), Anuncio.class, 0);
                    task.execute(anuncioUrl);
                }
            }
        });

        discountList.setOnItemClickListener(this);
        discountList.setOnScrollListener(this);

    }

    /**
     * Starts over from page 1, hiding the keyboard and the detail panel and clearing
     * showingDetail. The null checks let it run before initViews has set those views. The true
     * argument to CouponLoadTask is what separates this load from loadNextPage, which passes
     * false.
     */
    public void loadCoupons()
    {
        KeyboardUtils.hideKeyboard(getActivity(), getView());

        if (detailScroll != null)
            detailScroll.setVisibility(View.GONE);

        if (loadingView != null)
            loadingView.setVisibility(View.GONE);

        loadingPage = true;
        showingDetail = false;
        currentPage = 1;
        CupomDesconto descontoRequest = new CupomDesconto((BusinessActivity) getActivity());
        descontoRequest.setDescontoPage(String.valueOf(currentPage));
        CouponLoadTask couponLoadTask = new CouponLoadTask(getActivity(), descontoRequest, true, ((BusinessActivity) getActivity()));
        couponLoadTask.execute(AppConstants.couponSearchUrl);
    }

    /**
     * Called from onScrollStateChanged with loadingPage already true; it shows the footer, starts
     * the frame animation and requests the next page.
     */
    public void loadNextPage()
    {
        currentPage++;
        CupomDesconto descontoRequest = new CupomDesconto((BusinessActivity) getActivity());
        descontoRequest.setDescontoPage(String.valueOf(currentPage));
        loadingView.setVisibility(View.VISIBLE);

        final Drawable[] drawables = new Drawable[8];
        // Created on the calling thread, so it posts frames back to that thread's Looper. The
        // Timer runs its task on its own background thread, and views may only be touched from the
        // UI thread.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable()
        {
            public void run()
            {
                showNextFrame(drawables);
            }
        };

        if (loadingTimer != null)
            loadingTimer.cancel();
        Timer timer = new Timer();
        loadingTimer = timer;

        TimerTask task = new TimerTask()
        {
            @Override
            public void run()
            {
                handler.post(runnable);
            }
        };

        int delay = 0;
        int period = 300; // repeat every 0.3 sec.
        // No delay and a fixed 300 ms period give about three frames a second, so a full cycle of
        // 8 frames takes 2.4 seconds.
        timer.scheduleAtFixedRate(task, delay, period);

        CouponLoadTask couponLoadTask = new CouponLoadTask(getActivity(), descontoRequest, false, ((BusinessActivity) getActivity()));
        couponLoadTask.execute(AppConstants.couponSearchUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Without a container no view is created and initViews does not run, leaving every view
        // field null.
        if (container == null)
        {
            return null;
        }

        // The cast requires the layout's root to be a LinearLayout.
        rootView = (LinearLayout) inflater.inflate(R.layout.cupon_desconto, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // Stops the frame task so it no longer posts updates to views that are being torn down.
        if (loadingTimer != null)
        {
            loadingTimer.cancel();
            loadingTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * Swaps the list for the detail panel, removes the host mainLayout's margins and fills the
     * panel from the tapped coupon. It also sets the static AppConstants URLs used for sharing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        showingDetail = true;

        simpleLayout.setVisibility(View.GONE);
        discountList.setVisibility(View.GONE);
        detailScroll.setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams mainParams = (FrameLayout.LayoutParams) ((BusinessActivity) getActivity()).mainLayout.getLayoutParams();
        mainParams.setMargins(0, 0, 0, 0);
        ((BusinessActivity) getActivity()).mainLayout.setLayoutParams(mainParams);

        bindViews();
        // The position indexes the activity's coupon list. The footer row is not selectable, so
        // its taps do not reach here.
        CupomDesconto desconto = ((BusinessActivity) getActivity()).coupons.get(position);

        if (StringUtils2.isNotEmpty(desconto.getImage()))
        {
            photoImage.setVisibility(View.VISIBLE);
            GlideApp.with(getContext())
                    .load(desconto.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .dontAnimate()
                    .into(photoImage);
        }
        else
            photoImage.setVisibility(View.INVISIBLE);


        titleText.setText(desconto.getAdTitle());
        promotionText.setText(Html.fromHtml(desconto.getTitle()));
        distanceText.setText(desconto.getDistance());

        // Same group and subgroup shows the subgroup icon, same group alone shows the logo, and
        // any other coupon hides the icon.
        if (desconto.isSameGroup())
            if (desconto.isSameSubgroup())
                groupImage.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_search_subgroup));
            else
                groupImage.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.logo_icon));
        else
            groupImage.setVisibility(View.GONE);

        // Descriptions of 25 or more characters are cut to their first 25 followed by three dots:
        // a 30-character text shows 25 plus the dots, and one of exactly 25 still gets the dots.
        // The full text goes into couponDescText below.
        if (desconto.getDescription().length() >= 25)
            descriptionText.setText(Html.fromHtml(desconto.getDescription().substring(0, 25) + "..."));
        else
            descriptionText.setText(Html.fromHtml(desconto.getDescription()));

        AppConstants.subGroupBonusUrl = AppConstants.getBaseUrl() + "/Ad/View/" + desconto.getId();

        // Cleared first so a coupon without an ad keeps no URL from an earlier tap. An ad value
        // that is empty or the literal text null counts as none, and then subGroupName is also set
        // to the text null.
        anuncioUrl = null;
        if (!desconto.getAd().equals("null") && !desconto.getAd().equals(""))
        {
            anuncioUrl = AppConstants.getBaseUrl() + desconto.getAd();
            try
            {
                // Any exception from extractSubGroupId falls back to the text null rather than
                // keeping the previous value.
                AppConstants.subGroupName = AppConstants.getBaseUrl() + "/Ad/View/" + AppConstants.extractSubGroupId(desconto.getAd());
            }
            catch (Exception e)
            {
                AppConstants.subGroupName = "null";
            }
        }
        else
            AppConstants.subGroupName = "null";

        FrameLayout.LayoutParams mainParams2 = (FrameLayout.LayoutParams) ((BusinessActivity) getActivity()).mainLayout.getLayoutParams();
        mainParams2.setMargins(0, 0, 0, 0);
        ((BusinessActivity) getActivity()).mainLayout.setLayoutParams(mainParams2);

        couponDescText.setText(Html.fromHtml(desconto.getDescription()));
        couponRulesText.setText(Html.fromHtml(desconto.getRules()));
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        expiryText.setText("Expira em: ");
        // The label is set and then appended with a space and the close date in dd/MM/yyyy form,
        // which leaves two spaces after the colon.
        expiryText.setText(expiryText.getText() + " " + sdf.format(desconto.getCloseDate()));


        // The lambda captures this coupon, so the button opens couponPrintUrl followed by its id;
        // each tap on a list item replaces the listener.
        getCouponImage.setOnClickListener((v) -> openCouponLink(desconto, v));

        ((BusinessActivity) getActivity()).searchField.post(() -> focusTitle());

        // Posted rather than called, so it runs from the UI thread's queue after this method has
        // returned.
        detailScroll.post(() -> scrollToTop());

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3)
    {
    }

    /**
     * Called on each scroll-state change. The computed value is zero for a last child whose bottom
     * equals the list height plus scrollY: for example height 800, scrollY 0 and bottom 800.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i)
    {
        if (discountList != null && discountList.getAdapter() != null)
        {
            // Zero once the last row's bottom reaches the bottom edge of the list
            int topRowVerticalPosition =
                    discountList.getChildAt(discountList.getChildCount() - 1).getBottom() - (discountList.getHeight() + discountList.getScrollY());

            // Only lists with more than 2 rows, the footer included, load further pages.
            if (discountList.getCount() > 2)
            {
                if (!loadingPage && topRowVerticalPosition == 0)
                {
                    // Set before loadNextPage so further state changes during the load do not
                    // start another page.
                    loadingPage = true;
                    lastPosition = discountList.getLastVisiblePosition() - 1;

                    loadNextPage();
                }
            }
        }
    }
}
