/*
 * Shows the units of a chosen textbook and the topics of the chosen unit, and starts the requests
 * that open a topic's history, next question or purchase details. initViews fetches the unit list.
 * showBook filters allUnits down to one book, picks the saved unit or the first one, and calls
 * loadUnitDetail. That method either requests the unit detail or reuses a cached TopicAdapter.
 * loadHistory, createSegment and loadNextTopic all read currentUnitId and mTopicEntity, so a topic
 * must pass through loadHistory first. Every request passes its handle to the shared
 * LoadingDialog. Phone or tablet behaviour is chosen by whether the layout contains bt_changebook.
 */
package com.alvavan.xueba.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.BaseApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.adapter.TopicAdapter;
import com.alvavan.xueba.adapter.UnitAdapter;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.bean.BuyDetail;
import com.alvavan.xueba.bean.LRSegmentEntity;
import com.alvavan.xueba.bean.LRUnitEntity;
import com.alvavan.xueba.bean.SuggestionEntity;
import com.alvavan.xueba.bean.TopicEntity;
import com.alvavan.xueba.bean.UnitDetailEntity;
import com.alvavan.xueba.bean.UnitEntity;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.dialog.BookChangeListener;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.dialog.PopupListDialog;
import com.alvavan.xueba.dialog.UnlockTipDialog;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.NavigationUtil;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * 课程页面
 */
@SuppressWarnings("deprecation")
public class CourseActivity extends Activity implements View.OnClickListener,BookChangeListener{

	TextView tvUnitName,tvCompletedCount;
	Button btnTaskNovice,btnMainPage,btnSubject;
	View bookPicker,backButton;
	
	/**
	 * Units of the book on screen. UnitAdapter is built on this same list, so showBook clears and
	 * refills it in place and then only needs notifyDataSetChanged.
	 */
	ArrayList<UnitEntity> bookUnits=new ArrayList<UnitEntity>();
	ArrayList<Object> smallListData = new ArrayList<Object>();
	
	UnitAdapter unitAdapter;
	TopicAdapter topicAdapter;
	UnlockTipDialog mUnlockTipDialog;
	/**
	 * Holds -1 when no unit was saved; showBook treats any value at or below 0 as no preference
	 * and falls back to the first unit.
	 */
	int currentUnitId;
	private long currenTtbookId;
	GridView gridUnits;
	ListView unitList , smallGridList;
	
	boolean isSmall;

	LoadingDialog mDialog;
	TopicEntity mTopicEntity ;
	ArrayList<LRSegmentEntity> mSegments;
	UnitEntity mTaskNoviceUnit;
	ArrayList<UnitEntity> allUnits;
	/**
	 * Set to false while the novice unit is shown, so loadHistory does not store that unit as the
	 * saved UNITID. Any showBook call sets it back to true.
	 */
	private boolean isSave=true;
	
	/**
	 * 缓存单元详情
	 */
	SparseArray<UnitDetailEntity> unitDetailCache = new SparseArray<UnitDetailEntity>();
	/**
	 * Keyed by unit id. A hit here makes loadUnitDetail skip the request and read unitDetailCache,
	 * so the two caches are expected to hold entries for the same ids.
	 */
	SparseArray<TopicAdapter> unitAdapterCache = new SparseArray<TopicAdapter>();
	
	/**
	 * Maps book name to book id. Insertion order is kept, so the book picker lists books in the
	 * order they were added.
	 */
	LinkedHashMap<String,Long> bookIds=new LinkedHashMap<String,Long>();

	/**
	 * True for users whose usertype is 0; loadHistory sends such users to purchase details when a
	 * topic is not free.
	 */
	private boolean isFreeUser;
	/**
	 * 单元列表handler
	 */
	private ResponseHandler<ArrayList<UnitEntity>> mUnitEntityHandler = new UnitListHandler(this);

	/**
	 * 单元详情handler
	 */
	private ResponseHandler<UnitDetailEntity> mUnitDetailEntityHandler = new UnitDetailHandler(this);

