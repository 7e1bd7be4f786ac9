package com.sysavel.android.app;

import android.app.Application;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * The application: opens the way to the database at start and keeps the unread message count.
 */
public class AppContext extends Application {
    private static AppContext instance;

    /**
     * Unread push messages, written by MessageActivity.
     */
    public int unreadCount;

    public static AppContext get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FlowManager.init(this);
    }
}
