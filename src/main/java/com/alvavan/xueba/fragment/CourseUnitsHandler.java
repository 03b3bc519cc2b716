package com.alvavan.xueba.fragment;

import android.view.View;

import com.alvavan.xueba.bean.UnitEntity;
import com.alvavan.xueba.dialog.UnitsDialog;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

import java.util.ArrayList;

class CourseUnitsHandler extends ResponseHandler<ArrayList<UnitEntity>> {
    final CourseFragment fragment;

    CourseUnitsHandler(CourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, ArrayList<UnitEntity> data) {
        // The units become the tabs; the units dialog lists the same units and sends a tapped
        // one back to the fragment's onClick, like a tab.
        fragment.mUnitEntities = data;
        if (data == null || data.isEmpty()) {
            fragment.ll_load.setVisibility(View.GONE);
            return;
        }
        fragment.mUnitsDialog = new UnitsDialog(fragment.getActivity(), data, fragment);
        fragment.buildUnitTabs();
    }

    @Override
    public void onFailure() {
        fragment.ll_load.setVisibility(View.GONE);
    }
}
