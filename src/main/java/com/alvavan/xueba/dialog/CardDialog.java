package com.alvavan.xueba.dialog;

import android.app.Activity;

import com.alvavan.xueba.bean.task.TaskCard;
import com.alvavan.xueba.fragment.TaskFragment;

import java.util.Locale;

/**
 * Shows one task card of the task page: its name, how many the user holds and what it costs.
 */
public class CardDialog {
    private final TipDialog dialog;
    final TaskFragment fragment;

    public CardDialog(Activity activity, TaskFragment fragment) {
        this.fragment = fragment;
        dialog = new TipDialog(activity).useSingleButton();
        dialog.setPositiveButton("知道了", null, null);
    }

    public void show(TaskCard card) {
        dialog.showWithTitle(card.getName(),
                String.format(Locale.CHINA, "拥有：%d 张<br>所需金币：%d", card.getIcount(), card.getNeedPoints()));
    }
}
