/*
 * Shows the person's small groups in three tag lists: approved, pending, and available to join.
 * The lists also let the person join or leave a group. loadGroups runs LoadGroupsTask off the UI
 * thread, which fetches memberships and available groups, sorts them into a map keyed by status,
 * and hands the map back through a GroupsListener so bindGroups can fill the three TagGroupView
 * lists. Tapping an available tag calls the associate endpoint and moves the tag to approved or
 * pending. Tapping a pending tag, or confirming on an approved one, calls the disassociate
 * endpoint and moves it back to available. Both actions need a stored person, otherwise the login
 * dialog opens, and a successful login reloads everything.
 */
package br.com.velrerix.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.CallCanceller;
import br.com.velrerix.components.TagGroupView;
import br.com.velrerix.models.BaseListResponse;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.smallgroup.AssociateSmallGroupRequest;
import br.com.velrerix.models.smallgroup.SmallGroup;
import br.com.velrerix.models.smallgroup.SmallGroupMembership;
import br.com.velrerix.models.smallgroup.SmallGroupTag;
import br.com.velrerix.utils.DialogHelper;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.ToastUtils;

import butterknife.BindView;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

import retrofit2.Call;
import retrofit2.Response;

public class SmallGroupsActivity extends BaseActivity {
    /**
     * Latest associate request from addGroup, kept so onDestroy can pass it to CallCanceller; each
     * addGroup replaces it.
     */
    Call<SmallGroupMembership> membershipCall;

    /**
     * Latest disassociate request from removeGroup, kept for cancelling in onDestroy; each
     * removeGroup replaces it.
     */
    Call<String> disassociateCall;

    /**
     * Anchor for the retry Snackbars; the listener checks it for null because unbind sets the
     * bound fields to null.
     */
    @BindView(R.id.small_groups_view_root)
    View mRootLayout;

    @BindView(R.id.load_layout)
    LinearLayout mLoadLayout;

    @BindView(R.id.small_groups_view_main_content)
    LinearLayout mMainContent;

    @BindView(R.id.small_groups_tgv_approved_groups)
    TagGroupView mTgvApprovedGroups;

    @BindView(R.id.small_groups_tgv_available_groups)
    TagGroupView mTgvGroupAvailableGroups;

    @BindView(R.id.small_groups_tgv_pending_groups)
    TagGroupView mTgvPendingGroups;

    @BindView(R.id.small_groups_txt_available_groups_empty)
    TextView mTxtMsgAvailableGroupsEmpty;

    @BindView(R.id.small_groups_txt_approved_groups_empty)
    TextView mTxtMsgApprovedGroupsEmpty;

    @BindView(R.id.small_groups_txt_pending_groups_empty)
    TextView mTxtMsgPendingGroupsEmpty;

    /**
     * The running load, or null once it has delivered its result or been cancelled in onDestroy.
     */
    private LoadGroupsTask loadTask;

    /**
     * Result callback of LoadGroupsTask, invoked from onPostExecute on the UI thread; one method
     * per run that completes while attached.
     */
    private interface GroupsListener {
        void onGroupsLoaded(Map<SmallGroupTag.Status, List<SmallGroupTag>> groups);

        void onLoadFailed();
        void onNetworkError();
    }

    /**
     * Fetches both lists synchronously on a background thread and records failures in fields
     * instead of throwing, so onPostExecute can choose which listener method to call.
     */
    private class LoadGroupsTask extends AsyncTask<Void, Void, Map<SmallGroupTag.Status, List<SmallGroupTag>>> {
        private GroupsListener listener;

        /**
         * Set just before doInBackground returns null; onPostExecute tests this flag rather than
         * the null result.
         */
        private boolean failed;

        // 0 = host unreachable, 1 = any other failure
        private int errorType;

        public LoadGroupsTask(GroupsListener listener) {
            this.listener = listener;
        }

