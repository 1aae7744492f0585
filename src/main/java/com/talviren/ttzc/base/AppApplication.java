package com.talviren.ttzc.base;

import android.app.Application;

/**
 * The running application, registered in the manifest. getInstance() gives it to code that has no
 * context of its own at hand.
 */
public class AppApplication extends Application {

    private static AppApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppApplication getInstance() {
        return instance;
    }
}