	/**
	 * 课程购买详情handler
	 */
	ResponseHandler<BuyDetail> mDuyDetailHandler = new BuyDetailHandler(this);

	/**
	 * 作业记录handler
	 */
	private ResponseHandler<ArrayList<LRSegmentEntity>> historyHandler = new HistoryHandler(this);

	/**
	 * 下一题推荐handler
	 */
	ResponseHandler<SuggestionEntity> mSuggestionEntityHandler = new SuggestionHandler(this);

	/**
	 * 生成专题作业返回handler
	 */
	private ResponseHandler<LRSegmentEntity> creatSegmentHandler = new SegmentHandler(this);
	/**
	 * Read per user from prefs under the username followed by "mClickCount", with 0 as the
	 * default.
	 */
	private int mClickCount;
	TextView tv_unlock_help_tip;
	TextView tv_head;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the bt_changebook lookup below, because that lookup decides the
		// device mode.
		setContentView(R.layout.activity_course);
		super.onCreate(savedInstanceState);

		if (findViewById(R.id.bt_changebook) == null) {
			// 7 is ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT; the phone layout has no book
			// picker.
			setRequestedOrientation(7);// 竖屏，用在手机
			// 显示状态栏
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			// Clears only the FULLSCREEN bit and keeps the other window flags, so the status bar
			// shows.
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			// 6 is ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE.
			setRequestedOrientation(6);// 横屏，用在平板
		}

		// Registered in the shared stack here and removed again in onDestroy.
		BaseActivity.activityStack.add(this);
		mUnlockTipDialog = new UnlockTipDialog(this);
		mDialog = new LoadingDialog(this);
		mDialog.setCancelable(true);
		// Every handler is attached before initViews sends the first request.
		mUnitEntityHandler.attach(this);
		mUnitDetailEntityHandler.attach(this);
		mDuyDetailHandler.attach(this);
		historyHandler.attach(this);
		creatSegmentHandler.attach(this);
		mSuggestionEntityHandler.attach(this);
		
		// Read once per creation, so a change of user type takes effect only after the activity is
		// recreated.
		isFreeUser= BaseApplication.currentUser.getUsertype()==0;
		
