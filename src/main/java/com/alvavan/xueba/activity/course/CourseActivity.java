/*
 * Shows the course screen: a horizontal row of radio-button tabs, one per unit, above an
 * expandable list of the chosen unit's topics. initData binds the response handlers and either
 * requests the unit list or builds tabs from the list already held in mUnitEntities. buildUnitTabs
 * picks the starting tab and hands it to scheduleUnitLoad. A tab click checks and centres the tab,
 * saves its id under the UNITID preference, and either requests the unit detail or reuses the
 * adapter cached in mGridAdapters. Topics reach loadStudyHistory through onTopicSelected, after a
 * network-state check, or through onClick on a view tagged with a TopicEntity; isRefresh, set in
 * onStop, changes how the later steps behave.
 */
package com.alvavan.xueba.activity.course;

import android.os.Bundle;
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

import com.b.a.a.x;
import com.b.a.a.z;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.adapter.UnitAdapter;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.LRSegmentEntity;
import com.alvavan.xueba.bean.LRUnitEntity;
import com.alvavan.xueba.bean.SuggestionEntity;
import com.alvavan.xueba.bean.TopicEntity;
import com.alvavan.xueba.bean.UnitDetailEntity;
import com.alvavan.xueba.bean.UnitEntity;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.navigation.TipDialog2;
import com.alvavan.xueba.navigation.UnitsDialog;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.util.BitmapUtil;
import com.alvavan.xueba.util.ToastUtil;
import com.alvavan.xueba.view.expanable.ExpandableLayoutListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the click listener for the two title buttons and every unit tab, and is passed as the
 * listener for the tip dialog's right button.
 */
@TypeRange(value = R.layout.fragment_course)
public class CourseActivity extends BaseActivity {
	ExpandableLayoutListView lv;
	LinearLayout ll_load;
	@FieldMarker
	private Button btn_right;
	@FieldMarker
	private Button btn_back;
	private TextView tv_title;
	/**
	 * Adapters looked up by unit id; a hit lets a tab click skip the unit-detail request unless
	 * isRefresh is set.
	 */
	SparseArray<UnitAdapter> mGridAdapters = new SparseArray<UnitAdapter>();
	UnitsDialog mUnitsDialog;
	private RadioGroup rg;
	private HorizontalScrollView hsv;
	/**
	 * False until the first onStop. Once true, onStart rebuilds the tabs, scheduleUnitLoad keeps
	 * the current list on screen instead of the loader, and tab clicks refetch the detail even
	 * when an adapter is cached.
	 */
	private boolean isRefresh = false;
	private TipDialog2 mTipDialog;

