/*
 * Shows a worked-answer exercise. The question stem and each non-blank answer step are drawn as
 * LaTeX layouts into ll_question, and an ExLinearLayout built from all the steps and the segment's
 * saved results goes into ll_solve_answer, which stays hidden until btn_u_will_can_answer is
 * pressed. initData must build exLinear through showAnswers before refreshState runs, because
 * refreshState calls into exLinear for finished segments. The segment's finish value picks the
 * state: zero starts a countdown on the try button, and a positive value enables it and calls
 * showNextQuestion for the later steps. btn_next submits the stored user answers through
 * submitAnswers with 1, and showMessage submits a given string with 2.
 */
package com.alvavan.xueba.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.course.ExercisesVideoActivity;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.exercise.InferenceEntity;
import com.alvavan.xueba.bean.exercise.InferenceQuestionEntity;
import com.alvavan.xueba.track.TrackManager;
import com.alvavan.xueba.util.ToastUtil;
import com.alvavan.xueba.view.ExLinearLayout;
import com.alvavan.xueba.view.LatexLinearLayout;

import java.util.ArrayList;
import java.util.List;

/***
 * 解答题样式的题目：答案见解析<br>
 * 所有的答案以分级方式逐步显示。
 */
@TypeRange(R.layout.fragment_solve)
public class SolveFragment extends ExerciseFragment {
    @FieldMarker private Button btn_play;  //重播
    @FieldMarker private Button btn_next;  //点击 提交答案
    @FieldMarker private Button btn_u_will_can_answer;   // 我想试试看
    LinearLayout ll_solve_answer;
    private ExLinearLayout exLinear;
    ScrollView sv;
    private GridView nsgv_relevant_examples;
    private TextView tv_relevant_examples;
    private LinearLayout ll_question; //题干显示
    private InferenceEntity exercise;
    private LinearLayout ll_show;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The cast assumes the segment's exercise is an InferenceEntity; any other type throws
        // ClassCastException here.
        exercise = (InferenceEntity) mSegmentEntity.getExercise();
        ll_question.addView(new LatexLinearLayout(activity, exercise.getContent()));
        // Runs before refreshState so that exLinear is non-null when refreshState calls
        // updateAnswers and showNextQuestion on it.
        showAnswers();
        ll_show.setVisibility(View.GONE);
        ll_solve_answer.setVisibility(View.GONE);
        btn_next.setVisibility(View.GONE);
        loadRelevantExamples();
        refreshState();
    }

    /***
     * 显示各种答案
     */
    private void showAnswers(){
        List<InferenceQuestionEntity> answers = exercise.getAnswers();
        int na = answers.size();

        for (int i = 0; i < na; i++) {
            String s = answers.get(i).getContent();
            // Steps that are empty or only "&nbsp;" are not drawn, but exLinear still gets the
            // full list.
            if(TextUtils.isEmpty(s) || s.matches("^(&nbsp;)+$"))
            	continue;
            ll_question.addView(new LatexLinearLayout(activity,s));
        }
		// Built once per view, with the segment's results and finish value, so a finished exercise
		// can show its saved answers.
		exLinear = new ExLinearLayout(this,answers,mSegmentEntity.getResults(),mSegmentEntity.getFinish());
		ll_solve_answer.addView(exLinear);
    }
    
    public void showMessage(String msg) {
    	// Same submit path as btn_next, but with a caller-given string and 2 instead of the stored
    	// user answers and 1.
    	submitAnswers(msg, 2);
    }
    
    /***
     * 加载相关例题
     */
    private void loadRelevantExamples() {
    	String strRelated = exercise.getRelated();
    	if(!TextUtils.isEmpty(strRelated)){
			// Entries that are not integers are dropped by the empty catch; for example "12;ab;30"
			// gives ids [12, 30].
			String[] arrayRelated = strRelated.split(";");
	        List<Integer> ids = new ArrayList<Integer>();
	        for (int i = 0; i < arrayRelated.length; i++) {
	        	try {
	        		ids.add(Integer.valueOf(arrayRelated[i]));
	        	} catch (Exception e) {}
			}
	        showRelatedExamples(nsgv_relevant_examples,ids);
    	}
        // Columns are half the screen width divided by 70, so a 1080-pixel-wide screen gives 540 /
        // 70 = 7 columns.
        int deviceW = ToastUtil.getScreenWidth();
        deviceW /= 2;
        // 动态设置相关例题列表的列数
        int number = deviceW / 70;
        nsgv_relevant_examples.setNumColumns(number);
        // With no related ids, showRelatedExamples is never called and the count stays 0, so the
        // heading and the grid are both hidden.
        if(nsgv_relevant_examples.getCount() == 0){
        	tv_relevant_examples.setVisibility(View.GONE);
        	tv_relevant_examples.setVisibility(View.GONE);
        	nsgv_relevant_examples.setVisibility(View.GONE);
        }
    }
	
    /*
     * 设置已经完成做题的样式
     */
	@Override
	public void refreshState() {
        // Zero or below means not yet answered; only positive values take the finished path.
        int finish = mSegmentEntity.getFinish();
		if (finish>0) {
			if(finish == 1){
				// For finish == 1 the saved results are not replayed and the try button is not
				// clicked; only the activity is told, with 4.
				activity.onAction(null, 4);
			}else{
				// For other positive values the saved results are applied and the try-button click
				// is simulated, which opens the answer area and, since finish is non-zero,
				// btn_next and ll_show too.
				exLinear.updateAnswers(mSegmentEntity.getResults(), finish);
				onClick(btn_u_will_can_answer);
			}
			enableCheckButton(btn_u_will_can_answer);
	    	// One call per step after the first; for example 4 answer steps give 3 calls to
	    	// showNextQuestion.
	    	int count = exercise.getAnswers().size()-1;
			for (int i = 0; i < count; i++) 
				exLinear.showNextQuestion();
			return;
		}
		// Only unanswered exercises reach this.
		startCountdown(btn_u_will_can_answer);
	}

	// 延时滚动到答案位置
	public void scrollToAnswer() {
        // The height is read now, when the method is called, and reused when the scroll runs 200
        // ms later.
        final int answerLocation = ll_solve_answer.getHeight();
        new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				sv.smoothScrollTo(0,answerLocation);
			}
		}, 200);
	}
	
	private long mMillis = 0;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_next:
			// The time is saved only for clicks that pass the check, so the 3-second window counts
			// from the last accepted click.
			long currentTime = System.currentTimeMillis();
			// 3秒内的重复点击忽略
			if(currentTime-mMillis<3000)return;
			mMillis = currentTime;
			// An already finished segment is not submitted again; the activity gets 48 instead.
			if(mSegmentEntity.getFinish() == 1){
				activity.onAction(null, 48);
				return;
			}
			int segmentID = mSegmentEntity.getId();
			TrackManager.getInstance().track(segmentID, "s_check", "");
			// The submission is tracked as "s_check" under the segment id before it is sent.
			submitAnswers(mSegmentEntity.getResults().getUserAnswers(), 1);
			break;
		case R.id.btn_play:
            // Without explanations no video screen is opened, only a toast.
            if (mExplains == null || mExplains.size() == 0) {
            	ToastUtil.showToast("暂无与你作答相关的讲解");
            	return;
            }
            
			Intent intent = new Intent(activity, ExercisesVideoActivity.class);
            intent.putExtra("explainss", mExplains);
            intent.putExtra("id", mSegmentEntity.getId());
            startActivity(intent);
			break;
		case R.id.btn_u_will_can_answer:
			// Hides the button and its parent container, then shows the answer area.
			v.setVisibility(View.GONE);
			((View)v.getParent()).setVisibility(View.GONE);
			ll_solve_answer.setVisibility(View.VISIBLE);
	        // btn_next and ll_show appear only when finish is non-zero, so on a fresh exercise
	        // opening the answer area does not show the submit button.
	        if (mSegmentEntity.getFinish() != 0) {
	            btn_next.setVisibility(View.VISIBLE);
	            ll_show.setVisibility(View.VISIBLE);
	        }
	        break;
		}
	}
	
	@Override
	public void onDestroyView() {
		// The dynamically added LaTeX and ExLinearLayout views are removed before the base class
		// tears down the view.
		ll_question.removeAllViews();
		ll_solve_answer.removeAllViews();
		super.onDestroyView();
	}
	
}
