/*
 * Looks up every view of EventDetailActivity when constructed, failing fast on a missing or
 * wrongly typed view, and wires the sign-up button to onPressedSigningUp. unbind nulls the
 * activity's fields, detaches the click listener and only then lets the base binding clear its own
 * views.
 */
package br.com.velrerix.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the event's views and the sign-up click of EventDetailActivity.
 */
public class EventDetailActivity_ViewBinding extends BaseActivity_ViewBinding
{
    private EventDetailActivity target;
    /**
     * Kept so unbind can still reach the button and remove its listener after the activity's field
     * has been nulled.
     */
    private View viewSigningUp;

    public EventDetailActivity_ViewBinding(final EventDetailActivity target, View source)
    {
        super(target, source);

        this.target = target;
        target.mLayoutHeader = Utils.findRequiredView(source, R.id.event_detail_layout_header, "field 'mLayoutHeader'");
        target.mImgCover = Utils.findRequiredViewAsType(source, R.id.event_detail_img_cover, "field 'mImgCover'", ImageView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.event_detail_txt_title, "field 'mTxtTitle'", TextView.class);
        target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.event_detail_txt_date, "field 'mTxtDate'", TextView.class);
        target.mTxtLocal = Utils.findRequiredViewAsType(source, R.id.event_detail_txt_local, "field 'mTxtLocal'", TextView.class);
        target.mTxtDescription = Utils.findRequiredViewAsType(source, R.id.event_detail_txt_description, "field 'mTxtDescription'", TextView.class);
        // The button is looked up once and cast separately, so the same view serves as both the
        // field and the click source.
        View view = Utils.findRequiredView(source, R.id.event_detail_btn_signing_up, "field 'mBtnSigningUp' and method 'onPressedSigningUp'");
        target.mBtnSigningUp = Utils.castView(view, R.id.event_detail_btn_signing_up, "field 'mBtnSigningUp'", Button.class);
        viewSigningUp = view;
        // DebouncingOnClickListener ignores a click that follows right after another, so a quick
        // double tap does not start the sign-up twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onPressedSigningUp();
            }
        });
    }

    @Override
    public void unbind()
    {
        EventDetailActivity target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutHeader = null;
        target.mImgCover = null;
        target.mTxtTitle = null;
        target.mTxtDate = null;
        target.mTxtLocal = null;
        target.mTxtDescription = null;
        target.mBtnSigningUp = null;

        viewSigningUp.setOnClickListener(null);
        viewSigningUp = null;

        super.unbind();
    }
}
