/*
 * Handles the reply for one unit's topics. It builds a UnitGridAdapter, caches it in mGridAdapters
 * under the unit id and hides the loading view, then shows the grid only if this unit is still the
 * chosen one. A failure only hides the loading view.
 */
package com.alvavan.xueba.fragment;

import android.view.View;

import com.alvavan.xueba.adapter.UnitGridAdapter;
import com.alvavan.xueba.bean.UnitDetailEntity;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class CourseUnitDetailHandler extends ResponseHandler<UnitDetailEntity> {
    final CourseFragment fragment;

    CourseUnitDetailHandler(CourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, UnitDetailEntity data) {
        // The unit's topics are cached per unit id and shown when it is still the chosen unit.
        int unitId = data.getId();
        UnitGridAdapter adapter = new UnitGridAdapter(fragment.getActivity(), data);
        fragment.mGridAdapters.put(unitId, adapter);
        fragment.ll_load.setVisibility(View.GONE);
        // The default passed to getInt is this unit's own id, so with no saved unit the grid is
        // shown; a different saved id leaves the adapter only cached.
        if (PrefsHelper.getInstance().getInt("UNITID", unitId) == unitId) {
            fragment.showUnitGrid(unitId, adapter);
        }
    }

    @Override
    public void onFailure() {
        fragment.ll_load.setVisibility(View.GONE);
    }
}
