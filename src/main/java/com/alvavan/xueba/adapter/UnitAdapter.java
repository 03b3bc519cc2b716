/*
 * Shows each unit's name, highlights the row at the selected position in light blue, and gives
 * screens the id and name behind a row.
 */
package com.alvavan.xueba.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alvavan.xueba.bean.UnitEntity;

import java.util.List;

/**
 * The units of one book, one row each; the selected unit is highlighted (-1 selects none).
 */
public class UnitAdapter extends ArrayAdapter<UnitEntity> {
    /**
     * -1 matches no row, so none is highlighted until setSelected is called.
     */
    private int selectedPosition = -1;

    public UnitAdapter(Context context, List<UnitEntity> units) {
        super(context, android.R.layout.simple_list_item_1, units);
    }

    public int getUnitId(int position) {
        return getItem(position).getId();
    }

    public String getUnitName(int position) {
        return getItem(position).getName();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the position; rows change color when the list next redraws them.
     */
    public void setSelected(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView v = (TextView) super.getView(position, convertView, parent);
        // Replaces the default text with the unit's name alone.
        v.setText(getUnitName(position));
        v.setBackgroundColor(position == selectedPosition ? 0xFFD6E8FA : Color.TRANSPARENT);
        return v;
    }
}
