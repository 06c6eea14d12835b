/*
 * Builds the app's main screen: a drawer menu plus a tabbed pager whose first tab is fixed and
 * whose later tabs come from a server list of page groups. onCreate runs its setup steps in a set
 * order, and the pager must exist before loadPages' callback appends to its adapter. The logged-in
 * person from SessionManager decides which menu items first ask for a login. Each such item passes
 * its own request code to the login dialog, and onActivityResult maps the same codes, on
 * RESULT_OK, to the screen that was asked for. The three pending network calls are kept in fields
 * so onDestroy can cancel them.
 */
package br.com.velrerix.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.content.res.AppCompatResources;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.VelreRixApp;
import br.com.velrerix.adapters.PageInfoPagerAdapter;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.CallCanceller;
import br.com.velrerix.cache.CreditCardCache;
import br.com.velrerix.components.CustomTabLayout;
import br.com.velrerix.fragments.HomeNewMainFragment;
import br.com.velrerix.fragments.HomePageFragment;
import br.com.velrerix.fragments.HomePageGroupFragment;
import br.com.velrerix.models.BaseListResponse;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.Message;
import br.com.velrerix.models.Notification;
import br.com.velrerix.models.institutionalpages.InstitutionalPageGroupMenu;
import br.com.velrerix.module.GlideApp;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.AppConstants;
import br.com.velrerix.utils.DialogHelper;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.ShareUtils;
import br.com.velrerix.utils.StringUtils2;
import br.com.velrerix.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.Crashlytics;
import com.github.amlcurran.showcaseview.ShowcaseView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.fabric.sdk.android.Fabric;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity que exibe o menu principal da aplicacao.
 */
