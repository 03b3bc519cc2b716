/*
 * Fills the rank bonus page of RankMoneyFragment from a RankBonusInfor reply. A null reply swaps
 * the scroll view for the no-data view. Otherwise the tips, rank interval, grade, bonus figures,
 * footnote and rule text are written, and the claim button is set up from the rank bonus. A
 * failure shows no-data only when nothing was on screen before.
 */
package com.alvavan.xueba.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alvavan.xueba.bean.rank.RankBonusInfor;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class RankBonusHandler extends ResponseHandler<RankBonusInfor> {
    final RankMoneyFragment fragment;

    RankBonusHandler(RankMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, RankBonusInfor data) {
        // Loading hides on any reply, including a null one.
        fragment.ll_load.setVisibility(View.GONE);
        if (data == null) {
            fragment.sv.setVisibility(View.GONE);
            fragment.ll_nodata.setVisibility(View.VISIBLE);
            return;
        }
        fragment.ll_nodata.setVisibility(View.GONE);
        fragment.sv.setVisibility(View.VISIBLE);
        fragment.tv_tips.setText(data.getTips());
        // The tips and the rule block hide when their text is empty or null, instead of leaving a
        // blank gap.
        fragment.tv_tips.setVisibility(TextUtils.isEmpty(data.getTips()) ? View.GONE : View.VISIBLE);
        fragment.tv_rank.setText(data.getRankInterval());
        fragment.tv_grade.setText(data.getGrade());
        fragment.tv_rank_points.setText(String.valueOf(data.getRankIntervalBonus()));
        // The grade bonus shows as an addition; for example, 20 becomes +20.
        fragment.tv_rank_points_plus.setText("+" + data.getGradeBonus());
        fragment.tv_footnote.setText(data.getFootNote());
        fragment.tv_footnote1.setText(data.getRuleDesc());
        fragment.ll_rule_desc.setVisibility(TextUtils.isEmpty(data.getRuleDesc()) ? View.GONE : View.VISIBLE);
        // A bonus with status 0 is still to be claimed: its button carries the bonus id, which
        // onClick sends. Without one the button stays disabled.
        RankBonusInfor.RankBonu bonus = data.getRankBonus();
        if (bonus == null) {
            fragment.tv_get_rank_points.setText("");
            fragment.tv_get_rank_points_tip.setText("");
            // Clearing the tag keeps a bonus id from an earlier reply from being sent.
            fragment.btn_get_rank_points.setTag(null);
            fragment.btn_get_rank_points.setEnabled(false);
        } else {
            fragment.tv_get_rank_points.setText(String.valueOf(bonus.getBnum()));
            fragment.tv_get_rank_points_tip.setText(bonus.getMsg());
            fragment.btn_get_rank_points.setTag(bonus.getId());
            // Any status other than 0 disables the button; for example, status 1 still shows the
            // amount and message but cannot be claimed.
            fragment.btn_get_rank_points.setEnabled(bonus.getStatus() == 0);
        }
    }

    @Override
    public void onFailure() {
        fragment.ll_load.setVisibility(View.GONE);
        // A failed refresh keeps a page already on screen; only a page never shown turns into
        // no-data.
        if (fragment.sv.getVisibility() != View.VISIBLE) {
            fragment.ll_nodata.setVisibility(View.VISIBLE);
        }
    }
}
