/*
 * Looks up the thirteen views of the event sign-up ticket layout, stores them in the fragment's
 * fields, and later clears them. The constructor must run once against the inflated root before
 * the fragment reads those fields. unbind then nulls every field and may be called only once,
 * because a second call finds no target and throws.
 */
package br.com.velrerix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ReportSigningUpEventDetailFragment_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; a null value marks the bindings as already
     * cleared.
     */
    private ReportSigningUpEventDetailFragment target;

    /**
     * Each lookup throws if the id is absent from source or the view is not of the requested
     * class, so the layout must contain every id below.
     */
    public ReportSigningUpEventDetailFragment_ViewBinding(ReportSigningUpEventDetailFragment target, View source) {
        this.target = target;

        target.mTxtEventName = Utils.findRequiredViewAsType(source, R.id.report_signing_up_event_detail_txt_event_name, "field 'mTxtEventName'", TextView.class);
        target.mTxtEventDate = Utils.findRequiredViewAsType(source, R.id.report_signing_up_event_detail_txt_event_date, "field 'mTxtEventDate'", TextView.class);
        target.mTxtUserName = Utils.findRequiredViewAsType(source, R.id.report_signing_up_event_detail_txt_user_name, "field 'mTxtUserName'", TextView.class);
        // The only image view bound here; every other field is a TextView.
        target.mImgTicketQrCode = Utils.findRequiredViewAsType(source, R.id.report_signing_up_event_detail_img_ticket_qr_code, "field 'mImgTicketQrCode'", ImageView.class);
        target.mTxtTicketValue = Utils.findRequiredViewAsType(source, R.id.report_signing_up_event_detail_txt_ticket_value, "field 'mTxtTicketValue'", TextView.class);
        target.mTxtTicketMethod = Utils.findRequiredViewAsType(source, R.id.report_signing_up_event_detail_txt_ticket_method, "field 'mTxtTicketMethod'", TextView.class);
        target.mTxtTicketShortCode = Utils.findRequiredViewAsType(source, R.id.report_signing_up_event_detail_txt_ticket_short_code, "field 'mTxtTicketShortCode'", TextView.class);
        // The Bottom fields bind ids distinct from their upper counterparts, so both sets of views
        // must exist in the layout.
        target.mTxtEventNameBottom = Utils.findRequiredViewAsType(source, R.id.report_signing_up_event_detail_txt_event_name_bottom, "field 'mTxtEventNameBottom'", TextView.class);
        target.mTxtUserNameBottom = Utils.findRequiredViewAsType(source, R.id.report_signing_up_event_detail_txt_user_name_bottom, "field 'mTxtUserNameBottom'", TextView.class);
        target.mTxtTicketValueBottom = Utils.findRequiredViewAsType(source, R.id.report_signing_up_event_detail_txt_ticket_value_bottom, "field 'mTxtTicketValueBottom'", TextView.class);
        target.mTxtTicketMethodBottom = Utils.findRequiredViewAsType(source, R.id.report_signing_up_event_detail_txt_ticket_method_bottom, "field 'mTxtTicketMethodBottom'", TextView.class);
        target.mTxtTicketShortCodeBottom = Utils.findRequiredViewAsType(source, R.id.report_signing_up_event_detail_txt_ticket_short_code_bottom, "field 'mTxtTicketShortCodeBottom'", TextView.class);
        target.mlTxtEventDateBottom = Utils.findRequiredViewAsType(source, R.id.report_signing_up_event_detail_txt_event_date_bottom, "field 'mlTxtEventDateBottom'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the target's views are released.
        ReportSigningUpEventDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the field first makes any later unbind call fail the check above.
        this.target = null;

        // Dropping these references lets the views be collected once the fragment's view is
        // destroyed, even while the fragment object itself lives on.
        target.mTxtEventName = null;
        target.mTxtEventDate = null;
        target.mTxtUserName = null;
        target.mImgTicketQrCode = null;
        target.mTxtTicketValue = null;
        target.mTxtTicketMethod = null;
        target.mTxtTicketShortCode = null;
        target.mTxtEventNameBottom = null;
        target.mTxtUserNameBottom = null;
        target.mTxtTicketValueBottom = null;
        target.mTxtTicketMethodBottom = null;
        target.mTxtTicketShortCodeBottom = null;
        target.mlTxtEventDateBottom = null;
    }
}
