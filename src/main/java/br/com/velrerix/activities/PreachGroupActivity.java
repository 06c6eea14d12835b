/*
 * Shows the list of preachings for one group, using a title and a position passed in the launching
 * intent. onCreate enables the home button, reads the extras, sets the title and builds the list,
 * in that order, because the last two steps use the extras. Tapping an item opens
 * PreachDetailActivity for it. Pull-to-refresh loads nothing: after two seconds it simply hides
 * the refresh indicator.
 */
package br.com.velrerix.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.adapters.PreachGroupAdapter;
import br.com.velrerix.decoration.EdgeSpacingDecoration;
import br.com.velrerix.decoration.LastItemSpacingDecoration;
import br.com.velrerix.decoration.ListSpacingDecoration;
import br.com.velrerix.models.preach.Preach;

import butterknife.BindView;

public class PreachGroupActivity extends BaseActivity {
    /**
     * Read from EXTRA_NAME; it is null when the extra is absent, and is then passed to setTitle as
     * null.
     */
    private String title;
    /**
     * Read from EXTRA_POSITION and defaults to 0; handed to the adapter, which decides what it
     * selects.
     */
    private int position;

    private PreachGroupAdapter adapter;

    @BindView(R.id.preach_group_rcv_preaching)
    protected PowerfulRecyclerView mRcvPreachings;

    private void openPreach(final Preach preach) {
        PreachDetailActivity.start(this, preach);
    }

    private void readIntentExtras() {
        title = getIntent().getStringExtra("EXTRA_NAME");
        position = getIntent().getIntExtra("EXTRA_POSITION", 0);
    }

    private void applyTitle() {
        setTitle(title);
    }

    private void setupRecyclerView() {
        // The adapter gets a click callback and the group position; each tapped preach goes to
        // openPreach.
        adapter = new PreachGroupAdapter((preach) -> {
            openPreach(preach);
        }, position);

        // getDimension returns float pixels; the int cast truncates, so 16.8 px becomes 16.
        int padding_medium = (int) getResources().getDimension(R.dimen.padding_or_margin_medium);
        int padding_micro = (int) getResources().getDimension(R.dimen.padding_or_margin_micro);

        // setup recycler view
        mRcvPreachings.setLayoutManager(new LinearLayoutManager(this));
        // Three decorations stack: extra micro spacing after the last item, medium spacing between
        // items, and medium spacing at the edges.
        mRcvPreachings.getRecyclerView().addItemDecoration(new LastItemSpacingDecoration(padding_micro));
        mRcvPreachings.getRecyclerView().addItemDecoration(new ListSpacingDecoration(padding_medium, true));
        mRcvPreachings.getRecyclerView().addItemDecoration(new EdgeSpacingDecoration(padding_medium, true));
        mRcvPreachings.setAdapter(adapter);
        mRcvPreachings.setSwipeRefreshLayoutOnRefreshListener(() -> {
            refreshPreachings();
        });
    }

    private void refreshPreachings() {
        // The Handler is created on the UI thread here, so setupToolbar runs on that thread 2000
        // ms later and can touch the view.
        new Handler().postDelayed(this::setupToolbar, 2000);
    }

    private void setupToolbar() {
        // simulate refresh complete
        if (mRcvPreachings != null) {
            mRcvPreachings.setSwipeRefreshLayoutRefreshing(false);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_preach_group;
    }

    @Override
    protected String getToolbarTitle() {
        // Empty because the visible title comes from the intent extra through applyTitle.
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableHomeButton();
        readIntentExtras();
        applyTitle();
        setupRecyclerView();
    }
}
