/*
 * Shows a paged list of ads for the hosting BusinessActivity and, when a row is tapped, swaps the
 * list for a detail scroll view filled from that ad. onCreateView inflates the layout and binds
 * the list-side views once. loadFirstPage and loadNextPage build an Anuncio page request and hand
 * it to AdLoadTask; onScrollStateChanged asks for the next page when the last visible row's bottom
 * meets the list's bottom edge and no load is pending. onItemClick binds the header views, reads
 * the ad from the activity's ads list, wires dialogs for phone, route, website, email, e-commerce,
 * coupon and group details, and starts photo and comment-author loads that it records in the ad's
 * threads list. State is shared with BusinessActivity through its public fields (ads, searchField,
 * mainLayout, couponsFragment) and with the tasks through this fragment's public fields such as
 * loadingMore and currentPage.
 */
package br.com.velrerix.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.content.res.AppCompatResources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.activities.BusinessActivity;
import br.com.velrerix.models.Anuncio;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.Coment;
import br.com.velrerix.models.CupomDesconto;
import br.com.velrerix.models.SendEmail;
import br.com.velrerix.tasks.AdLoadTask;
import br.com.velrerix.tasks.AdPhotosTask;
import br.com.velrerix.tasks.CommentTask;
import br.com.velrerix.tasks.EmailTask;
import br.com.velrerix.tasks.EntityLoadTask;
import br.com.velrerix.tasks.RouteUrlTask;
import br.com.velrerix.tasks.UserProfileLoader;
import br.com.velrerix.utils.AppConstants;
import br.com.velrerix.utils.KeyboardUtils;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.StringUtils2;
import br.com.velrerix.utils.ToastUtils;

import com.facebook.share.widget.LikeView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for three event sources: clicks on the share button, the send-comment
 * button and the five big vote stars; scroll-state changes on the ad list, which drive paging; and
 * item clicks on that list, which open the detail view.
 */
