/*
 * Connects SmallGroupsActivity's view fields to the views in its layout by id, and clears them
 * again. The constructor lets the base class bind its fields first, then looks up each id in the
 * given root view; ButterKnife's Utils throws if a view is missing or of the wrong type. unbind
 * nulls every field before calling the base unbind, and a second unbind throws
 * IllegalStateException.
 */
package br.com.velrerix.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.components.TagGroupView;

import butterknife.internal.Utils;

public class SmallGroupsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; used to detect a repeated unbind.
     */
    private SmallGroupsActivity target;

    public SmallGroupsActivity_ViewBinding(SmallGroupsActivity target, View view) {
        super(target, view);

        this.target = target;

        target.mRootLayout = Utils.findRequiredView(view, R.id.small_groups_view_root, "field 'mRootLayout'");
        target.mLoadLayout = Utils.findRequiredViewAsType(view, R.id.load_layout, "field 'mLoadLayout'", LinearLayout.class);
        target.mMainContent = Utils.findRequiredViewAsType(view, R.id.small_groups_view_main_content, "field 'mMainContent'", LinearLayout.class);
        target.mTgvGroupAvailableGroups = Utils.findRequiredViewAsType(view, R.id.small_groups_tgv_available_groups, "field 'mTgvGroupAvailableGroups'", TagGroupView.class);
        target.mTgvApprovedGroups = Utils.findRequiredViewAsType(view, R.id.small_groups_tgv_approved_groups, "field 'mTgvApprovedGroups'", TagGroupView.class);
        target.mTgvPendingGroups = Utils.findRequiredViewAsType(view, R.id.small_groups_tgv_pending_groups, "field 'mTgvPendingGroups'", TagGroupView.class);
        target.mTxtMsgAvailableGroupsEmpty = Utils.findRequiredViewAsType(view, R.id.small_groups_txt_available_groups_empty, "field 'mTxtMsgAvailableGroupsEmpty'", TextView.class);
        target.mTxtMsgApprovedGroupsEmpty = Utils.findRequiredViewAsType(view, R.id.small_groups_txt_approved_groups_empty, "field 'mTxtMsgApprovedGroupsEmpty'", TextView.class);
        target.mTxtMsgPendingGroupsEmpty = Utils.findRequiredViewAsType(view, R.id.small_groups_txt_pending_groups_empty, "field 'mTxtMsgPendingGroupsEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        SmallGroupsActivity target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields so a second unbind fails the null check above.
        this.target = null;

        target.mRootLayout = null;
        target.mLoadLayout = null;
        target.mMainContent = null;
        target.mTgvGroupAvailableGroups = null;
        target.mTgvApprovedGroups = null;
        target.mTgvPendingGroups = null;
        target.mTxtMsgAvailableGroupsEmpty = null;
        target.mTxtMsgApprovedGroupsEmpty = null;
        target.mTxtMsgPendingGroupsEmpty = null;

        // The base fields are cleared last, after this class's own fields.
        super.unbind();
    }
}
