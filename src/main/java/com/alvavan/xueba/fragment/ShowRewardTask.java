/*
 * Runs on the UI thread for JsBridge.showGetReward and passes the reward type and value unchanged
 * to RewardBarrageView with the host activity.
 */
package com.alvavan.xueba.fragment;

import com.alvavan.xueba.util.RewardBarrageView;

class ShowRewardTask implements Runnable {
    final JsBridge bridge;
    final int rewardType;
    final int rewardValue;

    ShowRewardTask(JsBridge bridge, int rewardType, int rewardValue) {
        this.bridge = bridge;
        this.rewardType = rewardType;
        this.rewardValue = rewardValue;
    }

    @Override
    public void run() {
        RewardBarrageView.showReward(bridge.fragment.activity, rewardType, rewardValue);
    }
}
