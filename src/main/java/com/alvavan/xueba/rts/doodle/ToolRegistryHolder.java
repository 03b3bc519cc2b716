/*
 * Holds the single ToolRegistry, built when this class is first initialised.
 */
package com.alvavan.xueba.rts.doodle;

class ToolRegistryHolder {
    public static final ToolRegistry instance = new ToolRegistry();
}
