/*
 * Builds an AlertDialog for one interaction of a VideoFragment. setData must be called before
 * show, which lists the option texts and preselects the earlier answer by id. Picking an option
 * dismisses the dialog and passes the interaction id and the option id to onAnswer.
 */
package com.alvavan.xueba.navigation;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alvavan.xueba.bean.example.ExampleInteractEntity;
import com.alvavan.xueba.bean.example.ExampleInteractOptionEntity;
import com.alvavan.xueba.fragment.VideoFragment;

import java.util.List;

/**
 * A question inside an example video: its options in a list, the earlier answer checked. The
 * picked option goes back to the video, which plays the branch that follows it.
 */
public class ChoiceDialog {
    private final VideoFragment fragment;
    private ExampleInteractEntity interact;
    /**
     * -1 when nothing was answered; unless an option has that id, no row is checked.
     */
    private long userAnswer = -1;

    public ChoiceDialog(VideoFragment fragment) {
        this.fragment = fragment;
    }

    public void setData(ExampleInteractEntity interact, long userAnswer) {
        this.interact = interact;
        this.userAnswer = userAnswer;
    }

    public void show() {
        final List<ExampleInteractOptionEntity> options = interact.getOptions();
        String[] items = new String[options.size()];
        // A value of -1 tells setSingleChoiceItems to check no row.
        int checked = -1;
        for (int i = 0; i < items.length; i++) {
            items[i] = options.get(i).getContent();
            // Matching is by id, not position; for example, userAnswer 12 with option ids 10, 12
            // and 14 checks row 1.
            if (options.get(i).getId() == userAnswer) {
                checked = i;
            }
        }
        // The dialog cannot be cancelled, so it closes only when an option is picked.
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(interact.getContent())
                .setCancelable(false)
                .setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // which is the tapped row, the same index as in options, since items were
                        // built in that order.
                        fragment.onAnswer(interact.getId(), options.get(which).getId());
                    }
                })
                .show();
    }
}
