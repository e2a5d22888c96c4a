package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's answer to an update check (not available from any
 * registry): the version found and its notes.
 */
public class UpdateResponse {
    public final String version;
    public final String updateLog;

    public UpdateResponse(String version, String updateLog) {
        this.version = version;
        this.updateLog = updateLog;
    }
}
