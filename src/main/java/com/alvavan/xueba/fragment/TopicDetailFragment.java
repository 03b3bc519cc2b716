/*
 * Shows one topic as a list of segments, with the topic name, pass score, learning score and an
 * hour:minute label. Selecting a segment marks it in SegmentAdapter, reports it to the activity
 * through onAction with 16 and scrolls the list to it. btn_next moves to the next segment, and
 * past the last one hands the suggestion's segment type to the activity. startSegmentType fetches
 * a new segment from the server and appends it through the mSegmentEntity response handler. The
 * next button's enabled state follows mSuggestionEntity, and bindRelevantExamples may arrive
 * before mSegments is loaded, in which case the static relevantExamplesLayout holds it until
 * initData binds it.
 */
package com.alvavan.xueba.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.xueba.BaseFragment;
import com.alvavan.xueba.R;
import com.alvavan.xueba.adapter.SegmentAdapter;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.KeyValuePairs;
import com.alvavan.xueba.bean.LRSegmentEntity;
import com.alvavan.xueba.bean.LRTopicEntity;
import com.alvavan.xueba.bean.RelevantExamples;
import com.alvavan.xueba.bean.SuggestionEntity;
import com.alvavan.xueba.bean.TopicEntity;
import com.alvavan.xueba.bean.example.ExampleEntity;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.navigation.Navigator;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

@TypeRange(R.layout.fragment_topicdetail)
public class TopicDetailFragment extends BaseFragment {
	
	@FieldMarker private ImageView  iv_back;	//返回
	@FieldMarker private LinearLayout ll_title;  //专题名称布局
	@FieldMarker private Button btn_next;  //下一段落
	@FieldMarker private ImageView iv_points_shop;   //积分商城按钮
	
	private ListView lv_topics;  //段落列表
    private TextView tv_topicname;  //专题名称
    private TextView tv_passscore;   //当前专题目标分数
    private TextView tv_learningscore ; //得分那里的分数

    public static TopicDetailFragment newInstance(ArrayList<LRSegmentEntity> segments,
            TopicEntity topic) {
        // Clears any pending relevant-examples binding left from an earlier instance, because the
        // field is static and shared.
        relevantExamplesLayout = null;
        TopicDetailFragment topicDetailFragment = new TopicDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("segments", segments);
        bundle.putSerializable("topic", topic);
        topicDetailFragment.setArguments(bundle);

        return topicDetailFragment;
    }

    private TopicEntity mTopic; //专题实体对象
    private SuggestionEntity mSuggestionEntity;
    private SegmentAdapter mAdapter;
    List<LRSegmentEntity> mSegments;

