package com.alvavan.xueba.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.alvavan.xueba.bean.UnitEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the units by name (the novice unit left out, as in the tabs); the picked unit goes to the
 * listener as the tag of a view, as a tapped unit tab does.
 */
public class UnitsDialog {
    private final AlertDialog dialog;

    public UnitsDialog(final Context context, List<UnitEntity> units, final View.OnClickListener listener) {
        final ArrayList<UnitEntity> shown = new ArrayList<UnitEntity>();
        for (UnitEntity unit : units) {
            if (unit.getNoviceTest() == null || unit.getNoviceTest() != 1) {
                shown.add(unit);
            }
        }
        String[] names = new String[shown.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = shown.get(i).getName();
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle("选择单元")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        View v = new View(context);
                        v.setTag(shown.get(which));
                        listener.onClick(v);
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
