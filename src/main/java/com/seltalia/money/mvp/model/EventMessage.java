/*
 * Pairs a text message with an optional payload of generic type T, and both can be replaced later
 * through the setters.
 */
package com.seltalia.money.mvp.model;

public class EventMessage<T> {
    String message;
    private T content;

    /**
     * Leaves content null until setContent is called.
     */
    public EventMessage(String message) {
        this.message = message;
    }

    public T getContent() {
        return content;
    }

    public String getMessage() {
        return message;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public EventMessage(String message, T content) {
        this.message = message;
        this.content = content;
    }
}
