/*
 * Receives the strokes decoded from an incoming handwriting signal; the list may be null.
 */
package com.alvavan.xueba.rts.doodle;

import java.util.List;

public interface HandwritingListener {
	void onStrokes(List<DoodleStroke> strokes);
}
