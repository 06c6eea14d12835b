/*
 * Shows a searchable list of groups and hands the one the user picks back to the caller as an
 * activity result. setupRecycler shows a loading state and posts a ChurchListRequest on the
 * EventBus. The reply arrives as a GroupListWrapper in onEventMainThread, which filters the groups
 * into the adapter. Typing, the keyboard action and the search button all go through
 * onSearchPressed to filter the adapter. Picking a group either returns its name and resource URI,
 * or, for groups flagged to show a message, opens a dialog with email, later and call buttons
 * instead.
 */
package br.com.velrerix.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.adapters.ChooseYourGroupAdapter;
import br.com.velrerix.decoration.EdgeSpacingDecoration;
import br.com.velrerix.decoration.LastItemSpacingDecoration;
import br.com.velrerix.events.auth.GroupHolders;
import br.com.velrerix.models.SubGroup;
import br.com.velrerix.models.TertiaryGroup;
import br.com.velrerix.utils.DialogHelper;
import br.com.velrerix.utils.KeyboardUtils;
import br.com.velrerix.utils.SubGroupPreferences;
import br.com.velrerix.utils.ShareUtils;
import br.com.velrerix.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Lets the user pick a church (tertiary group) from a searchable list and returns it as the result.
 */
public class ChooseTertiaryGroupActivity extends BaseActivity {

