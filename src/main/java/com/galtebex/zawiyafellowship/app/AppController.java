/*
 * Application subclass that adds nothing to the platform's default startup.
 */
package com.galtebex.zawiyafellowship.app;

import android.app.Application;

public class AppController extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
