/*
 * Retrofit callback that passes a response or failure on to the listener only when the call was
 * not canceled and the guard is non-null and not gone. Otherwise the result is dropped, so a null
 * guard means nothing is ever delivered.
 */
package br.com.velrerix.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancelAwareCallback<T> implements Callback<T> {

    private ResponseListener<T> listener;
    private Detachable guard;

    public interface ResponseListener<T> {
        void onSuccess(Call<T> call, Response<T> response);

        void onError(Call<T> call, Throwable t);
    }

    public interface Detachable {
        boolean isGone();
    }

    public CancelAwareCallback(ResponseListener<T> listener,Detachable guard) {
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // The order of the checks matters: guard is tested for null before isGone is called on it.
        if (!call.isCanceled() && guard!=null && !guard.isGone()) {
            listener.onError(call, t);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!call.isCanceled() && guard!=null && !guard.isGone()) {
            listener.onSuccess(call, response);
        }
    }
}
