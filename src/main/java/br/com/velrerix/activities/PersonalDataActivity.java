/*
 * An Android screen that lets the signed-in person review and edit their registration data and
 * send it to the server. On creation it restores the chosen group and cropped photo, attaches
 * input masks, and fills the form from the person cached by SessionManager. A new photo goes from
 * a source dialog through the permission helpers to the camera or the document picker, then to
 * UCrop, then to Glide, which shows the cropped file and stores it as a Base64 JPEG in
 * photoBase64. An address goes through the Places autocomplete overlay and a server place lookup
 * that fills selectedPlace and the address fields. updateUserRegister validates the form, builds
 * the update request from the fields and that shared state, and enqueues it, and finish keeps
 * asking whether to save until an update has been sent.
 */
package br.com.velrerix.activities;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.CallCanceller;
import br.com.velrerix.api.util.ErrorResponses;
import br.com.velrerix.inputs.PhoneTextWatcher;
import br.com.velrerix.inputs.MaskedTextWatcher;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.Location;
import br.com.velrerix.models.LocationUpdateRequest;
import br.com.velrerix.models.Message;
import br.com.velrerix.models.Photo;
import br.com.velrerix.models.PlaceGoogle;
import br.com.velrerix.models.RegisterBasicUser;
import br.com.velrerix.models.TertiaryGroup;
import br.com.velrerix.models.UpdateBasicUserPersonRequest;
import br.com.velrerix.module.GlideApp;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.CpfValidator;
import br.com.velrerix.utils.DateHelper;
import br.com.velrerix.utils.DialogHelper;
import br.com.velrerix.utils.ImageFileUtils;
import br.com.velrerix.utils.KeyboardUtils;
import br.com.velrerix.utils.LogUtils;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.StringUtils2;
import br.com.velrerix.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.compat.AutocompleteFilter;
import com.google.android.libraries.places.compat.Place;
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;

import retrofit2.Call;
import retrofit2.Response;

