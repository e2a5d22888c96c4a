/*
 * Application entry point. onCreate stores the singleton and the application context in statics,
 * which other classes read, such as AccountStore's preferences. It also starts the pull thread
 * once per process. addActivity and exit keep a list of screens so the app can close them all at
 * once.
 */
package com.lorroren.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.lorroren.thread.MessageDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: the start of the program. It keeps the app's context and the open screens, and
 * starts the pull thread that every server request goes through.
 */
public class BaseApp extends Application {
    public static Context AppContext;
    private static BaseApp instance;
    private final List<Activity> activities = new ArrayList<Activity>();

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext = getApplicationContext();
        // Runs once per process, before any screen is created.
        MessageDispatcher.startPullThread();
    }

    public void addActivity(Activity activity) {
        // Nothing here removes a screen from the list, and adding the same screen twice keeps both
        // entries.
        activities.add(activity);
    }

    /**
     * Finishes every screen added so far.
     */
    public void exit() {
        for (Activity activity : activities) {
            // Screens already finishing are skipped, so finish is not called on them again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // After exit the list is empty, so a later exit finishes only screens added since.
        activities.clear();
    }
}
