/*
 * Binds AdvertisePlansFragment to its inflated layout with ButterKnife. The constructor looks up
 * each required view by id, writes it into the fragment's non-private fields, and attaches
 * debounced click listeners. The four sign buttons go to onPressedIWantSign, the four show-more
 * buttons to onPressedShowMore, and the show-plans button to onPressedShowPlans. The clickable
 * views are kept so unbind can remove their listeners. unbind clears everything and works once.
 */
package br.com.velrerix.fragments;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;

public class AdvertisePlansFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target means the bindings are already cleared.
     */
    private AdvertisePlansFragment target;

    /**
     * Kept only so unbind can detach each click listener.
     */
    private View viewSignFull;
    private View viewSignBasic;
    private View viewSignMicro;
    private View viewSignIdeal;
    private View viewShowPlans;
    private View viewShowMoreFull;
    private View viewShowMoreIdeal;
    private View viewShowMoreBasic;
    private View viewShowMoreMicro;

    /**
     * Each lookup throws if the id is missing from source; the description string is used in that
     * error message.
     */
    public AdvertisePlansFragment_ViewBinding(final AdvertisePlansFragment target, View source) {
        this.target = target;

        View view;
        // The AsType lookups also fail if the view found is not of the expected class.
        target.mScrollMain = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.advertise_plans_scv_main_scroll, "field 'mScrollMain'", ScrollView.class);
        target.mTxtValueFull = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.advertise_plans_txt_value_full, "field 'mTxtValueFull'", TextView.class);
        target.mTxtValueIdeal = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.advertise_plans_txt_value_ideal, "field 'mTxtValueIdeal'", TextView.class);
        target.mTxtValueBasic = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.advertise_plans_txt_description_value_basic, "field 'mTxtValueBasic'", TextView.class);
        target.mTxtValueMicro = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.advertise_plans_txt_value_micro, "field 'mTxtValueMicro'", TextView.class);
        target.mLayoutPlans = butterknife.internal.Utils.findRequiredView(source, R.id.advertise_plans_layout_plans, "field 'mLayoutPlans'");
        target.mLayoutLoad = butterknife.internal.Utils.findRequiredView(source, R.id.load_layout, "field 'mLayoutLoad'");
        target.mTxtLoad = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.load_text, "field 'mTxtLoad'", TextView.class);
        target.mLayoutShowMoreFull = butterknife.internal.Utils.findRequiredView(source, R.id.advertise_plans_layout_show_more_full, "field 'mLayoutShowMoreFull'");
        target.mLayoutShowMoreIdeal = butterknife.internal.Utils.findRequiredView(source, R.id.advertise_plans_layout_show_more_ideal, "field 'mLayoutShowMoreIdeal'");
        target.mLayoutShowMoreBasic = butterknife.internal.Utils.findRequiredView(source, R.id.advertise_plans_layout_show_more_basic, "field 'mLayoutShowMoreBasic'");
        target.mLayoutShowMoreMicro = butterknife.internal.Utils.findRequiredView(source, R.id.advertise_plans_layout_show_more_micro, "field 'mLayoutShowMoreMicro'");
        // The same handler serves all four sign buttons; the clicked view's id tells it which plan
        // tier to open.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.advertise_plans_layout_button_sign_full, "method 'onPressedIWantSign'");
        viewSignFull = view;
        // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession,
        // so one tap does not open the payment screen twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPressedIWantSign(clickedView);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.advertise_plans_layout_button_sign_ideal, "method 'onPressedIWantSign'");
        viewSignIdeal = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPressedIWantSign(clickedView);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.advertise_plans_layout_button_sign_basic, "method 'onPressedIWantSign'");
        viewSignBasic = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPressedIWantSign(clickedView);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.advertise_plans_layout_button_sign_micro, "method 'onPressedIWantSign'");
        viewSignMicro = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPressedIWantSign(clickedView);
            }
        });
        // The only click binding for onPressedShowPlans, which scrolls the page down to the plans.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.advertise_plans_btn_show_plans, "method 'onPressedShowPlans'");
        viewShowPlans = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPressedShowPlans(clickedView);
            }
        });
        // The four show-more buttons share onPressedShowMore, which picks the panel from the
        // clicked id.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.advertise_plans_layout_button_show_more_full, "method 'onPressedShowMore'");
        viewShowMoreFull = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPressedShowMore(clickedView);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.advertise_plans_layout_button_show_more_ideal, "method 'onPressedShowMore'");
        viewShowMoreIdeal = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPressedShowMore(clickedView);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.advertise_plans_layout_button_show_more_basic, "method 'onPressedShowMore'");
        viewShowMoreBasic = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPressedShowMore(clickedView);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.advertise_plans_layout_button_show_more_micro, "method 'onPressedShowMore'");
        viewShowMoreMicro = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPressedShowMore(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AdvertisePlansFragment target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields stops it from holding on to a destroyed view hierarchy.
        target.mScrollMain = null;
        target.mTxtValueFull = null;
        target.mTxtValueIdeal = null;
        target.mTxtValueBasic = null;
        target.mTxtValueMicro = null;
        target.mLayoutPlans = null;
        target.mLayoutLoad = null;
        target.mTxtLoad = null;
        target.mLayoutShowMoreFull = null;
        target.mLayoutShowMoreIdeal = null;
        target.mLayoutShowMoreBasic = null;
        target.mLayoutShowMoreMicro = null;

        // Each listener captures target, so removing the listeners breaks the link from the views
        // back to the fragment.
        viewSignFull.setOnClickListener(null);
        viewSignFull = null;
        viewSignIdeal.setOnClickListener(null);
        viewSignIdeal = null;
        viewSignBasic.setOnClickListener(null);
        viewSignBasic = null;
        viewSignMicro.setOnClickListener(null);
        viewSignMicro = null;
        viewShowPlans.setOnClickListener(null);
        viewShowPlans = null;
        viewShowMoreFull.setOnClickListener(null);
        viewShowMoreFull = null;
        viewShowMoreIdeal.setOnClickListener(null);
        viewShowMoreIdeal = null;
        viewShowMoreBasic.setOnClickListener(null);
        viewShowMoreBasic = null;
        viewShowMoreMicro.setOnClickListener(null);
        viewShowMoreMicro = null;
    }
}
