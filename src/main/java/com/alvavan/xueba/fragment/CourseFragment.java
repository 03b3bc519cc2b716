/*
 * Course screen that shows textbook units as a horizontal row of radio-button tabs, with the
 * lessons of the selected unit below. loadData requests the unit list through mUnitEntityHandler
 * when none is held yet, and otherwise rebuilds the tabs straight away. buildUnitTabs creates the
 * tabs and posts a delayed CourseTabRunnable for the unit remembered under "UNITID". Clicking a
 * tab centres it, saves its id, and either shows the cached UnitGridAdapter or requests the unit
 * detail. isRefresh is set in onStop and cleared by loadData. While it is true, onStart rebuilds
 * the tabs and a click re-requests details even when an adapter is cached.
 */
package com.alvavan.xueba.fragment;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvavan.xueba.BaseApplication;
import com.alvavan.xueba.BaseFragment;
import com.alvavan.xueba.R;
import com.alvavan.xueba.adapter.UnitGridAdapter;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.bean.LRUnitEntity;
import com.alvavan.xueba.bean.UnitDetailEntity;
import com.alvavan.xueba.bean.UnitEntity;
import com.alvavan.xueba.dialog.UnitsDialog;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.util.ToastUtil;
import com.alvavan.xueba.view.expanable.ExpandableLayoutListView;

import java.util.ArrayList;

/**
 * 课程界面
 * 
 */
@TypeRange(R.layout.fragment_course) // was 2130903093 (0x7f030035), a number the packaged table gives no layout
public class CourseFragment extends BaseFragment {

	@FieldMarker
	private Button btn_right;
	private RadioGroup rg;
	private HorizontalScrollView hsv;
	private TextView tv_title;
	LinearLayout ll_load;
	ExpandableLayoutListView lv;
	/**
	 * Grid adapters cached by unit id, so a unit seen before can be shown without a new request.
	 */
	SparseArray<UnitGridAdapter> mGridAdapters = new SparseArray<UnitGridAdapter>();

	/* 界面停止后再次启动时为true */
	private boolean isRefresh = false;

	ArrayList<UnitEntity> mUnitEntities;

	/**
	 * Both handlers hold this fragment; loadData gives them the current activity before any
	 * request is sent.
	 */
	private ResponseHandler<ArrayList<UnitEntity>> mUnitEntityHandler = new CourseUnitsHandler(
			this);
	private ResponseHandler<UnitDetailEntity> mUnitDetailEntityHandler = new CourseUnitDetailHandler(
			this);


	UnitsDialog mUnitsDialog;

	@Override
	protected final void loadData() {
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.course_search, 0); // was 2130837545, now another resource's id
		mUnitEntityHandler.setActivity(activity);
		mUnitDetailEntityHandler.setActivity(activity);
		if (mUnitEntities == null) {
			ll_load.setVisibility(View.VISIBLE);
			HttpClientPool.getInstance().request(ApiUrls.getUnitsUrl(), null, mUnitEntityHandler);
		}

		else {
			ll_load.setVisibility(View.GONE);
			buildUnitTabs();
		}

