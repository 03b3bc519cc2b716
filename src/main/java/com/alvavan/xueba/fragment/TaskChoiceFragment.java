/*
 * Shows one multiple-choice question with up to four options, each rendered by LatexLinearLayout.
 * Built from a segment in the arguments, it either reveals the answer, marking the correct option,
 * the user's choice and a verdict, or, when the analytical flag is false, hides the answer and
 * reports a tapped option's id to the host activity. The mode comes only from the arguments, and
 * the first factory leaves the flag unset, so it shows answers. captureView returns a bitmap of
 * the current view, or a blank screen-sized one when there is none.
 */
package com.alvavan.xueba.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.BaseFragment;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.dme.LRDMESegmentEntity;
import com.alvavan.xueba.bean.exercise.ChoiceAnswerEntity;
import com.alvavan.xueba.bean.exercise.ChoiceEntity;
import com.alvavan.xueba.bean.exercise.ChoiceOptionEntity;
import com.alvavan.xueba.bean.task.LRTaskSegmentEntity;
import com.alvavan.xueba.util.CommonUtils;
import com.alvavan.xueba.util.ViewUtils;
import com.alvavan.xueba.view.LatexLinearLayout;

import java.util.ArrayList;
import java.util.List;

@TypeRange(layout = R.layout.fragment_task_choice)
public class TaskChoiceFragment extends BaseFragment {

	private TextView tv_a, tv_b, tv_c, tv_d, tv_tip, tv_right, tv_me;

	private LinearLayout ll_question, ll_a, ll_b, ll_c, ll_d, ll_analytical;

	private LRDMESegmentEntity mSegment;

	/**
	 * Letters for positions 0 to 3, matching the four option rows and text views.
	 */
	private static final String[] answStr = { "A", "B", "C", "D" };

	/**
	 * The analytical flag is not set here and onFragmentReady defaults it to true, so this factory
	 * always reveals the answer.
	 */
	public static TaskChoiceFragment newInstance(LRDMESegmentEntity segment) {
		TaskChoiceFragment f = new TaskChoiceFragment();
		Bundle b = new Bundle();
		b.putSerializable("LRDMESegmentEntity", segment);
		f.setArguments(b);
		return f;
	}

	/**
	 * A question of the older task screen (TaskChoiceActivity) with its progress, such as "2/5".
	 * Unless analytical, it is asked: a tap on an option hands the option's id to the screen
	 * (onSegmentResult, result 0).
	 */
	public static TaskChoiceFragment newInstance(LRTaskSegmentEntity segment, String progress, boolean analytical) {
		LRDMESegmentEntity s = new LRDMESegmentEntity();
		s.setId(segment.getId());
		// The exercise goes through a JSON round trip to become a ChoiceEntity for the dme
		// segment.
		s.setExercise(JSON.parseObject(JSON.toJSONString(segment.getExercise()), ChoiceEntity.class));
		s.setResults(segment.getResults());
		TaskChoiceFragment f = newInstance(s);
		// Extra arguments go into the bundle the other factory created.
		f.getArguments().putString("progress", progress);
		f.getArguments().putBoolean("analytical", analytical);
		return f;
	}

	@Override
	protected void onFragmentReady(Bundle savedInstanceState) {

		Bundle args = getArguments();
		mSegment = (LRDMESegmentEntity) args
				.getSerializable("LRDMESegmentEntity");

		ChoiceEntity exercise = mSegment.getExercise();
		fillQuestion(exercise);
		if (args.getBoolean("analytical", true)) {
			showAnswer(exercise);
		} else {
			askAnswer(exercise, args.getString("progress"));
		}

	}

	/**
	 * 填充问题
	 */
	private void fillQuestion(ChoiceEntity choice) {
		ll_question.addView(new LatexLinearLayout(activity, choice
				.getContent()));
		ll_analytical.addView(new LatexLinearLayout(activity, choice
				.getAnalysis()));
		List<ChoiceOptionEntity> list = choice.getOptions();

		fillOption(list, ll_a, 0);
		fillOption(list, ll_b, 1);
		fillOption(list, ll_c, 2);
		fillOption(list, ll_d, 3);
	}