	@Override
	public void initData(Bundle savedInstanceState) {
		// Must exist before any fetch method runs, because each one passes its handle and message
		// to it.
		mDialog = new LoadingDialog(this);
		btn_back.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.course_search, 0);
		tv_title.setText("课程");
		mUnitEntityHandler.bind(this);
		mUnitDetailEntityHandler.bind(this);
		// A null list means no unit list is held yet, so the loader shows while it is requested;
		// otherwise the tabs are rebuilt from the held list without a network call.
		if (mUnitEntities == null) {
			ll_load.setVisibility(View.VISIBLE);
			HttpClientPool.getInstance().get(ApiUrls.unitsUrl(),
					(z) null, mUnitEntityHandler);
		} else {
			ll_load.setVisibility(View.GONE);
			buildUnitTabs();
		}
		// initData counts as a first load, so the next scheduleUnitLoad shows the loading view.
		isRefresh = false;
	}

	/**
	 * -1 shows a connection-failure toast, 0 shows a confirmation dialog whose right button
	 * carries the topic, and any other state loads the history at once.
	 */
	public void onTopicSelected(TopicEntity bookBaseInfo) {
		int state = BitmapUtil.getNetworkState(this);
		switch (state) {
		case -1:
			// 连接失败
			ToastUtil.show("网络连接失败，请检查你的网络设置");
			break;
		case 0:
			// The dialog is built once and reused; only the right button is set again each time,
			// so it carries the latest topic.
			if (mTipDialog == null) {
				mTipDialog = new TipDialog2(this);
				mTipDialog.setTitleAndContent(getString(R.string.net_tip),
						getString(R.string.net_tip_content));
				mTipDialog.setLeftButton("取消", (View.OnClickListener) null);
				mTipDialog.setCancelable(true);
			}
			mTipDialog.setRightButton("继续", this, bookBaseInfo);
			mTipDialog.show();
			break;
		default:
			loadStudyHistory(bookBaseInfo);
			break;
		}
	}

	ArrayList<LRSegmentEntity> mSegments;
	TopicEntity mTopicEntity;// 当前选中的topic信息

	LoadingDialog mDialog;

	/**
	 * 显示Topic的Grid信息
	 * 
	 * @param unitId
	 * @param gridAdapter
	 */
	private void showUnitGrid(int unitId, UnitAdapter gridAdapter) {
		lv.setVisibility(View.VISIBLE);
		lv.setAdapter(gridAdapter);
		// Key is UNITID_ plus the unit id, e.g. UNITID_7, as written by loadStudyHistory; -1 when
		// no topic was saved for that unit.
		int topicId = PrefsHelper.getInstance().getInt("UNITID_" + unitId, -1);
		// Posted with a 100 ms delay instead of run now, so it runs after this call and setAdapter
		// have returned.
		ToastUtil.postDelayed(new ScrollToUnitTask(this, gridAdapter, topicId),
				100);
	}

	/**
	 * 自动接在Unit下面
	 * 
	 * @param selectView
	 */
	private void scheduleUnitLoad(View selectView) {
		// On a refresh the current list stays visible; only a first load swaps it for the loading
		// view.
		if (!isRefresh) {
			ll_load.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		}
		ToastUtil.getHandler().postDelayed(
				new ScrollToTabTask(this, selectView), 200);
	}

	/**
	 * 加载一个topic下面的历史学习信息
	 * 
	 * @param tabBaseInfo
	 */
	private void loadStudyHistory(TopicEntity tabBaseInfo) {
		mTopicEntity = tabBaseInfo;
		int unitid = mTopicEntity.getUnitid();
		if (unitid == 0) {// 没有初始化
			// The fallback is written back into the entity, so fetchNextSuggestion and
			// createSegment later use the same unit id.
			unitid = PrefsHelper.getInstance().getInt("UNITID", 0);
			mTopicEntity.setUnitid(unitid);
		}
		int topicId = mTopicEntity.getId();
		// Saved before the request is sent, so showUnitGrid can return to this topic the next time
		// the unit opens, even if the request fails.
		PrefsHelper.getInstance().putInt("UNITID_" + unitid, topicId);
		x handle = HttpClientPool.getInstance().get(
				ApiUrls.segmentsUrl(unitid, topicId),
				(z) null,
				mHistoryHandler);
		mDialog.setRequest(handle);
		mDialog.setMessage("获取学习历史中...");
	}

	/**
	 * 历史记录返回
	 */
	private ResponseHandler<ArrayList<LRSegmentEntity>> mHistoryHandler = new HistoryHandler(
			this);

	final void buildUnitTabs() {
		String bookName = null;
		// Needs a non-empty mUnitEntities, because get(0) below supplies the default tab id.
		int cnt = mUnitEntities.size();
		// Pixel sizes from dp: 12 for horizontal padding, 18 for vertical padding and divider
		// height, 1 for divider width.
		int marginLeft = ToastUtil.dp(12.0F);
		int margin = ToastUtil.dp(18.0F);
		int size = ToastUtil.dp(1.0F);
		// Starts on the last unit saved under UNITID, or by default on the first unit's id, even
		// if that unit is skipped below.
		int rbId = PrefsHelper.getInstance().getInt("UNITID",
				mUnitEntities.get(0).getId());
		View firstTab = null;
		// Clearing first keeps a rebuild from onStart from duplicating tabs.
		rg.removeAllViews();
		for (int i = 0; i < cnt; i++) {
			UnitEntity unitEntity = mUnitEntities.get(i);
			if (unitEntity.getNoviceTest() == 1) {
				continue;
			}
			String bName = unitEntity.getTbBook().getName();
			// A grey 1 x 18 dp divider goes between consecutive tabs whose book names differ;
			// bookName is null before the first tab, so nothing precedes it. Books A, A, B give
			// tab, tab, divider, tab.
			if (bookName != null && !bName.equals(bookName)) {
				View v = new View(this);
				v.setLayoutParams(new ViewGroup.LayoutParams(size, margin));
				v.setBackgroundColor(0xffC6C6C6);
				rg.addView(v);
			}
			RadioButton rb = new RadioButton(this);
			rb.setGravity(Gravity.CENTER);
			rb.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			LRUnitEntity learningEntity = unitEntity.getLearning();
			// Units with any learning topics recorded get a different text-colour selector from
			// units with none.
			if (learningEntity != null
					&& learningEntity.getLearningTopics() != 0) {
				rb.setTextColor(ToastUtil.getColor(R.drawable.rb_text_tab));
			} else {
				rb.setTextColor(ToastUtil
						.getColor(R.drawable.rb_text_tab_no_learn));
			}
			rb.setPadding(marginLeft, margin, marginLeft, margin);
			rb.setTextSize(14);
			rb.setText(unitEntity.getName());
			rb.setButtonDrawable(android.R.color.transparent);// 去掉左边的图标
			// Tab and entity point at each other: the tag lets onClick recover the unit, and the
			// stored tab lets onClick check it.
			unitEntity.setTabView(rb);
			rb.setTag(unitEntity);
			rb.setOnClickListener(this);
			rg.addView(rb);
			if (unitEntity.getId() == rbId) {
				firstTab = rb;
			}
			bookName = bName;
		}
		// If the saved id matches no tab, the first child is used. That child is always a tab,
		// because dividers only follow a tab; it is null if every unit was skipped.
		if (firstTab == null) {
			firstTab = rg.getChildAt(0);
		}
		scheduleUnitLoad(firstTab);
	}

	/**
	 * Null means no unit list has been received; initData, onStart and the search button all check
	 * it.
	 */
	ArrayList<UnitEntity> mUnitEntities;
	private ResponseHandler<ArrayList<UnitEntity>> mUnitEntityHandler = new UnitListHandler(
			this);

	/**
	 * Requires mTopicEntity, which only loadStudyHistory sets.
	 */
	final void fetchNextSuggestion() {
		x handle = HttpClientPool.getInstance().get(
				ApiUrls.suggestionUrl(mTopicEntity.getUnitid(), mTopicEntity.getId()),
				(z) null, mSuggestionEntityHandler);
		mDialog.setRequest(handle);
		mDialog.setMessage("正在获取下一题...");
	}

	private ResponseHandler<SuggestionEntity> mSuggestionEntityHandler = new SuggestionHandler(
			this);
	private ResponseHandler<LRSegmentEntity> mCreatSegmentHandler = new CreateSegmentHandler(
			this);

	/**
	 * 发送创建segment的请求
	 * 
	 * @param segmentType
	 */
	public void createSegment(int segmentType) {
		HashMap<String, Integer> params = new HashMap<String, Integer>();
		// segmentType is the only parameter, sent to the same segments URL that loadStudyHistory
		// requests without parameters.
		params.put("segmentType", segmentType);
		x handle = HttpClientPool.getInstance().get(
				ApiUrls.segmentsUrl(mTopicEntity.getUnitid(), mTopicEntity.getId()),
				params, mCreatSegmentHandler);
		mDialog.setRequest(handle);
		mDialog.setMessage("取题中...");
	}

	@Override
	protected void initListeners() {
	}

	private ResponseHandler<UnitDetailEntity> mUnitDetailEntityHandler = new UnitDetailHandler(
			this);

	@Override
	public void onClick(View v) {
		if (v == btn_back) {
			finish();
		} else if (v == btn_right) {
			// The units dialog only opens once a non-empty unit list is held.
			if (mUnitEntities == null || mUnitEntities.size() == 0) {
				ToastUtil.show("加载数据中，请稍后点击。");
			} else {
				mUnitsDialog.show();
			}
		} else {
			Object obj = v.getTag();
			// Views other than the title buttons are told apart by their tag: a UnitEntity for
			// tabs, a TopicEntity for topics.
			if (obj instanceof UnitEntity) {
				UnitEntity unitEntity = (UnitEntity) obj;
				RadioButton rb = unitEntity.getTabView();
				rb.setChecked(true);// 选择
				int[] location = new int[2];
				int[] locationParent = new int[2];
				rb.getLocationInWindow(location);
				((View) rg.getParent()).getLocationInWindow(locationParent);
				int rbCenter = rb.getWidth() / 2;
				int halfWidth = getWindowManager().getDefaultDisplay()
						.getWidth() / 2;
				// Scrolls so the tab's centre lands on the screen's centre, using window
				// coordinates. A tab at x 500 with width 120, a parent at 0 and a 720 px screen
				// give 60 + 500 - 360 - 0 = 200 px to the right.
				hsv.smoothScrollBy(
						rbCenter + location[0] - halfWidth - locationParent[0],
						0);
				tv_title.setText(unitEntity.getTbBook().getName());
				int unitId = unitEntity.getId();
				// buildUnitTabs and loadStudyHistory read this value back later.
				PrefsHelper.getInstance().putInt("UNITID", unitId);
				UnitAdapter gridAdapter = mGridAdapters.get(unitId);
				// The detail is fetched when no adapter is cached or on a refresh; the loader only
				// replaces the list when nothing cached can stay on screen.
				if (gridAdapter == null || isRefresh) {
					if (gridAdapter == null) {
						ll_load.setVisibility(View.VISIBLE);
						lv.setVisibility(View.GONE);
					}
					HttpClientPool.getInstance().get(
							ApiUrls.unitDetailUrl(unitId),
							(z) null, mUnitDetailEntityHandler);
				} else {
					ll_load.setVisibility(View.GONE);
					lv.setVisibility(View.VISIBLE);
					lv.setAdapter(gridAdapter);
					// After the cached adapter is set, showUnitGrid restores the last topic
					// position.
					showUnitGrid(unitId, gridAdapter);
				}
			} else if (obj instanceof TopicEntity) {
				if (mTipDialog != null) {
					mTipDialog.dismiss();
				}
				loadStudyHistory((TopicEntity) obj);
			}
		}
	}

	@Override
	public void onStart() {
		// After a stop, the tabs are rebuilt from the held list; scheduleUnitLoad then sees
		// isRefresh and leaves the list visible.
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
