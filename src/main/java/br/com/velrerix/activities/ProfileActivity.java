/*
 * Profile screen showing the signed-in user's photo and name above a menu of shortcuts to other
 * screens. onCreate logs a screen view, enables the home button and calls setupViews, which builds
 * the menu and then fills the profile from the session. Tapping the photo or the edit button opens
 * PersonalDataActivity for a result. When that result comes back OK, the profile is reloaded and
 * RESULT_OK is passed on to this activity's caller. The exit button resets user data and returns
 * to the splash screen.
 */
package br.com.velrerix.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.VelreRixApp;
import br.com.velrerix.adapters.HomeBottomNavigationMenuAdapter;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.MenuItem;
import br.com.velrerix.module.GlideApp;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.StringUtils2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ProfileActivity extends BaseActivity {
    /**
     * Holds the menu items built by buildMenuItems; tapping an item leads to openMenuItem.
     */
    private HomeBottomNavigationMenuAdapter menuAdapter;

    @BindView(R.id.profile_abl_toolbar_layout)
    protected AppBarLayout mToolbarLayout;

    @BindView(R.id.profile_img_profile)
    protected CircleImageView mImgProfile;

    @BindView(R.id.profile_txt_profile_name)
    protected TextView mTxtProfileName;

    @BindView(R.id.profile_rcv_items)
    protected RecyclerView mRcvItems;

    /**
     * Tapping the photo does the same as the edit profile button.
     */
    private void onProfileImageClick(View view) {
        onEditProfilePressed();
    }

    /**
     * Items with no activity class are ignored. The item's params are copied into the intent, and
     * EXTRA_TITLE is filled from the item title only when the params lack it. For example, params
     * that already hold EXTRA_TITLE "Groups" keep "Groups" whatever the item title is.
     */
    private void openMenuItem(final MenuItem menuItem) {
        Class<?> classActivity = menuItem.classActivity;

        if (classActivity != null) {
            Intent intent = new Intent(this, classActivity);

            if (menuItem.params != null) {
                intent.putExtras(menuItem.params);

                if (!intent.hasExtra("EXTRA_TITLE")) {
                    intent.putExtra("EXTRA_TITLE", menuItem.title);
                }
            } else {
                intent.putExtra("EXTRA_TITLE", menuItem.title);
            }

            startActivity(intent);
        }
    }

    /**
     * Carrega menu item complementar a navigation menu
     */
    private void setupMenu() {
        menuAdapter = new HomeBottomNavigationMenuAdapter(buildMenuItems(), (menuItem) -> {
            openMenuItem(menuItem);
        });

        mRcvItems.setLayoutManager(new LinearLayoutManager(this));
        mRcvItems.setAdapter(menuAdapter);
    }

    private void loadProfile() {
        // The listener is set on each loadProfile call, including the reload after editing, which
        // replaces the earlier one.
        mImgProfile.setOnClickListener(view -> {
            onProfileImageClick(view);
        });

        // The session may hold no person, for example after a reset; the else branch then shows
        // the placeholder and clears the name.
        final BasicUserPerson person = SessionManager.getInstance().getBasicUserPerson();

        if (person != null) {
            mTxtProfileName.setText(person.getFullName());

            // A non-empty photo URL is loaded through Glide with the placeholder shown meanwhile;
            // RESOURCE caches the decoded result on disk, and dontAnimate turns off the fade-in.
            if (StringUtils2.isNotEmpty(person.getPhoto())) {
                GlideApp.with(this)
                        .load(person.getPhoto())
                        .placeholder(R.drawable.img_placeholder_profile)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                        .into(mImgProfile);
            } else {
                // A person without a photo gets the same placeholder as the no-session case.
                mImgProfile.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.img_placeholder_profile));
            }
        } else {
            // draw placeholder profile
            mImgProfile.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.img_placeholder_profile));
            mTxtProfileName.setText(null);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_profile;
    }

    @Override
    protected String getToolbarTitle() {
        return "";
    }

    /**
     * Aplica configuracoes iniciais
     */
    public void setupViews() {
        setupMenu();

        // load profile image and name
        loadProfile();
    }

    /**
     * Define itens a serem exibidos no menu
     */
    public List<MenuItem> buildMenuItems() {
        // The order of additions here is the order shown on screen; the first MenuItem argument is
        // passed as given.
        final List<MenuItem> itens = new ArrayList<>();

        // Menu - start region
        itens.add(new MenuItem(8, R.drawable.ic_menu_group, getString(R.string.profile_option_1), SmallGroupsActivity.class));
        itens.add(new MenuItem(10, R.drawable.ic_menu_reports, getString(R.string.profile_option_2), ReportsActivity.class));
        itens.add(new MenuItem(11, R.drawable.ic_menu_card, getString(R.string.profile_option_3), ListCreditCardActivity.class));
        itens.add(new MenuItem(10, R.drawable.ic_menu_notification, getString(R.string.profile_option_4), NotificationListActivity.class));
        itens.add(new MenuItem(4, R.drawable.ic_menu_prayer, getString(R.string.profile_option_5), PrayerRequestActivity.class));
        itens.add(new MenuItem(5, R.drawable.ic_menu_notes, getString(R.string.profile_option_6), NotesActivity.class));
        // Menu - end region

        return itens;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10000 is the request code used in onEditProfilePressed; only a successful edit triggers
        // the reload.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            // update profile
            loadProfile();

            // RESULT_OK is passed up so whichever screen opened the profile also learns the data
            // changed.
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen name is sent to analytics before any views are set up.
        AnalyticsHelper.sendScreenView(this, "Perfil");

        enableHomeButton();

        setupViews();
    }

    @OnClick({R.id.profile_btn_edit_profile})
    public void onEditProfilePressed() {
        // The request code must match the one onActivityResult checks, or the profile will not
        // reload after an edit.
        startActivityForResult(new Intent(this, PersonalDataActivity.class), 10000);
    }

    @OnClick({R.id.profile_btn_exit})
    public void onExitPressed() {
        // User data is reset before the splash starts, so the splash sees a signed-out state.
        VelreRixApp.resetUserData();
        SplashActivity.startSplash(this);
    }
}
