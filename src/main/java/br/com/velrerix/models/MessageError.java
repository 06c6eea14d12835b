/*
 * Holds the text of an API error, set once with no setter.
 */
package br.com.velrerix.models;

public class MessageError {

    private String message;

    public MessageError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
