/*
 * Process-wide map from tool id to tool class, pre-filled with id -1 for DefaultTool. PageState
 * compares against getId to find that tool.
 */
package com.alvavan.xueba.rts.doodle;

import android.util.SparseArray;

import com.alvavan.xueba.rts.doodle.shape.DefaultTool;

public class ToolRegistry {
    private final int id = -1;

    private SparseArray<Class> typeMap;

    public ToolRegistry() {
        this.typeMap = new SparseArray<Class>();
        this.typeMap.put(id, DefaultTool.class);
    }

    /**
     * Created lazily through the holder class on the first call.
     */
    public static ToolRegistry getInstance() {
        return ToolRegistryHolder.instance;
    }

    /**
     * Registering an id again replaces its class.
     */
    public void register(int id, Class type) {
        this.typeMap.put(id, type);
    }

    int getId() {
        return id;
    }
}
