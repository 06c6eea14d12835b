/*
 * Looks up the six views of an enrollment event row inside the source view and stores them on the
 * holder's fields: thumbnail, title, time, warning, day and month. unbind() nulls all six fields
 * and drops the holder, so the holder no longer references the row's views.
 */
package br.com.velrerix.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;

public class EnrollmentEventAdapter$EnrollmentEventViewHolder_ViewBinding implements Unbinder {
  private EnrollmentEventAdapter.EnrollmentEventViewHolder target;

  public EnrollmentEventAdapter$EnrollmentEventViewHolder_ViewBinding(EnrollmentEventAdapter.EnrollmentEventViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails, naming the field from its description string, when the id is not found in
    // source or the view is not of the stated class.
    target.mImgThumb = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_enrollment_event_img_thumb, "field 'mImgThumb'", ImageView.class);
    target.mTxtTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_enrollment_event_txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_enrollment_event_txt_time, "field 'mTxtTime'", TextView.class);
    target.mTxtWarn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_enrollment_event_txt_warn, "field 'mTxtWarn'", TextView.class);
    target.mTxtDay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_enrollment_event_txt_day, "field 'mTxtDay'", TextView.class);
    target.mTxtMonth = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_enrollment_event_txt_month, "field 'mTxtMonth'", TextView.class);
  }

  @Override
  public void unbind() {
    EnrollmentEventAdapter.EnrollmentEventViewHolder target = this.target;
    // The target is read and cleared before the fields are nulled, so a second call throws instead
    // of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgThumb = null;
    target.mTxtTitle = null;
    target.mTxtTime = null;
    target.mTxtWarn = null;
    target.mTxtDay = null;
    target.mTxtMonth = null;
  }
}
