/*
 * ListView that adds a header and a footer indicator view and fires top or bottom refresh
 * callbacks. The framework scroll slot holds an InternalScrollListener, and HeaderFooterListener
 * is added at init to the view's own listener list. triggerRefresh picks a direction, marks state
 * REFRESHING and calls the OnRefreshListener. The caller must then call finishRefresh, which
 * resets state, recomputes whether each end may refresh again and can restore the saved row
 * offset. Separately, dragging down at the top while top refresh is off pads the header to follow
 * the finger.
 */
package com.alvavan.xueba.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alvavan.xueba.R;

import java.util.ArrayList;
import java.util.List;

public class AutoRefreshListView extends ListView {

	/**
	 * Listeners registered through addOnScrollListener; the framework slot itself is taken by the
	 * internal listener set in init.
	 */
	List<OnScrollListener> scrollListeners = new ArrayList<>();

	public AutoRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public AutoRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AutoRefreshListView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * ListView数据当前状态
	 */
	RefreshState state = RefreshState.RESET;
	/**
	 * 开始时的方向，若定位在数据头，开始方向为RefreshDirection.START。 为数据底部时为RefreshDirection.END
	 */
	private RefreshDirection startDirection =
			RefreshDirection.START;
	/**
	 * 滚动的方向，即决定目前是从顶部加载更多数据还是从底部加载更多数据。比如: 向上滚动时，为从顶部加载数据方向，direction值为RefreshDirection.START
	 */
	private RefreshDirection direction = RefreshDirection.START;
	/**
	 * 是否可以在顶部重载刷新
	 */
	private boolean canRefreshTop = true;
	/**
	 * 是否可以在底部重载刷新
	 */
	private boolean canRefreshBottom = true;
	/**
	 * 用于重载刷新事件的处理
	 */
	private OnRefreshListener refreshCallback;
	/**
	 * 顶部布局View
	 */
	private ViewGroup headerView;
	/**
	 * 底部布局View
	 */
	private ViewGroup footerView;
	/**
	 * 用于刷新后的位置定位，即刷新完成后定位到刷新时的位置
	 */
	private int savedTop;
	/**
	 * 下拉时的状态
	 */
	private boolean pullingTop = false;
	/**
	 * 下拉时的起始Y坐标
	 */
	private int pullStartY = 0;

	/**
	 * 添加滚动事件监听器
	 * 
	 * @param l 滚动时间监听器
	 */
	public void addOnScrollListener(final OnScrollListener l) {
		scrollListeners.add(l);
	}

	/**
	 * 设置重载刷新事件监听器
	 * 
	 * @param l 刷新事件监听器
	 */
	public void setOnRefreshListener(OnRefreshListener l) {
		refreshCallback = l;
	}

	/**
	 * 按老方式，不支持。
	 * 
	 * @param l 滚动时间监听器
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Replacing the framework listener would drop the internal one installed in init, so this
		// always throws.
		throw new UnsupportedOperationException("Use addOnScrollListener instead!");
	}

	/**
	 * 初始化相关资源和参数
	 * 
	 * @param context 上下文
	 */
	private void init(Context context) {
		addHeaderAndFooter(context);
		super.setOnScrollListener(new InternalScrollListener(this));
		setupScrollListener();
		state = RefreshState.RESET; // 需要在view初始化后执行。
	}

	/**
	 * 添加顶部和底部的布局View
	 * 
	 * @param context 环境上下文
	 */
	private void addHeaderAndFooter(Context context) {
		// Header and footer inflate the same layout; only their first child is shown or hidden
		// later, and passing false makes both unselectable rows.
		headerView = (ViewGroup) View.inflate(context, R.layout.nim_listview_refresh, null);
		addHeaderView(headerView, null, false);
		footerView = (ViewGroup) View.inflate(context, R.layout.nim_listview_refresh, null);
		addFooterView(footerView, null, false);
	}

