/*
 * Lets the user drag a page to the right and then either closes it or snaps it back. Touches
 * arrive in onTouch from the view given to bindTouchView, and moves scroll the parent ViewGroup
 * captured in onLayout. On release, a Scroller animates that parent either off-screen or back to
 * zero, stepped frame by frame from computeScroll. When the closing animation ends, isFinished
 * makes computeScroll call refresh on the listener.
 */
package com.selrevan.viewmodule

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Scroller

/**
 * Slides its parent to the right while the touch view is dragged and notifies
 * the listener once it has been slid past half of its width.
 */
class SlidingFinishRelativeLayout
@JvmOverloads
constructor(context: Context, attrs: AttributeSet,
            defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle), View.OnTouchListener, SlidingFinishBinder {
    /**
     * listener notified once the page has slid away
     */
    var slidingFinishListener: Refreshable? = null
        private set
    // Parent whose scroll offset is moved; it is assigned in onLayout when the layout changes and
    // stays null until then.
    private var contentParent: ViewGroup? = null
    private var downX: Int = 0
    private var downY: Int = 0

    /**
     * the view whose touch events are handled
     */
    var touchView: View? = null
        private set
    private var lastX: Int = 0
    private var contentWidth: Int = 0
    private val scroller: Scroller
    private val touchSlop: Int
    // Set once a horizontal move passes touchSlop while vertical travel stays under it; cleared on
    // ACTION_UP.
    private var isDragging: Boolean = false
    /**
     * whether the listener is notified when the current scroll ends
     */
    private var isFinished = false

    private val isListView : Boolean
        get() = touchView is AbsListView

    private val isScrollView : Boolean
        get() = touchView is ScrollView

    init {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
        scroller = Scroller(context)
    }

    private fun startFinishScroll() {
        // scroll the remaining distance so the content leaves the screen
        val dx = contentWidth + contentParent!!.scrollX
        // With width 1080 and scrollX -600, dx is 480, so the scroll moves by -479 over 480 ms and
        // ends at -1079.
        val distance = Math.abs(dx)
        scroller.startScroll(contentParent!!.scrollX, 0, -dx + 1, 0, distance)
        postInvalidate()
    }

    /**
     * 开始还原页面的方法
     */
    private fun startRestoreScroll() {
        val dx = contentParent!!.scrollX
        val distance = Math.abs(dx)
        // Scrolls back to 0 in as many milliseconds as pixels remain; for example, scrollX -300
        // returns in 300 ms.
        scroller.startScroll(contentParent!!.scrollX, 0, -dx, 0, distance)
        postInvalidate()
    }

    /**
     * set the view which touch event will be handled
     */
    override fun bindTouchView(view: View?) {
        this.touchView = view
        // touchView must be non-null here, and this layout replaces whatever touch listener it
        // had.
        touchView!!.setOnTouchListener(this@SlidingFinishRelativeLayout)
    }

    /**
     * set the slidingFinishListener
     */
    override fun setSlidingFinishListener(slidingFinishListener: Refreshable?) {
        this.slidingFinishListener = slidingFinishListener
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            contentParent!!.scrollTo(scroller.currX, scroller.currY)
            postInvalidate()
            if (scroller.isFinished) {
                // Only the closing branch sets isFinished, so the end of a restore animation does
                // not call refresh.
                if (slidingFinishListener != null && isFinished) {
                    slidingFinishListener!!.refresh()
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (changed) {
            // contentWidth is this layout's own width and serves as the distance for closing.
            contentParent = parent as ViewGroup
            contentWidth = width
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val action = event.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX.toInt()
                downX = lastX
                downY = event.rawY.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val currentX = event.rawX.toInt()
                val currentY = event.rawY.toInt()
                // Positive when the finger moves left; a negative offset passed to scrollBy shifts
                // the parent's content right.
                val offsetX = lastX - currentX
                lastX = currentX
                if (Math.abs(currentX - downX) > touchSlop && Math.abs(
                        currentY - downY) < touchSlop) {
                    isDragging = true
                    if (isListView) {
                        // The list is sent a cancel so it drops its own press or scroll once the
                        // gesture counts as a horizontal drag.
                        val cancelEvent = MotionEvent.obtain(event)
                        cancelEvent.action = MotionEvent.ACTION_CANCEL or (event
                            .actionIndex
                                shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                        v.onTouchEvent(cancelEvent)
                    }
                }
                // Scrolls only while the finger is right of where it went down, and returning true
                // keeps the event from the touched view.
                if (currentX - downX >= 0 && isDragging) {
                    contentParent!!.scrollBy(offsetX, 0)
                    return true
                }

                // 向左拖动的时候返回是当前控件onTouch
            }
            MotionEvent.ACTION_UP -> {
                isDragging = false
                val dx = contentParent!!.scrollX
                // Closes once the parent has moved at least half the width; with width 1080,
                // scrollX -540 closes and -539 restores.
                if (dx <= -contentWidth / 2) {
                    // 当达成关闭条件时，直接滚完剩余距离
                    isFinished = true
                    startFinishScroll()
                } else {
                    startRestoreScroll()
                    isFinished = false
                }
            }
        }
        // List and scroll views still receive every event not consumed above so they keep their
        // own scrolling; for other views the event is consumed here.
        return if (isScrollView || isListView) v.onTouchEvent(event) else true
    }



}