		isRefresh = false;
	}

	@Override
	public void onClick(View v) {
		if (v == btn_right) {
			// The search dialog is refused until at least one unit has been loaded.
			if (mUnitEntities == null || mUnitEntities.size() == 0) {
				ToastUtil.showToast("加载数据中，请稍后点击。");
				return;
			}
			mUnitsDialog.show();
		} else {
			if (v.getTag() instanceof UnitEntity) {
				UnitEntity unit = (UnitEntity) v.getTag();
				RadioButton rb = unit.getTabView();
				rb.setChecked(true);

				/* 滚动TAB页，使点击的选项卡位于屏幕中间 */
				int[] loc_1 = new int[2];
				int[] loc_2 = new int[2];
				rb.getLocationInWindow(loc_1);
				((View) rg.getParent()).getLocationInWindow(loc_2);
				// Distance that puts the tab's centre at the screen centre. For example, tab left
				// 500, width 100, screen width 720, parent left 0 gives 500 + 50 - 360 - 0 = 190,
				// so the row scrolls 190 px.
				int dx = loc_1[0] + rb.getWidth() / 2
						- activity.getWindowManager().getDefaultDisplay().getWidth()
						/ 2 - loc_2[0];
				hsv.smoothScrollBy(dx, 0);
				tv_title.setText(unit.getTbBook().getName());
				int unitId = unit.getId();
				/*保存点击的单元id值*/
				PrefsHelper.getInstance().putInt("UNITID", unitId);
				/* 如果缓存是有数据的，直接显示 */
				UnitGridAdapter adapter = mGridAdapters.get(unitId);
				/*如果存在数据，则直接显示*/
				if (adapter != null && !isRefresh) {
					ll_load.setVisibility(View.GONE);
					lv.setVisibility(View.VISIBLE);
					lv.setAdapter(adapter);
					showUnitGrid(unitId, adapter);
				}
				/*否则重新获取网络数据，缓存数据不存在时显示加载视图*/
				else {
					// The loading view replaces the list only when nothing is cached for this
					// unit.
					if (adapter == null) {
						ll_load.setVisibility(View.VISIBLE);
						lv.setVisibility(View.GONE);
					}
					HttpClientPool.getInstance().request(ApiUrls.getUnitDetailUrl(unitId), null,
							mUnitDetailEntityHandler);
				}
			}

		}
	}

	/** 创建单元格式选项卡 */
	final void buildUnitTabs() {
		// When detached, the unit list is dropped so that the next loadData fetches it again.
		if (isDetached()) {
			mUnitEntities = null;
			return;
		}
		int count = mUnitEntities.size();
		int padding = ToastUtil.dpToPx(12);
		int v_padding = ToastUtil.dpToPx(18);
		int v_width = ToastUtil.dpToPx(1);
		//读取上次选中的单元id值
		int selectedId = PrefsHelper.getInstance().getInt("UNITID", mUnitEntities.get(0).getId());
		rg.removeAllViews();
		String pre = null;
		View view = null;
		for (int i = 0; i < count; i++) {
			UnitEntity unit = mUnitEntities.get(i);
			/* 新手教程不显示 */
			if (unit.getNoviceTest() == 1) {
				continue;
			}
			String current = unit.getTbBook().getName();

			// A thin divider goes between consecutive shown units from different books. Books A,
			// A, B get one divider, between the second and third tabs. The first shown unit never
			// gets one because pre is null.
			if (pre != null && !current.equals(pre)) {
				View diver = new View(activity);
				diver.setLayoutParams(new ViewGroup.LayoutParams(v_width,
						v_padding));

				diver.setBackgroundResource(R.drawable.shape_line); // was 2131165187, now another resource's id
				rg.addView(diver);
			}
			pre = current;
			RadioButton rb = new RadioButton(activity);
			rb.setGravity(Gravity.CENTER);
			rb.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			LRUnitEntity lrUnitEntity = unit.getLearning();
			// The colour state list depends on whether the unit has any learning topics recorded.
			if (lrUnitEntity != null && lrUnitEntity.getLearningTopics() != 0) {
				rb.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(R.drawable.rb_text_tab)); // was 2130837663
			} else {
				rb.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(R.drawable.rb_text_tab_no_learn)); // was 2130837664
			}
			rb.setPadding(padding, v_padding, padding, v_padding);
			rb.setTextSize(14);
			rb.setText(unit.getName());
			rb.setButtonDrawable(android.R.color.transparent);
			// Unit and tab point at each other, so onClick can reach the tab from the tag.
			unit.setTabView(rb);
			rb.setTag(unit);
			rb.setOnClickListener(this);
			rg.addView(rb);
			if (unit.getId() == selectedId) {
				view = rb;
			}
		}
		/*如果没有找到选中的单元，则使用第一个*/
		if (view == null) {
			// Child 0 is the first tab, since a divider is never added before it. It is null if
			// every unit was skipped.
			view = rg.getChildAt(0);
		}
		/* 非刷新时先显示加载视图 */
		if(!isRefresh){
			ll_load.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		}
		/* 延时处理选中的选项卡 */
		ToastUtil.getHandler().postDelayed(new CourseTabRunnable(this,view), 200);
	}

	/** 显示指定单元的课时 */
	final void showUnitGrid(int uid, UnitGridAdapter adapter) {
		lv.setVisibility(View.VISIBLE);
		lv.setAdapter(adapter);
		// Passes the position saved under "UNITID_" plus the unit id, or -1 when none has been
		// saved, to a CourseGridRunnable run after 100 ms.
		ToastUtil.runDelayed(new CourseGridRunnable(this,adapter,PrefsHelper
				.getInstance().getInt("UNITID_" + uid, -1)), 100);
	}
	
	@Override
	public void onStart() {
		// Tabs are rebuilt from the held units only when returning from a stop, before the
		// superclass start.
		if (isRefresh && mUnitEntities != null) {
			buildUnitTabs();
		}
		super.onStart();
	}
	

	@Override
	public void onStop() {
		isRefresh = true;
		super.onStop();
	}
}