        @Override
        protected Map<SmallGroupTag.Status, List<SmallGroupTag>> doInBackground(Void... params) {
            // Both requests use execute(), which blocks, so they run one after the other on this
            // thread.
            VelreRixApi api = ApiClient.createService(VelreRixApi.class);
            Response<BaseListResponse<SmallGroupMembership>> mineRsp;
            Response<BaseListResponse<SmallGroup>> availableRsp;

            // A non-2xx status or an empty body counts as a general failure, an
            // UnknownHostException as a network error, and any other exception as a general
            // failure.
            try {
                mineRsp = api.getMySmallGroups().execute();

                if (!mineRsp.isSuccessful() || mineRsp.body() == null) {
                    errorType = 1;
                    failed = true;

                    return null;
                }
            } catch (UnknownHostException uhEx) {
                failed = true;
                errorType = 0;

                return null;
            } catch (Exception ex) {
                failed = true;
                errorType = 1;

                return null;
            }

            // Requested only after the memberships succeeded; any failure here discards the
            // memberships already fetched.
            try {
                availableRsp = api.getAvailableSmallGroups().execute();

                if (!availableRsp.isSuccessful() || availableRsp.body() == null) {
                    errorType = 1;
                    failed = true;

                    return null;
                }
            } catch (UnknownHostException uhEx) {
                failed = true;
                errorType = 0;

                return null;
            } catch (Exception ex) {
                failed = true;
                errorType = 1;

                return null;
            }

            List<SmallGroupMembership> myMemberships = mineRsp.body().getObjects();
            List<SmallGroup> groups = availableRsp.body().getObjects();
            List<SmallGroupTag> unknowns = new ArrayList<>();

            // Available groups the person already belongs to, whether pending or approved, are
            // skipped, so each group lands in only one list. Example: memberships in groups 3 and
            // 7 and available groups 3, 5 and 7 give a single UNKNOWN tag, for group 5.
            if (!groups.isEmpty()) {
                // ArrayUtils.contains compares the boxed Long ids with equals, so matching is by
                // value, with a linear scan per available group.
                Long[] myGroupIds = new Long[myMemberships.size()];

                for (int i = 0; i < myMemberships.size(); i++) {
                    myGroupIds[i] = myMemberships.get(i).getSmallGroup().getId();
                }

                for (SmallGroup g : groups) {
                    if (ArrayUtils.contains(myGroupIds, g.getId())) {
                        continue;
                    }

                    // Built without a membership id, since there is no membership to remove yet.
                    unknowns.add(new SmallGroupTag(g.getId(), g.getName(), g.getDescription(), SmallGroupTag.Status.UNKNOWN, g.getResourceUri()));
                }
            }

            // All three keys are always present, each with a list that may be empty, so the get
            // calls in bindGroups return a list for each status.
            Map<SmallGroupTag.Status, List<SmallGroupTag>> result = new LinkedHashMap<>(3);

            result.put(SmallGroupTag.Status.UNKNOWN, unknowns);
            result.put(SmallGroupTag.Status.APPROVED, new ArrayList<>());
            result.put(SmallGroupTag.Status.PENDING, new ArrayList<>());

            // Each membership becomes an APPROVED or PENDING tag carrying its membership id, which
            // removeGroup later sends to the disassociate endpoint.
            for (SmallGroupMembership membership : myMemberships) {
                SmallGroupTag.Status status = membership.isApproved() ?
                        SmallGroupTag.Status.APPROVED :
                        SmallGroupTag.Status.PENDING;
                List<SmallGroupTag> list = result.get(status);

                list.add(new SmallGroupTag(membership.getSmallGroup().getId(),
                        membership.getSmallGroup().getName(),
                        membership.getSmallGroup().getDescription(),
                        status,
                        membership.getSmallGroup().getResourceUri(),
                        membership.getId()));

                result.put(status, list);
            }

            return result;
        }

        @Override
        protected void onPostExecute(Map<SmallGroupTag.Status, List<SmallGroupTag>> groups) {
            super.onPostExecute(groups);

            // When detached, no listener method runs and loadTask stays set.
            if (isDetached()) {
                return;
            }

            // errorType is read only when failed is true.
            if (failed) {
                if (errorType == 0) {
                    listener.onNetworkError();
                } else {
                    listener.onLoadFailed();
                }
            } else {
                listener.onGroupsLoaded(groups);
            }

            // Cleared so onDestroy does not try to cancel a task that has already finished.
            loadTask = null;
        }
    }

