/*
 * Lists résumé search results held by JobsActivity and shows the details of a tapped result.
 * fetchCurriculum starts a new search at page 1. Scrolling to the bottom calls loadNextPage, which
 * raises pageNumber and starts a loading animation. ResumeSearchTask gets the hosting JobsActivity
 * and fills its curriculos list. Opening the detail view hides the activity's bottomView and
 * clears the content margin. restoreListView puts both back. isLoadingPage and isDetailShown are
 * public flags that record which of these states the screen is in.
 */
package br.com.velrerix.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.activities.JobsActivity;
import br.com.velrerix.api.StaticMethods;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.Curriculo;
import br.com.velrerix.models.Location;
import br.com.velrerix.tasks.ImageLoadTask;
import br.com.velrerix.tasks.ResumeSearchTask;
import br.com.velrerix.utils.AppConstants;
import br.com.velrerix.utils.DateHelper;
import br.com.velrerix.utils.KeyboardUtils;
import br.com.velrerix.utils.LogUtils;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.ShareUtils;
import br.com.velrerix.utils.StringUtils2;

import java.text.ParseException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.time.DateUtils;

public class CurriculumFragment extends Fragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private static final String logTag = LogUtils.getTag(CurriculumFragment.class);
    public ListView listCurriculos;
    public ScrollView scrollSimple, scrollDetail;
    public TextView tvName, tvArea, tvAge, tvGender, tvCivil;
    public TextView tvAddress, tvCity, tvState, tvPhone, tvMobile, tvProfile;
    public TextView tvGraduation, tvExperience, tvPosition, tvDesiredArea, tvLink;
    public TextView tvDefaultMessage, tvSendEmail;
    public TextView tvWage;
    public LinearLayout llAdditionalInfo;
    public ImageView imgLogo, imgPhoto, imgLoading, imgBack;
    public View loadingView;
    /**
     * 1-based page of results; fetchCurriculum resets it to 1 and loadNextPage increments it
     * before each request.
     */
    public int pageNumber = 1;
    public boolean isDetailShown = false;
    /** Outcome of the last page load, set by ResumeSearchTask: -1 done, 1 failed. */
    public int pendingPosition = -1;
    /**
     * Index into JobsActivity.curriculos of the résumé last opened in the detail view.
     */
    private int selectedIndex;
    /**
     * Set before each request so that onScrollStateChanged does not start a second page load while
     * one is running.
     */
    public boolean isLoadingPage = false;
    /**
     * Set in onScrollStateChanged to the row just above the last visible one when a page load
     * starts.
     */
    public int scrollPosition = 0;
    /**
     * Query reused by the scroll-triggered page loads, so every page belongs to the same search.
     */
    private String lastSearch;

    /**
     * Keeps counting across ticks; animateLoading takes it modulo the frame count.
     */
    private int drawableIndex = 0;
    /**
     * Timer that drives the loading animation; at most one runs, because loadNextPage cancels the
     * previous one first.
     */
    private Timer swipeTimer;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is created and bindViews
        // never runs.
        if (container == null) {
            return null;
        }

        rootView = inflater.inflate(R.layout.curriculo, container, false);

        bindViews();

        return rootView;
    }

    /**
     * Loads the photo of the session's logged-in person, not of the résumé owner, and only if that
     * person has a photo set. Afterwards it enlarges imgPhoto to 80x70 dp and makes it
     * unclickable, so a second tap does not start another load until onItemClick sets it back.
     */
    private void loadUserPhoto(View v) {
        BasicUserPerson userPerson = SessionManager.getInstance().getLoggedPerson();
        if (StringUtils2.isNotEmpty(userPerson.getPhoto())) {
            ImageLoadTask imgTask = new ImageLoadTask(imgPhoto, getActivity());
            imgTask.execute(userPerson.getPhoto());
            // Clears the placeholder icon while the image task runs.
            imgPhoto.setImageDrawable(null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(StaticMethods.dpToPx(80, getActivity()), StaticMethods.dpToPx(70, getActivity()));
            // -1 is RelativeLayout.TRUE, pinning the image to the parent's right edge.
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            imgPhoto.setLayoutParams(params);
            imgPhoto.setClickable(false);
        }
    }

    /**
     * The view argument is unused; it only matches the click-listener lambda.
     */
    private void sendEmail(BasicUserPerson person, View view) {
        ShareUtils.sendEmail(getContext(), person.getUser().getEmail());
    }

    /**
     * Must run after rootView is inflated. It caches every detail field, wires the click and
     * scroll listeners, and adds the loading footer.
     */
    public void bindViews() {
        this.llAdditionalInfo = rootView.findViewById(R.id.llInfoAddCurriculo);
        this.tvName = rootView.findViewById(R.id.tvNomeDetalhe);
        this.tvArea = rootView.findViewById(R.id.tvAreaDetalhe);
        this.tvAge = rootView.findViewById(R.id.tvIdadeDetalhe);
        this.tvGender = rootView.findViewById(R.id.tvSexoDetalhe);
        this.tvCivil = rootView.findViewById(R.id.tvCivilDetalhe);
        this.tvAddress = rootView.findViewById(R.id.tvEnderecoDetalhe);
        this.tvCity = rootView.findViewById(R.id.tvCidadeDetalhe);
        this.tvState = rootView.findViewById(R.id.tvEstadoDetalhe);
        this.tvPhone = rootView.findViewById(R.id.tvTelDetalhe);
        this.tvMobile = rootView.findViewById(R.id.tvCelDetalhe);
        this.tvSendEmail = rootView.findViewById(R.id.tvEnviarEmail);
        this.tvProfile = rootView.findViewById(R.id.tvResumoDetalhe);
        this.tvGraduation = rootView.findViewById(R.id.tvFormacaoDetalhe);
        this.tvExperience = rootView.findViewById(R.id.tvExperienciaDetalhe);
        this.tvPosition = rootView.findViewById(R.id.tvCargoInteDetalhe);
        this.tvDesiredArea = rootView.findViewById(R.id.tvAreaDesejadaDetalhe);
        this.listCurriculos = rootView.findViewById(R.id.listCurriculos);
        this.scrollSimple = rootView.findViewById(R.id.llCurriculoSimples);
        this.tvLink = rootView.findViewById(R.id.tvLink);
        this.tvWage = rootView.findViewById(R.id.tvPretensaoDetalhe);
        this.tvDefaultMessage = rootView.findViewById(R.id.tvDefaultMsnCurr);
        this.imgLogo = rootView.findViewById(R.id.imgLogoCurr);
        this.imgBack = rootView.findViewById(R.id.imgVoltar);
        this.imgPhoto = rootView.findViewById(R.id.imgPhoto);
        this.imgPhoto.setImageResource(R.drawable.photo_ico);
        this.scrollDetail = rootView.findViewById(R.id.svCurriculoDetalhe);
        this.listCurriculos.setOnScrollListener(this);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because ListView.addFooterView attaches it; it stays hidden
        // until a load begins.
        loadingView = inflater.inflate(R.layout.loading_layout, null, false);
        imgLoading = loadingView.findViewById(R.id.imgLoadingAnuncio);

        this.listCurriculos.addFooterView(loadingView);
        loadingView.setVisibility(View.GONE);

        imgBack.setOnClickListener(view -> onBackClicked(view));
        imgPhoto.setOnClickListener(view -> loadUserPhoto(view));

        listCurriculos.setOnItemClickListener(this);
    }

    private void onBackClicked(View view) {
        restoreListView();
    }

    /**
     * Starts a fresh search: it hides any open detail view and the keyboard, shows the footer
     * spinner, resets to page 1 and remembers the query for later pages. The task gets true here
     * and false in loadNextPage.
     */
    public void fetchCurriculum(String s) {
        if (scrollDetail != null) {
            scrollDetail.setVisibility(View.GONE);
        }

        KeyboardUtils.hideKeyboard(getActivity(), getView());

        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }

        isLoadingPage = true;
        isDetailShown = false;
        pageNumber = 1;
        lastSearch = s;
        ResumeSearchTask rsTask = new ResumeSearchTask(getActivity(), true, pageNumber, (JobsActivity) getActivity());
        rsTask.execute(s);
    }

    /**
     * position indexes JobsActivity.curriculos directly. This matches only because the list has no
     * header and the footer row is handled by the early return.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (v == loadingView) {
            return;
        }
        isDetailShown = true;
        scrollSimple.setVisibility(View.GONE);
        listCurriculos.setVisibility(View.GONE);
        scrollDetail.setVisibility(View.VISIBLE);

        ((JobsActivity) getActivity()).bottomView.setVisibility(View.GONE);
        ((JobsActivity) getActivity()).rootLayout.removeView(((JobsActivity) getActivity()).bottomView);

        // Zeroes the bottom margin that restoreListView sets to 50 dp, so the detail view uses the
        // full height. The cast requires contentView to sit in a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((JobsActivity) getActivity()).contentView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        ((JobsActivity) getActivity()).contentView.setLayoutParams(params);

        Curriculo c = ((JobsActivity) getActivity()).curriculos.get(position);

        this.selectedIndex = position;

        // Must run before genderLabels is read below.
        AppConstants.initGenderLabels();

        tvName.setText(c.getNome());

        // Posted so the scroll runs after the layout pass that follows making scrollDetail
        // visible.
        scrollDetail.post(() -> scrollToTop());

        // Lists the slash-separated positions with commas, e.g. "Vendas/Marketing" becomes
        // "Vendas, Marketing".
        tvArea.setText(c.getInterestedPosition().replace("/", ", "));

        final BasicUserPerson user = c.getOwner();

        if (user != null) {
            if (StringUtils2.isNotEmpty(user.getBirthday())) {
                Date d = null;
                try {
                    // Expects the birthday as yyyy-MM-dd, e.g. "1990-05-20", and shows the age
                    // worked out from it. If parsing fails the error is logged and tvAge keeps its
                    // earlier text.
                    d = DateUtils.parseDate(user.getBirthday(), new String[]{"yyyy-MM-dd"});
                    tvAge.setText(Integer.toString(DateHelper.getAge(d)));
                } catch (ParseException e) {
                    LogUtils.errorMessage(logTag, "Erro no parse da data de nascimento");
                }

            } else {
                tvAge.setText("Não informado");
            }

            if (StringUtils2.isNotEmpty(user.getGender())) {
                tvGender.setText(AppConstants.genderLabels.get(user.getGender()));
            } else {
                tvGender.setText("Não informado");
            }

            Location l = user.getLocation();

            if (l != null) {
                if (StringUtils2.isNotEmpty(l.getAddress())) {
                    String address = l.getAddress();

                    // Adds the number after a comma only when one is present, e.g. "Rua A" and 12
                    // give "Rua A, 12".
                    if (l.getAddressNumber() != null) address += ", " + l.getAddressNumber();

                    tvAddress.setText(address);
                } else {
                    tvAddress.setText("Não informado");
                }

                if (l.getCity() != null) {
                    tvCity.setText(l.getCity().getName());
                } else {
                    tvCity.setText("Não informado");
                }

                if (l.getState() != null) {
                    tvState.setText(l.getState().getName());
                } else {
                    tvState.setText("Não informado");
                }
            } else {
                tvAddress.setText("Não informado");
                tvCity.setText("Não informado");
                tvState.setText("Não informado");
            }

            if (StringUtils2.isNotEmpty(user.getPhone())) {
                tvPhone.setText(user.getPhone());
            } else {
                tvPhone.setText("Não informado");
            }

            if (StringUtils2.isNotEmpty(user.getMobilePhone())) {
                tvMobile.setText(user.getMobilePhone());
            } else {
                tvMobile.setText("Não informado");
            }

            // Bound again on each item click, so the email always goes to the owner of the résumé
            // on screen.
            tvSendEmail.setOnClickListener(view -> sendEmail(user, view));
        } else {
            tvAge.setText("Não informado");
            tvGender.setText("Não informado");
            tvAddress.setText("Não informado");
            tvCity.setText("Não informado");
            tvState.setText("Não informado");
            tvPhone.setText("Não informado");
            tvMobile.setText("Não informado");
        }

        tvProfile.setText(Html.fromHtml(c.getProfile()));
        tvGraduation.setText(Html.fromHtml(c.getGraduation()));
        tvExperience.setText(Html.fromHtml(c.getExperience()));
        tvPosition.setText(Html.fromHtml(c.getInterestedPosition()));
        tvDesiredArea.setText(Html.fromHtml(c.getDesiredArea()));
        tvWage.setText(Html.fromHtml(c.getWagePretension()));
        // Resets the photo to the small clickable placeholder, undoing any enlargement made by
        // loadUserPhoto for an earlier résumé.
        imgPhoto.setImageResource(R.drawable.photo_ico);
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(StaticMethods.dpToPx(50, getActivity()), StaticMethods.dpToPx(40, getActivity()));
        imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        imgPhoto.setLayoutParams(imgParams);
        imgPhoto.setClickable(true);
        // Cleared first so the additional-info TextViews do not pile up across clicks.
        llAdditionalInfo.removeAllViews();
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(getActivity());
        tv.setText(Html.fromHtml(c.getAdditionalInfo()));
        tv.setLayoutParams(params1);
        tv.setPadding(0, StaticMethods.dpToPx(30, getActivity()), 0, 0);
        tv.setTextSize(17.0F);
        llAdditionalInfo.addView(tv);
    }

    private void scrollToTop() {
        scrollDetail.fullScroll(View.FOCUS_UP);
    }

    /**
     * Reverses onItemClick: it restores the 50 dp bottom margin and shows the bottom bar again.
     */
    public void restoreListView() {
        scrollDetail.setVisibility(View.GONE);
        listCurriculos.setVisibility(View.VISIBLE);
        isDetailShown = false;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((JobsActivity) getActivity()).contentView.getLayoutParams();
        params.setMargins(0, 0, 0, StaticMethods.dpToPx(50, getActivity()));
        ((JobsActivity) getActivity()).contentView.setLayoutParams(params);

        ((JobsActivity) getActivity()).bottomView.setVisibility(View.VISIBLE);

        // Re-adds bottomView only when it is not already the last child. Adding a view that still
        // has a parent throws IllegalStateException.
        if (((JobsActivity) getActivity()).rootLayout.getChildAt(((JobsActivity) getActivity()).rootLayout.getChildCount() - 1) != ((JobsActivity) getActivity()).bottomView) {
            ((JobsActivity) getActivity()).rootLayout.addView(((JobsActivity) getActivity()).bottomView);
        }
    }

    /**
     * Increments pageNumber before starting the task, so the first call after fetchCurriculum asks
     * for page 2.
     */
    public void loadNextPage(String s) {
        lastSearch = s;
        pageNumber++;

        loadingView.setVisibility(View.VISIBLE);

        final Drawable[] drawables = new Drawable[8];

        // The Handler is bound to the calling thread's looper, so each tick updates the ImageView
        // on that thread rather than on the Timer thread.
        final Handler handler = new Handler();
        final Runnable Update = () -> onLoadingTick(drawables);

        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        swipeTimer = new Timer();

        // Starts immediately and then ticks every 300 ms, stepping one frame per tick.
        swipeTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 0, 300);

        ResumeSearchTask rsTask = new ResumeSearchTask(getActivity(), false, pageNumber, (JobsActivity) getActivity());
        rsTask.execute(s);
    }

    private void onLoadingTick(Drawable[] drawables) {
        animateLoading(drawables);
    }

    private void animateLoading(Drawable[] drawables) {
        // Cycles through the array: with 8 entries, tick 9 shows index 1.
        imgLoading.setImageDrawable(drawables[drawableIndex % drawables.length]);
        ++drawableIndex;
    }

    /**
     * Cancels the animation timer so it stops posting ticks after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onScroll(final AbsListView view, final int first, final int visible, final int count) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listCurriculos != null && listCurriculos.getAdapter() != null) {
            // Request the next page once the last row reaches the bottom of the list
            View lastChild = listCurriculos.getChildAt(listCurriculos.getChildCount() - 1);
            int diff = lastChild.getBottom() - (listCurriculos.getHeight() + listCurriculos.getScrollY());

            // diff is 0 when the bottom of the last visible row lines up exactly with the bottom
            // edge of the list. The count includes the footer row, so more than 2 rows are needed.
            // The isLoadingPage check allows only one request at a time.
            if (listCurriculos.getCount() > 2 && !isLoadingPage && diff == 0) {
                isLoadingPage = true;
                scrollPosition = listCurriculos.getLastVisiblePosition() - 1;
                loadNextPage(lastSearch);
            }
        }

    }
}
