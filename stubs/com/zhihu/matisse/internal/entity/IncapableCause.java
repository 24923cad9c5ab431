/*
 * Part of the stand-in for Matisse (com.zhihu.matisse, not served): why a filter refuses an
 * image, shown to the user.
 */
package com.zhihu.matisse.internal.entity;

public class IncapableCause {

    private final String message;

    public IncapableCause(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