		initViews();
	}
	
 

	/**
	 * 初始化控件
	 */
	@SuppressWarnings("deprecation")
	private void initViews() {
		// onResume can call initViews again after a payment, so the caches are cleared to force
		// everything to be fetched afresh.
		smallListData.clear();
		unitAdapterCache.clear();
		unitDetailCache.clear();
		bookIds.clear();

		tv_head = (TextView) findViewById(R.id.tv_head);
		tv_head.setText("我的课程(人教版)");
		btnTaskNovice = (Button) findViewById(R.id.bt_task_novice);
		btnTaskNovice.setVisibility(View.GONE);
		btnTaskNovice.setOnClickListener(this);
		btnMainPage = (Button) findViewById(R.id.bt_mainpage);
		btnMainPage.setVisibility(View.GONE);
		btnMainPage.setOnClickListener(this);
		unitList = (ListView) findViewById(R.id.lvw_units);
		unitList.setOnItemClickListener(listClick);
		unitList.setVisibility(View.VISIBLE);
		
		bookPicker = findViewById(R.id.bt_changebook);
		backButton = findViewById(R.id.bt_back);
		btnSubject = (Button) findViewById(R.id.bt_change_subject);
		btnSubject.setOnClickListener(this);
		btnSubject.setVisibility(View.GONE);
		
		tv_unlock_help_tip = (TextView) findViewById(R.id.tv_unlock_help_tip);
		tv_unlock_help_tip.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		// The same missing-view test as in onCreate: with no book picker, the small (phone) screen
		// mode is used.
		isSmall = (bookPicker == null);
		mClickCount = PrefsHelper.getInstance().get(BaseApplication.currentUser.getUsername()+"mClickCount", 0);
		
		
		if (isSmall) {
			smallGridList = (ListView) findViewById(R.id.gvw_course);
			 
		} else {
			gridUnits = (GridView) findViewById(R.id.gvw_course);
			tvCompletedCount = (TextView) findViewById(R.id.tv_cc);
			tvUnitName = (TextView) findViewById(R.id.tv_unit_name);
			bookPicker.setOnClickListener(this);
		}

		mDialog.setMessage("加载单元数据中...");
	 
		// loadHistory stores this value; -1 means nothing has been stored yet.
		currentUnitId = PrefsHelper.getInstance().get("UNITID", -1);
		RequestHandle mRequest = HttpClientPool.getInstance().get(ApiUrls.units(), (RequestParams) null, mUnitEntityHandler);
		mDialog.setRequest(mRequest);
	}
	
	private AdapterView.OnItemClickListener listClick = new UnitItemClickListener(this);

	/**
	 * 加载单元详情
	 * @param unitId 单元id
	 */
	void loadUnitDetail(int unitId) {
		// 设置ListView或者GridView的适配器
		TopicAdapter adapter = unitAdapterCache.get(unitId);
		// A cache miss fetches the unit detail; a hit shows the cached topics straight away.
		if (adapter == null) {
			mDialog.setMessage("加载专题数据中...");
			RequestHandle mRequest = HttpClientPool.getInstance().get(ApiUrls.unitDetail(unitId), (RequestParams) null, mUnitDetailEntityHandler);
			mDialog.setRequest(mRequest);
		} else {
			// The lookup uses currentUnitId rather than unitId. Every call in this class passes
			// currentUnitId, so the two are the same here.
			UnitDetailEntity detail = unitDetailCache.get(currentUnitId);
			LRUnitEntity history = detail.getLearning();
			
			if (isSmall) {
				// On a phone the topic list replaces the unit list on the same screen;
				// onBackPressed and bt_back swap them back.
				btnMainPage.setVisibility(View.VISIBLE);
				unitList.setVisibility(View.GONE); 
				smallGridList.setAdapter(adapter);
			} else {
				gridUnits.setAdapter(adapter);
				// For example, 3 finished topics out of 10 gives "已通关：3  全部：10".
				tvCompletedCount.setText(String.format("已通关：%d  全部：%d", history.getLearningTopics(), detail.getTotalTopics()));
			}
		}
	}
	
	/**
	 * 显示书籍
	 * @param bookName 书名
	 */
	private void showBook(String bookName) {
		int i = 0;
		TextView textview=(TextView) findViewById(R.id.tv_book);
		textview.setText(bookName);
		if(allUnits!=null){
			bookUnits.clear();
			// The Long is unboxed, so bookName has to be a key of bookIds.
			currenTtbookId=bookIds.get(bookName);
			isSave=true;
			// The filter keeps only units whose book id matches. For example, a book with id 5
			// keeps only the units whose getTbBook().getId() is 5.
			for(int j=0;j<allUnits.size();j++){//筛选某本书的单元
				if(allUnits.get(j).getTbBook().getId()==currenTtbookId){
					bookUnits.add(allUnits.get(j));
				}
			}
			
			// Later calls reuse the adapter; the first call, in the else branch, creates it.
			if (unitAdapter!=null) {
				
				int unitCount = bookUnits.size();
				if (unitCount > 0) {
					int selected = 0;
					// With saved id 12 and book units 10, 12, 15, the loop picks position 1. If
					// the saved id is not in this book, selected stays 0 and the first unit is
					// used.
					if (currentUnitId > 0) {
						for (i = 0; i < unitCount; i++) {
							int currentPos = unitAdapter.getUnitId(i);
							if (currentPos == currentUnitId) {
								selected = i;
								break;
							}
						}
					}
					currentUnitId = unitAdapter.getUnitId(selected);
					unitAdapter.setSelected(selected);
					if (isSmall) {
						tv_head.setText(unitAdapter.getUnitName(selected));
					} else {
						tvUnitName.setText(unitAdapter.getUnitName(selected));
					}
		 
					loadUnitDetail(currentUnitId); 
				}	 
				unitAdapter.notifyDataSetChanged();
			} else {
				unitAdapter=new UnitAdapter(CourseActivity.this,bookUnits);
				unitList.setAdapter(unitAdapter);
				// A novice unit that has no learning record, or 0 finished topics, is opened first
				// instead of the default unit.
				if (mTaskNoviceUnit != null && (mTaskNoviceUnit.getLearning() == null || mTaskNoviceUnit.getLearning().getLearningTopics() == 0)) {
					onClick(btnTaskNovice);
				} else {
					int unitCount = bookUnits.size();
					if (unitCount > 0) {
						int selected = 0;
						if (currentUnitId > 0) {
							for (i = 0; i < unitCount; i++) {
								int currentPos = unitAdapter.getUnitId(i);
								if (currentPos == currentUnitId) {
									selected = i;
									break;
								}
							} 
						}
						// 选择默认高亮学习单元
						currentUnitId = unitAdapter.getUnitId(selected);
						unitAdapter.setSelected(selected);
						if (isSmall) {
							tv_head.setText(unitAdapter.getUnitName(selected));
						} else {
							tvUnitName.setText(unitAdapter.getUnitName(selected));
						}
						loadUnitDetail(currentUnitId); 

					}
				}
			}
			 
		}else{//当根本没有下载到单元数据时的情况
			// allUnits is still null, meaning no unit list was received, so the list is requested
			// again.
			mDialog.setMessage("单元数据加载失败，重新加载中.......");
			RequestHandle mRequest = HttpClientPool.getInstance().get(ApiUrls.units(), (RequestParams) null, mUnitEntityHandler);
			mDialog.setRequest(mRequest);
		}
	}

	 

	 

	/**
	 * 生成专题作业
	 * @param segmentType 作业类型
	 */
	public final void createSegment(int segmentType) {
		// mTopicEntity must already be set by loadHistory before this is called.
		// As query params: the client's GET sends RequestParams, not a map.
		RequestParams params = new RequestParams();
		// Sent as a query parameter together with the unit and topic ids of mTopicEntity.
		params.put("segmentType", segmentType);
		RequestHandle mRequest = HttpClientPool.getInstance().get(ApiUrls.topic(mTopicEntity.getUnitid(), mTopicEntity.getId()), params, creatSegmentHandler);
		mDialog.setRequest(mRequest);
		mDialog.setMessage("取题中...");
	}

	/**
	 * 加载作业记录
	 * @param topicEntity 专题
	 */
	public final void loadHistory(TopicEntity topicEntity) {
		// The topic is tagged with the current unit so that later createSegment calls build the
		// right URL.
		topicEntity.setUnitid(currentUnitId);
		this.mTopicEntity = topicEntity;
		// A topic that is not free opens, for a free user, the purchase details of its course.
		if (isFreeUser && topicEntity.getFree() == 0) {
			mDialog.setRequest(HttpClientPool.getInstance().get(ApiUrls.unitProducts(currentUnitId), (RequestParams) null, mDuyDetailHandler));
			mDialog.setMessage("加载中...");
			return;
		}
		// Stores the unit so the next initViews selects it again.
		if(isSave){
			PrefsHelper.getInstance().put("UNITID", currentUnitId);
		}

		// 加载作业记录
		RequestHandle mRequest = HttpClientPool.getInstance().get(ApiUrls.topic(currentUnitId, topicEntity.getId()), (RequestParams) null, historyHandler);
		mDialog.setRequest(mRequest);
		mDialog.setMessage("获取学习历史中...");
	}

	/**
	 * 获取当前专题的下一题
	 */
	void loadNextTopic() {
		// Needs mTopicEntity from an earlier loadHistory.
		RequestHandle mRequest = HttpClientPool.getInstance().get(ApiUrls.suggestion(currentUnitId, mTopicEntity.getId()), (RequestParams) null, mSuggestionEntityHandler);
		mDialog.setRequest(mRequest);
		mDialog.setMessage("正在获取下一题...");
	}
 
