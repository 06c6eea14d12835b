package br.com.velrerix.utils;

import android.content.Context;
import android.util.Log;

/**
 * Registro das telas abertas; sem servico de analytics, cada visita vira uma linha de log.
 */
public class AnalyticsHelper {

    private static final String LOG_TAG = "Analytics";

    /**
     * The context is not used. screenName is logged as is, and null prints as "null".
     */
    public static void sendScreenView(Context context, String screenName) {
        Log.i(LOG_TAG, "Screen view: " + screenName);
    }

    public static void trackScreen(Context context, String screenName) { sendScreenView(context, screenName); }
}
