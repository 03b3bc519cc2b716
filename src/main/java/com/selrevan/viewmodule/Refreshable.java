/*
 * Declares a single no-argument refresh callback for implementers to act on.
 */
package com.selrevan.viewmodule;

public interface Refreshable {
    void refresh();
}