    /**
     * Starts the screen without EXTRA_TITLE, so the toolbar shows the default title.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SmallGroupsActivity.class);

        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_groups;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableHomeButton();
        // A fresh load runs on every creation, including recreation, because nothing is restored
        // from savedInstanceState.
        loadGroups();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // AsyncTask skips onPostExecute for a cancelled task, so the listener never touches views
        // after destruction.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }

        CallCanceller.cancelAll(membershipCall, disassociateCall);
    }

    @Override
    protected String getToolbarTitle() {
        // A caller may supply its own toolbar title through the EXTRA_TITLE string extra.
        if (getIntent().hasExtra("EXTRA_TITLE")) {
            return getIntent().getStringExtra("EXTRA_TITLE");
        }

        return getString(R.string.small_groups_title_toolbar);
    }

    /**
     * The spinner layout and the main content are shown one at a time; hideLoading swaps them
     * back.
     */
    protected void showLoading() {
        mLoadLayout.setVisibility(View.VISIBLE);
        mMainContent.setVisibility(View.GONE);
    }

    protected void hideLoading() {
        mMainContent.setVisibility(View.VISIBLE);
        mLoadLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1950: request code of the login dialog
        if (requestCode == 1950 && resultCode == RESULT_OK) {
            // Reloading after login replaces whatever the lists showed with the person's current
            // memberships.
            loadGroups();
        }
    }

    /* UI */

    private void loadGroups() {
        // Each call starts a new task; both Snackbar retry actions come back here.
        showLoading();

        loadTask = new LoadGroupsTask(new GroupsListener() {
            @Override
            public void onGroupsLoaded(Map<SmallGroupTag.Status, List<SmallGroupTag>> groups) {
                bindGroups(groups);
            }

            @Override
            public void onLoadFailed() {
                hideLoading();

                if (mRootLayout != null) {
                    // An indefinite Snackbar stays until the user acts, and its action reloads
                    // both lists.
                    Snackbar.make(mRootLayout, R.string.small_groups_retrieving_my_groups_error, Snackbar.LENGTH_INDEFINITE)
                            .setAction(getString(R.string.label_try_again), SmallGroupsActivity.this::retryAfterLoadError)
                            .show();
                }
            }

            @Override
            public void onNetworkError() {
                hideLoading();

                if (mRootLayout != null) {
                    Snackbar.make(mRootLayout, R.string.error_internet_unavailable, Snackbar.LENGTH_INDEFINITE)
                            .setAction(getString(R.string.label_try_again), SmallGroupsActivity.this::retryAfterNetworkError)
                            .show();
                }
            }
        });

        loadTask.execute();
    }

    /**
     * Takes a View so it fits View.OnClickListener as a Snackbar action; the view is not used.
     */
    private void retryAfterLoadError(View v) {
        loadGroups();
    }

    private void retryAfterNetworkError(View view) {
        loadGroups();
    }

    private void bindGroups(Map<SmallGroupTag.Status, List<SmallGroupTag>> groups) {
        SmallGroupsActivity self = this;

        // Each empty-state listener is registered before its tags are set, so any empty
        // notification raised while setting them reaches it.
        mTgvApprovedGroups.setOnEmptyTagListener(empty -> self.setApprovedEmptyState(empty));
        mTgvApprovedGroups.setSmallGroupTags(groups.get(SmallGroupTag.Status.APPROVED));
        mTgvApprovedGroups.setOnTagClicked((g, p) -> self.confirmRemoveApprovedGroup(g, p));

        mTgvPendingGroups.setOnEmptyTagListener(empty -> self.setPendingEmptyState(empty));
        mTgvPendingGroups.setSmallGroupTags(groups.get(SmallGroupTag.Status.PENDING));
        mTgvPendingGroups.setOnTagClicked((g, p) -> self.onPendingGroupClicked(g, p));

        mTgvGroupAvailableGroups.setOnEmptyTagListener(empty -> self.setAvailableEmptyState(empty));
        mTgvGroupAvailableGroups.setSmallGroupTags(groups.get(SmallGroupTag.Status.UNKNOWN));
        mTgvGroupAvailableGroups.setOnTagClicked((g, p) -> self.onAvailableGroupClicked(g, p));

        hideLoading();

        // The first-tag hint shows on at most two loads that have available groups, counted in
        // SessionManager. For example, a stored 0 becomes 1 and the hint shows, while a stored 2
        // skips it.
        if (!mTgvGroupAvailableGroups.isEmpty()) {
            int shownCount = SessionManager.getInstance().getInt("SHOWCASE_SMALL_GROUPS_DESCRIPTION", 0);

            if (shownCount < 2) {
                SessionManager.getInstance().setInt("SHOWCASE_SMALL_GROUPS_DESCRIPTION", ++shownCount);

                mTgvGroupAvailableGroups.showFirstTagHint(self);
            }
        }
    }

