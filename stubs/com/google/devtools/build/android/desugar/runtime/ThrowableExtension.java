/*
 * Stand-in for the desugar runtime's ThrowableExtension (not served), written from the app's
 * calls: printStackTrace prints the throwable's stack trace to standard error.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
