/*
 * Same header-and-content layout as ExpandableLayout, built to live inside list rows. It tags
 * itself with its class name so ExpandableLayoutListView can find it, and passes header touches to
 * a HeaderTouchListener. animating doubles as the open state that isExpanded reports: animated and
 * immediate expands set it true, and collapses set it false. expand and collapse post an
 * ExpandFinishedTask or CollapseFinishedTask on a new Handler after the animation duration.
 */
package com.alvavan.xueba.view.expanable;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alvavan.xueba.R;
import com.alvavan.xueba.build.R$styleable;

public class ExpandableLayoutItem extends RelativeLayout {
  private FrameLayout headerLayout;
  private FrameLayout contentLayout;

  Boolean animating = false;
  Boolean expanded = false;
  Boolean expandable = true;

  private Integer duration;

  /**
   * This constructor skips initViews, leaving both frames and duration null, so only the attribute
   * constructors give a working item.
   */
  public ExpandableLayoutItem(Context context) {
    super(context);
  }

  public ExpandableLayoutItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context, attrs);
  }

  public ExpandableLayoutItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context, attrs);
  }

  private void initViews(Context context, AttributeSet attrs) {
    View view = View.inflate(context, R.layout.view_expandable, this);

    headerLayout = (FrameLayout) view.findViewById(R.id.view_expandable_headerlayout);
    TypedArray array = context.obtainStyledAttributes(attrs, R$styleable.ExpandableLayout);
    // index 2: header layout, index 0: content layout
    int headerResId = array.getResourceId(2, -1);
    int contentResId = array.getResourceId(0, -1);
    contentLayout = (FrameLayout) view.findViewById(R.id.view_expandable_contentLayout);

    // Both layout attributes are required, and the array is recycled on either path.
    if (headerResId != -1 && contentResId != -1) {
      if (!this.isInEditMode()) {
        // Animation duration (index 1)
        duration = array.getInt(1, this.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime));

        View header = View.inflate(context, headerResId, null);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerLayout.addView(header);

        // make a tag for ExpandableLayoutListView to pick up
        this.setTag(ExpandableLayoutItem.class.getName());

        View content = View.inflate(context, contentResId, null);
        // Unlike in ExpandableLayout, the content fills the width.
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout.addView(content);
        contentLayout.setVisibility(View.GONE);

        headerLayout.setOnTouchListener(new HeaderTouchListener(this));
      }
      array.recycle();
    } else {
      array.recycle();
      throw new IllegalArgumentException("HeaderLayout and ContentLayout cannot be null!");
    }
  }

  private void animateExpand(View contentLayout) {
    animating = true;
    contentLayout.measure(
        View.MeasureSpec.makeMeasureSpec(((View) contentLayout.getParent()).getWidth(),
            View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    int measuredHeight = contentLayout.getMeasuredHeight();
    contentLayout.getLayoutParams().height = 0;
    contentLayout.setVisibility(View.VISIBLE);
    Animation animation = new ExpandAnimation(this, contentLayout, measuredHeight);
    animation.setDuration(duration);
    contentLayout.startAnimation(animation);
  }

  /**
   * Clears animating at the start, so isExpanded reports closed while the collapse animation is
   * still running.
   */
  private void animateCollapse(View contentLayout) {
    animating = false;
    int measuredHeight = contentLayout.getMeasuredHeight();
    Animation animation = new CollapseAnimation(this, contentLayout, measuredHeight);
    animation.setDuration(duration);
    contentLayout.startAnimation(animation);
  }

  public void collapseImmediately() {
    // No state check and no animation: the content is hidden at once.
    contentLayout.getLayoutParams().height = 0;
    contentLayout.invalidate();
    contentLayout.setVisibility(View.GONE);
    animating = false;
  }

  public void expandImmediately() {
    if (!isExpanded()) {
      contentLayout.setVisibility(View.VISIBLE);
      animating = true;
      // WRAP_CONTENT undoes the zero height that animateExpand leaves, letting the content size
      // itself.
      contentLayout.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
      contentLayout.invalidate();
    }
  }

  public Boolean isExpanded() {
    return animating;
  }

  public void expand() {
    // expanded gates both expand and collapse, and nothing in this class sets it back to false.
    if (!expanded) {
      animateExpand(contentLayout);
      expanded = true;
      // A Handler made this way binds to the calling thread's Looper, so expand and collapse must
      // run on a Looper thread such as the UI thread.
      Handler h = new Handler();
      h.postDelayed(new ExpandFinishedTask(this), duration);
    }
  }

  public void collapse() {
    if (!expanded) {
      animateCollapse(contentLayout);
      expanded = true;
      Handler h = new Handler();
      h.postDelayed(new CollapseFinishedTask(this), duration);
    }
    // Cleared on every call, even when the guard skipped the collapse; nothing here sets it true
    // again.
    expandable = false;
  }

  public Boolean isExpandable() {
    return expandable;
  }

}
