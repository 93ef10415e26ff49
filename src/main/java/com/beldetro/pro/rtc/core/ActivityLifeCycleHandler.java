/*
 * Works as application-wide lifecycle callbacks, so it hears every activity. It forwards resume,
 * pause and destroy to the React instance only for the one activity it was built with, and it
 * ignores every other lifecycle event.
 */
package com.beldetro.pro.rtc.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;

/**
 * Tells the React instance when the activity that hosts the call resumes, pauses or is destroyed.
 */
public class ActivityLifeCycleHandler implements Application.ActivityLifecycleCallbacks {
    private final Activity activity;
    private final ReactInstanceManager reactInstanceManager;

    public ActivityLifeCycleHandler(Activity activity, ReactInstanceManager reactInstanceManager) {
        this.activity = activity;
        this.reactInstanceManager = reactInstanceManager;
    }

    @Override
    public void onActivityResumed(Activity resumed) {
        // The check compares identity, so only this exact activity instance drives the React host,
        // not another instance of the same class.
        if (resumed == activity) reactInstanceManager.onHostResume(activity);
    }

    @Override
    public void onActivityPaused(Activity paused) {
        if (paused == activity) reactInstanceManager.onHostPause(activity);
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed == activity) {
            reactInstanceManager.onHostDestroy(activity);
            // After the destroy it unregisters itself, so the application drops this handler and
            // its reference to the destroyed activity, and no later events are forwarded.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity created, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity started) {
    }

    @Override
    public void onActivityStopped(Activity stopped) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
    }
}
