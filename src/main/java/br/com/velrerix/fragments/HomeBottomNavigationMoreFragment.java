/*
 * Shows a vertical list of extra menu entries for the home bottom navigation and opens the screen
 * each entry points to. When the view is created, initViews sets the toolbar as the activity's
 * action bar and fills the list from buildMenuItems. A tap on a row goes through the adapter's
 * callback to openMenuItem. That method either opens the share sheet for id 6 or starts the
 * entry's activity with a title extra. The HomeFragmentCallbacks methods give the host activity
 * the toolbar and title, update nothing, and do not consume back presses.
 */
package br.com.velrerix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.activities.BibleActivity;
import br.com.velrerix.activities.ContactActivity;
import br.com.velrerix.activities.DiaryActivity;
import br.com.velrerix.activities.DownloadListActivity;
import br.com.velrerix.activities.HomeBottomNavigationActivity;
import br.com.velrerix.activities.InstitutionalPagesActivity;
import br.com.velrerix.activities.LiveEventsListActivity;
import br.com.velrerix.activities.StoreActivity;
import br.com.velrerix.adapters.HomeBottomNavigationMenuAdapter;
import br.com.velrerix.models.MenuItem;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.ShareUtils;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

public class HomeBottomNavigationMoreFragment extends BaseFragment implements HomeBottomNavigationActivity.HomeFragmentCallbacks {
    @BindView(R.id.toolbar) protected Toolbar mToolbar;
    @BindView(R.id.home_more_rcv_items) protected RecyclerView mRcvItems;

    /**
     * Created anew in setupRecyclerView each time the view is created, holding the seven entries
     * from buildMenuItems.
     */
    private HomeBottomNavigationMenuAdapter menuAdapter;

    /**
     * Creates a new instance of this fragment.
     *
     * @return A Fragment.
     */
    public static Fragment newInstance() {
        // This fragment reads no arguments; the bundle is attached empty.
        Bundle args = new Bundle();

        Fragment fragment = new HomeBottomNavigationMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //region Setups
    private void setupToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        // Uses the same string that getTitle hands to the host activity through the callbacks.
        getActivity().setTitle(getTitle());
    }

    private void setupRecyclerView() {
        // Each tapped row is forwarded to openMenuItem; the list is rebuilt on every view
        // creation, so the labels are read from resources each time.
        menuAdapter = new HomeBottomNavigationMenuAdapter(buildMenuItems(), item -> {
            openMenuItem(item);
        });

        mRcvItems.setHasFixedSize(false);
        // Nested scrolling is turned off so the list does not pass its scroll on to a coordinating
        // parent.
        mRcvItems.setNestedScrollingEnabled(false);
        mRcvItems.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcvItems.setAdapter(menuAdapter);

    }

    //endregion

    //region HomeFragmentCallbacks
    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public String getTitle() {
        return getString(R.string.home_navigation_option_five);
    }

    @Override
    public void updateHeader() {
        /* Do nothing. */
    }

    @Override
    public boolean handleBackPressed() {
        // Returning false reports the back press as not consumed by this fragment.
        return false;
    }
    //endregion

    //region Auxiliary Methods

    public void initViews() {
        // Both steps use the bound toolbar and list, so this must run only after the view exists,
        // as onViewCreated does.
        setupToolbar();
        setupRecyclerView();
    }

    /**
     * Ids run 1 to 7 in list order; openMenuItem branches on id 6, so renumbering changes which
     * row shares instead of opening its activity.
     */
    public List<MenuItem> buildMenuItems() {
        List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(1, R.drawable.ic_menu_bible, getString(R.string.home_menu_option_1), BibleActivity.class));
        menuItems.add(new MenuItem(2, R.drawable.ic_menu_agenda, getString(R.string.home_menu_option_2), DiaryActivity.class));
        menuItems.add(new MenuItem(3, R.drawable.ic_menu_live, getString(R.string.home_menu_option_3), LiveEventsListActivity.class));
        menuItems.add(new MenuItem(4, R.drawable.ic_menu_pages, getString(R.string.home_menu_option_4), InstitutionalPagesActivity.class));
        menuItems.add(new MenuItem(5, R.drawable.ic_menu_downloads, getString(R.string.home_menu_option_5), DownloadListActivity.class));
        menuItems.add(new MenuItem(6, R.drawable.ic_menu_share, getString(R.string.home_menu_option_6), StoreActivity.class));
        menuItems.add(new MenuItem(7, R.drawable.ic_menu_talk_to_us, getString(R.string.home_menu_option_7), ContactActivity.class));
        return menuItems;
    }

    private void openMenuItem(MenuItem item) {
        // Id 6 never starts its activity; the share text is built from share_app_text with the
        // package name passed as its format argument.
        if (item.id == 6) { //Share
            ShareUtils.share(getContext(), getString(R.string.share_app_subject),
                    getString(R.string.share_app_text,
                            "br.com.comunfilhosdorei"),
                    getString(R.string.share_app_title));

        } else if (item.classActivity != null) {
            Intent intent = new Intent(getContext(), item.classActivity);

            // Extras from params go in first, and EXTRA_TITLE is added only if params lacked it,
            // so a title in params wins over the row label.
            if (item.params != null) {
                intent.putExtras(item.params);

                if (!intent.hasExtra("EXTRA_TITLE")) {
                    intent.putExtra("EXTRA_TITLE", item.title);
                }

            } else {
                intent.putExtra("EXTRA_TITLE", item.title);
            }

            // A row with a null activity class and an id other than 6 does nothing when tapped.
            startActivity(intent);
        }
    }
    //endregion

    //region Activity Lifecycle Methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // The layout fragment_home_bottom_navigation_more must contain the toolbar and
        // home_more_rcv_items ids bound above.
        return super.inflateView(inflater, container, savedInstanceState, R.layout.fragment_home_bottom_navigation_more);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sent on every onStart, so each return to this screen reports another screen view.
        AnalyticsHelper.sendScreenView(getContext(), "Mais opcoes");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }
    //endregion
}
