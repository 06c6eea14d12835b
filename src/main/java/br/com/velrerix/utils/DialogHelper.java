package br.com.velrerix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.activities.LoginActivity;

/**
 * Dialogos de confirmacao. Cada listener vem antes do texto do seu botao; os dialogos sao
 * devolvidos sem exibir.
 */
public class DialogHelper {

    /**
     * One button, the negative one.
     */
    public static AlertDialog createNegativeDialog(Context context, String title, String message,
                                                   OnClickListener negativeListener, String negativeText) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }

    /**
     * Negative ("no") and positive ("yes") buttons, in that order.
     */
    public static AlertDialog createPositiveDialog(Context context, String title, String message,
                                                   OnClickListener negativeListener, String negativeText,
                                                   OnClickListener positiveListener, String positiveText) {
        AlertDialog dialog = createNegativeDialog(context, title, message, negativeListener, negativeText);
        // The builder already set the negative button. This one is added to the created dialog and
        // appears only if set before the dialog is shown.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveText, positiveListener);
        return dialog;
    }

    /**
     * Positive, negative and neutral buttons, in that order.
     */
    public static AlertDialog createNeutralDialog(Context context, String title, String message,
                                                  OnClickListener positiveListener, String positiveText,
                                                  OnClickListener negativeListener, String negativeText,
                                                  OnClickListener neutralListener, String neutralText) {
        AlertDialog dialog = createPositiveDialog(context, title, message, negativeListener, negativeText,
                positiveListener, positiveText);
        // Here the positive listener and text come first. They are passed on in
        // createPositiveDialog's negative-first order.
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, neutralText, neutralListener);
        return dialog;
    }

    /**
     * Tells that the action needs a login; "yes" runs the listener, "not now" only closes.
     */
    public static AlertDialog createLoginRequiredDialog(Activity activity, OnClickListener loginListener) {
        return createPositiveDialog(activity,
                activity.getString(R.string.label_attention),
                activity.getString(R.string.dialog_login_required_message),
                (dialog, which) -> dialog.dismiss(),
                activity.getString(R.string.label_not_now),
                loginListener,
                activity.getString(R.string.label_yes));
    }

    /**
     * "Yes" opens the login for a result with this request code, so the caller's
     * onActivityResult resumes the action after a successful login.
     */
    public static AlertDialog createLoginDialog(Activity activity, int requestCode) {
        // activity must be the one whose onActivityResult expects requestCode. The dialog is
        // closed before the login starts.
        return createLoginRequiredDialog(activity, (dialog, which) -> {
            dialog.dismiss();
            LoginActivity.startForResult(activity, requestCode);
        });
    }
}