public class PersonalDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bundle keys written by onSaveInstanceState and read back by restoreState, so the chosen
     * group and the pending cropped photo survive recreation.
     */
    private static final String ARG_TERTIARY_GROUP_URI_SELECTED = "ARG_TERTIARY_GROUP_URI_SELECTED";
    private static final String ARG_TERTIARY_GROUP_NAME_SELECTED = "ARG_TERTIARY_GROUP_NAME_SELECTED";
    private static final String ARG_PHOTO_URL = "ARG_PHOTO_URL";
    private static final String logTag = LogUtils.getTag(PersonalDataActivity.class);
    /**
     * Must equal the request code that UCrop.start(Activity) uses, because startCrop passes none
     * and onActivityResult recognises the crop result only by this value.
     */
    private static final int REQUEST_CODE_EDIT_PHOTO = 69;
    private static final int REQUEST_CODE_OPEN_GALLERY = 500;
    private static final int REQUEST_CODE_OPEN_CAMERA = 501;
    /**
     * onActivityResult reads the chosen group's URI and name from the result extras under this
     * code.
     */
    private static final int REQUEST_CODE_CHOOSE_CHURCH_BY_SEARCH = 10900;
    private static final int REQUEST_CODE_AUTOCOMPLETE_ADDRESS = 123;
    /**
     * Resource URI and display name of the chosen group. They come from saved state, from the
     * chooser result, or from the session person when both are empty. validateForm requires the
     * URI, and it is sent in the update request.
     */
    String tertiaryGroupUri;
    String tertiaryGroupName;
    /**
     * FileProvider content Uri of the file the camera app writes into. onActivityResult crops it.
     * It is not saved in onSaveInstanceState, so a camera result that arrives after recreation
     * finds it null and is ignored.
     */
    public Uri cameraImageUri;

    @BindView(R.id.personal_data_edit_text_name)
    protected EditText mEdtName;
    @BindView(R.id.personal_data_edit_text_email)
    protected EditText mEdtEmail;
    @BindView(R.id.personal_data_edit_text_birthday)
    protected EditText mEdtBirthday;
    @BindView(R.id.personal_data_edit_text_phone_number)
    protected EditText mEdtPhone;
    @BindView(R.id.personal_data_edit_text_mobile_phone_number)
    protected EditText mEdtMobilePhone;

    @BindView(R.id.personal_data_spn_gender)
    protected Spinner mSpnGenre;

    @BindView(R.id.personal_data_edt_yourGroup)
    protected EditText mEdtYourGroup;
    @BindView(R.id.personal_data_edit_text_cpf)
    protected EditText mEdtCpf;
    @BindView(R.id.personal_data_edit_text_wedding_date)
    protected EditText mEdtWeddingDate;
    @BindView(R.id.personal_data_edit_text_baptism_date)
    protected EditText mEdtBaptismDate;
    @BindView(R.id.personal_data_img_photo)
    protected CircleImageView mImgPhoto;
    @BindView(R.id.personal_data_root)
    protected View mRootView;

    @BindView(R.id.personal_data_edt_address_zipcode)
    protected EditText mEdtAddressZipCode;
    @BindView(R.id.personal_data_edt_address)
    protected EditText mEdtAddress;
    @BindView(R.id.personal_data_edt_address_number)
    protected EditText mEdtAddressNumber;
    @BindView(R.id.personal_data_edt_address_uf)
    protected EditText mEdtAddressUf;
    @BindView(R.id.personal_data_edt_address_city)
    protected EditText mEdtAddressCity;
    @BindView(R.id.personal_data_edt_address_neighborhood)
    protected EditText mEdtAddressNeighborhood;
    @BindView(R.id.personal_data_edt_address_complement)
    protected EditText mEdtAddressComplement;

    /**
     * Set to true just before the update request is enqueued, whatever its outcome. Once it is
     * true, finish skips the save prompt.
     */
    private boolean updateSent;

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.update_register_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.sendScreenView(this, "Dados de Cadastro");
        // restoreState must run before fillFormFromUser. A restored group then keeps precedence
        // over the session's group, and a restored photoUri stops the session photo from
        // overwriting the restored crop.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        // Masks and listeners are attached before the fields are filled, so the values set by
        // fillFormFromUser pass through the same watchers as typed input.
        setupFields();
        fillFormFromUser();
        enableHomeButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallCanceller.cancelAll(updateCall);
    }

    private void setupFields() {
        // mascara para telefones e data
        mEdtPhone.addTextChangedListener(
                new MaskedTextWatcher("(##) ####-####", mEdtPhone));
        mEdtMobilePhone.addTextChangedListener(
                new PhoneTextWatcher(mEdtMobilePhone));
        // Each date field uses the day/month/year layout that fillFormFromUser writes and that
        // updateUserRegister parses back with "dd/MM/yyyy".
        mEdtBirthday.addTextChangedListener(
                new MaskedTextWatcher("##/##/####", mEdtBirthday));
        mEdtWeddingDate.addTextChangedListener(
                new MaskedTextWatcher("##/##/####", mEdtWeddingDate));
        mEdtBaptismDate.addTextChangedListener(
                new MaskedTextWatcher("##/##/####", mEdtBaptismDate));
        mEdtCpf.addTextChangedListener(
                new MaskedTextWatcher("###.###.###-##", mEdtCpf));
        mEdtAddressZipCode.addTextChangedListener(
                new MaskedTextWatcher("#####-###", mEdtAddressZipCode));
        // Taps on the photo reach onClick below, which checks the view id before opening the
        // source dialog.
        mImgPhoto.setOnClickListener(this);

        // desabilitar o teclado no campo Seu grupo
        mEdtYourGroup.setKeyListener(null);
        mEdtYourGroup.setOnKeyListener(null);
        // The address is never typed. Both a click and gaining focus open the place search, and
        // the result fills this and the other address fields.
        mEdtAddress.setOnClickListener(view -> onAddressClicked(view));
        mEdtAddress.setOnFocusChangeListener((view, hasFocus) -> onAddressFocusChanged(view, hasFocus));
    }

    private void onAddressClicked(View view) {
        openPlaceSearch();
    }

    /**
     * Focus is cleared before the search opens. Gaining focus again, for example by keyboard
     * navigation, then triggers the search again instead of leaving the field focused.
     */
    private void onAddressFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            mEdtAddress.clearFocus();
            openPlaceSearch();
        }
    }

    /**
     * Reads the session person and copies each non-empty value into its field. It dereferences the
     * person, its user and its tertiary group without null checks, so all three must be present.
     */
    private void fillFormFromUser() {
        BasicUserPerson user = SessionManager.getInstance().getPerson();

        // The photoUri check keeps a restored or freshly cropped photo from being replaced by the
        // stored server photo. The RESOURCE disk cache strategy caches the decoded result rather
        // than the original download.
        if (StringUtils2.isNotEmpty(user.getPhoto()) && photoUri == null) {
            GlideApp.with(this).load(user.getPhoto()).placeholder(R.drawable.placeholder_photo_register)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                    .dontAnimate().into(mImgPhoto);
        }
        if (StringUtils2.isNotEmpty(user.getFullName())) {
            mEdtName.setText(user.getFullName());
        }
        if (StringUtils2.isNotEmpty(user.getUser().getEmail())) {
            mEdtEmail.setText(user.getUser().getEmail());
        }
        // The email is shown but cannot be typed into. It is never sent back, because
        // RegisterBasicUser receives only the user id and the two name parts.
        mEdtEmail.setKeyListener(null);
        if (StringUtils2.isNotEmpty(user.getBirthday())) {
            try {
                // Accepts a date-only or a date-time string and shows it as day/month/year. For
                // example, "1990-05-17T00:00:00" becomes "17/05/1990". If neither pattern matches,
                // the error is logged and the field stays empty.
                Date birthday = DateUtils.parseDate(user.getBirthday(),
                        new String[]{"yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm:ss"});
                mEdtBirthday.setText(DateFormatUtils.format(birthday, "dd/MM/yyyy"));
            } catch (ParseException e) {
                LogUtils.errorMessage(logTag, "Erro no parse da data de nascimento");
            }
        }
        // Baptism and wedding dates follow the same parse-and-reformat steps as the birthday, each
        // with its own log message on failure.
        if (StringUtils2.isNotEmpty(user.getBaptism())) {
            try {
                Date batismo = DateUtils.parseDate(user.getBaptism(),
                        new String[]{"yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm:ss"});
                mEdtBaptismDate.setText(DateFormatUtils.format(batismo, "dd/MM/yyyy"));
            } catch (ParseException e) {
                LogUtils.errorMessage(logTag, "Erro no parse da data de batismo");
            }
        }

        if (StringUtils2.isNotEmpty(user.getWedding())) {
            try {
                Date wedding = DateUtils.parseDate(user.getWedding(),
                        new String[]{"yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm:ss"});
                mEdtWeddingDate.setText(DateFormatUtils.format(wedding, "dd/MM/yyyy"));
            } catch (ParseException e) {
                LogUtils.errorMessage(logTag, "Erro no parse da data de casamento");
            }
        }

        if (StringUtils2.isNotEmpty(user.getPhone())) {
            mEdtPhone.setText(user.getPhone());
        }
        if (StringUtils2.isNotEmpty(user.getMobilePhone())) {
            mEdtMobilePhone.setText(user.getMobilePhone());
        }
        // The CPF uses isNotBlank, so a whitespace-only value is skipped, whereas the other fields
        // only skip empty strings.
        if (StringUtils.isNotBlank(user.getCpf())) {
            mEdtCpf.setText(user.getCpf());
        }

        // The gender_options labels and the gender_options_send values are parallel arrays. Index
        // i of the labels stands for send value i, and updateUserRegister maps the spinner
        // position back through the same index.
        String[] generoValores = getResources().getStringArray(R.array.gender_options);
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<>(this,
                R.layout.spinner_text_view, generoValores);

        String[] generoConstantValores = getResources().getStringArray(R.array.gender_options_send);
        // ArrayUtils.indexOf returns -1 when the person's gender is not in the send list.
        // validateForm treats position 0 as no choice, so the first entry serves as the unselected
        // prompt.
        int indexGenere = ArrayUtils.indexOf(generoConstantValores, user.getGender());

        mSpnGenre.setAdapter(genderAdapter);
        mSpnGenre.setSelection(indexGenere);

        // When the preference says there is only one group, the group field is hidden.
        // tertiaryGroupUri is still filled from the session below, so the required-group check
        // still passes.
        boolean justOneGroup = SessionManager.getInstance().getBoolean("PREFERENCES_IS_JUST_ONE_GROUP", false);
        if (justOneGroup) {
            mEdtYourGroup.setVisibility(View.GONE);
        }

        // The session group is used only when neither saved state nor a chooser result has already
        // set the group.
        if (StringUtils2.isEmpty(tertiaryGroupUri) && StringUtils2.isEmpty(tertiaryGroupName)) {
            TertiaryGroup tertiaryGroup = user.getTertiaryGroup();
            tertiaryGroupUri = tertiaryGroup.getResourceUri();
            tertiaryGroupName = tertiaryGroup.getName();
        }
        mEdtYourGroup.setText(tertiaryGroupName);
        Location location = user.getLocation();
        // The address block is filled only when the session person has a location. City and state
        // are null-checked separately, and UF shows the state's slug.
        if (location != null) {
            mEdtAddress.setText(location.getAddress());
            if (location.getAddressNumber() != null) {
                mEdtAddressNumber.setText(String.valueOf(location.getAddressNumber()));
            }
            mEdtAddressComplement.setText(location.getAddressComplement());
            mEdtAddressNeighborhood.setText(location.getNeighborhood());
            if (location.getCity() != null)
                mEdtAddressCity.setText(location.getCity().getName());
            if (location.getState() != null)
                mEdtAddressUf.setText(location.getState().getSlug());
            mEdtAddressZipCode.setText(location.getZipCode());
            enableAddressFields();
        }
    }

    /**
     * Reads back what onSaveInstanceState stored. A saved photo string is parsed back into a Uri
     * and reloaded, and loadPhoto encodes photoBase64 again once Glide finishes.
     */
    private void restoreState(Bundle savedInstanceState) {
        tertiaryGroupUri = savedInstanceState.getString(ARG_TERTIARY_GROUP_URI_SELECTED, null);
        tertiaryGroupName = savedInstanceState.getString(ARG_TERTIARY_GROUP_NAME_SELECTED, null);
        String photo = savedInstanceState.getString(ARG_PHOTO_URL, null);
        if (photo != null)
        {
            photoUri = Uri.parse(photo);
            loadPhoto(photoUri);
        }
    }

    /**
     * Camera and gallery results first produce a photo Uri that goes to the cropper. The remaining
     * request codes are checked only when no photo was produced, so a cancelled camera or gallery
     * result matches none of them and does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri photo = null;
        // On success the camera has already written into cameraImageUri, because openCamera passed
        // it as EXTRA_OUTPUT. The result Intent is not used here.
        if (requestCode == REQUEST_CODE_OPEN_CAMERA && resultCode == RESULT_OK) {
            if (cameraImageUri != null)
                photo = cameraImageUri;
            else return;
        }
        else if (requestCode == REQUEST_CODE_OPEN_GALLERY && resultCode == RESULT_OK) {
            // Get the Uri of the selected file
            photo = data.getData();

            // Only the read-grant bit is kept from the returned flags.
            // takePersistableUriPermission then keeps read access to the picked document beyond
            // this activity's lifetime, which openGallery made possible by requesting a
            // persistable grant.
            final int takeFlags = data.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION;

            getContentResolver().takePersistableUriPermission(photo, takeFlags);
        }
        if (photo != null)
            startCrop(photo);
        else if (requestCode == REQUEST_CODE_EDIT_PHOTO) {
            if (resultCode == RESULT_OK) {
                handleCropResult(data);
            } else {
                showCropError(data);
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_CHURCH_BY_SEARCH && resultCode == RESULT_OK) {
            // These extra names must match what the group chooser puts in its result Intent.
            tertiaryGroupUri = data.getStringExtra("GROUP_URI_SELECTED");
            tertiaryGroupName = data.getStringExtra("GROUP_NAME_SELECTED");
            mEdtYourGroup.setText(tertiaryGroupName);

            BasicUserPerson user = SessionManager.getInstance().getPerson();

            // A warning appears only when the newly chosen group differs from the one stored on
            // the session person. The checks run in order: local admin, then region admin, then
            // team member, and the first match picks the message. A person with none of these
            // roles gets no dialog. The change takes effect only when the form is saved.
            if (user != null && !StringUtils.equals(user.getTertiaryGroup().getResourceUri(), tertiaryGroupUri)) {
                String warningMessage = null;
                if (user.isLocalAdmin()) {
                    warningMessage = getString(R.string.update_register_warn_change_church_velrerix_team_admin);
                } else if (user.isRegionAdmin()) {
                    warningMessage = getString(R.string.update_register_warn_change_church_velrerix_region);
                } else if (user.isTeamMember()) {
                    warningMessage = getString(R.string.update_register_warn_change_church_velrerix_team_member);
                }

                if (warningMessage != null) {
                    (DialogHelper.createNegativeDialog(this,
                            getString(R.string.label_attention),
                            warningMessage,
                            PersonalDataActivity::dismissDialog,
                            getString(R.string.label_ok)))
                            .show();
                }
            }
        } else if (requestCode == REQUEST_CODE_AUTOCOMPLETE_ADDRESS) {
            if (resultCode == RESULT_OK) {
                // Only the place id is taken from the autocomplete result. fetchPlaceDetails asks
                // the server for the structured address parts.
                Place place = PlaceAutocomplete.getPlace(this, data);
                fetchPlaceDetails(place.getId());
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                // The status message is only logged, and the form is left unchanged.
                Status status = PlaceAutocomplete.getStatus(this, data);
                // TODO: Handle the error.
                android.util.Log.i(logTag, status.getStatusMessage());

            } else if (resultCode == RESULT_CANCELED) {
                // The user canceled the operation.
                mRootView.requestFocus();
                // Focus moves to the root view before the keyboard is hidden. This keeps focus off
                // the address field, whose focus listener would reopen the search.
                KeyboardUtils.hide(this);
            }
        }
    }

    /**
     * Set only by a successful fetchPlaceDetails. When non-null, updateUserRegister builds the
     * location from it instead of from the session location.
     */
    @Nullable
    private PlaceGoogle selectedPlace;

    /**
     * City and UF are not enabled here. They are filled only from the session location or the
     * place lookup, and otherwise stay as the layout sets them.
     */
    private void enableAddressFields() {
        mEdtAddressNumber.setEnabled(true);
        mEdtAddressComplement.setEnabled(true);
        mEdtAddressNeighborhood.setEnabled(true);
        mEdtAddressZipCode.setEnabled(true);
    }

    /**
     * Runs on the "yes" answer of finish's save prompt. finishAfterSave makes the success callback
     * close the screen. If validateForm rejects the form, updateUserRegister returns early and the
     * screen stays open for correction.
     */
    private void onSaveConfirmed(DialogInterface dialogInterface, int i) {
        finishAfterSave = true;
        updateUserRegister();
        dialogInterface.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @OnClick
    public void onChooseYourChurchPressed() {
        // The chosen group comes back through onActivityResult under
        // REQUEST_CODE_CHOOSE_CHURCH_BY_SEARCH.
        ChooseTertiaryGroupActivity.start(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Grant results go to PersonalDataPermissions, the same helper that onPhotoSourceSelected
        // uses to request the permissions.
        PersonalDataPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * photoBase64 is set by encodePhoto each time Glide finishes loading the cropped photo. A
     * non-blank value means a new photo is sent with the update. photoUri is the crop output, kept
     * across recreation.
     */
    private String photoBase64;
    private Uri photoUri;

    /**
     * Compresses at JPEG quality 100 and keeps the result as a Base64 string. updateUserRegister
     * later prefixes it with a data-URI header.
     */
    public void encodePhoto(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        byte[] imgData = baos.toByteArray();
        photoBase64 = Base64.encodeToString(imgData, Base64.DEFAULT);
    }

    @Override
    public void onClick(View view) {
        // Only the photo view registers this activity as its click listener. The option labels
        // come from an array resource whose order onPhotoSourceSelected relies on.
        if (view.getId() == R.id.personal_data_img_photo) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.update_register_dialog_pick_image_title);
            builder.setItems(R.array.update_register_dialog_pick_image_options, this::onPhotoSourceSelected);
            builder.show();
        }
    }

    private void onPhotoSourceSelected(DialogInterface dialog, int option) {
        // Index 0 takes a picture and needs camera and storage permissions. Every other index
        // picks from the gallery and needs storage permission only.
        if (option == 0) {
            PersonalDataPermissions.requestCameraAndStoragePermissions(this);
        } else {
            PersonalDataPermissions.requestStoragePermissions(this);
        }
    }

    /**
     * Rationale dialog for the camera request. The listener passed with label_no cancels the
     * pending request, and the one passed with label_yes lets it proceed.
     */
    void showCameraPermissionDialog(permissions.dispatcher.PermissionRequest resultListener)
    {
        DialogHelper.createPositiveDialog(this,
                getString(R.string.label_confirm),
                getString(R.string.request_permission_camera_rationale),
                (dialogInterface, i) -> onCameraDenied(resultListener, dialogInterface, i),
                getString(R.string.label_no),
                (DialogInterface dialogInterface, int i) -> onCameraGranted(resultListener, dialogInterface, i),
                getString(R.string.label_yes))
                .show();
    }

    /**
     * Same arrangement as the camera rationale, applied to reading external storage.
     */
    void showReadStoragePermissionDialog(permissions.dispatcher.PermissionRequest resultListener) {
        DialogHelper.createPositiveDialog(this,
                getString(R.string.label_confirm),
                getString(R.string.request_permission_read_external_storage_rationale),
                (dialogInterface, i) -> onReadStorageDenied(resultListener, dialogInterface, i),
                getString(R.string.label_no),
                (DialogInterface dialogInterface, int i) -> onReadStorageGranted(resultListener, dialogInterface, i),
                getString(R.string.label_yes))
                .show();
    }

    void onCameraPermissionDenied() {
        ToastUtils.showError(this, R.string.request_permission_camera_denied);
    }

    void onReadStoragePermissionDenied() {
        ToastUtils.showError(this, R.string.request_permission_read_external_storage_denied);
    }

    void onCameraPermissionNeverAsk() {
        ToastUtils.showError(this, R.string.request_permission_camera_never_ask);
    }

    /**
     * Each of these handlers dismisses the dialog first and then either cancels or proceeds with
     * the pending permission request, so exactly one outcome is reported per answer.
     */
    private static void onCameraDenied(permissions.dispatcher.PermissionRequest resultListener, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();

        resultListener.cancel();
    }

    private static void onCameraGranted(permissions.dispatcher.PermissionRequest resultListener, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();

        resultListener.proceed();
    }
    private static void onReadStorageGranted(permissions.dispatcher.PermissionRequest resultListener, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();

        resultListener.proceed();
    }

    private static void onReadStorageDenied(permissions.dispatcher.PermissionRequest resultListener, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();

        resultListener.cancel();
    }

    void onReadStoragePermissionNeverAsk() {
        ToastUtils.showError(this, R.string.request_permission_read_external_storage_never_ask);
    }

    void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture starts only when some app can handle ACTION_IMAGE_CAPTURE. Otherwise nothing
        // happens and no message is shown.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go

            File photoFile = null;
            try {
                // The output file is created before the intent is sent. The authority passed to
                // FileProvider.getUriForFile must match the provider declared in the manifest, or
                // that call throws.
                photoFile = ImageFileUtils.createImageFile(this);

                cameraImageUri = FileProvider.getUriForFile(this,
                        "br.com.comunfilhosdorei.provider", photoFile);

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                // On these older API levels the write grant is attached through ClipData, so the
                // camera app can write into the content Uri.
                if (Build.VERSION.SDK_INT <= 21) {
                    Intent intent = takePictureIntent;
                    intent.setClipData(ClipData.newRawUri("", cameraImageUri));
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                startActivityForResult(takePictureIntent, REQUEST_CODE_OPEN_CAMERA);
            } catch (IOException e) {
                // Error occurred while creating the File
                e.printStackTrace();
            }

        }
    }

    /**
     * Opens the system document picker for openable images. The persistable flag lets
     * onActivityResult call takePersistableUriPermission on the returned Uri.
     */
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Persist access permissions.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_OPEN_GALLERY);
    }

    public void startCrop(@NonNull Uri uri) {
        // The crop output goes to a new file in the app cache. The millisecond timestamp gives
        // each crop its own name, so the cached result of an earlier crop is not reused.
        final String imageFileName = "inchurc-image" + System.currentTimeMillis() + ".jpg";

        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.NONE);
        options.setCircleDimmedLayer(true);
        options.setToolbarColor(ContextCompat.getColor(getApplicationContext(), R.color.bar));
        options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.items_toolbar_color));
        options.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), android.R.color.black));
        options.setToolbarTitle(getString(R.string.update_register_edit_photo_title));

        // The 1:1 aspect ratio gives a square crop that fits the circular photo view. The circle
        // dimmed layer shows the user what will be visible.
        UCrop.of(uri, Uri.fromFile(new File(getApplicationContext().getCacheDir(), imageFileName)))
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(this);
    }

    private void handleCropResult(@Nullable Intent result) {
        if (result != null) {
            // photoUri is assigned even when UCrop returns no output, which clears the pending
            // photo. A null result Intent leaves everything unchanged and shows nothing.
            final Uri resultUri = UCrop.getOutput(result);
            photoUri = resultUri;
            if (resultUri != null) {
                loadPhoto(resultUri);
            } else {
                final String errorMessage = "URL da imagem não encontrada no tratamento do Crop.";
                final Throwable error = new IllegalStateException(errorMessage);
                // The missing output is reported to Crashlytics as an exception and as an error
                // log, and the user sees the generic pick-image error.
                Crashlytics.logException(error);
                Crashlytics.log(Log.ERROR, logTag, errorMessage);
                ToastUtils.showToast(this, R.string.update_register_msg_pick_image_error);
            }
        }
    }

    private void loadPhoto(Uri photoUri)
    {
        // Loads as a Bitmap so the listener can encode exactly what is shown. Encoding happens
        // asynchronously, so photoBase64 changes only after the load completes. A save before then
        // sends the previous value. Both callbacks return false, which lets Glide put the image
        // into mImgPhoto, or handle a failure as usual.
        GlideApp.with(this).asBitmap().load(photoUri).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).dontAnimate().listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model,
                    Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model,
                    Target<Bitmap> target, DataSource dataSource,
                    boolean isFirstResource) {
                encodePhoto(resource);
                return false;
            }
        }).into(mImgPhoto);
    }

    /**
     * Without a result Intent nothing is shown, so only crop errors that came back with data reach
     * the user.
     */
    private void showCropError(@Nullable Intent result) {
        if (result != null) {
            ToastUtils.showToast(this, R.string.update_register_msg_pick_image_error);
        }
    }

    /**
     * realiza todas as válidações necessárias antes de fazer a atualização de usuário.
     */
    private boolean validateForm() {
        // Rules are checked in a fixed order, and only the first failure is reported as a toast.
        // The name, gender, group, mobile phone and birthday are required. The CPF, phone, wedding
        // and baptism dates are checked only when filled in. The address is optional, but once it
        // is present, the number, neighbourhood and zip code are required and the zip code must be
        // valid.
        int warningResId;
        if (StringUtils.isBlank(mEdtName.getText().toString())
                || !CpfValidator.isValidName(mEdtName.getText().toString())) {
            warningResId = R.string.update_register_warn_name_required;
        } else if (StringUtils.isNotBlank(mEdtCpf.getText().toString())
                && !CpfValidator.isValidCpf(mEdtCpf.getText().toString())) {
            warningResId = R.string.update_register_warn_cpf_invalid;
        } else if (mSpnGenre.getSelectedItemPosition() == 0) {
            warningResId = R.string.update_register_warn_genre_required;
        } else if (StringUtils.isBlank(tertiaryGroupUri)) {
            warningResId = R.string.update_register_warn_tertiary_group_required;
        } else if (StringUtils.isNotBlank(mEdtPhone.getText().toString())
                && !CpfValidator.isValidPhone(mEdtPhone.getText().toString())) {
            warningResId = R.string.update_register_warn_phone_invalid;
        } else if (StringUtils.isBlank(mEdtMobilePhone.getText().toString())) {
            warningResId = R.string.update_register_warn_mobile_phone_required;
        } else if (!CpfValidator.isValidMobilePhone(mEdtMobilePhone.getText().toString())) {
            warningResId = R.string.update_register_warn_mobile_phone_invalid;
        } else if (StringUtils.isBlank(mEdtBirthday.getText().toString())) {
            warningResId = R.string.update_register_warn_birthdate_required;
        } else if (!CpfValidator.isValidDate(mEdtBirthday.getText().toString())) {
            warningResId = R.string.update_register_warn_birthdate_invalid;
        } else if (StringUtils.isNotBlank(mEdtWeddingDate.getText().toString())
                && !CpfValidator.isValidDate(mEdtWeddingDate.getText().toString())) {
            warningResId = R.string.update_register_warn_wedding_date_invalid;
        } else if (StringUtils.isNotBlank(mEdtBaptismDate.getText().toString())
                && !CpfValidator.isValidDate(mEdtBaptismDate.getText().toString())) {
            warningResId = R.string.update_register_warn_baptism_date_invalid;
        } else if (StringUtils.isBlank(mEdtAddress.getText().toString())) {
            // endereço é opcional; só é validado quando preenchido
            return true;
        } else if (StringUtils.isBlank(mEdtAddressNumber.getText().toString())) {
            warningResId = R.string.update_register_warn_address_number_required;
        } else if (StringUtils.isBlank(mEdtAddressNeighborhood.getText().toString())) {
            warningResId = R.string.update_register_warn_address_neighborhood_required;
        } else if (StringUtils.isBlank(mEdtAddressZipCode.getText().toString())) {
            warningResId = R.string.update_register_warn_address_zip_code_required;
        } else if (CpfValidator.isValidZipCode(mEdtAddressZipCode.getText().toString())) {
            return true;
        } else {
            warningResId = R.string.update_register_warn_address_zip_code_invalid;
        }
        ToastUtils.showToast(getBaseContext(), getString(warningResId));
        return false;
    }

    /**
     * updating blocks a second submit while a request is in flight, and every exit path sets it
     * back to false. finishAfterSave is set only by onSaveConfirmed. updateCall is kept so
     * onDestroy can cancel it.
     */
    private boolean updating;
    private boolean finishAfterSave;
    private Call<BasicUserPerson> updateCall;

    @OnClick
    public void updateUserRegister() {
        // The flag is set before validation, so a repeated tap during validation or the request
        // returns immediately.
        if (updating) {
            return;
        }
        updating = true;

        if (!validateForm()) {
            updating = false;
            return;
        }

        // Esconde o teclado
        KeyboardUtils.hide(this);

        // mostra diálogo de progresso
        showProgress(getString(R.string.update_register_text_updating));

        // coleta alguns dados do usuário para montar a requisição.
        BasicUserPerson currentUser = SessionManager.getInstance().getPerson();
        // The person id selects the record in the request path, and the user id goes in the body
        // through RegisterBasicUser.
        Long currentUserPersonId = currentUser.getId();
        Long currentUserBasicId = currentUser.getUser().getId();

        // Mobile phone
        String mobilePhone = StringUtils2.keepDigits(mEdtMobilePhone.getText().toString());
        // keepDigits strips the masks. For example, "(11) 2345-6789" becomes "1123456789".
        String phone = StringUtils2.keepDigits(mEdtPhone.getText().toString());
        String birthday = null;
        String wedding = null;
        String baptism = null;


        // monta objeto de data com a string vinda do formulário, para melhor formatar.
        if (StringUtils2.isNotEmpty(mEdtBirthday.getText().toString())) {
            // validateForm has already checked the text with isValidDate. The date is parsed as
            // day/month/year and sent as an ISO date, so "17/05/1990" becomes "1990-05-17". Empty
            // optional dates stay null.
            Calendar birthdayDate = DateHelper.parseCalendar(mEdtBirthday.getText().toString(), "dd/MM/yyyy");
            birthday = DateHelper.formatDate(birthdayDate.getTime(), "yyyy-MM-dd");
        }

        // caso tenha preenchido o campo de data de casamento
        if (StringUtils2.isNotEmpty(mEdtWeddingDate.getText().toString())) {
            Calendar weddingDate = DateHelper.parseCalendar(mEdtWeddingDate.getText().toString(), "dd/MM/yyyy");
            wedding = DateHelper.formatDate(weddingDate.getTime(), "yyyy-MM-dd");
        }

        // caso tenha preenchido o campo de data de batismo
        if (StringUtils2.isNotEmpty(mEdtBaptismDate.getText().toString())) {
            Calendar weddingDate = DateHelper.parseCalendar(mEdtBaptismDate.getText().toString(), "dd/MM/yyyy");
            baptism = DateHelper.formatDate(weddingDate.getTime(), "yyyy-MM-dd");
        }

        // selected gender
        int selectedGenrePosition = mSpnGenre.getSelectedItemPosition();

        // gender_options_send
        String[] generoConstantValores = getResources().getStringArray(R.array.gender_options_send);

        // A análise dos valores para o gênero já esta prontos de acordo com o tipo por isso não
        // existe análise aqui.
        String gender = generoConstantValores[selectedGenrePosition];

        // The name is split at its first space. "Maria da Silva" gives firstName "Maria" and last
        // name "da Silva", while a single word "Maria" gives "Maria" and an empty last name,
        // because substringAfter returns "" when there is no space.
        String firstName = StringUtils.substringBefore(mEdtName.getText().toString(), " ").trim();
        String latsName = StringUtils.substringAfter(mEdtName.getText().toString(), " ").trim();

        String cpf = null;
        if (StringUtils.isNotBlank(mEdtCpf.getText().toString())) {
            cpf = StringUtils2.keepDigits(mEdtCpf.getText().toString());
        }

        // monta objeto com os dados referentes a identificação básica do usuário.
        RegisterBasicUser userBasic = new RegisterBasicUser(currentUserBasicId, firstName, latsName);

        Photo foto = null;
        // A photo is sent only when encodePhoto has run during this screen's life, through a crop
        // or a restored crop. Otherwise the server keeps the current photo.
        if (StringUtils.isNotBlank(photoBase64)) {
            foto = new Photo("photo", "image/png", "data:image/jpeg;base64," + photoBase64);
        }

        LocationUpdateRequest locationRequest = null;
        // The location source is chosen by precedence. A place from the lookup comes first.
        // Otherwise the session location is used, but only when it has both city and state.
        // Otherwise no location is sent, and the edited number, complement, neighbourhood and zip
        // code are dropped.
        if (selectedPlace != null) {
            locationRequest = new LocationUpdateRequest(selectedPlace);
        } else {
            Location currentLocation = currentUser.getLocation();
            if (currentLocation != null && currentLocation.getCity() != null && currentLocation.getState() != null) {
                locationRequest = new LocationUpdateRequest(currentLocation);
            }
        }
        if (locationRequest != null) {
            // The number field is parsed with Integer.valueOf. A value that is not a whole number
            // is not set on the request.
            if (StringUtils.isNotBlank(mEdtAddressNumber.getText().toString().trim())) {
                try {
                    locationRequest.setAddressNumber(Integer.valueOf(mEdtAddressNumber.getText().toString().trim()));
                } catch (NumberFormatException e) {
                    LogUtils.errorMessage(logTag, "Número do endereço inválido");
                }
            }
            // These three are copied as typed, including empty strings, and the zip code keeps its
            // mask.
            locationRequest.setAddressComplement(mEdtAddressComplement.getText().toString());
            locationRequest.setNeighborhood(mEdtAddressNeighborhood.getText().toString());
            locationRequest.setZipCode(mEdtAddressZipCode.getText().toString());
        }


        // monta o objeto que sera passado como parâmetro do body; em um request de alteração.
        UpdateBasicUserPersonRequest updateRequest =
                new UpdateBasicUserPersonRequest(
                        mobilePhone, phone, birthday, gender, tertiaryGroupUri, foto,
                        userBasic, currentUser.getUserType(), cpf, wedding, baptism, locationRequest);

        // Set before the request finishes, so a later finish call closes the screen without the
        // save prompt even if this update fails.
        updateSent = true;
        updateCall = ApiClient.createService(VelreRixApi.class)
                .updateUser(currentUserPersonId, updateRequest);

        // Realiza a chamada assincrona usando o callback
        updateCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<BasicUserPerson>() {
            @Override
            public void onSuccess(Call<BasicUserPerson> call, Response<BasicUserPerson> response) {
                // Both callbacks reset updating and close the progress dialog. On a 2xx response
                // the returned person replaces the session copy, and the caller receives
                // RESULT_OK. Otherwise the server's error message is shown, or a default one when
                // the body cannot be parsed.
                updating = false;
                dismissProgress();
                if (response.isSuccessful()) {
                    BasicUserPerson basicUser = response.body();
                    SessionManager.getInstance().savePerson(basicUser);
                    ToastUtils.showError(getBaseContext(), R.string.update_register_msg_updating_success);
                    setResult(RESULT_OK);
                } else {
                    LogUtils.verbose(logTag, "Ocorreu um erro na atualizacao.");
                    Message ErrorMessage = ErrorResponses.parseErrorOrDefault(response, getString(R.string.update_register_msg_updating_error));
                    ToastUtils.showError(getBaseContext(), ErrorMessage.getError().getMessage());
                }
                // Only the save-on-exit path closes the screen. updateSent is already true, so
                // finish goes straight to super.finish. A network error in onError never closes
                // it.
                if (finishAfterSave)
                {
                    finish();
                }
            }

            @Override
            public void onError(Call<BasicUserPerson> call, Throwable t) {
                updating = false;
                dismissProgress();
                LogUtils.verbose(logTag, "Ocorreu um erro na atualizacao :(");
                ToastUtils.showError(getBaseContext(), R.string.update_register_msg_updating_error);
            }
        }, this));
    }

    private Call<PlaceGoogle> placeCall;

    private void fetchPlaceDetails(String placeId) {
        // On success every address field is replaced, city and UF included, and selectedPlace is
        // set for the next save. On any failure a toast is shown, and the previous selectedPlace
        // and field values stay as they were.
        showProgress(getString(R.string.update_register_text_searching_address));

        placeCall = ApiClient.createService(VelreRixApi.class).getPlace(placeId);
        placeCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<PlaceGoogle>() {
            @Override
            public void onSuccess(Call<PlaceGoogle> call, Response<PlaceGoogle> response) {
                dismissProgress();
                PlaceGoogle place = response.body();
                if (response.isSuccessful() && place != null) {
                    selectedPlace = place;
                    mEdtAddress.setText(place.getAddress());
                    mEdtAddressNumber.setText(place.getAddressNumber());
                    mEdtAddressComplement.setText(place.getAddressComplement());
                    mEdtAddressNeighborhood.setText(place.getNeighborhood());
                    mEdtAddressCity.setText(place.getCity());
                    mEdtAddressUf.setText(place.getUf());
                    mEdtAddressZipCode.setText(place.getZipCode());
                    enableAddressFields();
                }
                else
                {
                    ToastUtils.showError(PersonalDataActivity.this, R.string.update_register_error_setting_up_address);
                }
            }

            @Override
            public void onError(Call<PlaceGoogle> call, Throwable t) {
                dismissProgress();
                ToastUtils.showError(PersonalDataActivity.this, R.string.update_register_error_setting_up_address);
            }
        }, this));
    }

    /**
     * Restricts suggestions to addresses and shows the search as an overlay. If Play Services
     * throws either exception, the search does not open and no message is shown.
     */
    private void openPlaceSearch() {
        try {
            AutocompleteFilter placeFilter = new AutocompleteFilter
                    .Builder()
                    .setTypeFilter(AutocompleteFilter.TYPE_FILTER_ADDRESS)
                    .build();
            Intent intent =
                    new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                            .setFilter(placeFilter)
                            .build(this);
            startActivityForResult(intent, REQUEST_CODE_AUTOCOMPLETE_ADDRESS);
        } catch (GooglePlayServicesRepairableException e) {
            // TODO: Handle the error.
        } catch (GooglePlayServicesNotAvailableException e) {
            // TODO: Handle the error.
        }
    }

    @Override
    public void finish() {
        // Until an update has been sent, leaving asks whether to save. The label_no listener exits
        // without saving, and the label_yes listener saves and closes only after a successful
        // response.
        if (!updateSent) {
            (DialogHelper.createPositiveDialog(this,
                    getString(R.string.label_confirm),
                    getString(R.string.update_register_msg_warn_save),
                    this::onExitConfirmed,
                    getString(R.string.label_no),
                    this::onSaveConfirmed,
                    getString(R.string.label_yes)))
                    .show();
        } else {
            super.finish();
        }
    }

    /**
     * Calls super.finish directly, because calling finish here would show the save prompt again.
     */
    private void onExitConfirmed(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        super.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeping the chosen group stops fillFormFromUser from replacing it with the session's
        // group when the activity is recreated.
        outState.putString(ARG_TERTIARY_GROUP_URI_SELECTED, tertiaryGroupUri);
        outState.putString(ARG_TERTIARY_GROUP_NAME_SELECTED, tertiaryGroupName);
        // The Uri of the cropped file is saved as a string. restoreState parses it back into a Uri and
        // reloads it, which encodes photoBase64 again, so a pending photo survives recreation.
        Uri photoUri = this.photoUri;
        if (photoUri != null)
        {
            outState.putString(ARG_PHOTO_URL, photoUri.toString());
        }
        super.onSaveInstanceState(outState);
    }
}
