package com.alvavan.xueba.service;

/**
 * The evening coin reminder: like the noon one, but without a message from the server it picks
 * by count (0..9): even gives the ranking-reward reminder, odd the study reminder.
 */
final class NightMsgCoinHandler extends NoonMsgCoinHandler {
    final int count;

    NightMsgCoinHandler(AlarmService service, int count) {
        super(service);
        this.count = count;
    }

    @Override
    void showDefault() {
        if (count % 2 == 0) {
            super.showDefault();
        } else {
            notify("学习提醒", "小主，快来边学习边赚零花钱啊！");
        }
    }
}