public class AdDetailFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

    /**
     * Container of the detail view: hidden by loadFirstPage, shown by onItemClick, and scrolled
     * back to the top after each ad is bound.
     */
    public ScrollView scrollDetail;

    /**
     * True while a page request is pending. It blocks onScrollStateChanged from starting another
     * request, and the footer animation cancels its timer on the first tick after this turns
     * false.
     */
    public boolean loadingMore = false;
    /**
     * Set to true by onItemClick and to false by loadFirstPage, so it tracks whether the detail
     * view or the list is current.
     */
    public boolean detailShown = false;
    private ImageView cartIcon, discountIcon, deliveryIcon, groupIcon;
    private TextView titleText, categoryText, addressText, tagsText, routeText, phoneText, freePhoneText;
    private ImageView freePhoneIcon;
    /**
     * Three star rows: ratingStar and detailStar show the ad's average rate, while the five
     * bigStar views are the input for the user's own vote on a new comment.
     */
    public ImageView ratingStar1, detailStar1, ratingStar2, ratingStar3, ratingStar4, ratingStar5, detailStar2, detailStar3, detailStar4, detailStar5, bigStar1, bigStar2, bigStar3, bigStar4, bigStar5;
    public TextView distanceText;
    public TextView paymentText, descriptionText, readMoreText;
    public LikeView likeView;
    /**
     * Parsed from the ad's rate string each time an ad is opened.
     */
    public int currentRate;
    public TextView ratingTitle;
    public TextView hoursText;
    public LinearLayout smsLayout;
    public LinearLayout commentsLayout;
    public LinearLayout photosLayout;
    public TextView videoLinkText, siteText, emailText, smsText;
    public ImageView websiteIcon;
    public ImageView messageIcon;
    public TextView ratingText, defaultMessageTitle, defaultMessage;
    public HorizontalScrollView photosScroll;
    public ImageView sendCommentButton, loadingImage, shareButton;
    public EditText commentInput;
    public View loadingFooter;
    public ViewPager photosPager;
    /**
     * One-based page number sent as the Anuncio page. loadFirstPage resets it to 1 and
     * loadNextPage increments it before each request, so the second request asks for page 2.
     */
    public int currentPage = 1;
    /** Outcome of the last page load, set by AdLoadTask: -1 done, 1 failed. */
    public int selectedIndex = -1;
    /**
     * selectedPosition is the index into the activity's ads list of the ad currently shown in
     * detail; the send-comment click reads it. photoIndex counts animation frames and is never
     * reset, since it is only used modulo the frame count.
     */
    public int selectedPosition, photoIndex = 0;
    /**
     * Vote the user has picked with the big stars: 0 means none, 1 to 5 otherwise. A comment is
     * only sent when this is non-zero.
     */
    public int commentVote = 0;
    public ScrollView simpleAdScroll;
    public ListView adsList;
    public ImageView logoImage;
    public LinearLayout linksLayout;
    /**
     * Set just before a next-page request to the last visible list position minus one.
     */
    public int lastVisibleIndex = 0;
    /**
     * The inflated fragment layout, used for every view lookup in this class.
     */
    public View rootView;
    /**
     * System layout inflater, used in onItemClick to create one row per comment.
     */
    public LayoutInflater inflater;
    /**
     * The single timer that drives the footer animation; loadNextPage replaces it and
     * stopLoadingTimer cancels and clears it.
     */
    private Timer loadingTimer;

    /**
     * Cancels and drops the animation timer. When no timer is running it does nothing, so it can
     * be called from several places in a row.
     */
    private void stopLoadingTimer() {
        if (loadingTimer != null) {
            loadingTimer.cancel();
            loadingTimer = null;
        }
    }

    /**
     * Turns the ad's phone string into a tel: URI in one of two layouts. With a space, it must
     * split into exactly two parts: "(11) 9876-5432" gives "(11)" and "9876-5432", and the URI
     * becomes "tel: 11" plus "98765432". Without a space, characters 1 to 2 and everything from
     * index 4 on are joined: "(11)98765432" gives "11" and "98765432". A string with two or more
     * spaces yields no URI and no dialog.
     */
    private void showCallDialog(final Anuncio ad, View view) {
        Uri uri = null;

        // The literal text "null" is treated the same as a missing phone.
        if (ad.getPhone() != null && !ad.getPhone().equals("null")) {
            String phone = "";

            if (ad.getPhone().contains(" ")) {
                String[] parts = ad.getPhone().split(" ");

                if (parts.length == 2) {
                    phone = "tel: " + parts[0].replace("(", "").replace(")", "") +
                            parts[1].replace("-", "");
                    uri = Uri.parse(phone);
                }
            } else {
                phone = "tel: " + ad.getPhone().substring(1, 3) +
                        ad.getPhone().substring(4, ad.getPhone().length());
                uri = Uri.parse(phone);
            }
        }

        // No usable phone number: nothing to dial
        if (uri == null) {
            return;
        }

        View view2 = LayoutInflater.from(getActivity())
                .inflate(R.layout.redirect, null);
        // Label text for the dialog, derived by replacing the "tel:" scheme with "Tel.: ".
        String phone = uri.toString().replace("tel:", "Tel.: ");
        TextView uriText = (TextView) view2.findViewById(R.id.tvMensagem);
        uriText.setText(phone);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity());
        alertDialogBuilder.setView(view2);
        // A final copy is needed because the anonymous listener can only capture effectively final
        // locals, and uri was reassigned above.
        final Uri finalUri = uri;
        alertDialogBuilder
                .setCancelable(true)
                .setPositiveButton("Ligar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // ACTION_DIAL opens the dialer with the number filled in; the user
                                // still has to place the call.
                                Intent intent =
                                        new Intent(
                                                android.content.Intent.ACTION_DIAL,
                                                finalUri);

                                getActivity()
                                        .startActivity(
                                                intent);
                            }
                        })
                .setNegativeButton("Fechar",
                        new DialogInterface.OnClickListener() {
                            // Empty handler: the dialog closes itself when a button is pressed.
                            public void onClick(DialogInterface dialog,
                                                int id) {
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Shows the frame at photoIndex modulo the array length and advances the counter, so with 8
     * frames a photoIndex of 9 shows frame 1.
     */
    private void showNextLoadingFrame(final Drawable[] loadingImages) {
        loadingImage.setImageDrawable(loadingImages[photoIndex % loadingImages.length]);
        photoIndex++;
    }

    /**
     * The route is resolved asynchronously from the ad's location. The isAdded check keeps
     * showRouteDialog from running once the fragment has left its activity, where getActivity
     * would give no context for the dialog.
     */
    private void showLocationDialog(final Anuncio ad, View view) {
        // If the task is interrupted or fails, the route is "" and the dialog still opens with an
        // empty URI, unless the fragment has left its activity by then.
        new RouteUrlTask(getActivity()).executeThen(ad.getLocation(), route -> {
            if (isAdded()) showRouteDialog(route);
        });
    }

    /**
     * Asks for confirmation before opening the route URI with ACTION_VIEW; "Não" only closes the
     * dialog.
     */
    private void showRouteDialog(final String finalRoute) {
        final View view3 = LayoutInflater.from(getActivity())
                .inflate(R.layout.redirect, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity());
        alertDialogBuilder.setView(view3);
        alertDialogBuilder
                .setCancelable(true)
                .setPositiveButton("Sim",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                Intent intent =
                                        new Intent(
                                                android.content.Intent.ACTION_VIEW,
                                                Uri.parse(finalRoute));

                                getActivity()
                                        .startActivity(
                                                intent);
                            }
                        })
                .setNegativeButton("Não",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Looks up the header views of the detail area and resets all ten small rating stars to
     * star_off so a previous ad's rating does not carry over. It must run after bindListViews,
     * which is where the ratingStar fields are assigned.
     */
    private void bindDetailViews() {
        detailStar1 = rootView.findViewById(R.id.imgStar1Detalhe);
        detailStar2 = rootView.findViewById(R.id.imgStar2Detalhe);
        detailStar3 = rootView.findViewById(R.id.imgStar3Detalhe);
        detailStar4 = rootView.findViewById(R.id.imgStar4Detalhe);
        detailStar5 = rootView.findViewById(R.id.imgStar5Detalhe);
        cartIcon = rootView.findViewById(R.id.imgCarDetalhe);
        discountIcon = rootView.findViewById(R.id.imgDescontoDetalhe);
        deliveryIcon = rootView.findViewById(R.id.imgDelDetalhe);
        groupIcon = rootView.findViewById(R.id.imgGrupoDetalhe);
        titleText = rootView.findViewById(R.id.tvTitleDetalhe);
        detailStar1.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.star_off));
        detailStar2.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.star_off));
        detailStar3.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.star_off));
        detailStar4.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.star_off));
        detailStar5.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.star_off));
        ratingStar1.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.star_off));
        ratingStar2.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.star_off));
        ratingStar3.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.star_off));
        ratingStar4.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.star_off));
        ratingStar5.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.star_off));
        categoryText = rootView.findViewById(R.id.tvTypeDetalhe);
        distanceText = rootView.findViewById(R.id.tvDistanciaDetalhe);
        addressText = rootView.findViewById(R.id.tvEnderecoDetalhe);
        tagsText = rootView.findViewById(R.id.tvEspDetalhe);
        routeText = rootView.findViewById(R.id.tvRotaDetalhe);
        phoneText = rootView.findViewById(R.id.tvTelDetalhe);
        freePhoneIcon = rootView.findViewById(R.id.imgTelGratis);
        freePhoneText = rootView.findViewById(R.id.tvTelGratis);
    }

    /**
     * Builds an info dialog about the ad's owner. The owner name is always filled; each of group,
     * subgroup, tertiary group, occupation and message has its label and value hidden when empty.
     */
    private void showGroupDialog(final Anuncio ad, View view) {
        View inflatedView = LayoutInflater.from(getContext())
                .inflate(R.layout.tooltip_my_group, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setView(inflatedView);

        // The dialog is created before its fields are filled; this still works because it holds
        // the same inflated view that the lines below change.
        final AlertDialog alertDlg = alertDialogBuilder.create();

        if (StringUtils2.isEmpty(ad.getOwnerGroupName())){
            inflatedView.findViewById(R.id.tooltip_my_group_txt_group_label).setVisibility(View.GONE);
            inflatedView.findViewById(R.id.tooltip_my_group_txt_group).setVisibility(View.GONE);
        } else {
            ((TextView) inflatedView.findViewById(R.id.tooltip_my_group_txt_group)).setText(ad.getOwnerGroupName());
        }

        ((TextView) inflatedView.findViewById(R.id.tooltip_my_group_txt_owner_name)).setText(ad.getOwnerFullName());

        if (StringUtils2.isEmpty(ad.getOwnerSubGroupName())){
            inflatedView.findViewById(R.id.tooltip_my_group_txt_subgroup_label).setVisibility(View.GONE);
            inflatedView.findViewById(R.id.tooltip_my_group_txt_subgroup).setVisibility(View.GONE);
        } else {
            ((TextView) inflatedView.findViewById(R.id.tooltip_my_group_txt_subgroup)).setText(ad.getOwnerSubGroupName());
        }

        if (StringUtils2.isEmpty(ad.getOwnerTertiaryGroupName())){
            inflatedView.findViewById(R.id.tooltip_my_group_txt_tertiary_group_label).setVisibility(View.GONE);
            inflatedView.findViewById(R.id.tooltip_my_group_txt_tertiary_group).setVisibility(View.GONE);
        } else {
            ((TextView) inflatedView.findViewById(R.id.tooltip_my_group_txt_tertiary_group)).setText(ad.getOwnerTertiaryGroupName());
        }

        if (StringUtils2.isEmpty(ad.getAdvertiserOcu())){
            inflatedView.findViewById(R.id.tooltip_my_group_txt_owner_occupation_label).setVisibility(View.GONE);
            inflatedView.findViewById(R.id.tooltip_my_group_txt_owner_occupation).setVisibility(View.GONE);
        } else {
            ((TextView) inflatedView.findViewById(R.id.tooltip_my_group_txt_owner_occupation)).setText(ad.getAdvertiserOcu());
        }

        if (StringUtils2.isEmpty(ad.getAdvertiserMesssage())) {
            inflatedView.findViewById(R.id.tooltip_my_group_txt_owner_message_label).setVisibility(View.GONE);
            inflatedView.findViewById(R.id.tooltip_my_group_txt_owner_message).setVisibility(View.GONE);
        } else {
            ((TextView) inflatedView.findViewById(R.id.tooltip_my_group_txt_owner_message)).setText(ad.getAdvertiserMesssage());
        }

        alertDlg.show();
    }

    /**
     * Called once from onCreateView. It binds the list and detail-section views, configures the
     * LikeView, adds the loading footer to the ad list and registers this fragment as the listener
     * for the share button, send-comment button, big stars, list scrolling and list item clicks.
     */
    private void bindListViews() {
        ratingTitle = rootView.findViewById(R.id.tvTitleAva);
        hoursText = rootView.findViewById(R.id.tvHorario);
        paymentText = rootView.findViewById(R.id.tvPagamento);
        descriptionText = rootView.findViewById(R.id.tvDesc);
        readMoreText = rootView.findViewById(R.id.tvReadMore);
        photosPager = rootView.findViewById(R.id.viewPagerPhotos);
        photosScroll = rootView.findViewById(R.id.hsvPhotos);
        smsLayout = rootView.findViewById(R.id.llLineSMS);
        simpleAdScroll = rootView.findViewById(R.id.llAnuncioSimples);
        videoLinkText = rootView.findViewById(R.id.tvVideoLink);
        siteText = rootView.findViewById(R.id.tvSite);
        emailText = rootView.findViewById(R.id.tvSEnviarEmail);
        smsText = rootView.findViewById(R.id.tvSMS);
        commentsLayout = rootView.findViewById(R.id.llComentarios);
        adsList = rootView.findViewById(R.id.listAnuncios);
        photosLayout = rootView.findViewById(R.id.llPhotos);
        commentInput = rootView.findViewById(R.id.edtComentario);
        messageIcon = rootView.findViewById(R.id.imgMen);
        websiteIcon = rootView.findViewById(R.id.imgTerra);
        sendCommentButton = rootView.findViewById(R.id.imgSendComent);
        logoImage = rootView.findViewById(R.id.imgLogoAnun);
        defaultMessage = rootView.findViewById(R.id.tvDefaultMsnAnun);
        defaultMessageTitle = rootView.findViewById(R.id.tvDefaultMsnAnunTitle);
        ratingText = rootView.findViewById(R.id.tvAva);
        scrollDetail = rootView.findViewById(R.id.svAnuncioDetalhe);
        inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        likeView = rootView.findViewById(R.id.likeView);
        likeView.setLikeViewStyle(LikeView.Style.BUTTON);
        likeView.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.INLINE);
        likeView.setHorizontalAlignment(LikeView.HorizontalAlignment.CENTER);
        shareButton = rootView.findViewById(R.id.imgShared);
        shareButton.setOnClickListener(this);
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The footer is inflated without a parent so it can be handed to addFooterView.
        loadingFooter = inflater.inflate(R.layout.loading_layout, null, false);
        loadingImage = loadingFooter.findViewById(R.id.imgLoadingAnuncio);
        // The footer is added as non-selectable, so tapping it fires no item click, and it starts
        // hidden until loadNextPage shows it.
        adsList.addFooterView(loadingFooter, null, false);
        loadingFooter.setVisibility(View.GONE);
        ratingStar1 = rootView.findViewById(R.id.imgStar1Ava);
        ratingStar2 = rootView.findViewById(R.id.imgStar2Ava);
        ratingStar3 = rootView.findViewById(R.id.imgStar3Ava);
        ratingStar4 = rootView.findViewById(R.id.imgStar4Ava);
        ratingStar5 = rootView.findViewById(R.id.imgStar5Ava);
        bigStar1 = rootView.findViewById(R.id.imgStar1Big);
        linksLayout = rootView.findViewById(R.id.llLinks);
        // Every big star starts off, which matches commentVote starting at 0.
        bigStar1.setBackgroundResource(R.drawable.star_big_off);
        bigStar1.setOnClickListener(this);
        bigStar2 = rootView.findViewById(R.id.imgStar2Big);
        bigStar2.setBackgroundResource(R.drawable.star_big_off);
        bigStar2.setOnClickListener(this);
        bigStar3 = rootView.findViewById(R.id.imgStar3Big);
        bigStar3.setBackgroundResource(R.drawable.star_big_off);
        bigStar3.setOnClickListener(this);
        bigStar4 = rootView.findViewById(R.id.imgStar4Big);
        bigStar4.setBackgroundResource(R.drawable.star_big_off);
        bigStar4.setOnClickListener(this);
        bigStar5 = rootView.findViewById(R.id.imgStar5Big);
        bigStar5.setBackgroundResource(R.drawable.star_big_off);
        bigStar5.setOnClickListener(this);
        sendCommentButton.setOnClickListener(this);
        adsList.setOnScrollListener(this);
        adsList.setOnItemClickListener(this);
    }

    /**
     * Hides the coupons fragment's detail and message views and resets its offset to 0 before asking
     * the server for this ad's coupon. The progress message stays until BusinessActivity dismisses
     * it.
     */
    private void fetchCoupon(Anuncio ad, View view) {
        ((BusinessActivity) getActivity()).couponsFragment.baseOffset = 0;
        ((BusinessActivity) getActivity()).couponsFragment.detailScroll.setVisibility(View.GONE);
        ((BusinessActivity) getActivity()).couponsFragment.logoImage.setVisibility(View.GONE);
        ((BusinessActivity) getActivity()).couponsFragment.defaultMessageText.setVisibility(View.GONE);
        ((BusinessActivity) getActivity()).couponsFragment.defaultMessageTitle.setVisibility(View.GONE);

        // The coupon query is filtered by this ad's id.
        String url = AppConstants.getBaseUrl() + "/api/v1/coupon/?format=json&ad="
                + ad.getId();

        ((BusinessActivity) getActivity())
                .showProgress("Buscando o cupom...");

        // The activity, not this fragment, is passed to the task, so results are handled through
        // BusinessActivity.
        new EntityLoadTask<>((BusinessActivity) getActivity(),
                CupomDesconto.class,
                1).execute(url);
    }

    /**
     * Posted from onItemClick so the scroll happens after the newly bound content has been laid
     * out.
     */
    private void scrollToTop() {
        scrollDetail.scrollTo(0, 0);
    }

    /**
     * Moves focus to the activity's search field; posted from onItemClick so it runs after the
     * detail view is bound.
     */
    private void requestHeaderFocus() {
        ((BusinessActivity) getActivity()).searchField.requestFocus();
    }

    /**
     * Starts a fresh search from page 1. The null checks let it run before the view exists.
     * loadingMore is set to true so scroll events cannot start a next-page request while the first
     * page is loading.
     */
    public void loadFirstPage() {
        KeyboardUtils.hideKeyboard(getActivity(), getView());

        if (scrollDetail != null) {
            scrollDetail.setVisibility(View.GONE);
        }

        if (loadingFooter != null) {
            loadingFooter.setVisibility(View.GONE);
        }

        loadingMore = true;
        detailShown = false;

        currentPage = 1;
        // Only the page number is set on the request here.
        Anuncio anuncio = new Anuncio((BusinessActivity) getActivity());

        anuncio.setAnuncioPage(String.valueOf(currentPage));

        // The third argument is true here and false in loadNextPage; apart from the page number it
        // is the only difference between the two requests.
        AdLoadTask task = new AdLoadTask(
                getActivity(), anuncio,
                true, (BusinessActivity) getActivity());

        task.execute(AppConstants.adSearchUrl);
    }

    /**
     * Requests the following page and animates the list footer until loadingMore turns false. It
     * is reached from onScrollStateChanged, which has already set loadingMore to true.
     */
    public void loadNextPage() {
        currentPage++;
        Anuncio anuncio = new Anuncio((BusinessActivity) getActivity());

        anuncio.setAnuncioPage(String.valueOf(currentPage));
        loadingFooter.setVisibility(View.VISIBLE);
        // Eight frame slots, shown in turn by showNextLoadingFrame.
        final Drawable[] loadingImages = new Drawable[8];
        // The Handler is bound to the calling UI thread. Timer ticks run on the timer's own
        // thread, so each tick posts the runnable here, and views are only touched on the UI
        // thread.
        Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            public void run() {
                // Checked on each tick: once loading has finished, the timer is cancelled from the
                // UI thread and no frame is drawn.
                if (!loadingMore) {
                    stopLoadingTimer();
                    return;
                }
                showNextLoadingFrame(loadingImages);
            }
        };

        // Cancels any earlier timer first, so only one animation runs even if a new page is
        // requested before the last one has finished.
        stopLoadingTimer();
        Timer timer = new Timer();
        loadingTimer = timer;

        // Runs one frame every 300 ms, starting now; 8 frames make a 2.4 s cycle. The timer is
        // cancelled once loadingMore clears or the view is destroyed.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                handler.post(runnable);
            }
        }, 0, 300);

        AdLoadTask task = new AdLoadTask(
                getActivity(), anuncio, false, (BusinessActivity) getActivity());

        task.execute(AppConstants.adSearchUrl);
    }

    /**
     * Dispatches on the id of the clicked view; any other id falls through and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgSendComent:
                // Empty text puts an error on the input; a missing vote shows a toast. Only when
                // both are present is a Coment built and sent.
                if (commentInput.getText().toString().equals("")) {
                    commentInput.setError("Digite o comentário.");
                } else if (commentVote == 0) {
                    ToastUtils.show(getActivity(),
                            "Dê um voto ao seu comentário.");
                } else {
                    Coment coment = new Coment();

                    // The ad is taken from the activity's list at selectedPosition, which
                    // onItemClick sets. The same ad object is also given to CommentTask.
                    coment.setAd(((BusinessActivity) getActivity()).ads
                            .get(selectedPosition).getId());
                    coment.setText(commentInput.getText().toString());
                    coment.setVote(commentVote);
                    // The author is the resource URI of the person held by SessionManager.
                    coment.setAuthor(SessionManager.getInstance().getPerson().getResourceUri());
                    CommentTask commentTask = new CommentTask(
                            coment, getActivity(),
                            ((BusinessActivity) getActivity()).ads.get(selectedPosition));

                    commentTask.execute(AppConstants.adCommentsUrl);
                }
                break;
            // Shares the URL that onItemClick stored for the most recently opened ad.
            case R.id.imgShared:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);

                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT,
                        AppConstants.subGroupBonusUrl);
                startActivity(Intent.createChooser(sharingIntent,
                        "Compartilhar via"));
                break;
            // The first star toggles. If the vote is already 1, or negative, tapping clears every
            // star and resets the vote to 0. Otherwise only this star is lit and the vote becomes
            // 1. So from a vote of 3, a tap on star 1 gives 1, and a second tap gives 0.
            case R.id.imgStar1Big:
                if (commentVote < 0 || commentVote == 1) {
                    ((ImageView) view).setBackgroundResource(R.drawable.star_big_off);
                    bigStar2.setBackgroundResource(R.drawable.star_big_off);
                    bigStar3.setBackgroundResource(R.drawable.star_big_off);
                    bigStar4.setBackgroundResource(R.drawable.star_big_off);
                    bigStar5.setBackgroundResource(R.drawable.star_big_off);
                    commentVote = 0;
                } else {
                    ((ImageView) view).setBackgroundResource(R.drawable.star_big);
                    bigStar2.setBackgroundResource(R.drawable.star_big_off);
                    bigStar3.setBackgroundResource(R.drawable.star_big_off);
                    bigStar4.setBackgroundResource(R.drawable.star_big_off);
                    bigStar5.setBackgroundResource(R.drawable.star_big_off);
                    commentVote = 1;
                }
                break;
            // Stars 2 to 5 do not toggle: each lights itself and every lower star, turns off the
            // higher ones and sets the vote to its own number.
            case R.id.imgStar2Big:
                bigStar1.setBackgroundResource(R.drawable.star_big);
                ((ImageView) view).setBackgroundResource(R.drawable.star_big);
                bigStar3.setBackgroundResource(R.drawable.star_big_off);
                bigStar4.setBackgroundResource(R.drawable.star_big_off);
                bigStar5.setBackgroundResource(R.drawable.star_big_off);
                commentVote = 2;
                break;
            case R.id.imgStar3Big:
                bigStar1.setBackgroundResource(R.drawable.star_big);
                bigStar2.setBackgroundResource(R.drawable.star_big);
                ((ImageView) view).setBackgroundResource(R.drawable.star_big);
                bigStar4.setBackgroundResource(R.drawable.star_big_off);
                bigStar5.setBackgroundResource(R.drawable.star_big_off);
                commentVote = 3;
                break;
            case R.id.imgStar4Big:
                bigStar1.setBackgroundResource(R.drawable.star_big);
                bigStar2.setBackgroundResource(R.drawable.star_big);
                bigStar3.setBackgroundResource(R.drawable.star_big);
                ((ImageView) view).setBackgroundResource(R.drawable.star_big);
                bigStar5.setBackgroundResource(R.drawable.star_big_off);
                commentVote = 4;
                break;
            case R.id.imgStar5Big:
                bigStar1.setBackgroundResource(R.drawable.star_big);
                bigStar2.setBackgroundResource(R.drawable.star_big);
                bigStar3.setBackgroundResource(R.drawable.star_big);
                bigStar4.setBackgroundResource(R.drawable.star_big);
                ((ImageView) view).setBackgroundResource(R.drawable.star_big);
                commentVote = 5;
                break;
        }
    }

    /**
     * Without a container no view is created, so rootView stays unset and none of the fields are
     * bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (container == null) {
            return null;
        }

        rootView = inflater.inflate(R.layout.anuncio, container, false);
        // All list-side views and listeners are bound here, once per created view.
        bindListViews();

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long lastVisibleIndex) {
        detailShown = true;
        // Switches from the list to the detail view; loadFirstPage switches back by hiding
        // scrollDetail.
        simpleAdScroll.setVisibility(View.GONE);
        adsList.setVisibility(View.GONE);
        scrollDetail.setVisibility(View.VISIBLE);
        // The activity's main layout is assumed to sit in a FrameLayout, since its params are cast
        // to FrameLayout.LayoutParams; all four margins are set to 0 while the detail is shown.
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) ((BusinessActivity) getActivity())
                .mainLayout.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        ((BusinessActivity) getActivity()).mainLayout.setLayoutParams(params);
        // Views are looked up again on each open, which also resets the small rating stars.
        bindDetailViews();
        final Anuncio ad =
                ((BusinessActivity) getActivity()).ads.get(position);
        // A fresh list per open collects the photo and comment-author tasks started below for this
        // ad.
        ad.threads = new ArrayList<>();
        this.selectedPosition = position;

        titleText.setText(ad.getTitle());
        categoryText.setText(Html.fromHtml(ad.getCategory()));
        distanceText.setText(ad.getDistance());
        addressText.setText(Html.fromHtml(ad.getAddress()));
        tagsText.setText(Html.fromHtml(ad.getTags()));

        // The contact section, with its website and email handlers, is shown only when the ad has
        // an email contact form; otherwise the section and its divider are hidden and no handlers
        // are attached.
        if (ad.getEmailContactForm() != null) {
            linksLayout.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imgLine2)
                    .setVisibility(View.VISIBLE);
            siteText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    String url = "";
                    if (!ad.getWebSite().startsWith("http://") && !ad.getWebSite().startsWith("https://"))
                        url = "http://" + ad.getWebSite();
                    else
                        url = ad.getWebSite();
                    android.view.View webSiteView =
                            LayoutInflater.from(getActivity())
                                    .inflate(R.layout.redirect, null);
                    AlertDialog.Builder webAlertDialogBuilder = new AlertDialog.Builder(
                            getActivity());
                    webAlertDialogBuilder.setView(webSiteView);
                    // A final copy for capture by the anonymous listener, since url was
                    // reassigned.
                    final String finalUrl = url;
                    webAlertDialogBuilder
                            .setCancelable(true)
                            .setPositiveButton("Sim",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            Intent intent =
                                                    new Intent(
                                                            Intent.ACTION_VIEW,
                                                            Uri.parse(finalUrl));

                                            getActivity().startActivity(intent);
                                        }
                                    })
                            .setNegativeButton("Não",
                                    (dialog, id) -> {
                                    });

                    // create alert dialog
                    AlertDialog webSiteDialog = webAlertDialogBuilder
                            .create();

                    webSiteDialog.show();
                }
            });
            emailText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    final android.view.View emailView = LayoutInflater
                            .from(getActivity())
                            .inflate(R.layout.compor_email, null);
                    AlertDialog.Builder emailAlertDialogBuilder = new AlertDialog.Builder(
                            getActivity());

                    emailAlertDialogBuilder.setView(emailView);
                    final EditText nameInput = emailView
                            .findViewById(R.id.edtEmailNome);
                    final EditText emailInput = emailView
                            .findViewById(R.id.edtEmail);
                    final EditText msnInput = emailView
                            .findViewById(R.id.edtMessage);
                    // When someone is signed in, their name and account email are filled into the
                    // form.
                    final BasicUserPerson user = SessionManager.getInstance()
                            .getPerson();

                    if (user != null) {
                        nameInput.setText(user.getFullName());
                        emailInput.setText(user.getUser()
                                .getEmail());
                    }

                    emailAlertDialogBuilder
                            .setCancelable(true)
                            .setPositiveButton("Enviar",
                                    (dialog, id) -> {
                                        // Email and message are required; the name is sent as
                                        // entered, even if empty.
                                        if (emailInput.getText().toString().equals("")) {
                                            emailInput.setError("Email é obrigatório");
                                        } else if (msnInput.getText().toString().equals("")) {
                                            msnInput.setError("Mensagem é obrigatório");
                                        } else {
                                            SendEmail sendEmail = new SendEmail();

                                            sendEmail.setAd(String.valueOf(ad.getId()));
                                            sendEmail.setNome(nameInput.getText().toString());
                                            sendEmail.setMessage(msnInput.getText().toString());
                                            sendEmail.setEmail(emailInput.getText().toString());

                                            // The phone comes from the profile when it is
                                            // non-empty, and is otherwise sent as an empty string.
                                            if (user != null && StringUtils2.isNotEmpty(user.getPhone())) {
                                                sendEmail.setPhone(user.getPhone());
                                            } else {
                                                sendEmail.setPhone("");
                                            }

                                            EmailTask task = new EmailTask(sendEmail, getActivity());

                                            task.execute(AppConstants.sendEmailUrl);
                                        }
                                    })
                            .setNegativeButton("Cancel",
                                    (dialog, id) -> dialog.cancel());

                    // create alert dialog
                    AlertDialog alertDialog = emailAlertDialogBuilder
                            .create();

                    // show it
                    alertDialog.show();
                }
            });
        } else {
            linksLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.imgLine2)
                    .setVisibility(View.GONE);
        }

        // The ad's feature flags are strings, so each is compared with the text "true".
        if (ad.getHasCupon().equals("true")) {
            discountIcon.setVisibility(View.VISIBLE);
            // Tapping the discount icon starts the coupon lookup for this ad.
            discountIcon.setOnClickListener((view1) -> fetchCoupon(ad, view1));
        } else {
            discountIcon.setVisibility(View.GONE);
        }

        if (ad.getHasECommerce().equals("true")) {
            cartIcon.setVisibility(View.VISIBLE);
            cartIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    android.view.View alertView2 = LayoutInflater
                            .from(getActivity())
                            .inflate(R.layout.redirect, null);
                    AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(
                            getActivity());

                    alertDialogBuilder2.setView(alertView2);
                    alertDialogBuilder2
                            .setCancelable(true)
                            .setPositiveButton("Sim",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            Intent intent =
                                                    new Intent(
                                                            Intent.ACTION_VIEW,
                                                            Uri.parse(ad.geteCommerce()));

                                            getActivity()
                                                    .startActivity(
                                                            intent);
                                        }
                                    })
                            .setNegativeButton("Não",
                                    (dialog, id) -> {
                                    });
                    AlertDialog alertDialog2 = alertDialogBuilder2
                            .create();

                    // The redirect dialog is shown only when the e-commerce URL is neither empty
                    // nor the text "null"; otherwise the tap does nothing.
                    if (!ad.geteCommerce().equals("")
                            && !ad.geteCommerce().equals("null")) {
                        alertDialog2.show();
                    }
                }
            });
        } else {
            cartIcon.setVisibility(View.GONE);
        }

        // Made visible first, then hidden unless the delivery flag is "true".
        deliveryIcon.setVisibility(View.VISIBLE);
        if (!ad.getDelivery().equals("true")) {
            deliveryIcon.setVisibility(View.GONE);
        }

        // The group icon appears only for ads in the user's group, showing the subgroup drawable
        // when the subgroup also matches and the logo otherwise. Tapping it opens the owner
        // dialog.
        if (ad.isSameGroup()) {
            groupIcon.setVisibility(View.VISIBLE);
            if (ad.isSameSubgroup()) {
                groupIcon.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_search_subgroup));
            } else {
                groupIcon.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.logo_icon));
            }

            groupIcon.setOnClickListener((view1) -> showGroupDialog(ad, view1));
        } else {
            groupIcon.setVisibility(View.GONE);
        }

        titleText.setText(ad.getTitle());
        titleText.setTypeface(null, Typeface.BOLD);

        // Each threshold lights one more star in both the header row and the rating row. A rate of
        // "3" lights stars 1 to 3, while 4 and 5 keep the star_off set in bindDetailViews.
        if (Integer.valueOf(ad.getRate()) > 0) {
            detailStar1.setImageResource(R.drawable.star);
            ratingStar1.setImageResource(R.drawable.star);
        }

        if (Integer.valueOf(ad.getRate()) > 1) {
            detailStar2.setImageResource(R.drawable.star);
            ratingStar2.setImageResource(R.drawable.star);
        }

        if (Integer.valueOf(ad.getRate()) > 2) {
            detailStar3.setImageResource(R.drawable.star);
            ratingStar3.setImageResource(R.drawable.star);
        }

        if (Integer.valueOf(ad.getRate()) > 3) {
            detailStar4.setImageResource(R.drawable.star);
            ratingStar4.setImageResource(R.drawable.star);
        }

        if (Integer.valueOf(ad.getRate()) > 4) {
            detailStar5.setImageResource(R.drawable.star);
            ratingStar5.setImageResource(R.drawable.star);
        }

        categoryText.setText(Html.fromHtml(ad.getCategory()));
        distanceText.setText(ad.getDistance());
        addressText.setText(Html.fromHtml(ad.getAddress()));
        tagsText.setText(Html.fromHtml(ad.getTags()));
        routeText.setOnClickListener((view1) -> showLocationDialog(ad, view1));
        phoneText.setOnClickListener((view1) -> showCallDialog(ad, view1));
        // INVISIBLE hides the free-phone views but keeps their space in the layout.
        freePhoneIcon.setVisibility(View.INVISIBLE);
        freePhoneText.setVisibility(View.INVISIBLE);
        // Stored in a static shared field that the share button and the LikeView both read, so it
        // always points at the last opened ad's page.
        AppConstants.subGroupBonusUrl = AppConstants.getBaseUrl()
                + "/Ad/View/" + ad.getId();
        likeView.setObjectIdAndType(AppConstants.subGroupBonusUrl,
                LikeView.ObjectType.PAGE);

        // Descriptions over 250 characters are cut to the first 250, and "read more" restores the
        // full text and hides itself. A 400-character description shows 250 until tapped.
        if (ad.getDescription().length() > 250) {
            descriptionText.setText(ad.getDescription().subSequence(0, 250));
            readMoreText.setVisibility(View.VISIBLE);
            readMoreText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    descriptionText.setText(ad.getDescription());
                    readMoreText.setVisibility(View.GONE);
                }
            });
        } else {
            descriptionText.setText(ad.getDescription());
            readMoreText.setVisibility(View.GONE);
        }

        // The divider above the description is hidden when there is no description.
        if (ad.getDescription().equals("")) {
            rootView.findViewById(R.id.imgLine4).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.imgLine4).setVisibility(View.VISIBLE);
        }

        // Both photo containers are cleared so a previous ad's photos do not remain while
        // AdPhotosTask runs.
        photosLayout.removeAllViews();
        photosPager.removeAllViews();

        // The photo divider is shown only when the ad has at least one photo.
        if (ad.getPhotos().length == 0) {
            rootView.findViewById(R.id.imgLine5).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.imgLine5).setVisibility(View.VISIBLE);
        }

        AsyncTask photosTask = new AdPhotosTask(
                ad, getActivity());

        // The task is recorded in ad.threads before it starts.
        ad.threads.add(photosTask);
        photosTask.execute(ad.getPhotos());
        hoursText.setText(ad.getBusinessHours());
        paymentText.setText(ad.getPaymentMet());

        // The video link is shown and made clickable only when the ad has a non-empty video URL.
        if (!ad.getVideoUrl().equals("")) {
            videoLinkText.setVisibility(View.VISIBLE);
            videoLinkText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    getActivity().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(ad
                                    .getVideoUrl())));
                }
            });
        } else {
            videoLinkText.setVisibility(View.GONE);
        }

        ratingTitle.setText(ad.getTitle());
        ratingText.setText(ad.getRateVerbosed());
        currentRate = Integer.valueOf(ad.getRate());

        // Rebuilds the comment list from the ad's JSON array. Each entry gets a row with stars lit
        // up to its vote, its text, and an asynchronous load of the author's photo and name.
        commentsLayout.removeAllViews();
        for (int i = 0; i < ad.getComments().length(); i++) {
            try {
                JSONObject json = ad.getComments().getJSONObject(i);
                LinearLayout itemLayout = (LinearLayout) inflater.inflate(
                        R.layout.comentario_item, null);
                ImageView user_photo = itemLayout.findViewById(R.id.imgPhoto);
                TextView userName = itemLayout.findViewById(R.id.tvNome);
                TextView commentText = itemLayout.findViewById(R.id.tvComentario);
                ImageView star1 = itemLayout.findViewById(R.id.imgStar1);
                ImageView star2 = itemLayout.findViewById(R.id.imgStar2);
                ImageView star3 = itemLayout.findViewById(R.id.imgStar3);
                ImageView star4 = itemLayout.findViewById(R.id.imgStar4);
                ImageView star5 = itemLayout.findViewById(R.id.imgStar5);

                // The vote string is parsed for each threshold; a vote of "4" lights stars 1 to 4.
                if (Integer.valueOf(json.getString("vote")) > 0) {
                    star1.setImageResource(R.drawable.star);
                }

                if (Integer.valueOf(json.getString("vote")) > 1) {
                    star2.setImageResource(R.drawable.star);
                }

                if (Integer.valueOf(json.getString("vote")) > 2) {
                    star3.setImageResource(R.drawable.star);
                }

                if (Integer.valueOf(json.getString("vote")) > 3) {
                    star4.setImageResource(R.drawable.star);
                }

                if (Integer.valueOf(json.getString("vote")) > 4) {
                    star5.setImageResource(R.drawable.star);
                }

                commentText.setText(json.getString("text"));

                // Each author lookup is its own task, added to ad.threads and given the row's
                // photo and name views to fill.
                AsyncTask<String, Void, Object> profileTask = new UserProfileLoader(
                        user_photo, userName);

                ad.threads.add(profileTask);
                profileTask.execute(json.getString("author"));
                // Rows are added to commentsLayout, which is cleared before the loop.
                commentsLayout.addView(itemLayout);
            } catch (JSONException e) {
                // A failing entry is logged and skipped, and the loop goes on with the next
                // comment. The row is never added, because addView is the last step in the try
                // block.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ((BusinessActivity) getActivity()).searchField.post(() -> requestHeaderFocus());
        scrollDetail.post(() -> scrollToTop());
    }

    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Stops the footer animation so no timer tick posts frame changes after the view is gone.
        stopLoadingTimer();
        super.onDestroyView();
    }

    /**
     * Intentionally empty: paging is decided in onScrollStateChanged instead.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    /**
     * Loads the next page when the bottom of the last visible child equals the list height plus
     * its scroll offset. For a 1200-pixel list whose last child ends at 1200, the difference is 0
     * and a load starts. The count must exceed 2, and the count includes the footer row.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (adsList != null && adsList.getAdapter() != null) {
            int lastInScreen = adsList.getChildAt(adsList.getChildCount() - 1).getBottom();
            int scrollOffset = adsList.getHeight() + adsList.getScrollY();

            if (adsList.getCount() > 2 && !loadingMore && lastInScreen - scrollOffset == 0) {
                // loadingMore is set before the request starts, so further scroll-state changes
                // cannot start a second request for the same page.
                loadingMore = true;
                lastVisibleIndex = adsList.getLastVisiblePosition() - 1;
                loadNextPage();
            }
        }
    }
}
