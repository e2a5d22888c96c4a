package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's listener (not available from any registry). Status 0: a
 * newer version, 1: none, 2: no wifi, 3: timeout.
 */
public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
