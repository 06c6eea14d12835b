/*
 * Callback that receives text messages one at a time and a close notification.
 */
package br.com.velrerix.callbacks;

public interface MessageCallback {
    void onMessage(String message);
    void onClose();
}