    /**
     * Launches the screen for a result with request code 10900, which the caller matches in
     * onActivityResult, and replaces the default transition with a slide from the bottom.
     */
    public static void start(Activity activity) {
        Intent i = new Intent(activity, ChooseTertiaryGroupActivity.class);
        activity.startActivityForResult(i, 10900);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    @BindView(R.id.choose_tertiary_group_edt_search) protected EditText mEdtSearch;
    @BindView(R.id.choose_tertiary_group_prv_churches) protected PowerfulRecyclerView mRcvTertiaryGroups;
    /**
     * Created in setupRecycler, so it is null until onCreate has run; onSearchPressed checks for
     * that.
     */
    protected ChooseYourGroupAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_tertiary_group;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    public void finish() {
        // The keyboard is hidden and the slide-out animation set after super.finish(), which is
        // where Android picks up an overridden exit transition.
        super.finish();
        KeyboardUtils.hideKeyboard(this);
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before setupRecycler posts the request, so the reply event can reach
        // onEventMainThread.
        EventBus.getDefault().register(this);

        setupSearch();
        setupRecycler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread when the group list arrives. It keeps each group that is not hidden
     * and whose resource URI differs, ignoring case, from the saved sub-group's visitors group.
     * For example, with a visitors group "/group/7/", a group whose URI is "/GROUP/7/" is dropped.
     * StringUtils.equalsIgnoreCase treats two nulls as equal, so a null visitors group also drops
     * groups with a null URI.
     */
    public void onEventMainThread(GroupHolders.GroupListWrapper event) {
        SubGroup response = SubGroupPreferences.loadSubGroup(this);

        final List<TertiaryGroup> tertiaryGroups = new ArrayList<>();
        for (TertiaryGroup tertiaryGroup : event.tertiaryGroups)
            if (!tertiaryGroup.hide()
                    && !StringUtils.equalsIgnoreCase(response.getVisitorsGroup(), tertiaryGroup.getResourceUri()))
                tertiaryGroups.add(tertiaryGroup);

        adapter.setGroups(tertiaryGroups);
        // Called after setGroups, so the loading state from setupRecycler's showLoading() gives
        // way to the filtered groups.
        mRcvTertiaryGroups.hideLoading();
    }

    /**
     * Bound to the search button by the generated binding, and also called from the text watcher
     * and the editor action. Shows a toast when filterGroups reports no match for the current
     * text.
     */
    @OnClick
    public void onSearchPressed() {
        if (adapter == null)
            return;

        boolean found = adapter.filterGroups(mEdtSearch.getText().toString());

        if (!found)
            ToastUtils.show(this, getString(R.string.choose_tertiary_group_warn_search_not_found));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onCreate has already registered, so on the first start this check skips. It only
        // re-registers if the registration was removed in between, because EventBus refuses to
        // register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    //region private

    private void emailChurch(TertiaryGroup tertiaryGroup, DialogInterface dialog, int id) {
        // The dialog is closed first, then an email draft opens to a fixed address, with a subject
        // that names the selected group and the app.
        dialog.dismiss();

        ShareUtils.sendEmail(this, "contact@church-app.example",
                getString(R.string.register_msg_church_inactive_email_subject, tertiaryGroup.getName(), getString(R.string.app_name)),
                getString(R.string.register_msg_church_inactive_email_text),
                getString(R.string.register_msg_church_inactive_email_share_text)
        );
    }

    /**
     * Handler for the later button, which only closes the dialog; it is static because it needs no
     * activity state.
     */
    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    private void callChurch(DialogInterface dialog, int id) {
        dialog.dismiss();

        // ACTION_DIAL opens the dialer with a fixed number filled in but does not place the call
        // by itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "0210000000", null));
        startActivity(intent);
    }

    private void onGroupSelected(TertiaryGroup tertiaryGroup) {
        // A flagged group is never returned: the user sees a dialog and stays on this screen.
        if (tertiaryGroup.isToShowMessage()) {
            DialogHelper.createNeutralDialog(this, getString(R.string.label_attention),
                    getString(R.string.register_warn_church_inactive),
                    (dialog, which) -> emailChurch(tertiaryGroup, dialog, which),
                    getString(R.string.label_email),
                    ChooseTertiaryGroupActivity::dismissDialog, getString(R.string.label_later),
                    this::callChurch, getString(R.string.label_call)).show();
        }
        else {
            // The launching intent is reused as the result data, so any extras the caller put in
            // travel back along with the two added here.
            Intent intent = getIntent();

            intent.putExtra("GROUP_NAME_SELECTED", tertiaryGroup.getName());
            intent.putExtra("GROUP_URI_SELECTED", tertiaryGroup.getResourceUri());

            setResult(RESULT_OK, intent);

            // The overridden finish() also hides the keyboard and plays the slide-out animation.
            finish();
        }
    }

    /**
     * Runs the search for a hardware Enter key or the keyboard's Done action. Returning false
     * leaves the event unconsumed, so the default handling still happens, such as closing the
     * keyboard on Done.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE)
            onSearchPressed();

        return false;
    }

    private void setupSearch() {
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Filters only when the text length is even. Typing "abc" filters at "ab" but not
                // at "a" or "abc", and clearing the field (length 0) also filters.
                if (editable.toString().length() % 2 == 0)
                    onSearchPressed();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });

        mEdtSearch.setOnEditorActionListener(this::onEditorAction);
    }

    private void setupRecycler() {
        // Tapping a row calls onGroupSelected with that row's group.
        adapter = new ChooseYourGroupAdapter(this::onGroupSelected);

        mRcvTertiaryGroups.setAdapter(adapter);
        final int normalValue = (int) getResources().getDimension(R.dimen.padding_or_margin_normal);
        mRcvTertiaryGroups.getRecyclerView().addItemDecoration(new LastItemSpacingDecoration(normalValue, 0));
        mRcvTertiaryGroups.getRecyclerView().addItemDecoration(new EdgeSpacingDecoration(normalValue, true));
        mRcvTertiaryGroups.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRcvTertiaryGroups.setLayoutManager(new LinearLayoutManager(this));

        // Called before the request is posted; the event handler later calls
        // mRcvTertiaryGroups.hideLoading() once the groups arrive.
        mRcvTertiaryGroups.showLoading();

        // ChurchListRequest is an inner class of GroupHolders, so it is created through a fresh
        // GroupHolders instance.
        EventBus.getDefault().post(new GroupHolders().new ChurchListRequest());
    }

    //endregion
}
