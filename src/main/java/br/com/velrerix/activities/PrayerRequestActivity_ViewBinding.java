/*
 * Binds the prayer-request layout: the coordinator root, the area spinner, the message field, and
 * a send button whose debounced click calls onPrayForMePressed. unbind clears these once and
 * detaches the listener before the base binding unbinds.
 */
package br.com.velrerix.activities;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import br.com.comunfilhosdorei.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PrayerRequestActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PrayerRequestActivity target;

  /**
   * Kept only so unbind can remove the send button's listener.
   */
  private View viewSend;

  public PrayerRequestActivity_ViewBinding(final PrayerRequestActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Typed required lookups fail at bind time if a view is missing or of another class.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.pray_coordinator, "field 'mRootView'", CoordinatorLayout.class);
    target.mSpnPrayerArea = Utils.findRequiredViewAsType(source, R.id.prayer_request_spn_area, "field 'mSpnPrayerArea'", Spinner.class);
    target.mEdtMessage = Utils.findRequiredViewAsType(source, R.id.prayer_request_edt_message, "field 'mEdtMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.prayer_request_btn_send, "method 'onPrayForMePressed'");
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrayForMePressed();
      }
    });
  }

  @Override
  public void unbind() {
    PrayerRequestActivity target = this.target;
    // Guard: a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the unbound layout.
    target.mRootView = null;
    target.mSpnPrayerArea = null;
    target.mEdtMessage = null;

    viewSend.setOnClickListener(null);
    viewSend = null;

    super.unbind();
  }
}
