/*
 * Shows every message as one long Android toast. The String overload builds the toast, and the
 * resource-id overload turns the id into text through the context and passes it on. All the other
 * methods forward to one of these two, so errors, warnings, successes and plain messages look the
 * same and can't be told apart.
 */
package br.com.velrerix.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Um unico toast longo; as demais formas sao nomes do mesmo aviso.
 */
public class ToastUtils {

    /**
     * This is the only place a toast is built, so changing the duration here changes it for every
     * alias below.
     */
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Context.getString throws Resources.NotFoundException when the id names no string resource.
     */
    public static void show(Context context, int messageResId) {
        show(context, context.getString(messageResId));
    }

    public static void showText(Context context, String message) { show(context, message); }

    public static void showTextRes(Context context, int messageResId) { show(context, messageResId); }

    public static void showRes(Context context, int messageResId) { show(context, messageResId); }

    public static void showMessage(Context context, String message) { show(context, message); }

    public static void showMessage(Context context, int messageResId) { show(context, messageResId); }

    public static void showMessageRes(Context context, int messageResId) { show(context, messageResId); }

    public static void showToast(Context context, String message) { show(context, message); }

    public static void showToast(Context context, int messageResId) { show(context, messageResId); }

    public static void showError(Context context, String message) { show(context, message); }

    public static void showError(Context context, int messageResId) { show(context, messageResId); }

    public static void showSuccess(Context context, int messageResId) { show(context, messageResId); }

    public static void showSuccessToast(Context context, int messageResId) { show(context, messageResId); }

    public static void showWarning(Context context, String message) { show(context, message); }
}
