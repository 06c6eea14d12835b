/*
 * Binds the personal-data form to PersonalDataActivity: the root view, the name, contact,
 * document, date and address text fields, a gender spinner and a circular photo view. Two views
 * get debounced click listeners. Tapping the group field calls onChooseYourChurchPressed, and the
 * save button calls updateUserRegister. unbind reverses all of this in a single allowed call.
 */
package br.com.velrerix.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import br.com.comunfilhosdorei.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalDataActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PersonalDataActivity target;

  /**
   * The group field is both a bound field and a click target, so its View is kept for unbind.
   */
  private View viewYourGroup;

  private View viewSave;

  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRootView = Utils.findRequiredView(source, R.id.personal_data_root_view, "field 'mRootView'");
    // Looked up once as a plain View and then cast, because the same view feeds both the field and
    // the listener; the description string names both uses for lookup errors.
    view = Utils.findRequiredView(source, R.id.personal_data_edt_your_group, "field 'mEdtYourGroup' and method 'onChooseYourChurchPressed'");
    target.mEdtYourGroup = Utils.castView(view, R.id.personal_data_edt_your_group, "field 'mEdtYourGroup'", EditText.class);
    viewYourGroup = view;
    // Taps on the group EditText are routed to onChooseYourChurchPressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseYourChurchPressed();
      }
    });
    // Required lookups: a missing view or a wrong type fails when binding, not later when the
    // field is used.
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.personal_data_edt_full_name, "field 'mEdtName'", EditText.class);
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.personal_data_edt_email, "field 'mEdtEmail'", EditText.class);
    target.mEdtCpf = Utils.findRequiredViewAsType(source, R.id.personal_data_edt_cpf, "field 'mEdtCpf'", EditText.class);
    target.mSpnGenre = Utils.findRequiredViewAsType(source, R.id.personal_data_spn_gender, "field 'mSpnGenre'", Spinner.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.personal_data_edt_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtMobilePhone = Utils.findRequiredViewAsType(source, R.id.personal_data_edt_cell_phone, "field 'mEdtMobilePhone'", EditText.class);
    target.mEdtBirthday = Utils.findRequiredViewAsType(source, R.id.personal_data_edt_birthday, "field 'mEdtBirthday'", EditText.class);
    target.mEdtBaptismDate = Utils.findRequiredViewAsType(source, R.id.personal_data_edt_baptism_date, "field 'mEdtBaptismDate'", EditText.class);
    target.mEdtWeddingDate = Utils.findRequiredViewAsType(source, R.id.personal_data_edt_wedding_date, "field 'mEdtWeddingDate'", EditText.class);
    target.mEdtAddress = Utils.findRequiredViewAsType(source, R.id.personal_data_edt_address, "field 'mEdtAddress'", EditText.class);
    target.mEdtAddressNumber = Utils.findRequiredViewAsType(source, R.id.personal_data_edt_address_number, "field 'mEdtAddressNumber'", EditText.class);
    target.mEdtAddressComplement = Utils.findRequiredViewAsType(source, R.id.personal_data_edt_address_complement, "field 'mEdtAddressComplement'", EditText.class);
    target.mEdtAddressNeighborhood = Utils.findRequiredViewAsType(source, R.id.personal_data_edt_address_neighborhood, "field 'mEdtAddressNeighborhood'", EditText.class);
    target.mEdtAddressCity = Utils.findRequiredViewAsType(source, R.id.personal_data_edt_address_city, "field 'mEdtAddressCity'", EditText.class);
    target.mEdtAddressUf = Utils.findRequiredViewAsType(source, R.id.personal_data_edt_address_uf, "field 'mEdtAddressUf'", EditText.class);
    target.mEdtAddressZipCode = Utils.findRequiredViewAsType(source, R.id.personal_data_edt_address_zip_code, "field 'mEdtAddressZipCode'", EditText.class);
    // The photo must be a CircleImageView from the hdodenhof library, or the typed lookup fails.
    target.mImgPhoto = Utils.findRequiredViewAsType(source, R.id.personal_data_img_photo, "field 'mImgPhoto'", CircleImageView.class);
    // The save button is only a click target, with no matching field.
    view = Utils.findRequiredView(source, R.id.personal_data_btn_save, "method 'updateUserRegister'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateUserRegister();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalDataActivity target = this.target;
    // Guard: unbind is allowed once, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every view field to null drops the activity's references to the old layout.
    target.mRootView = null;
    target.mEdtYourGroup = null;
    target.mEdtName = null;
    target.mEdtEmail = null;
    target.mEdtCpf = null;
    target.mSpnGenre = null;
    target.mEdtPhone = null;
    target.mEdtMobilePhone = null;
    target.mEdtBirthday = null;
    target.mEdtBaptismDate = null;
    target.mEdtWeddingDate = null;
    target.mEdtAddress = null;
    target.mEdtAddressNumber = null;
    target.mEdtAddressComplement = null;
    target.mEdtAddressNeighborhood = null;
    target.mEdtAddressCity = null;
    target.mEdtAddressUf = null;
    target.mEdtAddressZipCode = null;
    target.mImgPhoto = null;

    // Both listeners are removed before their view references are cleared.
    viewYourGroup.setOnClickListener(null);
    viewYourGroup = null;
    viewSave.setOnClickListener(null);
    viewSave = null;

    // The base binding is unbound last, after this class's own views.
    super.unbind();
  }
}
