/*
 * Callback that reports either a successful string result or a cancellation.
 */
package br.com.velrerix.callbacks;

public interface ResultCallback {
    void onSuccess(String data);
    void onCancel();
}
