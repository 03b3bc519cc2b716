/*
 * Drawing state of one DoodleView layer: tool id, colour, width, finished strokes and the stroke
 * in progress. While the registry's default tool id is selected, the colour cannot be changed.
 */
package com.alvavan.xueba.rts.doodle;

import android.graphics.Color;

import com.alvavan.xueba.rts.doodle.shape.Stroke;

import java.util.ArrayList;

class PageState {

    public int toolId;
    public int color;
    public int strokeWidth;
    public ArrayList<Stroke> strokes;
    public Stroke currentStroke;

    /**
     * Colour and width that setToolId restores when leaving the default tool; the constructor sets
     * them to black and 5.
     */
    public int savedColor;
    public int savedStrokeWidth;

    public PageState() {
        this.toolId = 0;
        this.color = Color.BLACK;
        this.strokeWidth = 5;
        this.savedColor = color;
        this.savedStrokeWidth = strokeWidth;
        this.strokes = new ArrayList<Stroke>();
    }

    /**
     * When switching away from the default id -1, the saved colour and width come back before the
     * new id is stored.
     */
    public void setToolId(int id) {
        if (this.toolId == ToolRegistry.getInstance().getId()) {
            this.color = this.savedColor;
            this.strokeWidth = this.savedStrokeWidth;
        }
        this.toolId = id;
    }

    public void setColorHex(String color) {
        if (this.toolId != ToolRegistry.getInstance().getId()) {
            this.color = Color.parseColor(color);
        }
    }
}
