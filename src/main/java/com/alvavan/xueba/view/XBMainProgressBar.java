/*
 * Shows progress with a label of 低, 中 or 高 drawn near the filled end, and swaps the progress
 * drawable by level and by whether progress is rising or falling. updateLevel derives the level,
 * label, drawable and label bounds from a progress value, and setProgress and setProgressInternal
 * route through it. onDraw paints a background band, then the bar, then the label.
 * setAnimatedProgress clamps a target, stores it and posts a ProgressTask with a derived value.
 */
package com.alvavan.xueba.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.alvavan.xueba.R;
import com.alvavan.xueba.util.ToastUtil;

public class XBMainProgressBar extends ProgressBar {
  private final String[] levelLabels = new String[] { "低", "中", "高" };
  /**
   * Row 0 serves rising progress and row 1 falling progress; the column is the level.
   */
  private final int[][] levelDrawables = new int[][] {
      new int[] { R.drawable.pb_level_fail, R.drawable.pb_level_pass, R.drawable.pb_level_good },
      new int[] { R.drawable.pb_level_fail_down, R.drawable.pb_level_pass_down,
          R.drawable.pb_level_good_down } };
  private String text;
  private boolean increasing;
  private Paint paint;
  private int level = 0;
  private Rect textBounds = new Rect();
  int targetProgress = 0;

  public XBMainProgressBar(Context context) {
    super(context);
    initPaint();
  }

  public XBMainProgressBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaint();
  }

  public XBMainProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint();
  }

  private void initPaint() {
    paint = new Paint();
    paint.setAntiAlias(true);
    text = "";
  }

  final void animateProgress(long duration, boolean positive) {
    final boolean addi = positive ? increasing : !increasing;
    int period = 0;
    // Non-positive requests wait 500 ms before the task runs, positive ones 200 ms.
    if (!positive) {
      period = 500;
    } else {
      period = 200;
    }
    postDelayed(new ProgressTask(this, addi, duration, positive), period);
  }

  final void setProgressInternal(int i) {
    // The superclass constructor can set progress before initPaint and this class's field
    // initializers have run. While paint is null, the level work is skipped.
    if (paint != null) {
      updateLevel(i);
    }
    super.setProgress(i);
  }

  private void updateLevel(int i) {
    // The value is per-mille of max. For example, max 100 and i=50 give 500, which is level 1;
    // below 450 is level 0 and above 750 is level 2.
    int change = 1000 * i / getMax();
    if (change < 450) {
      level = 0;
    } else if (change > 750) {
      level = 2;
    } else {
      level = 1;
    }
    text = levelLabels[level];
    if (increasing) {
      setProgressDrawable(getResources().getDrawable(levelDrawables[0][level]));
    } else {
      setProgressDrawable(getResources().getDrawable(levelDrawables[1][level]));
    }
    paint.getTextBounds(text, 0, text.length(), textBounds);
  }

  public void setAnimatedProgress(int i) {
    if (i < 0) {
      i = 0;
    }
    if (i > getMax()) {
      i = getMax();
    }
    targetProgress = i;
    int old = getProgress();
    increasing = old < targetProgress;
    updateLevel(old);
    // This is per-mille of the distance, clamped to 10..50, so the value passed on spans 20..100.
    // For example, with max 100, moving from 20 to 80 gives 600, which is clamped to 50 and passes
    // 20.
    int duration = 1000 * Math.abs(targetProgress - old) / getMax();
    if (duration < 10) {
      duration = 10;
    } else if (duration > 50) {
      duration = 50;
    }
    animateProgress(1000 / duration, true);
  }

  @Override
  protected synchronized void onDraw(Canvas canvas) {
    int h = getHeight();
    int w = getWidth();
    if (paint != null) {
      paint.setColor(getResources().getColor(R.color.pb_bg));
      canvas.drawRect(0, 2 * h / 5, w, 3 * h / 5, paint);
    }
    super.onDraw(canvas);
    if (paint != null) {
      int fullW = getMax();
      int currW = getProgress();
      // Ends the label h/3 before the filled end, but never left of x=2.
      int x = (currW * w / fullW) - textBounds.right - (h / 3);
      if (x < 2) {
        x = 2;
      }
      // textBounds.centerY is measured about the baseline, so subtracting it puts the text's
      // middle at the view's middle.
      int y = h / 2 - textBounds.centerY();
      paint.setTextSize(2 * h / 3);
      if (ToastUtil.useTranslucentText()) {
        paint.setColor(0x7FFFFFFF);
      } else {
        paint.setColor(0xFFFFFFFF);
      }
      paint.setStrokeWidth(0);
      paint.setStyle(Paint.Style.FILL);
      canvas.drawText(text, x, y, paint);
    }
  }

  @Override
  public synchronized void setProgress(int progress) {
    // Direction is taken before the change so updateLevel picks the right drawable row.
    increasing = getProgress() < progress;
    setProgressInternal(progress);
    setSecondaryProgress(progress - 8);
  }

  @Override
  public synchronized void setSecondaryProgress(int progress) {
    super.setSecondaryProgress(progress);
  }
}
