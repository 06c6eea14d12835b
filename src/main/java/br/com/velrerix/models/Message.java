package br.com.velrerix.models;

/**
 * Result message of an API call: a success flag, or an error with its text.
 */
public class Message {

    private boolean success;
    private MessageError error;

    /**
     * Builds a failed result locally: success stays false and only the error is set.
     */
    public Message(MessageError error) {
        this.error = error;
    }

    public MessageError getError() {
        return error;
    }

    public boolean isSuccess() {
        return success;
    }
}
