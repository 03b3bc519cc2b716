/*
 * Holds the single HandwritingManager, created when this class is first loaded.
 */
package com.alvavan.xueba.rts.doodle;

class HandwritingManagerHolder {
	public static final HandwritingManager instance = new HandwritingManager();
}
