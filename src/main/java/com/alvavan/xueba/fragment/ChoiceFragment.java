/*
 * Shows a multiple-choice exercise whose question and options are rendered as LaTeX layouts, with
 * each visible radio button linked to an option ID. initContent builds every view hidden and then
 * calls refreshState. For an unfinished segment refreshState starts the base countdown. For a
 * finished one it shows the stored user answer beside the correct one, both converted from option
 * IDs to letters. onClick then reveals the choices or results, opens explanation videos, or
 * submits with a three-second guard.
 */
package com.alvavan.xueba.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.course.ExercisesVideoActivity;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.LRAllEntity;
import com.alvavan.xueba.bean.exercise.ChoiceAnswerEntity;
import com.alvavan.xueba.bean.exercise.ChoiceEntity;
import com.alvavan.xueba.bean.exercise.ChoiceOptionEntity;
import com.alvavan.xueba.track.TrackManager;
import com.alvavan.xueba.util.ToastUtil;
import com.alvavan.xueba.view.LatexLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@TypeRange(value = R.layout.fragment_choice)
public class ChoiceFragment extends ExerciseFragment {

	@FieldMarker
	private Button btn_u_will_can_answer, btn_next;
	@FieldMarker
	private Button btn_play;

	private TextView tv_xiti_choice_answer, tv_xiti_accuracy,
			tv_relevant_examples;
	private RadioButton rb_a, rb_b, rb_c, rb_d;
	private LinearLayout ll_question, ll_analysis, ll_answers, ll_show;
	private GridView nsgv_relevant_examples;

	private ChoiceEntity exercise;

	RadioGroup rg;
	/**
	 * Maps a radio button's view ID to the ID of the option it stands for, as a string; filled in
	 * renderOptions.
	 */
	SparseArray<String> choice = new SparseArray<String>();

	private RadioGroup.OnCheckedChangeListener checkListener = new ChoiceCheckListener(
			this);

	/**
	 * Letter for each option position: the option at list index i is shown as answStr[i].
	 */
	private static final String[] answStr = new String[] { "A", "B", "C", "D" };

	/**
	 * 把选项ID替换成A、B、C、D
	 */
	private String toOptionLetters(String text) {
		// Each whole option ID is replaced by its letter, in list order. For example, options
		// with IDs 101 and 102 turn "102、101" into "B、A".
		List<ChoiceOptionEntity> options = exercise.getOptions();
		int optionsSize = options.size();
		for (int i = 0; i < optionsSize; i++) {
			ChoiceOptionEntity option = options.get(i);
			// The lookarounds let only a whole ID match, so ID 1 leaves "12" untouched; quote and
			// quoteReplacement keep both the ID and the letter literal.
			text = text.replaceAll("(?<!\\w)" + Pattern.quote(option.getId() + "") + "(?!\\w)",
					Matcher.quoteReplacement(answStr[i]));
		}
		return text;
	}

	private void renderOptions(List<ChoiceOptionEntity> options) {
		rg.setOnCheckedChangeListener(checkListener);

		String content = exercise.getContent();

		int optionsSize = options.size();
		for (int i = 0; i < optionsSize; i++) {
			ChoiceOptionEntity o = options.get(i);

			final String divider = "<br/><br/>";
			// Text builds up until it contains "$img{"; then it goes out as its own layout and the
			// current option starts a new block. Without that marker, a question with two options
			// becomes one layout: question, two line breaks, option A, two line breaks, option B.
			if (content.contains("$img{")) {
				ll_question.addView(new LatexLinearLayout(activity, content));
				content = o.getContent();
			} else {
				content += divider + o.getContent();
			}

			RadioButton radioButton = null;
			// List index 0 to 3 selects rb_a to rb_d; the chosen button is made visible and linked
			// to the option ID.
			switch (i) {
			case 0:
				radioButton = rb_a;
				break;

			case 1:
				radioButton = rb_b;
				break;

			case 2:
				radioButton = rb_c;
				break;

			case 3:
				radioButton = rb_d;
				break;
			}
			radioButton.setVisibility(View.VISIBLE);
			choice.put(radioButton.getId(), o.getId() + "");
		}
		// Adds the block still pending after the loop; with no options this is the question text
		// alone.
		ll_question.addView(new LatexLinearLayout(activity, content));
	}

