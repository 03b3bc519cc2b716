/*
 * Buffers locally drawn doodle points for one lesson and sends them as signals, together with the
 * latest scroll position. Points added through addMove, addLine and addCurve collect in a list. A
 * FlushTask on the context's main looper is first posted 100 ms after construction and then
 * reposts itself. Each run hands the list to the HandwritingManager singleton, clears it and sends
 * any pending scroll value, until stop removes the task. Begin and end markers are sent at once as
 * class-control signals that carry a numeric ctype.
 */
package com.alvavan.xueba.rts.doodle;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.bean.rts.AgoraSignalBody;
import com.alvavan.xueba.rts.AgoraManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class DoodleUploader {

	private final int batchSize = 100;
	Runnable flushTask = new FlushTask(this);
	Handler handler;
	private String lessonId;

	public DoodleUploader(String lessonId, Context context) {
		this.lessonId = lessonId;
		// The flush task runs on the context's main looper, and that is where the point list is
		// read and cleared.
		handler = new Handler(context.getMainLooper());
		handler.postDelayed(flushTask, 100);
	}

	List<DoodleStroke> points = new ArrayList<DoodleStroke>(batchSize * 10);// 如果不够会自动扩充

	/**
	 * A value of -1 means no scroll is pending. sendScroll sends only values from 0 to 1 and then
	 * resets this to -1, so each position set here is sent at most once.
	 */
	private float scrollPosition = -1;

	private void sendCtype(int type) {
		AgoraSignalBody cmd = new AgoraSignalBody();
		cmd.setCmd(AgoraSignalBody.CMD.cls);
		cmd.setTs(System.currentTimeMillis());
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ctype", type);
		cmd.setContent(map);
		cmd.setCourseid(lessonId);
		String body = JSON.toJSONString(cmd);
		AgoraManager.getInstance().sendSignal(body);
	}

	final void flushPoints() {
		// The live list is passed in and then cleared, so sendStrokes must finish encoding before
		// it returns.
		HandwritingManager.getInstance().sendStrokes(lessonId, points);
		points.clear();
	}

	final void sendScroll() {
		if (scrollPosition >= 0 && scrollPosition <= 1) {
			AgoraSignalBody body = new AgoraSignalBody();
			body.setCmd(AgoraSignalBody.CMD.scrolling);
			body.setTs(System.currentTimeMillis());
			HashMap<String, Object> map = new HashMap<String, Object>();
			// x is always 0; only the vertical fraction goes out, as y.
			map.put("x", 0);
			map.put("y", scrollPosition);
			scrollPosition = -1;
			body.setContent(map);
			body.setCourseid(lessonId);
			String str = JSON.toJSONString(body);
			AgoraManager.getInstance().sendSignal(str);
		}
	}

	public void stop() {
		handler.removeCallbacks(flushTask);
	}

	public void setScrollPosition(float f) {
		scrollPosition = f;
	}

	public void addMove(float x, float y) {
		points.add(new DoodleStroke().moveTo(x, y));
	}

	public void setListener(HandwritingListener listener) {
		HandwritingManager.getInstance().setListener(listener);
	}

	public void sendEnd() {
		// ctype 2 marks the end and sendBegin's ctype 1 marks the start; both are sent at once
		// rather than waiting for the periodic flush.
		sendCtype(2);
	}

	public void addLine(float x, float y) {
		points.add(new DoodleStroke().lineTo(x, y));
	}

	public void sendBegin() {
		sendCtype(1);
	}

	public void addCurve(float x, float y) {
		points.add(new DoodleStroke().curveTo(x, y));
	}
}