    /**
     * Writes the current hour and minute and schedules itself again at the next whole minute while
     * tv_time is non-null; onDestroy sets tv_time to null, so the next scheduled run does nothing.
     */
    final void updateTime() {
        if(tv_time != null){
        	//计算当前时候多少毫秒
        	int delay = (int) (60000 - System.currentTimeMillis() % 60000);
        	tv_time.setText(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE));
        	ToastUtil.postDelayed(new Runnable() {
				@Override
				public void run() {
					updateTime();
				}
			}, delay);
        }
    }

    public void startSegmentType(final int segmentType) {
    	// A non-clickable next button is taken to mean the topic has no more segments, so no
    	// request is made.
    	if(!btn_next.isClickable()){
    		ToastUtil.showToast("该专题已学完！");
    		return;
    	}
    	// Disabled until the request succeeds or fails, which keeps a second tap from sending a
    	// duplicate request.
    	setNextEnabled(false);

        HashMap<String, Object> params = new HashMap<>();
        params.put("segmentType", segmentType);

        String url = ApiUrls.nextSegment(mTopic.getUnitid(), mTopic.getId());
        // The request is sent with segmentType; its response goes to mSegmentEntity, and the
        // returned handle is passed to the activity with the "取题中..." label.
        com.loopj.android.http.RequestHandle h = HttpClientPool.getInstance().request(url, params, mSegmentEntity);

        KeyValuePairs pairs = new KeyValuePairs();
        pairs.put("取题中...", h);
        activity.onAction(pairs, 3);
    }

    /**
     * Handler for the next-segment request; initData must give it the activity through setActivity
     * before any request is made.
     */
    private ResponseHandler<LRSegmentEntity> mSegmentEntity = new ResponseHandler<LRSegmentEntity>() {
        @Override
        public void onSuccess(LRSegmentEntity obj) {
            setNextEnabled(true);
            // The new segment joins the list and is shown.
            mSegments.add(obj);
            // The new segment is the last one in the list, so it is selected by index size - 1.
            selectSegment(mSegments.size() - 1);
        }

        @Override
        public void onFinish() {
            // Closes the "取题中..." dialog of startSegmentType.
            activity.onAction(null, 0);
        }

        @Override
        public void onFailure(int statusCode, String message) {
            // After a failure the button is enabled again only if the suggestion has examples; the
            // exercise flag is not checked here.
            setNextEnabled(mSuggestionEntity != null && !mSuggestionEntity.getIsExampleEmpty());
        }

    };
    private TextView tv_time;

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        mTopic = (TopicEntity) bundle.getSerializable("topic"); // 专题实体对象
        mSegments = (List<LRSegmentEntity>) bundle.getSerializable("segments"); // 段落实体集合
        // Binds a RelevantExamples that arrived before mSegments was set.
        if (relevantExamplesLayout != null) {
            bindRelevantExamples(relevantExamplesLayout);
        }
        refreshLearningScore();
        // 专题名称
        tv_topicname.setText(mTopic.getName());

        // 专题通过的目标分
        tv_passscore.setText(mTopic.getPassScore() + "");
        // 起始段落索引
        int startSegmentIndex;
        // When tv_time is null a header with the topic's depends text is added, which shifts list
        // positions by the header count.
        if (tv_time == null) {
        	TextView tv_depends = new TextView(activity);
        	tv_depends.setText(mTopic.getDepends());
        	lv_topics.addHeaderView(tv_depends);
        }
        updateTime();
        mSegmentEntity.setActivity(activity);

        // The next button is enabled only when a suggestion exists and has examples or exercises.
        if(mSuggestionEntity != null && (!mSuggestionEntity.getIsExampleEmpty() || !mSuggestionEntity.getIsExerciseEmpty())){
        	setNextEnabled(true);
        }else{
        	setNextEnabled(false);
        }
        
        btn_next.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});

        mAdapter = new SegmentAdapter(activity, mSegments);
        // 在段落集合里寻找上一次所在的段落，找不到则取最后一个段落
        int lastSegmentID = PrefsHelper.getInstance().getInt("lastsegmentid", -1);
        // Defaults to the last segment, so mSegments must hold at least one segment. The loop
        // stops before the last index because that index is already the default; for example, with
        // 5 segments the saved id found at index 2 gives 2, and no match gives 4.
        startSegmentIndex = mSegments.size()-1;
        for (int i = 0; i < mSegments.size()-1; i++)
            if (mSegments.get(i).getId() == lastSegmentID) {
        	startSegmentIndex = i;
                break;
            }

        lv_topics.setAdapter(mAdapter);
        lv_topics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                    int i, long l) {
                // Header rows fail the instanceof check and are ignored, and the header count is
                // subtracted to turn a list position into a segment index.
                if(adapterView.getAdapter().getItem(i) instanceof LRSegmentEntity)
                	selectSegment(i - lv_topics.getHeaderViewsCount());
            }
        });
        selectSegment(startSegmentIndex); //选中起始段落
    }

    public void onSegmentFinished(LRSegmentEntity segmentEntity) {
        // A segment not in the list gives -1, so the next index is 0 and the first segment is
        // selected.
        int index = mSegments.indexOf(segmentEntity);

        // Past the last segment mSuggestionEntity is read, so it must be set by then.
        if (index + 1 >= mSegments.size()) {
            activity.onAction(
                    Integer.valueOf(mSuggestionEntity.getSegmentType()),
                    2);
            return;
        }

        selectSegment(index + 1);
    }

    /**
     * Static, so a binding made before any instance has loaded its segments survives until the
     * next initData, unless newInstance clears it first.
     */
    private static RelevantExamples relevantExamplesLayout;

    public void bindRelevantExamples(RelevantExamples e) {
        // Before initData there are no segments to match against, so the layout is kept for later.
        if (mSegments == null) {
            relevantExamplesLayout = e;
            return;
        }

        relevantExamplesLayout = null;

        GridView gv = e.getLayout();

        List<Integer> ids = e.getIds();

        int length = mSegments.size();

        final List<Button> btns = new ArrayList<>();
        int exampleNumber = 0;
        for (int i = 0; i < length; i++) {
            LRSegmentEntity lrSegmentEntity = mSegments.get(i);
            // Only segments with segType 0 and eType 1 count as examples, and every such segment
            // raises the number used in its label, whether or not it matches an id.
            if (lrSegmentEntity.getSegType() != 0
                    || lrSegmentEntity.getEType() != 1)
                continue;

            exampleNumber++;
            for (Integer id : ids) {
                long exerciseID;
                // The id comes from an ExampleEntity or from a JSONObject's "id" field; any other
                // object gives 0.
                Object object = lrSegmentEntity.getExercise();
                if (object instanceof ExampleEntity) {
                    ExampleEntity exampleEntity = (ExampleEntity) object;
                    exerciseID = exampleEntity.getId();
                } else if (object instanceof JSONObject) {
                    JSONObject object1 = (JSONObject) object;
                    exerciseID = object1.getLongValue("id");
                } else {
                    exerciseID = 0;
                }

                if (exerciseID != id)
                    continue;
                // Removing the matched id from the list returned by getIds means each id produces
                // at most one button. The break right after it ends the for-each before the
                // changed list is iterated again.
                ids.remove(id);

                Button btn = new Button(activity);
                btn.setBackgroundResource(R.drawable.btn_rectangle_white);
                // The tag holds the segment index, which onClick reads for R.id.btn. For example,
                // segments [example id 7, exercise, example id 9] with ids [9] give one button
                // "例2" tagged 2.
                btn.setTag(i);
                btn.setId(R.id.btn);
                btn.setOnClickListener(this);
                btn.setTextColor(getResources().getColor(R.color.base_theme));
                btn.setText("例" + exampleNumber);
                btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_btn, 0, 0, 0);
                int dip20 = ToastUtil.dp2px(20);
                btn.setCompoundDrawablePadding(dip20 / 3);
                btn.setPadding(dip20, dip20 / 3, dip20, dip20/4);
                btns.add(btn);
                break;
            }
        }

        gv.setAdapter(new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The buttons are built up front and returned directly, ignoring convertView.
				return btns.get(position);
			}
			
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public int getCount() {
				return btns.size();
			}
		});
    }

    public void setSuggestion(SuggestionEntity suggestion) {
    	// Uses the same rule as initData, and can be called before the view exists because
    	// setNextEnabled checks for a null button.
    	if(suggestion != null && (!suggestion.getIsExampleEmpty() || !suggestion.getIsExerciseEmpty())){
        	setNextEnabled(true);
        }else{
        	setNextEnabled(false);
        }
        mSuggestionEntity = suggestion;
    }

	public void setNextEnabled(boolean enabled) {
    	if(btn_next != null){
    		btn_next.setEnabled(enabled);
    		btn_next.setClickable(enabled);
    	}
	}

    public void selectSegment(int index) {
        // Adapter selection, activity notification, list refresh and scroll run in this order, so
        // the adapter already knows the new selection when notifyDataSetChanged redraws the list.
        mAdapter.setSelectedIndex(index);

        activity.onAction(mSegments.get(index), 16);
        mAdapter.notifyDataSetChanged();
        lv_topics.setSelection(index);
    }
    
    /*
     * 刷新专题页面顶部学分
     */
    public void refreshLearningScore(){
        if (mTopic != null) {
            LRTopicEntity lrTopicEntity = mTopic.getLearning();
            // Shows 0 when the topic has no learning record.
            int score = lrTopicEntity == null ? 0 : lrTopicEntity.getScore();
            tv_learningscore.setText(score + "");
        }
    }
    public void refreshList(){
    	mAdapter.notifyDataSetChanged();
    }

    public SuggestionEntity getSuggestionEntity() {
        return mSuggestionEntity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // 当前选中的段落
                int index = mAdapter.getSelectedIndex();
                onSegmentFinished(mSegments.get(index));
                break;
            case R.id.iv_back:
                activity.onBackPressed();
                break;
            case R.id.btn:
                // The tag was set to the segment index in bindRelevantExamples.
                selectSegment((Integer) v.getTag());
                break;
            case R.id.ll_title:
                Navigator.showTopic(activity, mTopic);
                break;
            case R.id.iv_points_shop:
            	activity.onAction(null, 80);
            	break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the updateTime chain at its next scheduled run.
        tv_time = null;
        super.onDestroy();
    }
}
