/*
 * Passes the tapped position unchanged to RankActivity.showUserCard, so the positions follow
 * RankAdapter's layout, separator row included.
 */
package com.alvavan.xueba.activity.rank;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped row opens that user's personal card.
 */
class RankItemClickListener implements AdapterView.OnItemClickListener {
    private final RankActivity activity;

    RankItemClickListener(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showUserCard(position);
    }
}