// ---------书本切换---------
	 
	@Override
	public final void onBookChanged(String book) {
		// Called with a book name that is expected to be a key of bookIds.
		showBook(book);		
	}
	
 
// ----------backPressed & click----------

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 covers results coming back from the result page; result code 1 also shows
		// the unlock tip.
		if (requestCode == 1) {// 所有与结果页交互的回调
			 
			if (resultCode == 1) {// 弹出解锁提示对话框
				 
				mUnlockTipDialog.show();
			}
			// 刷新当前单元详情
			HttpClientPool.getInstance().get(ApiUrls.unitDetail(currentUnitId), (RequestParams) null, mUnitDetailEntityHandler);
			
			// A selected position of -1 means the novice unit is active, so its button is
			// highlighted again.
			if(unitAdapter!=null && unitAdapter.getSelectedPosition() == -1 && mTaskNoviceUnit!=null){
				btnTaskNovice.setBackgroundResource(R.drawable.btn_task_novice_selected);
			}
		}
	}
	
	
 
	@Override
	public void onBackPressed() {
		// While topics are shown, Back returns to the unit list instead of closing the activity.
		if (unitList.getVisibility() != View.VISIBLE) {
			btnMainPage.setVisibility(View.VISIBLE);
			btnSubject.setVisibility(View.GONE);	
			tv_unlock_help_tip.setVisibility(View.GONE);
			unitList.setVisibility(View.VISIBLE);
			tv_head.setText("我的课程(人教版)");
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			if(unitList.getVisibility() == View.VISIBLE){
				finish();
			} else {
				btnMainPage.setVisibility(View.VISIBLE);
				btnSubject.setVisibility(View.GONE);	
				tv_unlock_help_tip.setVisibility(View.GONE);
				unitList.setVisibility(View.VISIBLE);
				tv_head.setText("我的课程(人教版)");
			}
			break;
		case R.id.bt_mainpage:
			// Opens the main page with a new LoadingDialog rather than the shared one.
			NavigationUtil.open(new LoadingDialog(CourseActivity.this),"mainpage");
			break;
		case R.id.bt_task_novice:
			if (isSmall) {
				tv_head.setText(mTaskNoviceUnit.getName());
			} else {
				tvUnitName.setText(mTaskNoviceUnit.getName());
				// Only the tablet deselects the unit row, by passing -1, which onActivityResult
				// later reads.
				unitAdapter.setSelected(-1);
				unitAdapter.notifyDataSetChanged();
			}
			currenTtbookId=mTaskNoviceUnit.getTbBook().getId();
			isSave=false;
			// The novice unit's id becomes current, so loadUnitDetail and the later loadHistory
			// use it.
			currentUnitId =  mTaskNoviceUnit.getId();
			loadUnitDetail(currentUnitId);
			break;
		case R.id.bt_change_subject:
			// 页面选择文理科
			new AlertDialog.Builder(this).setTitle("选择文理科").setItems(new String[] { "文科", "理科" }, new SubjectPickListener(this)).show();
			break;
		case R.id.bt_changebook:
			// The popup gets the book names in bookIds insertion order.
			LinkedList<Object> mList2=new LinkedList<Object>();
			for(String temp:bookIds.keySet()){
				mList2.add(temp);
			}
			PopupListDialog.show(CourseActivity.this, bookPicker, mList2.toArray());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		BaseApplication.setCurrentActivity(this);
		super.onResume();
		PrefsHelper d = PrefsHelper.getInstance();
		// The flag is reset before the reload, so the reload happens once for each time the flag
		// is set.
		if(d.get("pay_after_updata", false)){
			d.put("pay_after_updata", false);
			initViews();//重新加载单元数据
		}
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		BaseActivity.activityStack.remove(this);
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// Closes the loading dialog when the activity is no longer visible.
		if (mDialog != null) {
			mDialog.dismiss();
		}
		super.onStop();
	}

	/**
	 * 收到新Intent时刷新单元列表
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only redraws the unit list; no new data is requested.
		if (unitAdapter != null) {
			unitAdapter.notifyDataSetChanged();
		}
	}
 
	
	
}
