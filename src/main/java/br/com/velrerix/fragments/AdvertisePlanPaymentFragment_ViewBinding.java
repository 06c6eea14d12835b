/*
 * Connects AdvertisePlanPaymentFragment to its layout. The constructor looks up each required view
 * by id inside the given root and assigns it to the fragment's fields. It also attaches click
 * listeners that forward to the fragment's handlers. unbind reverses this by clearing the fields
 * and detaching every listener, and it may run only once per binding.
 */
package br.com.velrerix.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdvertisePlanPaymentFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses null to detect a second call.
     */
    private AdvertisePlanPaymentFragment target;

    /**
     * The six clickable views are kept only so unbind can remove their listeners.
     */
    private View viewBtnFinish;
    private View viewTxtPickInstallments;
    private View viewTabCard;
    private View viewTxtNewCreditCard;
    private View viewTabBillet;
    private View viewImgPickInstallments;

    public AdvertisePlanPaymentFragment_ViewBinding(final AdvertisePlanPaymentFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an error naming the field when the id is missing from
        // the layout or the view has the wrong type.
        target.mTxtPlanSelected = Utils.findRequiredViewAsType(source, R.id.advertise_plan_payment_txt_plan_selected, "field 'mTxtPlanSelected'", TextView.class);
        target.mEdtAmount = Utils.findRequiredViewAsType(source, R.id.advertise_plan_payment_edt_amount, "field 'mEdtAmount'", EditText.class);
        target.mEdtCpf = Utils.findRequiredViewAsType(source, R.id.advertise_plan_payment_edt_cpf, "field 'mEdtCpf'", EditText.class);
        // This view is both a field and a click target, so it is looked up once and then cast, and
        // the same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.advertise_plan_payment_txt_pick_installments, "field 'mTxtPickInstallments' and method 'onPressedPickInstallments'");
        target.mTxtPickInstallments = Utils.castView(view, R.id.advertise_plan_payment_txt_pick_installments, "field 'mTxtPickInstallments'", TextView.class);
        viewTxtPickInstallments = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // being handled, which prevents double triggers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPressedPickInstallments();
            }
        });
        view = Utils.findRequiredView(source, R.id.advertise_plan_payment_layout_tab_card, "field 'mLayoutTabCreditCard' and method 'onPressedTabs'");
        target.mLayoutTabCreditCard = Utils.castView(view, R.id.advertise_plan_payment_layout_tab_card, "field 'mLayoutTabCreditCard'", FrameLayout.class);
        viewTabCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both tabs forward to onPressedTabs and pass the clicked view, so the handler
                // tells them apart by id.
                target.onPressedTabs(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.advertise_plan_payment_layout_tab_billet, "field 'mLayoutTabBillet' and method 'onPressedTabs'");
        target.mLayoutTabBillet = Utils.castView(view, R.id.advertise_plan_payment_layout_tab_billet, "field 'mLayoutTabBillet'", FrameLayout.class);
        viewTabBillet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPressedTabs(v);
            }
        });
        target.mLayoutCreditCardInfo = Utils.findRequiredViewAsType(source, R.id.advertise_plan_payment_layout_credit_card_info, "field 'mLayoutCreditCardInfo'", LinearLayout.class);
        // These views are kept as plain View, so no cast is needed.
        target.mLayoutPickInstallments = Utils.findRequiredView(source, R.id.advertise_plan_payment_layout_pick_installments, "field 'mLayoutPickInstallments'");
        target.mViewSeparator = Utils.findRequiredView(source, R.id.advertise_plan_payment_view_separator, "field 'mViewSeparator'");
        target.mLabelCreditCard = Utils.findRequiredViewAsType(source, R.id.advertise_plan_payment_txt_label_credit_card, "field 'mLabelCreditCard'", TextView.class);
        target.mRcvCards = Utils.findRequiredViewAsType(source, R.id.advertise_plan_payment_rcv_cards, "field 'mRcvCards'", PowerfulRecyclerView.class);
        // The finish button is only a click target and is not stored in a fragment field.
        view = Utils.findRequiredView(source, R.id.advertise_plan_payment_btn_finish, "method 'onPressedFinish'");
        viewBtnFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPressedFinish();
            }
        });
        // The image and the installment text both open the same installment picker.
        view = Utils.findRequiredView(source, R.id.advertise_plan_payment_img_pick_installments, "method 'onPressedPickInstallments'");
        viewImgPickInstallments = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPressedPickInstallments();
            }
        });
        view = Utils.findRequiredView(source, R.id.advertise_plan_payment_txt_new_credit_card, "method 'onNewCreditCardPressed'");
        viewTxtNewCreditCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNewCreditCardPressed();
            }
        });
    }

    @Override
    public void unbind() {
        AdvertisePlanPaymentFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Target is cleared first so a repeated unbind fails the null check above.
        this.target = null;
        target.mTxtPlanSelected = null;
        target.mEdtAmount = null;
        target.mEdtCpf = null;
        target.mTxtPickInstallments = null;
        target.mLayoutTabCreditCard = null;
        target.mLayoutTabBillet = null;
        target.mLayoutCreditCardInfo = null;
        target.mLayoutPickInstallments = null;
        target.mViewSeparator = null;
        target.mLabelCreditCard = null;
        target.mRcvCards = null;

        // Each listener is detached before its reference is dropped, in any order, since each view
        // has only its own listener.
        viewTxtPickInstallments.setOnClickListener(null);
        viewTxtPickInstallments = null;
        viewTabCard.setOnClickListener(null);
        viewTabCard = null;
        viewTabBillet.setOnClickListener(null);
        viewTabBillet = null;
        viewBtnFinish.setOnClickListener(null);
        viewBtnFinish = null;
        viewImgPickInstallments.setOnClickListener(null);
        viewImgPickInstallments = null;
        viewTxtNewCreditCard.setOnClickListener(null);
        viewTxtNewCreditCard = null;
    }
}
