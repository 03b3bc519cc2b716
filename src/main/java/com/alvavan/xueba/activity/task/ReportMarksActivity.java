/*
 * Lets the user mark errors on a screenshot. The bitmap in TaskChoiceAnalyticalActivity.sCache is
 * scaled to the view's height and drawn over a translucent cover into a new bitmap, and
 * MarkDrawListener draws red strokes on it. That bitmap is published in static sTargetBitmap, so
 * ReportMarksCommitActivity can show and upload it after OK. Setup needs the view's measured size,
 * so when layout hasn't happened yet ScreenshotLayoutListener is registered to try again. On
 * destroy, both static bitmaps are recycled and cleared.
 */
package com.alvavan.xueba.activity.task;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.util.ViewUtils;

/**
 * 在截图上标记错误
 */
@TypeRange(min = R.layout.activity_report_marks)
public class ReportMarksActivity extends BaseActivity {


    @FieldMarker
    private ImageView iv_clear;
    @FieldMarker
    private TextView tv_cancel;
    @FieldMarker
    private TextView tv_ok;
    @FieldMarker
    private ImageView iv_paint;
    ImageView iv_screenshot;

    /**
     * Stays null until setup succeeds; the clear action uses it to tell whether the canvas exists.
     */
    private Rect mRect;

    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener touch = new MarkDrawListener(this);

    private Bitmap mSourceBitmap;
    /**
     * Static so the commit screen can read it; it is recycled and nulled only in this activity's
     * onDestroy.
     */
    public static Bitmap sTargetBitmap;

    /**
     * The canvas writes into sTargetBitmap, so anything drawn with it shows up in iv_screenshot.
     */
    Canvas canvas;
    Paint paint;

    @Override
    protected void onPreCreate() {

    }

    @Override
    public void onContentReady(Bundle savedInstanceState) {
        mSourceBitmap = TaskChoiceAnalyticalActivity.sCache;
        paint = new Paint();
        // The stroke is 8dp wide, converted to pixels so marks look the same thickness on any
        // screen density.
        paint.setStrokeWidth(ViewUtils.dp2px(8));


        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        initScreenshotCanvas();
    }

    final void initScreenshotCanvas() {
        // 布局完成后，获得控件宽/高
        int width = iv_screenshot.getWidth();
        int height = iv_screenshot.getHeight();
        // Before layout, both sizes are 0; this branch runs only once the view has been measured.
        if (width > 0 && height > 0) {
            if (mSourceBitmap == null) {
                ViewUtils.showToast("内存过低！");
                finish();
                return;
            }
            // 传递过来的图片宽/高
            int bitmapWidth = mSourceBitmap.getWidth();
            int bitmapHeight = mSourceBitmap.getHeight();
            // 根据控件高度计算等比例宽度
            int targetWidth = bitmapWidth * height / bitmapHeight;

            // ARGB_4444 uses half the memory of ARGB_8888 while keeping an alpha channel for the
            // translucent cover.
            sTargetBitmap =
                    Bitmap.createBitmap(targetWidth, height, Bitmap.Config.ARGB_4444);

            canvas = new Canvas(sTargetBitmap);//mark画布

            // The screenshot is drawn into the target bitmap's size. The rectangle is kept so
            // clearing can redraw without measuring again.
            mRect = new Rect(0, 0, targetWidth, height); // 目标图片大小

            // 填充半透明背景
            canvas.drawColor(getResources().getColor(R.color.bg_cover));

            // 把截图绘制到画布
            canvas.drawBitmap(mSourceBitmap, null, mRect, paint);

            iv_screenshot.setImageBitmap(sTargetBitmap);
            // The touch listener is attached only after the canvas exists, so strokes always have
            // somewhere to land.
            iv_screenshot.setOnTouchListener(touch);
        } else {
            // Runs when the view isn't measured yet; setup is retried from
            // ScreenshotLayoutListener after layout.
            iv_screenshot.getViewTreeObserver().addOnGlobalLayoutListener(new ScreenshotLayoutListener(this));
        }
    }

    @Override
    public void onClick(View v) {

        if (v == tv_cancel) {
            finish();
        } else if (v == tv_ok) {
            // Reuses this activity's intent so the commit screen receives the same extras. This
            // activity stays on the stack, so sTargetBitmap remains alive meanwhile.
            Intent intent = getIntent();
            intent.setClass(this, ReportMarksCommitActivity.class);
            startActivity(intent);
        } else if (v == iv_clear) {//清除
            // CLEAR mode wipes every pixel, strokes included; the screenshot is then redrawn so
            // only the marks disappear.
            canvas.drawColor(getResources().getColor(R.color.bg_cover), PorterDuff.Mode.CLEAR);
            // A null rectangle means setup never finished, so the full setup runs again instead of
            // a redraw.
            if (mRect == null) {
                initScreenshotCanvas();
            } else {
                canvas.drawBitmap(mSourceBitmap, null, mRect, paint);
                // Drawing into the bitmap does not refresh the ImageView by itself, so it is
                // invalidated to show the cleared image.
                iv_screenshot.invalidate();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (sTargetBitmap != null) {
            sTargetBitmap.recycle();
        }
        sTargetBitmap = null;
        // The source screenshot is freed here as well, because this screen was its last user.
        if (TaskChoiceAnalyticalActivity.sCache != null) {
            TaskChoiceAnalyticalActivity.sCache.recycle();
        }
        TaskChoiceAnalyticalActivity.sCache = null;
        super.onDestroy();
    }

}
