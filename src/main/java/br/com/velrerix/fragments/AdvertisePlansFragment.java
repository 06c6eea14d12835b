/*
 * Shows the advertising plans for the logged-in user's subgroup and lets the user open the payment
 * screen for one of them. When the view is created, the fragment starts an embedded YouTube player
 * for the subgroup's promo video and requests the plan list from the API. While that request runs,
 * it switches between a loading layout, the plans layout and an error dialog. On success, each
 * plan's monthly price goes into the text view for its tier (micro, basic, ideal or full), and the
 * list is kept so a sign button can find the plan of its tier. Show-more buttons expand or
 * collapse each tier's detail panel with a height animation.
 */
package br.com.velrerix.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.CallCanceller;
import br.com.velrerix.inputs.FragmentRequestListener;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.advertise.AdvertisePlan;
import br.com.velrerix.models.advertise.AdvertisePlansResponse;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.CurrencyUtils;
import br.com.velrerix.utils.DialogHelper;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.StringUtils2;
import br.com.velrerix.utils.ToastUtils;
import br.com.velrerix.utils.YouTubeUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.net.UnknownHostException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Also acts as the YouTube player's initialization listener, so initYouTubePlayer passes this
 * fragment to the player and receives its success or failure callback.
 */
public class AdvertisePlansFragment extends BaseFragment
        implements YouTubePlayer.OnInitializedListener {

    public static final String TAG = "br.com.velrerix.fragments.AdvertisePlansFragment";

    /**
     * Bound fields are not private because AdvertisePlansFragment_ViewBinding, in the same
     * package, assigns them directly.
     */
    @BindView(R.id.advertise_plans_scv_main_scroll)
    protected ScrollView mScrollMain;
    /**
     * The four price views are filled in by the plans request's success callback, one per plan
     * tier.
     */
    @BindView(R.id.advertise_plans_txt_value_full)
    TextView mTxtValueFull;
    @BindView(R.id.advertise_plans_txt_value_ideal)
    TextView mTxtValueIdeal;
    @BindView(R.id.advertise_plans_txt_description_value_basic)
    TextView mTxtValueBasic;
    @BindView(R.id.advertise_plans_txt_value_micro)
    TextView mTxtValueMicro;
    /**
     * mLayoutPlans and mLayoutLoad are shown one at a time; showError hides both so only the
     * dialog remains.
     */
    @BindView(R.id.advertise_plans_layout_plans)
    View mLayoutPlans;
    @BindView(R.id.load_layout)
    View mLayoutLoad;
    @BindView(R.id.load_text)
    TextView mTxtLoad;

    /**
     * Per-tier detail panels that onPressedShowMore expands or collapses.
     */
    @BindView(R.id.advertise_plans_layout_show_more_full)
    View mLayoutShowMoreFull;
    @BindView(R.id.advertise_plans_layout_show_more_ideal)
    View mLayoutShowMoreIdeal;
    @BindView(R.id.advertise_plans_layout_show_more_basic)
    View mLayoutShowMoreBasic;
    @BindView(R.id.advertise_plans_layout_show_more_micro)
    View mLayoutShowMoreMicro;

    /**
     * The host activity, cast in onAttach; it is asked to show the payment fragment.
     */
    private FragmentRequestListener listener;
    /**
     * Stays null until the first successful response and is replaced on every later success; the
     * sign buttons search it.
     */
    private List<AdvertisePlan> plans;
    /**
     * Holds only the most recent request, because a retry overwrites it, so onDestroy cancels that
     * one.
     */
    private Call<AdvertisePlansResponse> plansCall;

    /**
     * Read in onCreate from the session user's subgroup; when it is empty, the player cues no
     * video.
     */
    private String promoVideoUrl;
    /**
     * Assigned only when a video is cued in onInitializationSuccess.
     */
    private YouTubePlayer youTubePlayer;
    private YouTubePlayerSupportFragment playerFragment;

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new AdvertisePlansFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (FragmentRequestListener) context;
        } catch (Exception e) {
            // Turns a failed cast into an error at attach time, before any click reaches listener.
            throw new IllegalStateException("Activity must implement OnChangeFragmentListener.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every onCreate, so recreating the fragment reports the screen again.
        AnalyticsHelper.sendScreenView(getContext(), "Publique no Guia");
        // Needs a session user with a subgroup; it is read before the view exists so the player
        // callback can use it.
        promoVideoUrl = SessionManager.getInstance().getUser().getSubGroup().getPromoVideoUrl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.inflateView(inflater, container, savedInstanceState, R.layout.fragment_advertise_plans);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The success and error callbacks touch views and call getString, so the pending request
        // is stopped once the fragment is gone.
        CallCanceller.cancelAll(plansCall);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {

        // Recoverable failures show the library's own resolution dialog (request code 1); all
        // other failures show a toast instead.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(getActivity(), 1).show();
        } else {
            String errorMessage = getString(R.string.youtube_player_error);
            ToastUtils.showMessage(getActivity(), errorMessage);
        }
    }

    //Called when the player is initialzed successfully
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {

        // A restored player already has its state, so a video is cued only on a fresh start with a
        // non-empty URL; cueVideo loads the video without playing it.
        if (!wasRestored && StringUtils2.isNotEmpty(promoVideoUrl)) {
            youTubePlayer = player;
            youTubePlayer.cueVideo(YouTubeUtils.getVideoId(promoVideoUrl));
        }
    }

    @OnClick
    public void onPressedIWantSign(View button) {
        // The four sign buttons share this handler; the clicked id selects which tier test is
        // applied to each plan, and the first matching plan opens the payment screen. If no plan
        // has that tier, nothing happens. Example: pressing the basic button with plans [micro,
        // basic] fails the basic test on micro, passes on basic, and opens payment for basic.
        for (AdvertisePlan plan : plans) {
            boolean found = false;
            if (button.getId() == R.id.advertise_plans_layout_button_sign_full) {
                found = plan.getInradarPlan().isFullPlan();
            } else if (button.getId() == R.id.advertise_plans_layout_button_sign_ideal) {
                found = plan.getInradarPlan().isIdealPlan();
            } else if (button.getId() == R.id.advertise_plans_layout_button_sign_basic) {
                found = plan.getInradarPlan().isBasicPlan();
            } else if (button.getId() == R.id.advertise_plans_layout_button_sign_micro) {
                found = plan.getInradarPlan().isMicroPlan();
            }

            if (found) {
                listener.onFragmentRequested(AdvertisePlanPaymentFragment.newInstance(plan), AdvertisePlanPaymentFragment.TAG);
                break;
            }
        }
    }

    @OnClick
    public void onPressedShowMore(View button) {
        // An unknown id leaves this null, and the guard below then skips the toggle.
        View toggleView = null;

        switch (button.getId()) {
            case R.id.advertise_plans_layout_button_show_more_full:
                toggleView = mLayoutShowMoreFull;
                break;
            case R.id.advertise_plans_layout_button_show_more_ideal:
                toggleView = mLayoutShowMoreIdeal;
                break;
            case R.id.advertise_plans_layout_button_show_more_basic:
                toggleView = mLayoutShowMoreBasic;
                break;
            case R.id.advertise_plans_layout_button_show_more_micro:
                toggleView = mLayoutShowMoreMicro;
                break;
        }

        if (toggleView != null) {
            toggleShowMore(toggleView);
        }
    }

    @OnClick
    public void onPressedShowPlans(View button) {
        // Posting defers the scroll until pending layout is done, so getBottom reflects the
        // laid-out size.
        mScrollMain.post(this::scrollToPlans);
    }

    /**
     * The retry dismisses the dialog first, then reloads, which brings the loading layout back.
     */
    private void onRetryClicked(DialogInterface dialog, int id) {
        dialog.dismiss();
        loadPlans();
    }

    private static void onDismissClicked(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    private void toggleShowMore(final View view) {
        int viewState = view.getVisibility();
        // A VISIBLE panel collapses; a GONE or INVISIBLE panel expands.
        if (viewState == View.VISIBLE) {
            collapse(view);
        } else {
            expand(view);
        }
    }

    private void scrollToPlans() {
        // Example: a scroll view bottom of 1000 gives 500 + 250 + 1700 = 2450 as the target y.
        int y = mScrollMain.getBottom() / 2 + (mScrollMain.getBottom() / 2 / 2) + 1700;
        mScrollMain.scrollTo(0, y);
    }

    /**
     * Measures the view's natural height, starts it at 1 pixel and grows it to that height frame
     * by frame.
     */
    public static void expand(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Example: targetHeight 300 at interpolatedTime 0.5 gives 150. At the last frame
                // the height becomes WRAP_CONTENT, so later content changes still resize the
                // panel.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                // Each frame sets a new height, so a layout pass must be requested for it to show.
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        // Example: 300 px at density 2.0 makes a 150 ms animation, the height in dp used as
        // milliseconds.
        v.startAnimation(a);
    }

    public static void collapse(final View v) {
        // Starts from the last measured height, so the panel must have been laid out.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // Example: initialHeight 300 at interpolatedTime 0.25 gives 300 - 75 = 225;
                    // the last frame hides the view instead of setting a height.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        // Uses the same timing as expand: 300 px at density 2.0 lasts 150 ms.
        v.startAnimation(a);
    }

    /**
     * Shows the loading layout, requests the plans for the session user's subgroup, and routes the
     * result through CancelAwareCallback, which is given this fragment.
     */
    private void loadPlans() {
        showLoading();

        BasicUserPerson user = SessionManager.getInstance().getUser();
        plansCall = ApiClient.createService(VelreRixApi.class).getAdvertisePlans(user.getSubGroup().getId().toString());
        plansCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<AdvertisePlansResponse>() {
            @Override
            public void onError(Call<AdvertisePlansResponse> call, Throwable e) {
                // A host-lookup failure gets the no-internet message; every other failure gets the
                // generic message.
                if (e instanceof UnknownHostException) {
                    showError(getString(R.string.advertise_text_dialog_internet_unavailable_error));
                } else {
                    showError(getString(R.string.advertise_text_dialog_generic_error));
                }
            }

            @Override
            public void onSuccess(Call<AdvertisePlansResponse> call, Response<AdvertisePlansResponse> response) {
                if (response.isSuccessful()) {
                    // The plans layout is shown before the prices are filled, so the text views
                    // are visible as they update.
                    showPlans();

                    // Kept for the sign buttons, which search this list.
                    plans = response.body().getAdvertisePlans();
                    for (AdvertisePlan plan : plans) {
                        TextView textView = null;
                        // Tiers are tested in the order micro, basic, ideal, full. A plan matching
                        // none is skipped, and a second plan of the same tier overwrites the first
                        // plan's text.
                        if (plan.getInradarPlan().isMicroPlan()) {
                            textView = mTxtValueMicro;
                        } else if (plan.getInradarPlan().isBasicPlan()) {
                            textView = mTxtValueBasic;
                        } else if (plan.getInradarPlan().isIdealPlan()) {
                            textView = mTxtValueIdeal;
                        } else if (plan.getInradarPlan().isFullPlan()) {
                            textView = mTxtValueFull;
                        }

                        if (textView != null) {
                            // The formatted monthly price is followed by a second line saying the
                            // plan is annual.
                            String value = CurrencyUtils.formatCurrency(plan.getMonthlyPrice()) + "/Mês\nPlano anual";
                            textView.setText(value);
                        }
                    }
                } else {
                    // A response that is not 2xx is treated like a generic failure.
                    showError(getString(R.string.advertise_text_dialog_generic_error));
                }
            }
        }, this));
    }

    /**
     * The dialog pairs the dismiss action with the not-now label and the retry action with the
     * try-again label.
     */
    private void showError(String message) {
        mLayoutPlans.setVisibility(View.GONE);
        mLayoutLoad.setVisibility(View.GONE);
        DialogHelper.createPositiveDialog(
                getActivity(),
                getString(R.string.label_ops),
                message,
                (dialog, which) -> onDismissClicked(dialog, which),
                getString(R.string.label_not_now),
                (dialog, which) -> onRetryClicked(dialog, which),
                getString(R.string.label_try_again)).show();
    }

    private void showLoading() {
        mTxtLoad.setText("Carregando os planos disponíveis...");
        mLayoutLoad.setVisibility(View.VISIBLE);
        mLayoutPlans.setVisibility(View.GONE);
    }

    private void showPlans() {
        mLayoutPlans.setVisibility(View.VISIBLE);
        mLayoutLoad.setVisibility(View.GONE);
    }



    /**
     * Expects the layout to hold a YouTubePlayerSupportFragment under this id; initialize later
     * calls onInitializationSuccess or onInitializationFailure on this fragment.
     */
    private void initYouTubePlayer() {
        playerFragment = (YouTubePlayerSupportFragment) getChildFragmentManager().findFragmentById(R.id.advertise_ypv_youtube_player);
        playerFragment.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both steps need the bound views, so they run here rather than in onCreate; the plans
        // request starts on every view creation.
        initYouTubePlayer();
        loadPlans();
    }
}
