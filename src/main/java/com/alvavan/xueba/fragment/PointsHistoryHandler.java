/*
 * Adds a loaded page of points history to the fragment's notes, rebuilds the fragment's mixed list
 * of day headers and notes from every note loaded so far, then asks the fragment to update.
 */
package com.alvavan.xueba.fragment;

import com.alvavan.xueba.bean.PointsNote;
import com.alvavan.xueba.net.ResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class PointsHistoryHandler extends ResponseHandler<ArrayList<PointsNote>> {
	final PointsGetHistoryFragment fragment;

	PointsHistoryHandler(PointsGetHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			ArrayList<PointsNote> result) {
		if (result != null) {
			fragment.mNotes.addAll(result);
		}
		fragment.listViewData.clear();
		int size = fragment.mNotes.size();

		String lastDate = "";
		for (int i = 0; i < size; i++) {
			PointsNote note = fragment.mNotes.get(i);
			String[] split = note.getCdate().split(" ");
			// A day header (the text before the first space of cdate) is added only when it
			// differs from the previous note's, so one day gets one header only if its notes are
			// adjacent.
			if (!split[0].equals(lastDate)) {
				lastDate = split[0];
				fragment.listViewData.add(lastDate);
			}
			fragment.listViewData.add(note);
		}
		fragment.updateNotes(result);
	}
}