	private void fillOption(List<ChoiceOptionEntity> list, LinearLayout ll,
			int index) {
		// Rows past the option count are hidden, e.g. three options hide row D.
		if (list.size() > index) {
			ll.setVisibility(View.VISIBLE);
			ll.addView(new LatexLinearLayout(activity, CommonUtils.INSTANCE
					.trimOption(list.get(index).getContent())));
		} else {
			ll.setVisibility(View.GONE);
		}
	}

	private void showAnswer(ChoiceEntity choice) {
		List<ChoiceAnswerEntity> list = choice.getAnswers();
		// -1 means no correct answer has been seen yet in the loop below.
		int right = -1;
		int count = list.size();
		List<TextView> tv_list = new ArrayList<TextView>();
		tv_list.add(tv_a);
		tv_list.add(tv_b);
		tv_list.add(tv_c);
		tv_list.add(tv_d);

		// The user's answer is stored as text holding an answer id; text that does not parse,
		// including none, leaves 0, so nothing matches unless an answer has id 0.
		String useranswers = mSegment.getResults().getUserAnswers();
		long uAnswerId = 0;
		try {
			uAnswerId = Long.valueOf(useranswers);
		} catch (Exception e) {
		}
		// Defaults for an unanswered question, overwritten below when the user's answer is found.
		tv_tip.setText("");
		tv_me.setTextColor(getResources().getColor(R.color.red));
		tv_me.setText("未作答");
		tv_right.setText("未知");
		// Answers map to option rows by position, so answer i colours row i.
		for (int i = 0; i < count; i++) {
			ChoiceAnswerEntity answer = list.get(i);
			TextView tv = tv_list.get(i);

			// 设置正确答案
			if (answer.getCorrectAnswer() == 1) {
				tv.setBackgroundResource(R.drawable.shape_task_choice_item_right);
				tv.setTextColor(getResources().getColor(R.color.text_white));
				tv_right.setText(answStr[i]);
				right = i;
			} else {
				tv.setBackgroundResource(R.drawable.shape_task_choice_item_def);
				tv.setTextColor(getResources().getColor(R.color.text_black));
			}
			if (answer.getId() == uAnswerId) {
				tv_me.setText(answStr[i]);
				// E.g. the correct answer is B (i 1) and the user chose B: right is 1, so the
				// verdict is correct; had the user chosen C, row C would take the wrong style
				// instead.
				if (right == i) {
					tv_me.setTextColor(getResources().getColor(R.color.green));
					tv_tip.setText("回答正确");
				} else {
					tv.setBackgroundResource(R.drawable.shape_task_choice_item_wrong);
					tv.setTextColor(getResources().getColor(R.color.text_white));
					tv_tip.setText("回答错误");
				}
			}
		}
	}

	/**
	 * The question without its answers: the options take taps, and the progress shows below.
	 */
	private void askAnswer(ChoiceEntity choice, String progress) {
		((View) tv_right.getParent()).setVisibility(View.GONE);
		ll_analytical.setVisibility(View.GONE);
		tv_tip.setText(progress);
		LinearLayout[] rows = { ll_a, ll_b, ll_c, ll_d };
		List<ChoiceOptionEntity> options = choice.getOptions();
		// Only rows that have an option get a tag and the listener; the tag is that option's id,
		// which onClick forwards.
		for (int i = 0; i < rows.length && i < options.size(); i++) {
			rows[i].setTag(options.get(i).getId());
			rows[i].setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Views whose tag is not a Long are ignored; otherwise the tag goes to the activity with
		// result 0.
		if (v.getTag() instanceof Long) {
			activity.onSegmentResult(v.getTag(), 0);
		}
	}

	/**
	 * Returns a snapshot of the fragment's view; without a view it warns and returns an empty
	 * screen-sized ARGB_4444 bitmap.
	 */
	public Bitmap captureView() {
		View view = this.getView();
		Bitmap bitmap;
		if (view == null) {
			ViewUtils.showToast("加载失败！");
			bitmap = Bitmap.createBitmap(ViewUtils.getScreenWidth(),
					ViewUtils.getScreenHeight(), Bitmap.Config.ARGB_4444);
		} else {
			// Turning the cache off and on again discards the old cache so the bitmap shows the
			// current state.
			view.setDrawingCacheEnabled(false);
			view.setDrawingCacheEnabled(true);
			bitmap = view.getDrawingCache();
		}
		return bitmap;
	}

}