    /**
     * Each of these three methods swaps a tag list for its empty message; the TagGroupView calls
     * it through the listener set in bindGroups.
     */
    private void setApprovedEmptyState(boolean empty) {
        if (empty) {
            mTgvApprovedGroups.setVisibility(View.GONE);
            mTxtMsgApprovedGroupsEmpty.setVisibility(View.VISIBLE);
        } else {
            mTgvApprovedGroups.setVisibility(View.VISIBLE);
            mTxtMsgApprovedGroupsEmpty.setVisibility(View.GONE);
        }
    }

    private void setPendingEmptyState(boolean empty) {
        if (empty) {
            mTgvPendingGroups.setVisibility(View.GONE);
            mTxtMsgPendingGroupsEmpty.setVisibility(View.VISIBLE);
        } else {
            mTgvPendingGroups.setVisibility(View.VISIBLE);
            mTxtMsgPendingGroupsEmpty.setVisibility(View.GONE);
        }
    }

    private void setAvailableEmptyState(boolean empty) {
        if (empty) {
            mTgvGroupAvailableGroups.setVisibility(View.GONE);
            mTxtMsgAvailableGroupsEmpty.setVisibility(View.VISIBLE);
        } else {
            mTgvGroupAvailableGroups.setVisibility(View.VISIBLE);
            mTxtMsgAvailableGroupsEmpty.setVisibility(View.GONE);
        }
    }

    /* Events */

    private void onAvailableGroupClicked(SmallGroupTag smallGroupTag, int position) {
        addGroup(smallGroupTag, position);
    }

    /**
     * Pending memberships are removed right away, while approved ones go through
     * confirmRemoveApprovedGroup first.
     */
    private void onPendingGroupClicked(SmallGroupTag smallGroupTag, int position) {
        removeGroup(smallGroupTag, position);
    }

