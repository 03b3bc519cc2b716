/*
 * Adapts the points history list, where each element is either a String shown as a date header or
 * a PointsNote shown as a name and a signed points value. A row is inflated once and its views are
 * kept in a NoteViewHolder stored as the row's tag. A recycled row therefore only has its
 * visibility and texts reset.
 */
package com.alvavan.xueba.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.PointsNote;

import java.util.List;

class PointsNoteAdapter extends ArrayAdapter<Object> {

    final PointsGetHistoryFragment fragment;

    PointsNoteAdapter(PointsGetHistoryFragment pointsGetHistoryFragment, Context context, int i, List list) {
        super(context, i, list);
        this.fragment = pointsGetHistoryFragment;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        NoteViewHolder pointsNoteVH;
        // All rows share one layout, so any recycled view can take either kind of element, and
        // both visibilities are set each time.
        if (convertView == null) {
            pointsNoteVH = new NoteViewHolder(this.fragment);
            convertView = LayoutInflater.from(this.fragment.activity).inflate(R.layout.fragment_points_list_get_history_item, parent, false);
            convertView.setTag(pointsNoteVH);
            pointsNoteVH.dataLayout = (LinearLayout) convertView.findViewById(R.id.ll_data);
            pointsNoteVH.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            pointsNoteVH.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            pointsNoteVH.pointsView = (TextView) convertView.findViewById(R.id.tv_points);
        } else {
            pointsNoteVH = (NoteViewHolder) convertView.getTag();
        }
        Object item = getItem(i);
        // Elements must be Strings or PointsNotes; anything that is not a String is cast to
        // PointsNote.
        if (item instanceof String) {
            pointsNoteVH.dataLayout.setVisibility(View.GONE);
            pointsNoteVH.dateView.setVisibility(View.VISIBLE);
            pointsNoteVH.dateView.setText((String) item);
        } else {
            PointsNote noteBean = (PointsNote) item;
            pointsNoteVH.dataLayout.setVisibility(View.VISIBLE);
            pointsNoteVH.dateView.setVisibility(View.GONE);
            pointsNoteVH.nameView.setText(noteBean.getName());
            // Only positive points get a plus sign: 15 shows as +15, 0 as 0, and -20 as -20.
            if (noteBean.getPoints() > 0) {
                pointsNoteVH.pointsView.setText("+" + noteBean.getPoints());
            } else {
                pointsNoteVH.pointsView.setText("" + noteBean.getPoints());
            }
        }
        return convertView;
    }
}
