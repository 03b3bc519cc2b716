/*
 * Lists gained points grouped by date. newInstance stores the notes in the arguments, and
 * onFragmentReady flattens them into listViewData, where a date string comes before each run of
 * records from the same day. A PointsNoteAdapter draws both kinds of rows in a PaginationListView.
 * When notes exist, a LoadMoreListener is installed, and updateNotes sets the footer after each
 * page and refreshes the rows.
 */
package com.alvavan.xueba.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.alvavan.xueba.BaseFragment;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.PointsNote;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.view.LoadState;
import com.alvavan.xueba.view.PaginationListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the history of gained points, grouped by date.
 */
@TypeRange(min = R.layout.fragment_points_list)
public class PointsGetHistoryFragment extends BaseFragment {

    private PaginationListView lv;

    private TextView tv_head;

    List<Object> listViewData; // 获取的日期和历史记录，ListView的数据源

    List<PointsNote> mNotes;

    ResponseHandler<ArrayList<PointsNote>> mExchangesHandler = new PointsHistoryHandler(this);

    public static PointsGetHistoryFragment newInstance(ArrayList<PointsNote> notes) {
        PointsGetHistoryFragment fragment = new PointsGetHistoryFragment();
        Bundle args = new Bundle();
        args.putSerializable("notes", notes);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A page of 10 or more notes keeps loading enabled. A page of 7, or null, disables it.
     */
    final void updateNotes(ArrayList<?> notes) {
        if (null != notes
                && notes.size() >= 10) {
            lv.setFooterState(LoadState.enable);
        } else {
            lv.setFooterState(LoadState.disable);
        }

        lv.setVisibility(View.VISIBLE);
        ((BaseAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onFragmentReady(Bundle savedInstanceState) {
        listViewData = new ArrayList<Object>();
        mNotes = (List<PointsNote>) getArguments().getSerializable("notes");
        tv_head.setText(getString(R.string.points_get_history));

        // 生成ListView的数据源，把日期和日期对应的历史记录加入列表
        String date;
        PointsNote record;
        String curDate = "";
        for (int i = 0, size = mNotes.size(); i < size; i++) {
            record = mNotes.get(i);
            // The date is the part of cdate before the first space.
            date = record.getCdate().split(" ")[0];
            // A header is added only when the date changes from the previous record. Records on
            // days d1, d1, d2 give [d1, r1, r2, d2, r3], so unsorted notes repeat headers. curDate
            // starts empty, so the first record gets one.
            if (!date.equals(curDate)) {
                curDate = date;
                listViewData.add(curDate);
            }
            listViewData.add(record);
        }

        // 填充ListView
        lv.setAdapter(new PointsNoteAdapter(this, activity, 0, listViewData));

        // With no notes the footer stays in its init state and no load-more listener is set.
        if (mNotes == null || mNotes.size() == 0) {
            lv.setFooterState(LoadState.init);
        } else {
            lv.setFooterState(LoadState.enable);
            lv.setLoadMoreListener(new LoadMoreListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        // do nothing
    }
}