	/**
	 * 显示状态布局(顶部或底部)
	 */
	private void updateIndicators() {
		// States other than RESET and REFRESHING leave the indicators unchanged.
		switch (state) {
		case RESET:
			if (direction == RefreshDirection.START) {
				// At the top, an indicator that may still refresh is INVISIBLE and keeps its
				// space, while one that cannot is GONE; after a bottom refresh the footer
				// indicator is always GONE.
				headerView.getChildAt(0).setVisibility(canRefreshTop ? View.INVISIBLE : View.GONE);
			} else {
				footerView.getChildAt(0).setVisibility(View.GONE);
			}
			break;
		case REFRESHING:
			currentIndicator().getChildAt(0).setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * END maps to the footer; START and any other value map to the header.
	 */
	private ViewGroup currentIndicator() {
		ViewGroup view;
		switch (direction) {
		case END:
			view = footerView;
			break;
		default:
		case START:
			view = headerView;
		}
		return view;
	}

	/**
	 * 当滚动位置在顶部和底部时的，更新可以底部或者底部可以重载更新及其状态布局。
	 * 
	 * @param view
	 * @param totalItemCount
	 */
	private void updateLoadFlags(int view, int totalItemCount) {
		if (direction == RefreshDirection.START) {
			// For a top refresh, the first branch is taken when the adapter holds only these rows
			// plus headers and footers: with one header, one footer and view 20, getCount() 22
			// matches, and top refresh stays on only if totalItemCount is also 20. In the other
			// case, any positive count keeps it on.
			if (getCount() == view + getHeaderViewsCount() + getFooterViewsCount()) {
				// at the end, one page;
				canRefreshTop = view == totalItemCount; 
			} else {
				// at the end, not full;
				canRefreshTop = view > 0; 
			}
		} else {
			// After a bottom refresh, bottom refresh stays allowed only if view is positive, so a
			// zero count stops further bottom loads.
			canRefreshBottom = view > 0; 
		}
		updateIndicators();
	}

	/**
	 * 执行重载顶部刷新操作（主要用于判断刷新事件）
	 * 
	 * @param startFromTop 是否从顶部开始滚动
	 */
	void triggerRefresh(boolean startFromTop) {
		if (refreshCallback != null) {
			// Saves the top offset of the child at index getHeaderViewsCount(), so finishRefresh
			// can put the first data row back where it was after rows are inserted above it.
			View child = getChildAt(getHeaderViewsCount());
			if (child != null) {
				savedTop = child.getTop();
			}
			// startDirection blocks the opposite end: START forbids bottom refresh and END forbids
			// top refresh. If neither branch matches, state is unchanged and only the indicators
			// are redrawn.
			if (startFromTop && canRefreshTop && startDirection != RefreshDirection.END) {
				direction = RefreshDirection.START;
				state = RefreshState.REFRESHING;
				refreshCallback.onRefreshTop();
			} else if (canRefreshBottom && startDirection != RefreshDirection.START) {
				direction = RefreshDirection.END;
				state = RefreshState.REFRESHING;
				refreshCallback.onRefreshBottom();
			}
			updateIndicators();
		}
	}

	/**
	 * 移动下拉操作（向上拉），即改变下拉布局中图标(转圈)位置
	 * 
	 * @param event 事件对象
	 */
	private void movePull(MotionEvent event) {
		checkPullStart(event);
		if (pullingTop) {
			// Header top padding is half the downward drag and never negative, so dragging up has
			// no effect; for example, a 100 px drag gives 50 px of padding.
			headerView.setPadding(0,
					Math.max((int) (event.getY() - pullStartY), 0) / 2, 0, 0);
		}
	}

	// 松开或取消时恢复顶部布局
	private void releasePull() {
		if (pullingTop) {
			headerView.setPadding(0, 0, 0, 0);
		}
		pullingTop = false;
	}

	/**
	 * 检查是否可以执行下拉动作
	 * 
	 * @param event 手势动作事件
	 */
	private void checkPullStart(MotionEvent event) {
		int first = getFirstVisiblePosition();
		// A pull starts only when top refresh is off, the first visible position is within the
		// header rows and no pull is active, so the start Y is recorded once per gesture.
		if (!canRefreshTop && first <= getHeaderViewsCount() && !pullingTop) {
			pullingTop = true; // has reached the top
			pullStartY = (int) event.getY();
		}
	}

	/**
	 * 按下事件处理
	 * 
	 * @param event 手势动作事件
	 * @return 如果处理完需要继续执行原有始动作返回true，否则false
	 */
	private boolean handleTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			checkPullStart(event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			releasePull();
			break;
		case MotionEvent.ACTION_MOVE:
			movePull(event);
			break;
		}
		// Every event still reaches ListView, so normal scrolling and clicks keep working; its
		// result is returned.
		return super.onTouchEvent(event);
	}

	/**
	 * 主要用于重载滚动与相关事件的分发
	 */
	private void setupScrollListener() {
		addOnScrollListener(new HeaderFooterListener(this));
	}

	/**
	 * 数据刷新完毕，通知视图刷新完毕并更新视图
	 *
	 * @param first 当前listview中首个数据项的索引位置
	 * @param count listview数据总数（包含header和footer项）
	 * @param keepPosition 保留刷新时的视图
	 */
	public void finishRefresh(int first, int count, boolean keepPosition) {
		state = RefreshState.RESET;
		updateLoadFlags(first, count);
		// Position is restored only after a top refresh. The row that was first moves to index
		// first plus the header count, at savedTop when more top data may follow and otherwise at
		// 0.
		if (keepPosition && direction == RefreshDirection.START) {
			setSelectionFromTop(first + getHeaderViewsCount(),
					canRefreshTop ? savedTop : 0);
		}
	}
	
	/**
	 * 重载触屏事件的处理
	 * 
	 * @param event 手势动作事件
	 * @return 如果处理完需要继续执行原有始动作返回true，否则false
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		// Below API 11, an ArrayIndexOutOfBoundsException from touch handling is printed and the
		// event is reported as not handled; on newer versions it propagates.
		if (Build.VERSION.SDK_INT < 11) {
			try {
				result = handleTouch(event);
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		} else {
			result = handleTouch(event);
		}
		return result;
	}
}
