/*
 * Shows a cloze exercise in which the learner marks each sub-question right or wrong through two
 * icons. addAnswerViews inflates one row per sub-question. It registers a CompleteAnswer in
 * mCompleteAnswers, keyed by question ID, holding the row's state (-1 unmarked, 0 right, 1 wrong)
 * and the views that display it. refreshResults turns those states into visibility and icons.
 * initContent must build the rows before refreshState, because for a finished segment the saved
 * states are restored into that map before they are drawn.
 */
package com.alvavan.xueba.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.course.ExercisesVideoActivity;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.CompleteAnswer;
import com.alvavan.xueba.bean.LRAllEntity;
import com.alvavan.xueba.bean.exercise.ClozeEntity;
import com.alvavan.xueba.bean.exercise.ClozeQuestionEntity;
import com.alvavan.xueba.track.TrackManager;
import com.alvavan.xueba.util.ToastUtil;
import com.alvavan.xueba.view.LatexLinearLayout;

import java.util.ArrayList;
import java.util.List;

@TypeRange(value = R.layout.fragment_complete)
public class CompleteFragment extends ExerciseFragment {

	@FieldMarker
	private Button btn_next, btn_u_will_can_answer;
	@FieldMarker
	private Button btn_play;

	private TextView tv_xiti_accuracy, tv_relevant_examples;
	private LinearLayout ll_question, ll_analysis, ll_answers, ll_show,
			ll_complete_answers;
	private GridView nsgv_relevant_examples;

	private ClozeEntity exercise;

	/**
	 * Question ID to its self-marking state and the views that show it.
	 */
	public LongSparseArray<CompleteAnswer> mCompleteAnswers = new LongSparseArray<CompleteAnswer>();

	private void loadRelatedExamples() {
		String related = exercise.getRelated();
		if (!TextUtils.isEmpty(related)) {
			// Same parsing as the choice screen: non-integer entries between ';' are skipped, and
			// the grid is hidden below when it has no items.
			String[] relatedArr = related.split(";");
			ArrayList<Integer> ids = new ArrayList<Integer>();
			for (int i = 0; i < relatedArr.length; i++) {
				try {
					ids.add(Integer.valueOf(relatedArr[i]));
				} catch (Exception e) {
				}
			}

			showRelatedExamples(nsgv_relevant_examples, ids);
		}

		int width = ToastUtil.getScreenWidth() / 2;
		int columnWidth = 70;
		// Half the screen width in columns of 70: a width of 720 gives 360 / 70 = 5 columns.
		int numColumns = width / columnWidth;
		nsgv_relevant_examples.setNumColumns(numColumns);
		int count = nsgv_relevant_examples.getCount();
		if (count == 0) {
			tv_relevant_examples.setVisibility(View.GONE);
			nsgv_relevant_examples.setVisibility(View.GONE);
		}
	}

	private void addAnswerViews() {
		List<ClozeQuestionEntity> answers = exercise.getAnswers();
		LayoutInflater inflater = activity.getLayoutInflater();
		for (int i = 0; i < answers.size(); i++) {
			ClozeQuestionEntity clozeAnswer = answers.get(i);

			// Inflated against ll_complete_answers for its layout params but attached explicitly
			// below.
			View root = inflater.inflate(R.layout.fragment_complete_answer,
					ll_complete_answers, false);

			LinearLayout ll = (LinearLayout) root.findViewById(R.id.ll);
			View ll_answer = root.findViewById(R.id.ll_answer);
			ImageView iv = (ImageView) root.findViewById(R.id.iv);
			ImageView iv_right = (ImageView) root.findViewById(R.id.iv_right);
			ImageView iv_wrong = (ImageView) root.findViewById(R.id.iv_wrong);

			final int questionId = clozeAnswer.getId();
			// The right icon records 0 and the wrong icon records 1 for this question ID.
			iv_right.setOnClickListener(new AnswerClickListener(this,
					questionId, 0));
			iv_wrong.setOnClickListener(new AnswerClickListener(this,
					questionId, 1));

			ll.addView(new LatexLinearLayout(activity, clozeAnswer.getContent()));

			ll_complete_answers.addView(root);

			CompleteAnswer completeAnswer = new CompleteAnswer();
			mCompleteAnswers.put(questionId, completeAnswer);
			// Each new row starts unmarked, which keeps its two marking icons visible.
			completeAnswer.setAnswer(-1);
			completeAnswer.setInteractiveView(ll_answer);
			completeAnswer.setResultView(iv);
		}
	}

