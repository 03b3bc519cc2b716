/*
 * A process-wide singleton turns stroke lists into handwriting signals and turns incoming
 * handwriting signals back into strokes for one registered listener. On the way out, DoodleStroke
 * encodes each stroke, the results are concatenated, and a marker with an increasing sequence
 * number ends the text. On the way in, the text is split on ";" and each piece is decoded; pieces
 * that decode to null are dropped.
 */
package com.alvavan.xueba.rts.doodle;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.bean.rts.AgoraSignalBody;
import com.alvavan.xueba.rts.AgoraManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HandwritingManager {

	/**
	 * Sequence counter, pre-incremented, so the first batch sent is marked 1.
	 */
	private int index = 0;

	public static HandwritingManager getInstance() {
		return HandwritingManagerHolder.instance;
	}

	private String encodeStrokes(List<DoodleStroke> strokes) {
		StringBuilder sb = new StringBuilder();
		for (DoodleStroke ToolsData : strokes) {
			String v =  DoodleStroke.encode(ToolsData);
			sb.append(v);
		}
		return sb.append(DoodleStroke.encodeMarker(++index)).toString();
	}

	public static List<DoodleStroke> decodeStrokes(String encodedStrokes) {
		// Stays null for null or empty input, so callers get null rather than an empty list.
		List<DoodleStroke> strokes = null;
		if (!TextUtils.isEmpty(encodedStrokes)) {
			strokes = new ArrayList<DoodleStroke>();
			String[] encoded = encodedStrokes.split(";");
			for (String strokeStr : encoded) {
				DoodleStroke one = DoodleStroke.decode(strokeStr);
				if (one != null) {
					strokes.add(one);
				}
			}
		}

		return strokes;
	}

	public void handleSignal(AgoraSignalBody signal) {
		Object object = signal.getContent().get("handwriting");
		if (object != null) {
			// setListener must have been called before a handwriting signal arrives, because the
			// listener is used without a check.
			strokesListener.onStrokes(decodeStrokes(object.toString()));
		}
	}

	private HandwritingListener strokesListener;

	public void setListener(HandwritingListener listener) {
		this.strokesListener = listener;
	}

	public void sendStrokes(String lessonId, List<DoodleStroke> strokes) {
		// A null or empty batch sends nothing and does not advance the sequence counter.
		if (strokes == null || strokes.isEmpty()) {
			return;
		}
		String v = encodeStrokes(strokes);
		AgoraSignalBody signalBody = new AgoraSignalBody();
		signalBody.setCmd(AgoraSignalBody.CMD.handwriting);
		signalBody.setTs(System.currentTimeMillis());
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("handwriting", v);
		signalBody.setContent(map);
		signalBody.setCourseid(lessonId);
		AgoraManager.getInstance().sendSignal(JSON.toJSONString(signalBody));
	}
}
