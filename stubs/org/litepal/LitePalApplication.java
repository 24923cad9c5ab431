/*
 * Stand-in for LitePal's application base class (org.litepal, not served), written from the app's
 * calls: RxApplication extends it, and the ORM stand-in reads the context from getContext().
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    /**
     * The application object, set as soon as it is constructed.
     */
    public static Context getContext() {
        return sContext;
    }
}