	final void refreshResults() {
		int size = mCompleteAnswers.size();
		for (int i = 0; i < size; i++) {
			CompleteAnswer completeAnswer = mCompleteAnswers.valueAt(i);

			View quickView = completeAnswer.getInteractiveView();
			ImageView answerView = completeAnswer.getResultView();
			int answer = completeAnswer.getAnswer();
			// -1 shows the two marking icons; 0 or 1 hides them and shows the right or wrong
			// result image. Other values leave both views as they were.
			switch (answer) {
			case -1:
				quickView.setVisibility(View.VISIBLE);
				answerView.setVisibility(View.GONE);
				break;

			case 0:
				quickView.setVisibility(View.GONE);
				answerView.setVisibility(View.VISIBLE);
				answerView.setImageResource(R.drawable.icon_right);
				break;

			case 1:
				quickView.setVisibility(View.GONE);
				answerView.setVisibility(View.VISIBLE);
				answerView.setImageResource(R.drawable.icon_wrong);
				break;
			}
		}
	}

	private void restoreAnswers() {
		LRAllEntity results = mSegmentEntity.getResults();
		String userAnswers = results.getUserAnswers();
		// 格式: 题目ID#答案, 以逗号分隔
		String[] answers = userAnswers.split(",");
		if (answers != null) {
			for (int i = 0; i < answers.length; i++) {
				String[] answer = answers[i].split("#");
				if (answer != null && answer.length == 2) {
					long questionId = Long.parseLong(answer[0]);
					int value = Integer.parseInt(answer[1]);
					// The ID must already have a row from addAnswerViews, since get returns null
					// for an unknown key.
					mCompleteAnswers.get(questionId).setAnswer(value);
				}
			}
		}
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		exercise = (ClozeEntity) mSegmentEntity.getExercise();

		ll_question.addView(new LatexLinearLayout(activity, exercise
				.getContent()));

		// Must run before refreshState, which restores saved states into the rows created here.
		addAnswerViews();

		ll_analysis.addView(new LatexLinearLayout(activity, exercise
				.getAnalysis()));

		ll_show.setVisibility(View.GONE);
		ll_answers.setVisibility(View.GONE);
		btn_next.setVisibility(View.GONE);

		loadRelatedExamples();

		refreshState();
	}

	@Override
	public void refreshState() {
		boolean isRight = true;

		int finish = mSegmentEntity.getFinish();
		if (finish > 0) {
			if (finish != 1) {
				onClick(btn_u_will_can_answer);
			} else {
				activity.navigate(null, 4);
			}
			enableCheckButton(btn_u_will_can_answer);

			restoreAnswers();

			// Only a wrong mark (1) makes the result wrong; unmarked rows count as right, so rows
			// in states 0 and -1 give 正确.
			int size = mCompleteAnswers.size();
			for (int i = 0; i < size; i++) {
				CompleteAnswer completeAnswer = mCompleteAnswers.valueAt(i);
				int answer = completeAnswer.getAnswer();
				if (answer == 1) {
					isRight = false;
					break;
				}
			}

			String accuracy = isRight ? "正确" : "错误";
			tv_xiti_accuracy.setText(getString(R.string.xiti_accuracy, accuracy,
					(int) mSegmentEntity.getResults().getStats()
							.getCorrect_rate() + "%"));
			// The accuracy line is shown only for a finished segment.
			tv_xiti_accuracy.setVisibility(View.VISIBLE);
		} else {
			tv_xiti_accuracy.setVisibility(View.GONE);
			startCountdown(btn_u_will_can_answer);
		}
		// Runs in both branches, so an unfinished segment shows the marking icons on every row.
		refreshResults();
	}

	private long mMillis = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_u_will_can_answer:
			v.setVisibility(View.GONE);
			((View) v.getParent()).setVisibility(View.GONE);

			// The answer rows appear even before the segment is finished; the next button and
			// analysis appear only after it is.
			ll_answers.setVisibility(View.VISIBLE);

			if (mSegmentEntity.getFinish() != 0) {
				btn_next.setVisibility(View.VISIBLE);
				ll_show.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.btn_play:
			if (mExplains != null && mExplains.size() > 0) {
				Intent intent = new Intent(activity,
						ExercisesVideoActivity.class);
				intent.putExtra("explainss", mExplains);
				intent.putExtra("id", mSegmentEntity.getId());
				startActivity(intent);
			} else {
				ToastUtil.showToast("暂无与你作答相关的讲解");
			}
			break;

		case R.id.btn_next:
			long millis = System.currentTimeMillis();
			// Accepts at most one press per 3000 ms; the submission sends the stored answers
			// unchanged and logs no tracking detail.
			if (millis - mMillis >= 3000) {
				mMillis = millis;
				if (mSegmentEntity.getFinish() != 1) {
					int segmentId = mSegmentEntity.getId();
					TrackManager.getInstance().record(segmentId, "co_check", "");
					submitAnswers(mSegmentEntity.getResults().getUserAnswers(),
							1);
				} else {
					activity.navigate(null, 48);
				}
			}
			break;
		}
	}

	@Override
	public void onDestroyView() {
		// Clears the LaTeX layouts added in initContent.
		ll_question.removeAllViews();
		ll_analysis.removeAllViews();
		super.onDestroyView();
	}
}
