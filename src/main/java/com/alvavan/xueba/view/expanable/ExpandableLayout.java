/*
 * Builds a header over a collapsible content area by inflating view_expandable and filling both
 * frames from layouts named in styled attributes. A header click goes to a HeaderClickListener
 * built with this view. expandContent measures the content's natural height, shrinks it to zero,
 * shows it and starts an ExpandAnimation; collapseContent starts a CollapseAnimation from the last
 * measured height. The latest animation is kept so setLayoutAnimationListener can attach to it.
 */
package com.alvavan.xueba.view.expanable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alvavan.xueba.R;
import com.alvavan.xueba.build.R$styleable;

public class ExpandableLayout extends RelativeLayout{

  FrameLayout contentLayout;
  Integer duration;
  Boolean expanded = false;
  Boolean animating = false;

  private FrameLayout headerLayout;

  private Animation animation;

  public ExpandableLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context, attrs);
  }

  public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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

    // Both layouts are required, in edit mode too, and the array is recycled before throwing.
    if (headerResId == -1 || contentResId == -1) {
      array.recycle();
      throw new IllegalArgumentException("HeaderLayout and ContentLayout cannot be null!");
    }
    // In edit mode nothing is inflated and duration stays null.
    if (!this.isInEditMode()) {

      // index 1: animation duration
      duration = array.getInt(1, this.getContext()
                                .getResources().getInteger(android.R.integer.config_shortAnimTime));

      // The header is inflated without a parent, so its layout params are set by hand.
      View header = View.inflate(context, headerResId, null);
      header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
      headerLayout.addView(header);

      View content = View.inflate(context, contentResId, null);
      content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
      contentLayout.addView(content);
      // Content starts GONE, so the view opens collapsed.
      contentLayout.setVisibility(View.GONE);

      headerLayout.setOnClickListener(new HeaderClickListener(this));
    }
    array.recycle();

  }

  final void expandContent(View contentLayout) {
    // Exact parent width and unbounded height yield the content's full natural height even while
    // it is GONE. The parent must be a View.
    contentLayout.measure(
        View.MeasureSpec.makeMeasureSpec(((View) contentLayout.getParent()).getWidth(),
            View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    int measuredHeight = contentLayout.getMeasuredHeight();
    // Zero height before showing keeps the content from appearing at full size before the
    // animation starts.
    contentLayout.getLayoutParams().height = 0;
    contentLayout.setVisibility(View.VISIBLE);
    animation = new ExpandAnimation(this, contentLayout, measuredHeight);
    // duration is unboxed here, so this needs the non-edit-mode path to have set it.
    animation.setDuration(duration);
    contentLayout.startAnimation(animation);
  }

  final void collapseContent(View contentLayout) {
    int measuredHeight = contentLayout.getMeasuredHeight();
    animation = new CollapseAnimation(this, contentLayout, measuredHeight);
    animation.setDuration(duration);
    contentLayout.startAnimation(animation);
  }

  @Override
  public void setLayoutAnimationListener(Animation.AnimationListener animationListener) {
    // The listener is not stored: it reaches only the current animation and has no effect before
    // the first one.
    if (animation != null) {
      animation.setAnimationListener(animationListener);
    }
  }
}
