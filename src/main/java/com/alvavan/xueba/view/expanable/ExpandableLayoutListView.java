/*
 * A ListView whose rows hold ExpandableLayoutItem views: an item click collapses every other
 * visible item and toggles the clicked one. Setting the scroll listener adds an empty header and
 * footer TextView. When a drag starts at an edge, their top padding stretches with the finger, and
 * a ReleaseAnimation returns them when the finger lifts. Gradient shadows are drawn over the top
 * and bottom edges. atTop and atBottom are read here but not set in this class.
 */
package com.alvavan.xueba.view.expanable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

public class ExpandableLayoutListView extends ListView{

  private TextView headerView;
  private TextView footerView;

  private GradientDrawable topShadow;
  private GradientDrawable bottomShadow;
  private int[] shadowColors = new int[] { 0xe6e6e6, 0xe6e6e6, 0xe6e6e6 };
  /**
   * Holds a list position that counts the header row.
   */
  Integer expandedPosition = -1;
  boolean atTop;
  boolean atBottom;
  boolean dragging;
  private int dragStartY;

  public ExpandableLayoutListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Each constructor adds the header and footer once through setOnScrollListener. A further call
    // adds another pair and shifts the +1 offset that toggleItem relies on.
    setOnScrollListener(new ScrollListener(this));
  }

  public ExpandableLayoutListView(Context context) {
    super(context);
    setOnScrollListener(new ScrollListener(this));
  }

  public ExpandableLayoutListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setOnScrollListener(new ScrollListener(this));
  }

  private void animateRelease(final View listViewHeader) {
    final int headerHeight = listViewHeader.getMeasuredHeight();
    Animation animation = new ReleaseAnimation(this, listViewHeader, headerHeight);
    animation.setDuration(200);
    listViewHeader.startAnimation(animation);
  }

  public void toggleItem(int position) {
    // Plus 1 to account for the header view added in setOnScrollListener
    Integer toggleItem = position + 1;

    expandedPosition = toggleItem;
    // Every visible child is checked; the header and footer hold no tagged ExpandableLayoutItem
    // and are passed over.
    for(int i = 0; i < getChildCount(); i++) {
      // For example, position 2 becomes 3; with first visible position 1, child 2 is skipped and
      // every other child's tagged item is collapsed.
      if (i != toggleItem - getFirstVisiblePosition()) {
        ExpandableLayoutItem cv = (ExpandableLayoutItem) getChildAt(i).findViewWithTag(ExpandableLayoutItem.class.getName());
        if (cv != null) {
          cv.collapse();
        }
      }
    }
    // getChildAt returns null when the row is off screen, so nothing toggles then.
    View expandedItem = getChildAt(toggleItem - getFirstVisiblePosition());
    if (expandedItem != null) {
      ExpandableLayoutItem cv = (ExpandableLayoutItem) expandedItem.findViewWithTag(ExpandableLayoutItem.class.getName());
      if (cv != null) {
        if (cv.isExpanded()) {
          cv.collapse();
        } else {
          cv.expand();
        }
      }
    }
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    if (getChildCount() > 0) {
      // Drawn after the children, the 32 px bands lie over the list's top and bottom edges.
      topShadow.setBounds(0, 0, getWidth(), 32);
      topShadow.draw(canvas);

      bottomShadow.setBounds(0, getHeight() - 32, getWidth(), getHeight());
      bottomShadow.draw(canvas);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
    case MotionEvent.ACTION_DOWN:
      break;
    case MotionEvent.ACTION_CANCEL:
    case MotionEvent.ACTION_UP:
      if (dragging) {
        // Positive padding means the header or footer is still stretched.
        final int headerPadding = headerView.getPaddingTop();
        final int footerPadding = footerView.getPaddingTop();

        if (headerPadding > 0) {
          animateRelease(headerView);
        }
        if (footerPadding > 0) {
          animateRelease(footerView);
        }
      }
      break;
    case MotionEvent.ACTION_MOVE:
      int y = (int)ev.getY();
      if (!dragging) {
        // A drag begins only at an edge, and dragging is not reset in this class.
        if (atTop || atBottom) {
          dragging = true;
          dragStartY = y;
        }
      }
      if (dragging) {
        // Padding is a third of the finger travel: 90 px of pull gives 30 px.
        if (y > dragStartY) {
          // pulled down.
          headerView.setPadding(0, (y - dragStartY) / 3, 0, 0);
          footerView.setPadding(0, 0, 0, 0);
        } else {
          headerView.setPadding(0, 0, 0, 0);
          footerView.setPadding(0, (dragStartY - y) / 3, 0, 0);
        }
      }
      break;
    }
    // The event always reaches the superclass, so scrolling and clicks still work.
    return super.onTouchEvent(ev);
  }

  @Override
  public boolean performItemClick(View view, int position, long id) {
    // minus 1 as we want to ignore the header from what we expect to see returned
    toggleItem(position - 1);
    return super.performItemClick(view, position, id);
  }

  @Override
  public void setOnScrollListener(AbsListView.OnScrollListener l) {
    // Anything but a ScrollListener is refused.
    if (!(l instanceof ScrollListener)) {
      throw new IllegalArgumentException("OnScrollListner must be an OnExpandableLayoutScrollListener");
    }
    headerView = new TextView(getContext());
    // Zero text size leaves the view's height to its padding.
    headerView.setTextSize(0);
    addHeaderView(headerView);
    footerView = new TextView(getContext());
    footerView.setTextSize(0);
    addFooterView(footerView);
    // The shadows are built only once, even if the header and footer are added again.
    if (topShadow == null) {
      topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
    }
    if (bottomShadow == null) {
      bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
    }
    super.setOnScrollListener(l);
  }

}
