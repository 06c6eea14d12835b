/*
 * Hosts two fragments behind a tab strip kept in step with a swipeable ViewPager: one lists ads
 * and one lists discount coupons. Both share a search bar with distance filters and a city picker.
 * Search, distance and city actions ask BusinessPermissions for location access, and every outcome
 * of that request ends in searchCurrentTab. That method refreshes latitude and longitude from
 * GPSTracker when allowed, shows a progress dialog, clears the AppConstants flags and tells the
 * current tab's fragment to load. The search settings live in public fields (latitude, longitude,
 * maxDistance, cityName). onCreate must build the pager before the tabs, because the tab setup
 * reads the fragments and the pager. onResume acts on pendingAction and then resets it to -1.
 */
package br.com.velrerix.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.adapters.AnuncioAdapter;
import br.com.velrerix.adapters.CouponAdapter;
import br.com.velrerix.adapters.FragmentListPagerAdapter;
import br.com.velrerix.components.CustomViewPager;
import br.com.velrerix.fragments.AdDetailFragment;
import br.com.velrerix.fragments.CouponDetailFragment;
import br.com.velrerix.models.Anuncio;
import br.com.velrerix.models.CupomDesconto;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.AppConstants;
import br.com.velrerix.utils.DialogHelper;
import br.com.velrerix.utils.GPSTracker;
import br.com.velrerix.utils.PermissionUtils;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BusinessActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, TabHost.OnTabChangeListener {


    /**
     * Its text decides whether a distance tap also starts a search; onTabChanged clears it on
     * every tab switch.
     */
    public EditText searchField;
    public ArrayList<Anuncio> ads;
    public ArrayList<CupomDesconto> coupons;
    public AnuncioAdapter adsAdapter;
    public CouponAdapter couponsAdapter;
    public AdDetailFragment adsFragment;
    public CouponDetailFragment couponsFragment;
    public LinearLayout mainLayout;
    /**
     * Read from the "loged" intent extra in onCreate, defaulting to false.
     */
    public boolean loggedIn;
    public TabHost tabHost;
    public CustomViewPager viewPager;
    public View advertiseButton;

    public double latitude;
    public double longitude;
    /**
     * Set to 0.5, 1, 5 or 20 by the distance labels and to 0 by the "other" label. onCreate starts
     * it at 20 only when the city label is empty or absent; otherwise it keeps the default 0.0.
     */
    public double maxDistance;
    /**
     * adsShown and couponsShown decide whether onTabChanged switches the fragments' inner views.
     * locationSearched lets a distance tap search even when the field is empty, and
     * searchCurrentTab resets it to false.
     */
    public boolean autoLoad = true, adsShown = false,couponsShown = false,locationSearched = false;
    /**
     * -1 means nothing pending. onResume handles 4, 5, 6 and 7 and resets the value to -1 after
     * each of them.
     */
    public int pendingAction = -1;
    /**
     * Filled from the city dialogs and used to prefill them. Choosing a radius clears it back to
     * null.
     */
    public String cityName = null;
    /**
     * Keyed by the TabInfo tags "Tab1" and "Tab2", not by the TabHost tags "tab_anun" and
     * "tab_desc".
     */
    private HashMap<String, TabInfo> tabInfos = new HashMap<>();
    /**
     * Holds only the most recent dialog from showProgress; each new call replaces the reference.
     */
    private ProgressDialog progressDialog;
    private ImageView searchIcon, subBarImage;
    private TextView distance500Text,distance1kText,distance5kText,distance20kText,distanceOtherText,cityText,otherCityText;

    private LinearLayout distancesLayout;
    private LinearLayout currentOptionsLayout;
    private RelativeLayout searchLayout;
    private FragmentListPagerAdapter tabsAdapter;
    /**
     * Copied from tabHost in onTabChanged: 0 is the ads tab and 1 is the coupons tab.
     */
    public int currentTabIndex = 0;
    public boolean pendingReload = false;

    /**
     * Negative-button handler for the city dialog opened from tvOtherCid.
     */
    private static void cancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }


    /**
     * Negative answer of the location rationale dialog; closes the dialog and then cancels the
     * pending permission request.
     */
    private static void dismissAndDecline(permissions.dispatcher.PermissionRequest listener, DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.cancel();
    }

    /**
     * Positive answer of the location rationale dialog; closes the dialog and then lets the
     * permission request continue.
     */
    private static void dismissAndConfirm(permissions.dispatcher.PermissionRequest listener, DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.proceed();
    }

    /**
     * Negative-button handler for the city dialog opened from tvOutro.
     */
    private static void cancelDialogAlt(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Reuses the fragments restored in onCreate when there are any and creates the missing ones.
     * The list order is fixed as ads then coupons, which matches the order in which setupTabs adds
     * the tabs.
     */
    private void setupViewPager() {
        final ArrayList<Fragment> fragments = new ArrayList<>();

        if (adsFragment != null) {
            fragments.add(adsFragment);

        } else {
            fragments.add(Fragment.instantiate(this, AdDetailFragment.class.getName()));
            // Index 0 is always the ads fragment because it is added to the list first.
            adsFragment = (AdDetailFragment) fragments.get(0);
        }

        if (couponsFragment != null) {
            fragments.add(couponsFragment);
        } else {
            fragments.add(Fragment.instantiate(this, CouponDetailFragment.class.getName()));
            // Index 1 is the coupons fragment whatever branch the ads fragment took.
            couponsFragment = (CouponDetailFragment) fragments.get(1);
        }

        this.tabsAdapter = new FragmentListPagerAdapter(super.getSupportFragmentManager(), fragments);

        this.viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        this.viewPager.setAdapter(this.tabsAdapter);
        // Swipes then reach onPageSelected, which moves the tab strip to match.
        this.viewPager.setOnPageChangeListener(this);

    }

    /**
     * Must run after setupViewPager. It calls adsFragment.getClass() and
     * couponsFragment.getClass(), and onTabChanged uses viewPager, so null fragments or a null
     * pager would throw here.
     */
    private void setupTabs(Bundle savedInstanceState) {
        // assign tabhost
        tabHost = (TabHost) findViewById(R.id.TabHost01);
        // A TabHost found with findViewById needs setup() before any tab can be added.
        tabHost.setup();

        // Add tabs
        TabInfo tabInfo = null;
        // This tag and "tab_desc" are the values onTabChanged matches to style the bar.
        String tag = "tab_anun";
        addTab(this, tabHost, tabHost.newTabSpec(tag).setIndicator(getString(R.string.business_tab_one_title)),
                (tabInfo = new TabInfo("Tab1", adsFragment.getClass(), savedInstanceState)));
        this.tabInfos.put(tabInfo.tag, tabInfo);

        String tag2 = "tab_desc";
        addTab(this, tabHost, tabHost.newTabSpec(tag2).setIndicator(getString(R.string.business_tab_two_title)),
                (tabInfo = new TabInfo("Tab2", couponsFragment.getClass(), savedInstanceState)));
        this.tabInfos.put(tabInfo.tag, tabInfo);

        // Called by hand before the listener is attached, so the initial state is applied once.
        // The tag "Tab1" matches neither "tab_anun" nor "tab_desc", so only the styling of the last
        // branch of onTabChanged runs.
        onTabChanged("Tab1");
        // Attached only after both tabs exist and the initial styling is done, so adding tabs does
        // not run the tab logic.
        this.tabHost.setOnTabChangedListener(this);

    }

    /**
     * Asks for confirmation with the location rationale. "No" calls cancel() and "yes" calls
     * proceed() on the listener, each after closing the dialog.
     */
    void showConfirmDialog(final permissions.dispatcher.PermissionRequest listener) {
        // The first listener and label form the "no" button and the second pair forms the "yes"
        // button.
        final AlertDialog dialog = DialogHelper.createPositiveDialog(this,
                this.getString(R.string.label_confirm),
                this.getString(R.string.request_permission_location_rationale),
                (dialog1, which) -> dismissAndDecline(listener, dialog1, which),
                getString(R.string.label_no),
                (dialog12, which) -> dismissAndConfirm(listener, dialog12, which),
                getString(R.string.label_yes));

        dialog.show();
    }

    /**
     * Hides the soft keyboard of the window that holds searchField; posted from onTabChanged when
     * the ads tab opens.
     */
    private void hideKeyboardOnAds() {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
    }

    /**
     * Posted from onResume right after showSearchKeyboard when the coupons fragment reports
     * position 0.
     */
    private void hideKeyboardOnCoupons() {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
    }

    /**
     * Posted from onTabChanged when the coupons tab opens.
     */
    private void hideKeyboardOnDesc() {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
    }

    /**
     * Posted from the fallback branch of onTabChanged.
     */
    private void hideSearchKeyboard() {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
    }

    /**
     * Requests the keyboard for searchField itself, unlike the hide methods, which act on its
     * window token.
     */
    private void showSearchKeyboard() {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMgr.showSoftInput(searchField, 0);
    }

    /**
     * Scrolls the tab strip container hsvAbas fully to its left edge; posted so it runs after
     * layout.
     */
    private void scrollTabsLeft() {
        ((HorizontalScrollView) findViewById(R.id.hsvAbas)).fullScroll(HorizontalScrollView.FOCUS_LEFT);
    }

    private void scrollTabsRight() {
        ((HorizontalScrollView) findViewById(R.id.hsvAbas)).fullScroll(HorizontalScrollView.FOCUS_RIGHT);
    }

    private void scrollTabsBack() {
        ((HorizontalScrollView) findViewById(R.id.hsvAbas)).fullScroll(HorizontalScrollView.FOCUS_UP);
    }

    /**
     * The null check covers the case where no search ever ran. The isDestroyed check avoids
     * touching a dialog whose window is already gone.
     */
    public void dismissProgress() {
        if (progressDialog != null && !isDestroyed())
            progressDialog.dismiss();
    }

    /**
     * Indeterminate and not cancelable, so the user cannot dismiss it; it stays until
     * dismissProgress or onDestroy closes it.
     */
    public void showProgress(String message) {
        progressDialog = ProgressDialog.show(this, null, message, true, false);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its custom fonts to every view this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Returns the cached index from onTabChanged rather than asking tabHost.
     */
    public int getCurrentTab() {
        return currentTabIndex;
    }

    /**
     * Granted, denied and never-ask-again all run the same search. searchCurrentTab checks the
     * permission itself and keeps the old coordinates when access is missing.
     */
    void searchWithLocationPermission() {
        searchCurrentTab();
    }

    void onLocationPermissionDenied() {
        searchCurrentTab();
    }

    void onLocationNeverAskAgain() {
        searchCurrentTab();
    }

    /**
     * Returns true after starting a load for tab 0 or 1. For any other index it returns false
     * without a dialog or a load.
     */
    private boolean searchCurrentTab() {
        if (PermissionUtils.hasLocationPermission(this)) {
            // The GPS read happens only with permission; without it the last known latitude and
            // longitude stay, which are 0.0 if never set.
            GPSTracker gps = new GPSTracker(this);
            if (gps.canGetLocation()) {
                Double latitude = gps.latitude;
                Double longitude = gps.longitude;
                // If either value is null, both old coordinates are kept, so the pair never mixes
                // a new reading with an old one.
                if ((latitude != null) && (longitude != null)) {
                    this.latitude = latitude;
                    this.longitude = longitude;
                }
            }
        }
        // Cleared on each search, so a later distance tap with an empty field only records the
        // radius.
        locationSearched = false;
        AppConstants.isSynced = false;
        if (this.getCurrentTab() == 0) {
            // For example, on tab 0 the ads_searching dialog appears, isLoaded becomes false and
            // loadFirstPage runs. The dialog stays open until dismissProgress is called.
            showProgress(getString(R.string.ads_searching));
            AppConstants.isLoaded = false;
            adsFragment.loadFirstPage();
            return true;
        } else if (this.getCurrentTab() == 1) {
            showProgress(getString(R.string.coupon_searching));
            AppConstants.isLoaded = false;
            couponsFragment.loadCoupons();
            return true;
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2839 is the request code both advertise handlers pass to createLoginDialog. Other
        // request codes, and any result other than RESULT_OK, do nothing here.
        switch (requestCode) {
            // login requested before advertising
            case 2839:
                if (resultCode == RESULT_OK) {
                    AdvertiseActivity.start(this);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the id of the clicked view. The distance labels, tvOutro, tvOtherCid and
        // imgLupa are registered in onCreate.
        switch (v.getId()) {
            case R.id.tvOutro:
                // The radius drops to 0 before the dialog opens, so it stays 0 even when the
                // dialog is cancelled.
                maxDistance = 0;
                final View dialogView = LayoutInflater.from(this).inflate(R.layout.other_location, null);
                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(BusinessActivity.this);
                dialogBuilder.setView(dialogView);
                final EditText otherCity = (EditText) dialogView.findViewById(R.id.edtOtherCity);
                // Prefills the last chosen city. On the first use cityName is null and the box is
                // empty.
                otherCity.setText(cityName);
                dialogBuilder
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.label_ok),
                                (dialog, id) -> applyCityAndSearch(otherCity, dialog, id))
                        .setNegativeButton(getString(R.string.label_cancel),
                                (dialog, id) -> cancelDialogAlt(dialog,id));

                final AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
                break;
            // Each radius case follows one pattern. It shows the other labels as clickable links,
            // marks its own label selected and unclickable (so tapping it again does nothing), and
            // records the radius.
            case R.id.tv500:
                distance1kText.setTextColor(getResources().getColor(R.color.link));
                distance1kText.setClickable(true);
                distance5kText.setTextColor(getResources().getColor(R.color.link));
                distance5kText.setClickable(true);
                distance20kText.setTextColor(getResources().getColor(R.color.link));
                distance20kText.setClickable(true);
                distanceOtherText.setTextColor(getResources().getColor(R.color.link));
                distanceOtherText.setClickable(true);
                distance500Text.setTextColor(getResources().getColor(R.color.selected));
                distance500Text.setClickable(false);

                maxDistance = 0.5;

                // A search runs only if the field has text or a location search came before.
                // Otherwise only the radius is stored for the next search.
                if (!(searchField.getText().toString().equals("")) || locationSearched) {
                    cityName = null;

                    BusinessPermissions.requestLocationPermissions(BusinessActivity.this);
                }
                break;

            case R.id.tv1k:
                distance500Text.setTextColor(getResources().getColor(R.color.link));
                distance500Text.setClickable(true);
                distance5kText.setTextColor(getResources().getColor(R.color.link));
                distance5kText.setClickable(true);
                distance20kText.setTextColor(getResources().getColor(R.color.link));
                distance20kText.setClickable(true);
                distanceOtherText.setTextColor(getResources().getColor(R.color.link));
                distanceOtherText.setClickable(true);

                distance1kText.setTextColor(getResources().getColor(R.color.selected));
                distance1kText.setClickable(false);
                maxDistance = 1;

                if (!(searchField.getText().toString().equals("")) || locationSearched) {
                    cityName = null;

                    BusinessPermissions.requestLocationPermissions(BusinessActivity.this);
                }
                break;
            case R.id.tv5k:
                distance1kText.setTextColor(getResources().getColor(R.color.link));
                distance1kText.setClickable(true);
                distance500Text.setTextColor(getResources().getColor(R.color.link));
                distance500Text.setClickable(true);
                distance20kText.setTextColor(getResources().getColor(R.color.link));
                distance20kText.setClickable(true);
                distanceOtherText.setTextColor(getResources().getColor(R.color.link));
                distanceOtherText.setClickable(true);

                distance5kText.setTextColor(getResources().getColor(R.color.selected));
                distance5kText.setClickable(false);
                maxDistance = 5;
                // In this case cityName is cleared before the check, so the city is dropped even
                // when no search follows.
                cityName = null;

                if (!(searchField.getText().toString().equals("")) || locationSearched) {

                    BusinessPermissions.requestLocationPermissions(BusinessActivity.this);
                }
                break;

            case R.id.tv20k:
                distance1kText.setTextColor(getResources().getColor(R.color.link));
                distance1kText.setClickable(true);
                distance5kText.setTextColor(getResources().getColor(R.color.link));
                distance5kText.setClickable(true);
                distance500Text.setTextColor(getResources().getColor(R.color.link));
                distance500Text.setClickable(true);
                distanceOtherText.setTextColor(getResources().getColor(R.color.link));
                distanceOtherText.setClickable(true);

                distance20kText.setTextColor(getResources().getColor(R.color.selected));
                distance20kText.setClickable(false);

                maxDistance = 20;


                if (!(searchField.getText().toString().equals("")) || locationSearched) {
                    cityName = null;
                    BusinessPermissions.requestLocationPermissions(BusinessActivity.this);
                }
                break;

            // Opens the same city dialog as tvOutro. Here OK calls applyCity, which stores the
            // city without loading, and maxDistance is left unchanged.
            case R.id.tvOtherCid:
                final View dialogView2 = LayoutInflater.from(this).inflate(R.layout.other_location, null);
                final AlertDialog.Builder dialogBuilder2 = new AlertDialog.Builder(BusinessActivity.this);
                dialogBuilder2.setView(dialogView2);
                final EditText otherCity2 = (EditText) dialogView2.findViewById(R.id.edtOtherCity);
                otherCity2.setText(cityName);
                dialogBuilder2
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.label_ok),
                                (dialog, id) -> applyCity(otherCity2, dialog, id))
                        .setNegativeButton(getString(R.string.label_cancel),
                                (dialog, id) -> cancelDialog(dialog,id));

                final AlertDialog alertDialog2 = dialogBuilder2.create();
                alertDialog2.show();
                break;

            case R.id.imgGetCouponNear:
                // Asks for permission with no text check, so a search runs even when the field is
                // empty.
                BusinessPermissions.requestLocationPermissions(BusinessActivity.this);
                break;

            case R.id.imgLupa:

                // An empty field makes the search icon do nothing.
                if (!(searchField.getText().toString().equals(""))) {
                    BusinessPermissions.requestLocationPermissions(BusinessActivity.this);
                }

                break;

            case R.id.imgVoltar:
                this.onBackPressed();
                break;

        }

    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.sendScreenView(this, "Empresas e Cupons");
        setContentView(R.layout.activity_bussiness);

        // Starts as true. searchCurrentTab, applyCityAndSearch and onResume set it back to false.
        AppConstants.isLoaded = true;
        this.ads = new ArrayList<Anuncio>();
        this.adsAdapter = new AnuncioAdapter(this, R.layout.anuncio_item, ads);

        this.coupons = new ArrayList<CupomDesconto>();
        this.couponsAdapter = new CouponAdapter(this, R.layout.desconto_item, coupons);

        searchIcon = (ImageView) findViewById(R.id.imgLupa);
        subBarImage = (ImageView) findViewById(R.id.imgSubBarra);
        searchField = (EditText) findViewById(R.id.etSearch);
        distance500Text = (TextView) findViewById(R.id.tv500);
        distance1kText = (TextView) findViewById(R.id.tv1k);
        distance5kText = (TextView) findViewById(R.id.tv5k);
        distance20kText = (TextView) findViewById(R.id.tv20k);
        distanceOtherText = (TextView) findViewById(R.id.tvOutro);
        cityText = (TextView) findViewById(R.id.tvCidade);
        advertiseButton = findViewById(R.id.ctAnuncie);
        // With no city shown, 20 starts as the selected radius. Double.valueOf("20") gives 20.0.
        if (cityText == null || cityText.getText().toString().equals("")) {
            distance20kText.setTextColor(getResources().getColor(R.color.selected));
            distance20kText.setClickable(false);
            maxDistance = Double.valueOf("20");
        }

        // Initial coordinates are read only with location permission; otherwise both stay 0.0
        // until a search refreshes them.
        if (PermissionUtils.hasLocationPermission(this)) {
            GPSTracker gps = new GPSTracker(BusinessActivity.this);
            if (gps.canGetLocation()) {
                latitude = gps.latitude;
                longitude = gps.longitude;
            }
        }

        // Only the advertise button and the toolbar lead to the login-or-advertise flow.
        advertiseButton.setOnClickListener((view) -> onAdvertiseButtonClick(view));

        otherCityText = (TextView) findViewById(R.id.tvOtherCid);
        mainLayout = (LinearLayout) findViewById(R.id.llMain);

        if (cityText.getText().toString().equals("")) {
            findViewById(R.id.ivCidadeLine).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ivCidadeLine).setVisibility(View.VISIBLE);
        }

        searchLayout = (RelativeLayout) findViewById(R.id.rlsearch);
        distancesLayout = (LinearLayout) findViewById(R.id.llDistancias);
        currentOptionsLayout = (LinearLayout) findViewById(R.id.llCurrOp);

        searchIcon.setOnClickListener(this);
        distance500Text.setOnClickListener(this);
        distance1kText.setOnClickListener(this);
        distance5kText.setOnClickListener(this);
        distance20kText.setOnClickListener(this);
        distanceOtherText.setOnClickListener(this);
        otherCityText.setOnClickListener(this);

        // Gets login state from intent
        loggedIn = getIntent().getBooleanExtra("loged", false);

        // The keyboard's action key searches through the same permission path as the search icon.
        searchField.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v,actionId,event));

        // If there is a saved state get the fragments from the fragment manager
        // because the previous fragment objects are null
        if (savedInstanceState != null) {
            if (adsFragment == null) {
                adsFragment = (AdDetailFragment) getSupportFragmentManager().getFragment(savedInstanceState, "anuncio");
            }
            if (couponsFragment == null) {
                couponsFragment = (CouponDetailFragment) getSupportFragmentManager().getFragment(savedInstanceState, "desconto");
            }
        }

        // Must come before setupTabs, which depends on the fragments and the pager created here.
        setupViewPager();

        setupTabs(savedInstanceState);
        if (savedInstanceState != null) {
            // The listener from setupTabs is already attached, so a change of tab here also runs
            // onTabChanged and restores that tab's styling.
            this.tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));

        }

        // Children 0 and 1 follow the order in which setupTabs added the ads tab and the coupons
        // tab.
        TabWidget tw = tabHost.getTabWidget();
        tw.getChildAt(0).setBackgroundResource(R.drawable.tab_indicator_anuncio);
        tw.getChildAt(1).setBackgroundResource(R.drawable.tab_indicator_desconto);

        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        setTitle(this.getString(R.string.business_title));
        tb.setOnClickListener((view) -> onAdvertiseClick(view));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Hides any keyboard opened for a view that took focus during setup.
        View view2Hide = this.getCurrentFocus();
        if (view2Hide != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view2Hide.getWindowToken(), 0);
        }
    }

    /**
     * Returning false on empty text leaves the editor action unconsumed, so the system handles it
     * as usual.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if ((searchField.getText().toString().equals(""))) {
            return false;
        }

        BusinessPermissions.requestLocationPermissions(this);
        return true;
    }

    /**
     * After this runs progressDialog is null, so a later dismissProgress call does nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate acts the same as the back key.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // This fires onTabChanged, which sets the pager to the page it already shows and updates
        // currentTabIndex.
        tabHost.setCurrentTab(position);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to BusinessPermissions, which picks among the granted, denied
        // and never-ask callbacks above.
        BusinessPermissions.onRequestPermissionsResult(BusinessActivity.this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        // For example, with pendingAction 5 it resets the value, clears isLoaded, finishes and
        // opens HomeActivity with "first" set to false. With 4 or 6 it only shows the matching
        // error toast, and 4 also clears the ads fragment's comment box.
        if (pendingAction == 5) {
            Bundle b = new Bundle();
            b.putBoolean("first", false);
            pendingAction = -1;
            Intent i = new Intent(this, HomeActivity.class);
            AppConstants.isLoaded = false;
            i.putExtras(b);
            finish();
            startActivity(i);
        } else if (pendingAction == 4) {
            pendingAction = -1;
            ToastUtils.showMessage(this, R.string.business_msg_comment_error);
            adsFragment.commentInput.setText("");
        } else if (pendingAction == 6) {
            pendingAction = -1;
            ToastUtils.showMessage(this, R.string.business_msg_retrieve_error);
        } else {
            if (pendingAction == 7) {
                // 7 opens MyAdds and then falls through to the same tab checks as the case with
                // nothing pending.
                pendingAction = -1;
                Intent i = new Intent(BusinessActivity.this, MyAdds.class);
                startActivity(i);
                super.onResume();
            }

            // a value of 1 means the fragment could not reach the internet
            if (this.getCurrentTab() == 0) {
                if(adsFragment.selectedIndex == 1){
                    AppConstants.isSynced = false;
                    adsFragment.selectedIndex = -1;
                    ToastUtils.showText(this, getString(R.string.error_internet_unavailable));
                }

            } else if (this.getCurrentTab() == 1) {
                if(couponsFragment.selectedPosition == 1){
                    AppConstants.isSynced = false;
                    couponsFragment.selectedPosition = -1;
                    ToastUtils.showText(this, getString(R.string.error_internet_unavailable));

                } else if(couponsFragment.selectedPosition == 0) {
                    // Both are posted with zero delay, so they run in posting order: the keyboard
                    // is requested first, then hidden.
                    searchField.postDelayed(this::showSearchKeyboard, 0);
                    searchField.postDelayed(this::hideKeyboardOnCoupons,0);
                }

            }

            // Resets both fragments' markers and the sync flag after the checks, so each marker
            // affects only one resume.
            adsFragment.selectedIndex = -1;
            couponsFragment.selectedPosition = -1;
            AppConstants.isSynced = false;
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the TabHost tag ("tab_anun" or "tab_desc") that onCreate gives back to
        // setCurrentTabByTag.
        outState.putString("tab", this.tabHost.getCurrentTabTag());

        // putFragment needs a fragment that is added to the manager, hence the isAdded checks. The
        // keys "anuncio" and "desconto" are the ones onCreate reads back.
        if (adsFragment != null && adsFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "anuncio", adsFragment);
        }
        if (couponsFragment != null && couponsFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "desconto", couponsFragment);
        }
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    public void onTabChanged(String s) {
        // The pager is moved and the index cached before any branch, so every caller sees the new
        // tab index.
        viewPager.setCurrentItem(tabHost.getCurrentTab());
        currentTabIndex = tabHost.getCurrentTab();
        // Clearing the field on each switch means a distance tap right after a switch only
        // searches if locationSearched is set.
        this.searchField.setText("");
        if (s.equals("tab_anun")) {
            searchField.setBackgroundResource(R.color.bg_nav_drawer_header);
            subBarImage.setBackgroundResource(R.color.bg_nav_drawer_header);
            searchLayout.setBackgroundResource(R.color.bg_nav_drawer_header);
            currentOptionsLayout.setVisibility(View.GONE);
            distancesLayout.setVisibility(View.VISIBLE);
            searchIcon.setBackgroundResource(R.color.bg_nav_drawer_header);
            // Once ads have been shown, a non-empty list is displayed; an empty one falls back to
            // simpleAdScroll. Either way the detail view is hidden.
            if (adsShown) {
                if (adsFragment.adsList.getCount() > 0) {
                    adsFragment.simpleAdScroll.setVisibility(View.GONE);
                    adsFragment.adsList.setVisibility(View.VISIBLE);
                } else {
                    adsFragment.simpleAdScroll.setVisibility(View.VISIBLE);
                    adsFragment.adsList.setVisibility(View.GONE);
                }
                adsFragment.scrollDetail.setVisibility(View.GONE);

            }
            this.findViewById(R.id.hsvAbas).post(this::scrollTabsLeft);

            searchField.postDelayed(this::hideKeyboardOnAds, 0);


        } else if (s.equals("tab_desc")) {
            // With a coupon detail open, the main layout's margins are set to zero before the
            // coupons colors are applied.
            if (couponsFragment.showingDetail) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                mainLayout.setLayoutParams(layoutParams);
            }
            searchField.setBackgroundResource(R.color.box_desconto);
            subBarImage.setBackgroundResource(R.color.sub_barra_desc);
            searchLayout.setBackgroundResource(R.color.search_desconto);
            currentOptionsLayout.setVisibility(View.GONE);
            distancesLayout.setVisibility(View.VISIBLE);
            searchIcon.setBackgroundResource(R.color.box_desconto);
            // Once coupons have been shown, the coupon detail view is shown and both the simple
            // layout and the list are hidden.
            if (couponsShown) {
                couponsFragment.simpleLayout.setVisibility(View.GONE);
                couponsFragment.discountList.setVisibility(View.GONE);
                couponsFragment.detailScroll.setVisibility(View.VISIBLE);
            }
            this.findViewById(R.id.hsvAbas).post(() -> this.scrollTabsBack());
            searchField.postDelayed(this::hideKeyboardOnDesc, 0);


        } else {
            // Neither tab tag: the styling applied once, from setupTabs.
            searchField.setBackgroundResource(R.color.box_anuncio);
            subBarImage.setBackgroundResource(R.color.box_anuncio);
            searchLayout.setBackgroundResource(R.color.search_anuncio);
            currentOptionsLayout.setVisibility(View.VISIBLE);
            distancesLayout.setVisibility(View.GONE);
            searchIcon.setBackgroundResource(R.color.box_anuncio);
            findViewById(R.id.hsvAbas).post(() -> scrollTabsRight());
            searchField.postDelayed(this::hideSearchKeyboard, 0);
        }
    }

    /**
     * With no session user, the login dialog opens with request code 2839. onActivityResult then
     * opens AdvertiseActivity after a successful login.
     */
    private void onAdvertiseButtonClick(View view) {
        if (SessionManager.getInstance().getUser() == null) {
            // The user must be logged in to advertise
            AlertDialog dialog = DialogHelper.createLoginDialog(this, 2839);
            dialog.show();
            return;
        }

        AdvertiseActivity.start(this);
    }

    /**
     * Every tab gets an empty content view because the visible pages live in the ViewPager; the
     * TabHost only provides the tab strip. The tabInfo argument is not used here.
     */
    private void addTab(BusinessActivity activity, TabHost tabHost, TabHost.TabSpec tabSpec, TabInfo tabInfo) {
        // Attach a Tab view factory to the spec
        tabSpec.setContent(activity.new EmptyTabContentFactory(activity));
        tabHost.addTab(tabSpec);
    }

    /**
     * Holds a tab's tag, fragment class and saved-state bundle; setupTabs stores one for each tab
     * in tabInfos.
     */
    private class TabInfo {
        private String tag;
        private Class<?> contentClass;
        private Bundle args;

        TabInfo(String tag, Class<?> contentClass, Bundle args) {
            this.tag = tag;
            this.contentClass = contentClass;
            this.args = args;
        }
    }

    /**
     * Builds a bare View with zero minimum size for each tab, so the TabHost content takes no
     * space.
     */
    private class EmptyTabContentFactory implements TabHost.TabContentFactory {
        private final Context context;

        public EmptyTabContentFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(this.context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }

    }

    /**
     * Same login-or-advertise flow as onAdvertiseButtonClick, reached by tapping the toolbar.
     */
    private void onAdvertiseClick(View v) {
        if (SessionManager.getInstance().getUser() == null) {
            // The user must be logged in to advertise
            AlertDialog dialog = DialogHelper.createLoginDialog(this, 2839);
            dialog.show();
            return;
        }

        AdvertiseActivity.start(this);
    }

    /**
     * Empty text hides the city divider and leaves cityName as it was. For non-empty text such as
     * "Centro", the label shows "Centro " with a trailing space and cityName becomes "Centro". The
     * four radius labels become clickable again, and no search is started.
     */
    private void applyCity(EditText locationText, DialogInterface dialog, int id) {


        if (!locationText.getText().toString().equals("")) {
            findViewById(R.id.ivCidadeLine).setVisibility(View.VISIBLE);
            cityText.setText(locationText.getText() + " ");
            cityName = locationText.getText().toString();
            distance1kText.setTextColor(getResources().getColor(R.color.link));
            distance1kText.setClickable(true);
            distance5kText.setTextColor(getResources().getColor(R.color.link));
            distance5kText.setClickable(true);
            distance20kText.setTextColor(getResources().getColor(R.color.link));
            distance20kText.setClickable(true);
            distance500Text.setTextColor(getResources().getColor(R.color.link));
            distance500Text.setClickable(true);

            if (!(searchField.getText().toString().equals("")) ) {
                if (getCurrentTab() == 2) {
                    AppConstants.isLoaded = false;
                }
            }
        } else {
            findViewById(R.id.ivCidadeLine).setVisibility(View.GONE);
        }
    }

    /**
     * Same city handling as applyCity, plus a load of the current tab when the field has text or
     * locationSearched is set. This load does not show the progress dialog, does not ask for
     * permission and does not refresh the coordinates.
     */
    private void applyCityAndSearch(EditText locationText, DialogInterface dialog, int id) {


        if (!locationText.getText().toString().equals("")) {
            cityText.setText(locationText.getText() + " ");
            findViewById(R.id.ivCidadeLine).setVisibility(View.VISIBLE);
            cityName = locationText.getText().toString();
            distance1kText.setTextColor(getResources().getColor(R.color.link));
            distance1kText.setClickable(true);
            distance5kText.setTextColor(getResources().getColor(R.color.link));
            distance5kText.setClickable(true);
            distance20kText.setTextColor(getResources().getColor(R.color.link));
            distance20kText.setClickable(true);
            distance500Text.setTextColor(getResources().getColor(R.color.link));
            distance500Text.setClickable(true);

            if (!(searchField.getText().toString().equals("")) || locationSearched) {
                if (getCurrentTab() == 0) {
                    AppConstants.isLoaded = false;
                    adsFragment.loadFirstPage();
                } else if (getCurrentTab() == 1) {
                    AppConstants.isLoaded = false;
                    couponsFragment.loadCoupons();
                }
            }
        } else {
            findViewById(R.id.ivCidadeLine).setVisibility(View.GONE);
        }
    }
}
