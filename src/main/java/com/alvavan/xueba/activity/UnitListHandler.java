package com.alvavan.xueba.activity;

import android.view.View;

import com.alvavan.xueba.bean.UnitEntity;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

import java.util.ArrayList;

class UnitListHandler extends ResponseHandler<ArrayList<UnitEntity>> {
    final CourseActivity activity;

    UnitListHandler(CourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, ArrayList<UnitEntity> data) {
        // The novice unit gets its own button; the others are grouped by book, in list order.
        // The book of the last saved unit is shown, else the first book.
        activity.allUnits = data == null ? new ArrayList<UnitEntity>() : data;
        activity.bookIds.clear();
        activity.mTaskNoviceUnit = null;
        String book = null;
        for (UnitEntity unit : activity.allUnits) {
            if (unit.getNoviceTest() != null && unit.getNoviceTest() == 1) {
                activity.mTaskNoviceUnit = unit;
                continue;
            }
            String name = unit.getTbBook().getName();
            activity.bookIds.put(name, unit.getTbBook().getId());
            if (book == null || unit.getId() == activity.currentUnitId) {
                book = name;
            }
        }
        activity.btnTaskNovice.setVisibility(activity.mTaskNoviceUnit == null ? View.GONE : View.VISIBLE);
        if (book != null) {
            activity.onBookChanged(book);
        }
    }

    @Override
    public void onFinish() {
        activity.mDialog.dismiss();
    }
}
