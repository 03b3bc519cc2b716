// Stand-in for the offer-wall SDK's task-list answer (implemented by the app's list handler).
package com.xbktdlnet;

import java.util.HashMap;
import java.util.List;

public interface TaskAdListListener {
    /** One map per offered task; called on the main thread. */
    void onTaskAdList(List<HashMap<String, Object>> tasks);
}
