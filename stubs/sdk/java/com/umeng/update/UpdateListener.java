// Stand-in for Umeng update's check answer (implemented by the app's update listeners).
package com.umeng.update;

public interface UpdateListener {
    /** Called on the main thread after a check. */
    void onUpdateResult(boolean hasUpdate);
}
