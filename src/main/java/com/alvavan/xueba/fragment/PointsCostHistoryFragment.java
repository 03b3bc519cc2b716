/*
 * Shows a list of coin exchange records passed in through newInstance, which stores them in the
 * arguments bundle under "exchanges". loadData reads them back, sets the header text and a 1 px
 * divider, and binds the list to a PointsExchangeAdapter with a PointsExchangeItemClickListener.
 */
package com.alvavan.xueba.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavan.xueba.BaseFragment;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.PointsExchange;

import java.util.ArrayList;

@TypeRange(2130903099)
public class PointsCostHistoryFragment extends BaseFragment {
	private TextView tv_head;
	private ListView lv;

	private ArrayList<PointsExchange> mExchanges;

    /**
     * loadData reads its data from the arguments, so the fragment has to be created here.
     */
    public static PointsCostHistoryFragment newInstance(ArrayList<PointsExchange> exchanges) {
        PointsCostHistoryFragment fragment = new PointsCostHistoryFragment();
        Bundle args = new Bundle();
        args.putSerializable("exchanges", exchanges);
        fragment.setArguments(args);
        return fragment;
    }

	@Override
	protected final void loadData() {
		mExchanges = (ArrayList<PointsExchange>) getArguments().getSerializable("exchanges");
		tv_head.setText(getString(2131296348));
		lv.setDividerHeight(1);
		lv.setDivider(getResources().getDrawable(2130837671));
		lv.setAdapter(new PointsExchangeAdapter(this, activity, mExchanges));
		lv.setOnItemClickListener(new PointsExchangeItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
	}
}