public class BaseHomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Header views, looked up from the navigation header in updateHeader rather than bound at
     * creation; they stay null until then, and that null state is what makes the lookup run only
     * once.
     */
    CircleImageView userPhoto;
    TextView userName;
    TextView userEmail;
    TextView userChurch;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.badge_notification)
    TextView notificationTextView;
    /**
     * Found by id in setupPager rather than bound.
     */
    CustomTabLayout tabLayout;
    PageInfoPagerAdapter pagerAdapter;
    private ShowcaseView homeShowcase;
    private ShowcaseView drawerShowcase;

    /**
     * Pending requests, kept so onDestroy can cancel them.
     */
    private Call<BaseListResponse<InstitutionalPageGroupMenu>> pagesCall;
    private Call<Message> messageCall;
    private Call<BaseListResponse<Notification>> notificationsCall;

    /**
     * Photo URL last handed to Glide, so updateHeader reloads the photo only when the session's
     * URL changes; resuming with the same URL skips the load.
     */
    private String lastPhotoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.sendScreenView(this, "Home");
        // setupPager must run before loadPages, because the pages callback appends to
        // pagerAdapter; setupDrawer ends by filling the header.
        setupPager();
        loadPages();
        loadLogo();
        loadNotificationCount();
        setupDrawer();
        setupCrashlytics();
    }

    /**
     * makeRestartActivityTask clears the current task and starts HomeActivity as its new root, so
     * Back cannot return to earlier screens.
     */
    public static void startHome(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(Intent.makeRestartActivityTask(intent.getComponent()));
    }

    /**
     * Takes a View so it fits as a click-listener method reference.
     */
    private void openNotifications(View view) {
        NotificationListActivity.start(this);
    }

    /**
     * Without a logged person, the login dialog gets code 10004, which onActivityResult turns into
     * openPersonalData.
     */
    private void onHeaderClicked(View view) {
        this.drawer.closeDrawers();

        if (SessionManager.getInstance().getLoggedPerson() == null) {
            DialogHelper.createLoginDialog(this, 10004).show();
        } else {
            openPersonalData();
        }
    }

    private void setupCrashlytics() {
        BasicUserPerson personLogged = SessionManager.getInstance().getLoggedPerson();
        // Skipped when Fabric is not initialized or there is no user; the numeric user id is sent
        // as a string.
        if (personLogged != null && personLogged.getUser() != null && Fabric.isInitialized()) {
            Crashlytics.setUserEmail(personLogged.getUser().getEmail());
            Crashlytics.setUserName(personLogged.getUser().getUserName());
            Crashlytics.setUserIdentifier(String.valueOf(personLogged.getUser().getId()));
        }
    }

    private void setupDrawer() {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, this.drawer, mToolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.drawer.setDrawerListener(toggle);
        // Sets the toolbar drawer icon to match the drawer's current open or closed state.
        toggle.syncState();

        this.navigationView.setNavigationItemSelectedListener(this);

        this.drawer.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // The first drag of the drawer dismisses its showcase; the field is then cleared,
                // so later slides do nothing.
                if (drawerShowcase != null) {
                    drawerShowcase.hide();
                    drawerShowcase = null;
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        this.updateHeader();
    }

    /**
     * Either flag on the church group forces a logout: user data reset, toast, login screen, and
     * this activity finished; it runs from onResume, so it also applies to session changes made
     * while away.
     */
    private void checkChurchStatus() {
        BasicUserPerson personLogged = SessionManager.getInstance().getLoggedPerson();
        if (personLogged != null && personLogged.getTertiaryGroup() != null &&
                (personLogged.getTertiaryGroup().isToShowMessage() || personLogged.getTertiaryGroup().hide())) {
            VelreRixApp.resetUserData();
            ToastUtils.showToast(this, R.string.login_msg_church_inactive_logout);
            LoginActivity.start(this);
            finish();
        }
    }

    private void loadNotificationCount() {

        // Normally set by the view binding; looked up by id only if it is still null.
        if (this.notificationTextView == null) {
            this.notificationTextView = (TextView) findViewById(R.id.badge_notification);
        }

        this.notificationTextView.setOnClickListener(this::openNotifications);

        // The count comes from the response meta's total, not from the list size.
        this.notificationsCall = ApiClient.createService(VelreRixApi.class).getTotalUnreadNotifications();
        this.notificationsCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<BaseListResponse<Notification>>() {
            @Override
            public void onSuccess(Call<BaseListResponse<Notification>> call, Response<BaseListResponse<Notification>> response) {
                if (response.body() != null && response.body().getMeta() != null) {
                    // Stored in the static AppConstants.unreadNotifications, so onResume can
                    // re-show it without a new request.
                    AppConstants.unreadNotifications = response.body().getMeta().getTotalCount();
                    notificationTextView.setText(String.valueOf(AppConstants.unreadNotifications));
                } else {
                    // A missing body or meta counts as zero, and the badge text is left as it was.
                    AppConstants.unreadNotifications = 0;
                }

                // Badge shown only for a positive count, e.g. 3 gives true and 0 gives false.
                setNotificationBadge(AppConstants.unreadNotifications > 0);
            }

            @Override
            public void onError(Call<BaseListResponse<Notification>> call, Throwable t) {
                // A failed request also resets the shared count to zero.
                AppConstants.unreadNotifications = 0;
                setNotificationBadge(AppConstants.unreadNotifications > 0);
                Log.d("BaseHome", "Ocorreu um erro ao buscar o total de notificacoes.");
            }
        }, this));
    }

    private void shareApp() {
        // The share text is a string resource formatted with an app identifier.
        String shareUrl = getString(R.string.share_app_text, "com.example.app");
        final String shareTitle = getString(R.string.share_app_title);
        String shareSubject = getString(R.string.share_app_subject);
        ShareUtils.share(this, shareSubject, shareUrl, shareTitle);
    }

    private void openContact() {
        Intent intent = new Intent(this, ContactActivity.class);
        startActivity(intent);
    }

    private void openPayment() {
        // Requires a logged-in person, since getId is read without a check; it is reached only
        // after the payment item's null check or through the 10005 login result. Cached cards open
        // the list, otherwise the add-card screen opens.
        if (CreditCardCache.hasCards(SessionManager.getInstance().getLoggedPerson().getId())) {
            ListCreditCardActivity.open(this);
        } else {
            AddCreditCardActivity.startWithList(this);
        }
    }

    private void setupPager() {
        pagerAdapter = new PageInfoPagerAdapter(getSupportFragmentManager());
        // The first page added is setupToolbar's, so index 0 is always the main tab; loadPages
        // appends the rest after it.
        pagerAdapter.addPage(setupToolbar());

        pager.setAdapter(pagerAdapter);
        tabLayout = (CustomTabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(pager);

        // Keeps two pages on each side of the current one alive.
        pager.setOffscreenPageLimit(2);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }

    /**
     * No-op by default; loadNotificationCount calls it with whether the count is above zero.
     */
    protected void setNotificationBadge(boolean isVisible) {
        // vazio por padrao; subclasses podem sobrescrever
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so views inflated here get its font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    protected void loadLogo() {
        BasicUserPerson personLogged = SessionManager.getInstance().getLoggedPerson();
        // Loads the church logo only when its URL is non-empty; otherwise imgLogo keeps its layout
        // image.
        if (personLogged != null && personLogged.getTertiaryGroup() != null
                && StringUtils2.isNotEmpty(personLogged.getTertiaryGroup().getLogo())) {
            GlideApp.with(this).load(personLogged.getTertiaryGroup().getLogo())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(this.imgLogo);
        }
    }

    protected void updateMenu() {
        // The exit item is shown only while someone is logged in.
        if (SessionManager.getInstance().getLoggedPerson() == null) {
            this.navigationView.getMenu().findItem(R.id.nav_exit).setVisible(false);
        } else {
            this.navigationView.getMenu().findItem(R.id.nav_exit).setVisible(true);
        }

        this.updateHeader();
    }

    protected void updateHeader() {
        View header = navigationView.getHeaderView(0);

        // Lookup and click wiring run only on the first call, while the fields are still null.
        if (header != null && this.userName == null && this.userPhoto == null) {
            userName = ((TextView) header.findViewById(R.id.user_name));
            userPhoto = (CircleImageView) header.findViewById(R.id.user_photo);
            userEmail = ((TextView) header.findViewById(R.id.user_email));
            userChurch = ((TextView) header.findViewById(R.id.user_church));

            userPhoto.setOnClickListener(this::onHeaderClicked);
            userName.setOnClickListener(this::onHeaderClicked);
            userEmail.setOnClickListener(this::onHeaderClicked);
            userChurch.setOnClickListener(this::onHeaderClicked);
        }

        BasicUserPerson personLogged = SessionManager.getInstance().getLoggedPerson();
        if (personLogged != null) {
            // The name is written only while the field is empty, so it keeps the first name set
            // until the logged-out branch clears it.
            if (StringUtils2.isEmpty(userName.getText().toString())) {
                userName.setText(personLogged.getFullName());
            }

            // Reloads only a non-empty photo URL that differs from lastPhotoUrl; dontAnimate stops
            // Glide from fading between the placeholder and the photo.
            if (StringUtils2.isNotEmpty(personLogged.getPhoto())
                    && !StringUtils.equals(personLogged.getPhoto(), lastPhotoUrl)) {
                lastPhotoUrl = personLogged.getPhoto();
                GlideApp.with(this).load(personLogged.getPhoto())
                    .placeholder(R.drawable.placeholder_photo_register)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .dontAnimate()
                    .into(userPhoto);
            }
            if (personLogged.getUser() != null) {
                userEmail.setText(personLogged.getUser().getEmail());
            }
            if (personLogged.getTertiaryGroup() != null) {
                userChurch.setText(personLogged.getTertiaryGroup().getName());
            }
        } else {
            // Logged out: the texts are cleared and the placeholder photo is restored.
            userName.setText(null);
            userEmail.setText(null);
            userChurch.setText(null);
            userPhoto.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.placeholder_photo_register));
        }
    }

    protected void openPersonalData() {
        Intent intent = new Intent(this, PersonalDataActivity.class);
        // With RESULT_OK, code 10000 makes onActivityResult recreate this activity, so every setup
        // step reruns with the updated session data.
        startActivityForResult(intent, 10000);
    }

    /**
     * Public and non-final, so a subclass can supply a different fixed first tab.
     */
    public PageInfoPagerAdapter.PageInfo setupToolbar() {
        return new PageInfoPagerAdapter.PageInfo("Principal", HomeNewMainFragment.newInstance());
    }

    public void loadPages() {
        pagesCall = ApiClient.createService(VelreRixApi.class).getPages();
        pagesCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<BaseListResponse<InstitutionalPageGroupMenu>>() {
            @Override
            public void onSuccess(Call<BaseListResponse<InstitutionalPageGroupMenu>> call, Response<BaseListResponse<InstitutionalPageGroupMenu>> response) {
                // Page groups are appended in server order after the main tab; a group with a
                // submenu gets the group fragment. Each call appends again, so calling it twice
                // would list the groups twice.
                if (response.isSuccessful()) {
                    for (InstitutionalPageGroupMenu group : response.body().getObjects()) {
                        if (group.hasSubMenu()) {
                            pagerAdapter.addPage(new PageInfoPagerAdapter.PageInfo(group.getTitle(), HomePageGroupFragment.newInstance(group)));
                        } else {
                            pagerAdapter.addPage(new PageInfoPagerAdapter.PageInfo(group.getTitle(), HomePageFragment.newInstance(group)));
                        }
                    }
                    // Needed so the pager and tabs pick up the appended pages.
                    pagerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call<BaseListResponse<InstitutionalPageGroupMenu>> call, Throwable t) {
                // On failure the pager keeps only the main tab.
                Log.e("ERROR", "Error in the inside CustomBaseHomeActivity: " + t.getMessage());
            }
        }, this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, and codes not listed here, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10000) {
                this.recreate();
            } else if (requestCode == 10004) {
                this.openPersonalData();
            } else if (requestCode == 10001) {
                ReportsActivity.start(this);
            } else if (requestCode == 10005) {
                this.openPayment();
            } else if (requestCode == 10006) {
                SmallGroupsActivity.start(this);
            } else if (requestCode == 10007) {
                MembershipCardListActivity.start(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes the drawer, then returns to the first tab, and only then leaves; from
        // tab 2, one press goes to tab 0 and the next leaves.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (pager != null && pager.getCurrentItem() > 0) {
            pager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending requests so their callbacks don't run after the activity is gone.
        CallCanceller.cancelAll(pagesCall, messageCall, notificationsCall);
    }

    /**
     * Bound by the generated view binding; tapping the logo returns to the first tab.
     */
    @OnClick(R.id.imgLogo)
    public void onImageLogoPressed() {
        pager.setCurrentItem(0);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent;
        // The drawer closes before any item is handled.
        this.drawer.closeDrawer(GravityCompat.START);
        BasicUserPerson personLogged = SessionManager.getInstance().getLoggedPerson();

        // Items needing a login use the codes 10004, 10007, 10006, 10001 and 10005, matching the
        // branches in onActivityResult.
        switch (id) {
            case R.id.nav_data:
                if (personLogged == null) {
                    DialogHelper.createLoginDialog(this, 10004).show();
                } else {
                    openPersonalData();
                }
                break;
            case R.id.nav_membership_cards:
                if (personLogged == null) {
                    DialogHelper.createLoginDialog(this, 10007).show();
                } else {
                    MembershipCardListActivity.start(this);
                }
                break;
            case R.id.nav_my_groups:
                // Choosing groups also dismisses the home showcase, if one is showing.
                if (this.homeShowcase != null) {
                    this.homeShowcase.hide();
                    this.homeShowcase = null;
                }
                if (personLogged == null) {
                    DialogHelper.createLoginDialog(this, 10006).show();
                } else {
                    SmallGroupsActivity.start(this);
                }
                break;
            case R.id.nav_reports:
                if (personLogged == null) {
                    DialogHelper.createLoginDialog(this, 10001).show();
                } else {
                    ReportsActivity.start(this);
                }
                break;
            case R.id.nav_payment:
                if (personLogged == null) {
                    DialogHelper.createLoginDialog(this, 10005).show();
                } else {
                    this.openPayment();
                }
                break;
            case R.id.nav_business:
                intent = new Intent(this, BusinessActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_downloads:
                intent = new Intent(this, DownloadListActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_jobs:
                intent = new Intent(this, JobsActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_addfriends:
                shareApp();
                break;
            case R.id.nav_contact:
                openContact();
                break;
            // Logout clears the user data and restarts at the splash as the new task root.
            case R.id.nav_exit:
                VelreRixApp.resetUserData();
                SplashActivity.startSplash(this);
                break;
        }

        // Returning false leaves the item unmarked as selected in NavigationView.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the exit item and header for any session change made while away.
        updateMenu();

        if (this.notificationTextView != null) {
            // Re-shows the shared unread count kept in AppConstants.
            this.notificationTextView.setText(String.valueOf(AppConstants.unreadNotifications));
        }

        checkChurchStatus();
    }
}
