/*
 * Connects a LiveEventViewHolder to its four row views: the left status image, the title, the
 * subtitle and the right share image. The constructor finds each view by id in the source view and
 * fails if any one is missing or has the wrong type. unbind clears all four fields and can run
 * only once; a second call throws because target is already null.
 */
package br.com.velrerix.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LiveEventsAdapter$LiveEventViewHolder_ViewBinding implements Unbinder {
  private LiveEventsAdapter.LiveEventViewHolder target;

  public LiveEventsAdapter$LiveEventViewHolder_ViewBinding(
      LiveEventsAdapter.LiveEventViewHolder target, View source) {
    this.target = target;

    target.mImgEventLeftImage = Utils.findRequiredViewAsType(source, R.id.item_event_sdv_event_left_image, "field 'mImgEventLeftImage'", ImageView.class);
    target.mTxtEventTitle = Utils.findRequiredViewAsType(source, R.id.item_event_txt_event_title, "field 'mTxtEventTitle'", TextView.class);
    target.mTxtEventSubtitle = Utils.findRequiredViewAsType(source, R.id.item_event_txt_event_subtitle, "field 'mTxtEventSubtitle'", TextView.class);
    target.mImgEventRightImage = Utils.findRequiredViewAsType(source, R.id.item_live_event_img_event_right_image, "field 'mImgEventRightImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveEventsAdapter.LiveEventViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgEventLeftImage = null;
    target.mTxtEventTitle = null;
    target.mTxtEventSubtitle = null;
    target.mImgEventRightImage = null;
  }
}
