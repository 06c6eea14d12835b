/*
 * Connects RegisterActivity's annotated fields and click handlers to the inflated layout. The
 * constructor looks up each view by id, casts it, stores it in the activity and attaches debounced
 * click listeners. The group layout, group field and arrow all call onChooseYourChurchPressed, and
 * the register button calls onMakeRegisterPressed. unbind reverses this by nulling the activity's
 * fields and removing the listeners before the base binding is cleared.
 */
package br.com.velrerix.activities;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value here means the bindings were already cleared.
   */
  private RegisterActivity boundActivity;

  /**
   * The clickable views are held separately so unbind can still detach their listeners after the
   * activity's fields are nulled.
   */
  private View groupLayoutView;

  private View groupEditView;

  private View groupArrowView;

  private View registerButtonView;

  /**
   * A required lookup fails with an exception whose message includes the description string when
   * the id is missing from the layout or has the wrong type.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity activity, View view) {
    super(activity, view);

    this.boundActivity = activity;

    activity.mTxtTitle = Utils.findRequiredViewAsType(view, R.id.register_txt_title, "field 'mTxtTitle'", TextView.class);
    activity.mEdtEmail = Utils.findRequiredViewAsType(view, R.id.register_edt_email, "field 'mEdtEmail'", EditText.class);
    activity.mTilPassword = Utils.findRequiredViewAsType(view, R.id.register_til_password, "field 'mTilPassword'", TextInputLayout.class);
    activity.mEdtPassword = Utils.findRequiredViewAsType(view, R.id.register_edt_password, "field 'mEdtPassword'", EditText.class);
    activity.mEdtName = Utils.findRequiredViewAsType(view, R.id.register_edt_name, "field 'mEdtName'", EditText.class);
    activity.mEdtMobilePhone = Utils.findRequiredViewAsType(view, R.id.register_edt_phone, "field 'mEdtMobilePhone'", EditText.class);
    View view1 = Utils.findRequiredView(view, R.id.register_layout_your_group, "field 'mViewYourGroup' and method 'onChooseYourChurchPressed'");
    activity.mViewYourGroup = view1;
    groupLayoutView = view1;
    // Debounced, so a burst of taps triggers onChooseYourChurchPressed only once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onChooseYourChurchPressed();
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.register_edt_your_group, "field 'mEdtYourGroup' and method 'onChooseYourChurchPressed'");
    activity.mEdtYourGroup = Utils.castView(view2, R.id.register_edt_your_group, "field 'mEdtYourGroup'", EditText.class);
    groupEditView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onChooseYourChurchPressed();
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.register_img_arrow_your_group, "field 'mImgYourGroupArrow' and method 'onChooseYourChurchPressed'");
    activity.mImgYourGroupArrow = Utils.castView(view3, R.id.register_img_arrow_your_group, "field 'mImgYourGroupArrow'", ImageView.class);
    groupArrowView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onChooseYourChurchPressed();
      }
    });
    View view4 = Utils.findRequiredView(view, R.id.register_btn_make_register, "field 'mBtnRegister' and method 'onMakeRegisterPressed'");
    activity.mBtnRegister = Utils.castView(view4, R.id.register_btn_make_register, "field 'mBtnRegister'", Button.class);
    registerButtonView = view4;
    // Debounced, so a double tap does not start two registration attempts.
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onMakeRegisterPressed();
      }
    });
    activity.mViewIAmVisitor = Utils.findRequiredView(view, R.id.register_view_container_i_am_visitor, "field 'mViewIAmVisitor'");
    activity.mViewIAmVisitorOr = Utils.findRequiredView(view, R.id.register_view_container_i_am_visitor_or, "field 'mViewIAmVisitorOr'");
    activity.mSwtVisitor = Utils.findRequiredViewAsType(view, R.id.register_swt_i_am_visitor, "field 'mSwtVisitor'", Switch.class);
    activity.mTxtIAmVisitor = Utils.findRequiredViewAsType(view, R.id.register_txt_i_am_visitor, "field 'mTxtIAmVisitor'", TextView.class);
    activity.mCkbTermsOfUse = Utils.findRequiredViewAsType(view, R.id.register_ckb_i_agree_with_terms, "field 'mCkbTermsOfUse'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RegisterActivity activity = this.boundActivity;
    // A second call throws rather than clearing the bindings again.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    this.boundActivity = null;

    activity.mTxtTitle = null;
    activity.mEdtEmail = null;
    activity.mTilPassword = null;
    activity.mEdtPassword = null;
    activity.mEdtName = null;
    activity.mEdtMobilePhone = null;
    activity.mViewYourGroup = null;
    activity.mEdtYourGroup = null;
    activity.mImgYourGroupArrow = null;
    activity.mBtnRegister = null;
    activity.mViewIAmVisitor = null;
    activity.mViewIAmVisitorOr = null;
    activity.mSwtVisitor = null;
    activity.mTxtIAmVisitor = null;
    activity.mCkbTermsOfUse = null;

    // Removing the listeners means the views no longer hold the activity through the anonymous
    // click handlers, which capture it.
    groupLayoutView.setOnClickListener(null);
    groupLayoutView = null;

    groupEditView.setOnClickListener(null);
    groupEditView = null;

    groupArrowView.setOnClickListener(null);
    groupArrowView = null;

    registerButtonView.setOnClickListener(null);
    registerButtonView = null;

    super.unbind();
  }
}
