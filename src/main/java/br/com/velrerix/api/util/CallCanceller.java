/*
 * Cancels Retrofit calls away from the calling thread: each non-null call gets its own CancelTask,
 * which calls cancel in the background, while a null array or null entries are skipped.
 */
package br.com.velrerix.api.util;

import android.os.AsyncTask;

import retrofit2.Call;

/**
 * Classe auxiliar para cancelar chamadas do Retrofit.
 */
public class CallCanceller {

    private static class CancelTask extends AsyncTask<Call, Void, Void> {
        @Override
        protected Void doInBackground(Call... calls) {
            calls[0].cancel();
            return null;
        }
    }

    public static void cancelAll(Call... calls) {
        if (calls != null) {
            for (Call call : calls) {
                if (call != null) {
                    new CancelTask().execute(call);
                }
            }
        }
    }

}
