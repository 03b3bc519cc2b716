package com.alvavan.xueba.rts;

/**
 * Whiteboard tools. The type is the id a tool's stroke class is registered under in ToolRegistry;
 * -1 is taken by the registry's default tool.
 */
public enum RtsPathConfig {
    Path(1);

    private final int type;

    RtsPathConfig(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
