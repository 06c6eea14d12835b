/*
 * Exercises the personal data form of a signed-in person. The first test follows the form's chain
 * of started screens: group chooser, gallery, crop and place search. Each intent is taken from the
 * shadow, and its answer is fed back with receiveResult on that same intent. The save click must
 * then show the success toast, store the person returned by the server in the session and set
 * RESULT_OK. The second test checks that a bad CPF blocks saving and that finish() asks about
 * unsaved changes before it finishes.
 */
package br.com.velrerix.members;

import br.com.velrerix.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.activities.PersonalDataActivity;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.utils.SessionManager;

import com.google.android.libraries.places.compat.ui.PlaceAutocomplete;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Personal data: the form shows the stored person; a new photo (gallery, then crop), name,
 * birthday and address from the place search are PATCHed and the person returned is stored. A
 * wrong CPF gives its message, and leaving unsaved asks first.
 */
public class PersonalDataTest extends AppTest {

    /**
     * Signs in as the person whose data the form shows, then runs setup() so the fields are
     * already filled when the checks start.
     */
    private PersonalDataActivity open() throws Exception {
        signIn("davi@example.com", "senha321");
        return Robolectric.buildActivity(PersonalDataActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class)).setup().get();
    }

    /**
     * Typed lookup of a form text field by id.
     */
    private static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void changesAreSavedAndTheReturnedPersonStored() throws Exception {
        PersonalDataActivity activity = open();
        assertEquals("529.982.247-25", field(activity, R.id.personal_data_edt_cpf).getText().toString());
        // Stored values come back formatted: the CPF with dots and a dash, and the birthday as
        // day/month/year.
        assertEquals("15/03/1992", field(activity, R.id.personal_data_edt_birthday).getText().toString());

        // the church is chosen on its own screen
        activity.findViewById(R.id.personal_data_edt_your_group).performClick();
        // The group field does not edit in place; clicking it only starts the chooser screen,
        // which is checked by class name.
        assertEquals("br.com.velrerix.activities.ChooseTertiaryGroupActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // photo: gallery, then the square crop
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImageView photo = activity.findViewById(R.id.personal_data_img_photo);
        // Kept so the later wait can tell a newly decoded photo from the drawable shown at start.
        Object placeholder = photo.getDrawable();
        photo.performClick();
        // Item 1 of the photo source dialog is the gallery, which must start ACTION_OPEN_DOCUMENT.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.getAction());
        File picked = new File(activity.getCacheDir(), "picked.png");
        // A real 37 by 37 PNG is written to the cache so that decoding has an image. The same file
        // serves as the picked image and as the crop output.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(37, 37, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        // UCrop returns the cropped image's location in EXTRA_OUTPUT_URI, so only that extra is
        // set.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picked)));
        // Decoding is awaited. The check passes only when a bitmap drawable other than the
        // placeholder is shown.
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable && photo.getDrawable() != placeholder);

        // the address comes from the place the person picks in the search
        activity.findViewById(R.id.personal_data_edt_address).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaceAutocomplete.ACTION_PICK_PLACE, search.getAction());
        // The search hands back only a place id. The address and zip code appear afterwards, which
        // is why the next line waits instead of asserting at once.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra(PlaceAutocomplete.EXTRA_PLACE_ID, "praca-da-se"));
        waitUntil(() -> "Praça da Sé".equals(field(activity, R.id.personal_data_edt_address).getText().toString()));
        assertEquals("01001-000", field(activity, R.id.personal_data_edt_address_zip_code).getText().toString());

        field(activity, R.id.personal_data_edt_full_name).setText("Davi Rocha Lima");
        // Typed as day/month/year, 01/02/1993 must be stored as 1993-02-01, in year-month-day
        // order.
        field(activity, R.id.personal_data_edt_birthday).setText("01/02/1993");
        activity.findViewById(R.id.personal_data_btn_save).performClick();
        waitUntil(() -> activity.getString(R.string.update_register_msg_updating_success).equals(ShadowToast.getTextOfLatestToast()));

        // Read after the success toast. The session person then carries the server's values,
        // including a photo path under /media/photo/.
        BasicUserPerson stored = SessionManager.getInstance().getLoggedPerson();
        assertEquals("Davi Rocha Lima", stored.getFullName());
        assertEquals("1993-02-01", stored.getBirthday());
        assertEquals("Praça da Sé", stored.getLocation().getAddress());
        assertTrue(stored.getPhoto(), stored.getPhoto().contains("/media/photo/11-"));
        // A successful save sets RESULT_OK for whatever screen opened the form.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void wrongCpfGivesItsMessageAndLeavingUnsavedAsksFirst() throws Exception {
        PersonalDataActivity activity = open();
        // Eleven digits whose last two do not satisfy the CPF check digits, so the save must be
        // refused with the CPF warning.
        field(activity, R.id.personal_data_edt_cpf).setText("12345678900");
        click(activity.findViewById(R.id.personal_data_btn_save));
        assertEquals(activity.getString(R.string.update_register_warn_cpf_invalid), ShadowToast.getTextOfLatestToast());

        // back (or up) ends in finish()
        activity.finish();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.update_register_msg_warn_save), shadowOf(ask).getMessage().toString());
        assertTrue(!activity.isFinishing());
        // The negative button leaves without saving; only after it is the activity finishing.
        click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(activity.isFinishing());
    }
}
