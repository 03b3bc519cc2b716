package com.alvavan.xueba.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * If the image is wider than the ImageView, its height is scaled down to keep the aspect ratio.
 */
public class LatexImageView extends ImageView {

    public LatexImageView(Context context) {
        super(context);
    }

    /**
     * A drawable must be set before the first measure pass.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        int iw = d.getIntrinsicWidth();
        int width = MeasureSpec.getSize(widthMeasureSpec);

        if (iw > width) {
            // For example, a 400x100 drawable in a 200px width gets an exact height of 100*200/400
            // = 50. The multiplication runs before the division.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(d.getIntrinsicHeight() * width / iw, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
