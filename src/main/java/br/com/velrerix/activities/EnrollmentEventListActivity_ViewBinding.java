/*
 * Fills the activity's view fields by looking each one up by id in the source view, and makes the
 * clear-filter text call onClearFilterPressed when clicked. unbind sets those fields back to null,
 * removes the click listener and then lets the base binding clear its own fields. After unbind,
 * any later call to unbind throws.
 */
package br.com.velrerix.activities;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EnrollmentEventListActivity_ViewBinding extends BaseActivity_ViewBinding
{
	private EnrollmentEventListActivity activityTarget;
	/**
	 * Kept so unbind can remove the click listener it set.
	 */
	private View clearFilterView;

	public EnrollmentEventListActivity_ViewBinding(final EnrollmentEventListActivity activity, View source)
	{
		super(activity, source);
		activityTarget = activity;
		activity.mRcvCategories = Utils.findRequiredViewAsType(source, R.id.enrollment_event_list_rcv_categories, "field 'mRcvCategories'", RecyclerView.class);
		activity.mRcvEvents = Utils.findRequiredViewAsType(source, R.id.enrollment_event_list_rcv_events, "field 'mRcvEvents'", PowerfulRecyclerView.class);
		activity.mViewRoot = Utils.findRequiredView(source, R.id.enrollment_event_list_view_root, "field 'mViewRoot'");
		activity.mTxtEventsLabel = Utils.findRequiredViewAsType(source, R.id.enrollment_event_list_txt_events_label, "field 'mTxtEventsLabel'", TextView.class);
		View view;
		// One lookup serves both the field and the click handler; the description string names
		// both for the error raised when the view is missing.
		view = Utils.findRequiredView(source, R.id.enrollment_event_list_txt_clear_filter, "field 'mTxtClearFilter' and method 'onClearFilterPressed'");
		activity.mTxtClearFilter = Utils.castView(view, R.id.enrollment_event_list_txt_clear_filter, "field 'mTxtClearFilter'", TextView.class);
		clearFilterView = view;
		// The debouncing listener filters rapid repeated clicks, so one tap does not trigger
		// several filter resets.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView)
			{
				activity.onClearFilterPressed();
			}
		});
		activity.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.enrollment_event_list_ctl_collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
		activity.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.enrollment_event_list_abl_toolbar_layout, "field 'mToolbarLayout'", AppBarLayout.class);
		activity.mLoadView = Utils.findRequiredView(source, R.id.load_layout, "field 'mLoadView'");
	}

	@Override
	public void unbind()
	{
		EnrollmentEventListActivity activityTarget = this.activityTarget;
		if (activityTarget == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields, so a repeated unbind fails the check above.
		this.activityTarget = null;
		activityTarget.mRcvCategories = null;
		activityTarget.mRcvEvents = null;
		activityTarget.mViewRoot = null;
		activityTarget.mTxtEventsLabel = null;
		activityTarget.mTxtClearFilter = null;
		activityTarget.mCollapsingToolbar = null;
		activityTarget.mToolbarLayout = null;
		activityTarget.mLoadView = null;

		clearFilterView.setOnClickListener(null);
		clearFilterView = null;

		// The base class clears its own bindings after this class's fields are released.
		super.unbind();
	}
}
