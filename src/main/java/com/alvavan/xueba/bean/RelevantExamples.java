/*
 * Bundles a list of integer ids with a GridView reference. Both are only stored and returned, with
 * no logic linking them.
 */
package com.alvavan.xueba.bean;

import android.widget.GridView;

import java.util.List;

public class RelevantExamples {
    private List<Integer> ids;
    private GridView layout;
    public List<Integer> getIds() {
        return ids;
    }
    public GridView getLayout() {
        return layout;
    }
    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
    public void setLayout(GridView layout) {
        this.layout = layout;
    }
}
