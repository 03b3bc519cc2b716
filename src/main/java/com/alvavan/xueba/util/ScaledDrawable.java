/*
 * Wraps a drawable so it draws no wider than the given width less 5 dp, scaling its height in
 * proportion. Drawing is passed on to the wrapped drawable.
 */
package com.alvavan.xueba.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ScaledDrawable extends BitmapDrawable {

    //这里获取外部类的引用
    final LatexRenderer host;
    private Drawable drawable;

    //添加构造方法并硬性传入 外部类对象
    public ScaledDrawable(LatexRenderer host, Resources res, Drawable drawable, int imageWidth) {
        super(res, (Bitmap) null);
        this.host = host;
        fitDrawable(drawable, imageWidth);
        // These lines overwrite the bounds fitDrawable just set, so both the wrapped drawable and
        // this one end up imageWidth square.
        this.drawable.setBounds(0, 0, imageWidth, imageWidth);
        this.setBounds(0, 0, imageWidth, imageWidth);
    }

    /**
     *  主要功能是使传过来的 Drawable 不超过给定宽度（按比例缩放），并设置对象的 Bounds
     */
    final void fitDrawable(Drawable drawable, int imageWidth) {
        // Example at dp2px(5) = 15: imageWidth 300 gives maxWidth 285; a 200×100 intrinsic size
        // becomes 600×300 px, then 285×142.
        int maxWidth = imageWidth - ViewUtils.dp2px(5.0F);
        this.drawable = drawable;
        // The intrinsic size is treated as dp and converted to pixels.
        int width = ViewUtils.dp2px((float) this.drawable.getIntrinsicWidth());
        int height = ViewUtils.dp2px((float) this.drawable.getIntrinsicHeight());
        if (width > maxWidth) {
            // Multiplying before dividing keeps integer precision in the proportional height.
            height = height * maxWidth / width;
            width = maxWidth;
        }
        this.drawable.setBounds(0, 0, width, height);
        this.setBounds(0, 0, width, height);
    }

    //画布形式绘制图像
    @Override
    public void draw(Canvas canvas) {
        this.drawable.draw(canvas);
    }
}
