/*
 * Background thread that prepares a Looper, creates the PullHandler bound to it and then loops
 * until the looper quits; pullHandler is volatile so MessageDispatcher's polling sees it once run
 * has set it.
 */
package com.lorroren.thread;

import android.os.Looper;

public class PullThread extends Thread {

    private ActivityMessageHandler activityHandler;
    private volatile PullHandler pullHandler;

    /**
     * Set to the most recently constructed thread.
     */
    public static PullThread CurrentInstance;

    public PullThread(ActivityMessageHandler handler) {
        super("PullThread");
        activityHandler = handler;
        CurrentInstance = this;
    }

    public synchronized PullHandler getPullHandler() {
        return pullHandler;
    }

    @Override
    public void run() {
        try {
            Looper.prepare();
            pullHandler = new PullHandler(activityHandler);
            Looper.loop();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
