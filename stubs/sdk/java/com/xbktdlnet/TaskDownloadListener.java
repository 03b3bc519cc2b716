// Stand-in for the offer-wall SDK's download answer (implemented by the app's download callback).
package com.xbktdlnet;

public interface TaskDownloadListener {
    /** Called on the main thread once the task's app is installed or not. */
    void onTaskDownload(String taskId, boolean installed);
}