	private void loadRelatedExamples() {
		String related = exercise.getRelated();
		if (!TextUtils.isEmpty(related)) {
			// IDs are separated by ';' and an entry that does not parse as an integer is skipped,
			// so "3;x;7" yields [3, 7].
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
		// Columns of 70 fit into half the screen width: a width of 1080 gives 540 / 70 = 7
		// columns.
		int numColumns = width / columnWidth;
		nsgv_relevant_examples.setNumColumns(numColumns);
		int count = nsgv_relevant_examples.getCount();
		if (count == 0) {
			tv_relevant_examples.setVisibility(View.GONE);
			nsgv_relevant_examples.setVisibility(View.GONE);
		}
	}

	private String getCorrectAnswerLetters() {
		StringBuilder correctAnswer = new StringBuilder();
		List<ChoiceAnswerEntity> answers = exercise.getAnswers();
		int size = answers.size();
		for (int i = 0; i < size; i++) {
			ChoiceAnswerEntity ans = answers.get(i);
			int correct = ans.getCorrectAnswer();
			if (correct == 1) {
				correctAnswer.append(ans.getId()).append('、');
			}
		}
		String ans = correctAnswer.toString();
		// Drops the trailing '、'. Correct IDs 101 and 103 give "101、103", which becomes "A、C" when
		// they are the first and third option IDs.
		ans = ans.substring(0, ans.length() - 1);
		return toOptionLetters(ans);
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		exercise = (ChoiceEntity) mSegmentEntity.getExercise();
		renderOptions(exercise.getOptions());

		ll_analysis.addView(new LatexLinearLayout(activity, exercise
				.getAnalysis()));

		// Everything interactive starts hidden; refreshState and onClick decide what to reveal
		// from the finish value.
		rg.setVisibility(View.GONE);
		((View) rg.getParent()).setVisibility(View.GONE);
		ll_show.setVisibility(View.GONE);
		ll_answers.setVisibility(View.GONE);
		btn_next.setVisibility(View.GONE);

		loadRelatedExamples();

		refreshState();
	}

	@Override
	protected void enableCheckButton(Button button) {
		// A finished segment turns the button into a check button; an unfinished one skips that
		// and reveals the answer choices at once through onClick.
		if (mSegmentEntity.getFinish() > 0) {
			super.enableCheckButton(button);
		} else {
			// 强制显示答案
			onClick(button);
		}
	}

	@Override
	public void refreshState() {
		int finish = mSegmentEntity.getFinish();
		if (finish > 0) {
			// A finish value above 0 marks a finished segment; any value but 1 reveals the results
			// directly, while 1 is passed to the activity as navigation code 4.
			if (finish != 1) {
				onClick(btn_u_will_can_answer);
			} else {
				activity.navigate(null, 4);
			}
			enableCheckButton(btn_u_will_can_answer);

			String answerLetters = getCorrectAnswerLetters();

			LRAllEntity results = mSegmentEntity.getResults();
			String userAnswers = results.getUserAnswers();
			userAnswers = toOptionLetters(userAnswers);
			tv_xiti_choice_answer.setText(getString(R.string.xiti_choice_answer,
					answerLetters, userAnswers));

			// Compared as plain strings, so the same letters in another order or with another
			// separator give 错误.
			String accuracy = TextUtils.equals(userAnswers, answerLetters) ? "正确"
					: "错误";
			tv_xiti_accuracy.setText(getString(R.string.xiti_accuracy, accuracy,
					(int) results.getStats().getCorrect_rate() + "%"));
		} else {
			startCountdown(btn_u_will_can_answer);
		}
	}

	private long mMillis = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_u_will_can_answer:
			v.setVisibility(View.GONE);
			((View) v.getParent()).setVisibility(View.GONE);

			int finish = mSegmentEntity.getFinish();
			if (finish == 0) {
				rg.setVisibility(View.VISIBLE);
				((View) rg.getParent()).setVisibility(View.VISIBLE);
			} else {
				btn_next.setVisibility(View.VISIBLE);
				ll_show.setVisibility(View.VISIBLE);
				ll_answers.setVisibility(View.VISIBLE);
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
			// Presses less than 3000 ms after the last accepted one are ignored; mMillis starts at
			// 0, so the first press always passes.
			if (millis - mMillis >= 3000) {
				mMillis = millis;
				// Any finish value but 1 records the chosen letters for tracking and submits the
				// stored answers with finish 1; a value of 1 sends navigation code 48 instead.
				if (mSegmentEntity.getFinish() != 1) {
					String userAnswers = mSegmentEntity.getResults()
							.getUserAnswers();
					int segmentId = mSegmentEntity.getId();
					TrackManager.getInstance().record(segmentId, "ch_check",
							toOptionLetters(userAnswers));
					submitAnswers(userAnswers, 1);
				} else {
					activity.navigate(null, 48);
				}
			}
			break;
		}
	}

	@Override
	public void onDestroyView() {
		// Clears the LaTeX layouts added in initContent before the base class tears down the view.
		ll_question.removeAllViews();
		ll_analysis.removeAllViews();
		super.onDestroyView();
	}
}
