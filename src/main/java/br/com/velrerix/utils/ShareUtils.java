package br.com.velrerix.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ShareUtils {

    /**
     * Opens the share sheet with a text, titled chooserTitle.
     */
    public static void share(Context context, String subject, String text, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // text/plain limits the chooser to apps that accept text.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Going through a chooser, startActivity does not fail when no app matches; the chooser
        // shows that none is available.
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    /**
     * Opens an e-mail app to write to the address, with the subject and text filled in.
     */
    public static void sendEmail(Context context, String to, String subject, String text, String chooserTitle) {
        // ACTION_SENDTO with a mailto URI is answered only by e-mail apps. Uri.fromParts encodes
        // the address.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    public static void sendEmail(Context context, String to) { sendEmail(context, to, null, null, null); }
}