    private void confirmRemoveApprovedGroup(SmallGroupTag smallGroupTag, int position) {
        SmallGroupsActivity self = this;
        // The No label is paired with dismissDialog and the Yes label with removeGroupAndDismiss.
        DialogHelper.createPositiveDialog(this,
                getString(R.string.label_confirm),
                getString(R.string.small_groups_msg_approved_groups_confirm_delete),
                (i, j) -> SmallGroupsActivity.dismissDialog(i, j),
                getString(R.string.label_no),
                (i, j) -> self.removeGroupAndDismiss(smallGroupTag, position, i, j),
                getString(R.string.label_yes))
                .show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void removeGroupAndDismiss(SmallGroupTag smallGroupTag, int position, DialogInterface dialog, int which) {
        // The dialog is closed before removeGroup shows its own progress.
        dialog.dismiss();

        removeGroup(smallGroupTag, position);
    }

    private void addGroup(SmallGroupTag group, int position) {
        BasicUserPerson person = SessionManager.getInstance().getPerson();

        // Without a stored person there is no resource URI for the request, so the login dialog
        // opens with the code that onActivityResult checks.
        if (person == null) {
            DialogHelper.createLoginDialog(this, 1950).show();

            return;
        }

        showProgress(getString(R.string.small_groups_msg_adding_group));

        // Locks the tapped tag while the request runs. Both failure paths unlock it by the same
        // position, and success removes the tag instead.
        mTgvGroupAvailableGroups.lockTag(position);

        AssociateSmallGroupRequest request = new AssociateSmallGroupRequest(person.getResourceUri(), group.getResourceUri());

        membershipCall = ApiClient.createService(VelreRixApi.class).associateSmallGroup(request);
        membershipCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<SmallGroupMembership>() {
            @Override
            public void onSuccess(Call<SmallGroupMembership> call, Response<SmallGroupMembership> response) {
                dismissProgress();

                SmallGroupMembership membership = response.body();

                // onSuccess also covers non-2xx replies and empty bodies, while onError covers
                // transport failures; both show the same toast.
                if (!response.isSuccessful() || membership == null) {
                    ToastUtils.showToast(SmallGroupsActivity.this, R.string.small_groups_msg_associate_group_error);

                    mTgvGroupAvailableGroups.unlockTag(position);
                } else {
                    SmallGroupTag.Status status = membership.isApproved()
                            ? SmallGroupTag.Status.APPROVED
                            : SmallGroupTag.Status.PENDING;
                    // Keeps the tapped group's data but takes status and membership id from the
                    // reply, so the new tag can later be removed.
                    SmallGroupTag newSmallGroupTag = new SmallGroupTag(group.getId(), group.getName(), group.getDescription(), status, group.getResourceUri(), membership.getId());

                    mTgvGroupAvailableGroups.removeTag(group);

                    // Whether the server approved the membership at once decides which list
                    // receives the tag.
                    TagGroupView dstView = (SmallGroupTag.Status.APPROVED == status)
                            ? mTgvApprovedGroups
                            : mTgvPendingGroups;

                    dstView.insertTag(newSmallGroupTag);
                }
            }

            @Override
            public void onError(Call<SmallGroupMembership> call, Throwable t) {
                dismissProgress();

                mTgvGroupAvailableGroups.unlockTag(position);

                ToastUtils.showToast(SmallGroupsActivity.this, R.string.small_groups_msg_associate_group_error);
            }
        }, this));
    }

    /**
     * Sends the tag's membership id to the disassociate endpoint. On success the tag moves back to
     * available; otherwise it stays where it was and a toast is shown.
     */
    private void removeGroup(SmallGroupTag smallGroupTag, int position) {
        SessionManager session = SessionManager.getInstance();
        BasicUserPerson person = session.getPerson();

        if (person == null) {
            DialogHelper.createLoginDialog(this, 1950).show();

            return;
        }

        showProgress(getString(R.string.small_groups_msg_removing_group));

        disassociateCall = ApiClient.createService(VelreRixApi.class).disassociateSmallGroup(smallGroupTag.getMembershipId());
        disassociateCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                dismissProgress();

                if (response.isSuccessful()) {
                    // The available-list tag drops the membership id and gets status UNKNOWN,
                    // matching the tags built in LoadGroupsTask.
                    SmallGroupTag newSmallGroupTag = new SmallGroupTag(smallGroupTag.getId(), smallGroupTag.getName(), smallGroupTag.getDescription(), SmallGroupTag.Status.UNKNOWN, smallGroupTag.getResourceUri());

                    // The source list follows the tag's status, and any status other than APPROVED
                    // maps to the pending list.
                    TagGroupView view = (smallGroupTag.getStatus() == SmallGroupTag.Status.APPROVED)
                            ? mTgvApprovedGroups
                            : mTgvPendingGroups;

                    view.removeTag(smallGroupTag);

                    mTgvGroupAvailableGroups.insertTag(newSmallGroupTag);
                } else {
                    TagGroupView view = (smallGroupTag.getStatus() == SmallGroupTag.Status.APPROVED)
                            ? mTgvApprovedGroups
                            : mTgvPendingGroups;

                    view.unlockTag(position);

                    ToastUtils.showToast(SmallGroupsActivity.this, R.string.small_groups_msg_disassociate_group_error);
                }
            }

            @Override
            public void onError(Call<String> call, Throwable t) {
                dismissProgress();

                // Same source-list choice as in onSuccess, so the unlock targets the list the tag
                // was tapped in.
                TagGroupView view = (smallGroupTag.getStatus() == SmallGroupTag.Status.APPROVED)
                        ? mTgvApprovedGroups
                        : mTgvPendingGroups;

                view.unlockTag(position);

                ToastUtils.showToast(SmallGroupsActivity.this, R.string.small_groups_msg_disassociate_group_error);
            }
        }, this));
    }
}
