package com.alvavan.xueba.rts.doodle;

import android.text.TextUtils;

/**
 * One entry of the handwriting stream: a pen point (1 starts a stroke, 2 adds a point, 3 ends it)
 * or a control (clear both sides, clear the local side, act on the remote side). On the wire each
 * entry is "action,x,y;" and a batch ends with the marker "#index;".
 */
public class DoodleStroke {

	private static final int MOVE = 1;
	private static final int LINE = 2;
	private static final int CURVE = 3;
	private static final int CLEAR_BOTH = 4;
	private static final int CLEAR_SELF = 5;
	private static final int CLEAR_OTHER = 6;

	private int action;
	private float x;
	private float y;

	private DoodleStroke set(int action, float x, float y) {
		this.action = action;
		this.x = x;
		this.y = y;
		return this;
	}

	public DoodleStroke moveTo(float x, float y) {
		return set(MOVE, x, y);
	}

	public DoodleStroke lineTo(float x, float y) {
		return set(LINE, x, y);
	}

	public DoodleStroke curveTo(float x, float y) {
		return set(CURVE, x, y);
	}

	public DoodleStroke clearBoth() {
		return set(CLEAR_BOTH, 0, 0);
	}

	public DoodleStroke clearSelf() {
		return set(CLEAR_SELF, 0, 0);
	}

	public DoodleStroke clearOther() {
		return set(CLEAR_OTHER, 0, 0);
	}

	public int getAction() {
		return action;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public boolean isPoint() {
		return action >= MOVE && action <= CURVE;
	}

	/**
	 * The remote side's last stroke is taken back.
	 */
	public boolean isUndo() {
		return action == CLEAR_OTHER;
	}

	public boolean isClearAll() {
		return action == CLEAR_BOTH;
	}

	/**
	 * The local side's strokes are cleared.
	 */
	public boolean isClearPaint() {
		return action == CLEAR_SELF;
	}

	public static String encode(DoodleStroke stroke) {
		return stroke.action + "," + stroke.x + "," + stroke.y + ";";
	}

	public static String encodeMarker(int index) {
		return "#" + index + ";";
	}

	/**
	 * Returns null for a marker or an entry that does not parse.
	 */
	public static DoodleStroke decode(String encoded) {
		if (TextUtils.isEmpty(encoded) || encoded.startsWith("#")) {
			return null;
		}
		String[] parts = encoded.split(",");
		if (parts.length != 3) {
			return null;
		}
		try {
			int action = Integer.parseInt(parts[0].trim());
			if (action < MOVE || action > CLEAR_OTHER) {
				return null;
			}
			return new DoodleStroke().set(action, Float.parseFloat(parts[1].trim()), Float.parseFloat(parts[2].trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
