/*
 * Vertical LinearLayout that builds, for each inference question, a title, a score line and every
 * solution's steps with score buttons, adding one question at a time. It starts with question 0;
 * showNextQuestion appends the next question, and updateAnswers rewrites the score lines of all
 * questions shown so far. Saved answers are a comma-separated list with one entry per question
 * index. Each entry holds four '#'-separated ids that parseAnswer resolves to a step score and an
 * error name. Created views are collected in stepViews and solutionBlocks, and click listeners
 * receive this layout.
 */
package com.alvavan.xueba.view;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.InferenceStatEntity.InferStatQScoreEntity;
import com.alvavan.xueba.bean.LRAllEntity;
import com.alvavan.xueba.bean.exercise.InferenceExplainEntity;
import com.alvavan.xueba.bean.exercise.InferenceQuestionEntity;
import com.alvavan.xueba.bean.exercise.InferenceSolutionEntity;
import com.alvavan.xueba.bean.exercise.InferenceStepEntity;
import com.alvavan.xueba.fragment.SolveFragment;
import com.alvavan.xueba.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//点击解法后的展开布局
public class ExLinearLayout extends LinearLayout{
	List<InferenceQuestionEntity> questions;//问题
	SparseIntArray scoreByStep = new SparseIntArray();//每一步得分
	SparseArray<String> answerTexts = new SparseArray<>();
	/**
	 * Score-line TextView of each added question, keyed by question id, so updateAnswers can
	 * rewrite it.
	 */
	SparseArray<TextView> arrowViews = new SparseArray<>();

	/**
	 * One entry per question that has at least one solution, holding that question's id and the
	 * layout its steps were added to.
	 */
	public List<SolutionBlock> solutionBlocks = new ArrayList<>();// 每个问题的解法布局
	List<StepView> stepViews = new ArrayList<>();//每一步得分
	int currentIndex = 0;//当前问题
	int textSize = 15;
	SolveFragment fragment;
	private LRAllEntity answerData;
	private int attemptCount;

	public ExLinearLayout(SolveFragment actEvaluateResult, List<InferenceQuestionEntity> questions, LRAllEntity answerData, int attemptCount) {
		super(actEvaluateResult.getActivity());
		// Large screens get 15 and others 12. Step buttons use textSize * 15 / 18 in integer
		// division, so 15 becomes 12 and 12 becomes 10.
		if (ToastUtil.isLargeScreen()) {
			textSize = 15;
		}else{
			textSize = 12;
		}
		fragment = actEvaluateResult;
		this.questions = questions;
		this.attemptCount = attemptCount;
		this.answerData = answerData;
		initLayout();
	}

	private void showScore(int i, TextView tv_arrow) {
		// Before any attempt the line only asks for an answer. Otherwise the i-th answer entry is
		// parsed and shown with the i-th average score, which falls back to 0 when the stats list
		// is shorter. If no i-th entry exists, the text is left as it was.
		if (attemptCount >= 1) {
			String []userAnswersArray = answerData.getUserAnswers().split(",");
			List<InferStatQScoreEntity> avgScores = answerData.getStats().getAvgScores();
			int avgScore = 0;
			if(avgScores.size() > i){
				avgScore = (int)avgScores.get(i).getAvgScore();
			}
			if(i < userAnswersArray.length) {
				AnswerResult answerResult = parseAnswer(userAnswersArray[i]);
				// The error name '满分' marks a full score, so only the score is shown; any other
				// name is shown as the error reason.
				if("满分".equals(answerResult.error)){
					tv_arrow.setText(String.format("得分：%d分（平均得分%d分 ） ", answerResult.score,avgScore));
				}else {
					tv_arrow.setText(String.format("错误原因：%s    得分：%d分（平均得分%d分 ） ", answerResult.error,answerResult.score,avgScore));
				}
			}
		} else {
			tv_arrow.setText("请作答");
		}
	}

	// 规划并初始化layout
	private void initLayout() {
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOrientation(LinearLayout.VERTICAL);
		addQuestion(currentIndex);
		addSolutions(currentIndex);
	}

	public int showNextQuestion(){
		// At the last question nothing is added and the same index is returned, so a caller can
		// compare results to detect the end.
		if(currentIndex + 1 < questions.size()){
			currentIndex++;
			addQuestion(currentIndex);
			addSolutions(currentIndex);
		}
		return currentIndex;
	}

	AnswerResult parseAnswer(String answer){
		// An entry must split into exactly four parts (question, solution, step and error id) or
		// the default result is returned; a non-numeric part makes Integer.valueOf throw
		// NumberFormatException.
		String answerStrs[] = answer.split("#");
		AnswerResult res = new AnswerResult(this);
		if(answerStrs == null || answerStrs.length != 4){
			return res;
		}
		int []answerArr = new int[4];
		for (int i = 0; i < 4; i++) {
			answerArr[i] = Integer.valueOf(answerStrs[i]);
		}
		InferenceQuestionEntity inferQues = null;
		// Each nested loop keeps its last match. For "12#3#7#2", the score comes from step 7 of
		// solution 3 of question 12, and the error name from error 2 of that step. A matching step
		// with no matching error sets only the score.
		for (InferenceQuestionEntity question : questions) {
			if(question.getId() == answerArr[0]){
				inferQues = question;
			}
		}
		if(inferQues != null){
			List<InferenceSolutionEntity> solus1 = inferQues.getSolutions();
			for (InferenceSolutionEntity solus : solus1) {
				if(solus.getId() == answerArr[1]){
					List<InferenceStepEntity> entities = solus.getSteps();
					for (InferenceStepEntity ingo : entities) {
						if(ingo.getId() == answerArr[2]){
							res.score = ingo.getScore();
							List<InferenceExplainEntity> errors = ingo.getErrors();
							for (InferenceExplainEntity in : errors) {
								if(in.getId() == answerArr[3]){
									res.error = in.getName();
								}
							}
						}
					}
				}
			}
		}
		return res;
	}

	//生成题目
	void addQuestion(int i){
		InferenceQuestionEntity question = questions.get(i);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams);
		layout.setPadding(0, ToastUtil.dipToPx(18), 0, ToastUtil.dipToPx(2));

		TextView tv_title = new TextView(getContext());
		tv_title.setTextColor(getResources().getColor(R.color.base_theme));
		tv_title.setTextSize(textSize);
		List<InferenceSolutionEntity> solutions = question.getSolutions();
		// A question whose solutions list is null adds nothing at all, not even its title block,
		// so it gets no score line and updateAnswers skips it.
		if(solutions == null)return;
		int size = solutions.size();
		// The title gives the question number and, with several solutions, their count; with only
		// one question the number is dropped, for example "答案     (有3种解法)".
		if(size > 1){
			tv_title.setText(String.format("第%d问答案     (有%d种解法)", i + 1, size));
			if(questions.size() == 1)tv_title.setText(String.format("答案     (有%d种解法)", size));
		}else{
			tv_title.setText(String.format("第%d问答案", i + 1));
			if(questions.size() == 1)tv_title.setText("答案 ");
		}

		layout.addView(tv_title);

		/*得分与向下箭头*/
		TextView tv_arrow = new TextView(getContext());
		tv_arrow.setTextColor(getResources().getColor(R.color.text_hint));
		tv_arrow.setTextSize(textSize);
		LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tv_arrow.setLayoutParams(layoutParams1);
		showScore(i,tv_arrow);
		tv_arrow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
		tv_arrow.setId(R.id.id_ex);
		layout.addView(tv_arrow);
		int qusetionId = question.getId();
		// The whole title block is clickable, and its score line is stored under the question id
		// for later rewrites.
		layout.setOnClickListener(new QuestionClickListener(this, qusetionId));
		arrowViews.append(qusetionId, tv_arrow);
		/*分割线*/
		View line = new View(getContext());
		LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		line.setLayoutParams(layoutParams2);
		line .setBackgroundResource (R.drawable.shape_line);
		addView(layout);
		addView(line);
	}

	/*每个解的得分，单个解法，和多解法的时候使用*/
	void addSolutionSteps(LinearLayout solutionLayout, int qusetionId, InferenceSolutionEntity solution, boolean isOneSlo, int solutionLocation, int score){
		solutionLayout.setOrientation(LinearLayout.VERTICAL);
		if(!isOneSlo){
			/*解法N*/
			TextView tv_sluo1 = new TextView(getContext());
			tv_sluo1.setTextColor(getResources().getColor(R.color.base_theme));
			tv_sluo1.setTextSize(textSize);
			tv_sluo1.setText(String.format("解法%d", solutionLocation));
			tv_sluo1.setPadding(0, ToastUtil.dipToPx(25), 0, ToastUtil.dipToPx(25));
			solutionLayout.addView(tv_sluo1);
		}
		List<InferenceStepEntity> steps = solution.getSteps();
		/*设置每一步成绩*/
		if(steps == null) return;
		for(int j = 0; j < steps.size(); j++){
			InferenceStepEntity step = steps.get(j);
			View view = LayoutInflater.from(getContext()).inflate(R.layout.solve_step_item,solutionLayout, false);
			// The step's content is inserted as the first child of the item's inner layout, ahead
			// of whatever that layout already holds.
			LatexLinearLayout latex = new LatexLinearLayout(getContext(),step.getContent());
			((LinearLayout)view.findViewById(R.id.ll)).addView(latex,0);
		
			Button button = (Button)view.findViewById(R.id.btn);
			if (attemptCount >= 1) {
				// After an attempt, step buttons are disabled so the choice can no longer be
				// changed.
				button.setEnabled(false);
			}
			button.setTextSize(textSize * 15 / 18);
			int stepScore = step.getScore();
			// A score of -1 means no saved entry for this question, and then every button is
			// highlighted. Otherwise each step whose score equals the answered step's score is
			// highlighted, in any solution.
			if(score == -1 || score == stepScore){
				button.setBackgroundResource(R.drawable.shape_rectangle_base_them_color);
			}else {
				button.setBackgroundColor(0);
			}
			button.setText(String.format("%d分", stepScore));
			button.setOnClickListener(new StepClickListener(this, qusetionId, solution.getId(), step));
			StepView stepView = new StepView(this);
			stepView.questionId = qusetionId;
			stepView.view = view;
			stepViews.add(stepView);
			solutionLayout.addView(view);
		}
	}

	public void updateAnswers(LRAllEntity answerData, int attemptCount) {
		this.answerData = answerData;
		this.attemptCount = attemptCount;
		// Only questions already added, indexes 0 through currentIndex, are refreshed.
		int size = currentIndex + 1;
		TextView textView;
		// Each shown question's arrow view is looked up by its id, and i is passed as the
		// question index.
		for (int i = 0; i < size; i++) {
			textView = arrowViews.get(questions.get(i).getId());
			if (textView != null) {
				showScore(i, textView);
			}
		}
	}
	
	/*展开答案1 和答案2*/
	void addSolutions(int i){
		InferenceQuestionEntity question = questions.get(i);
		List<InferenceSolutionEntity> solutions = question.getSolutions();
		if(solutions == null || solutions.size() == 0){
			return;
		}
		
		// The saved entry at this question index decides which step buttons are highlighted; score
		// stays -1 when there is no entry.
		String[] userAnswers = answerData.getUserAnswers().split(",");
		int score = -1;
		
		if(i < userAnswers.length){
			AnswerResult answerResult = parseAnswer(userAnswers[i]);
			score = answerResult.score;
		}
		
		LinearLayout solutionLayout = new LinearLayout(getContext());
		SolutionBlock block = new SolutionBlock(this);
		block.questionId = question.getId();
		block.layout = solutionLayout;
		solutionBlocks.add(block);
		// The solution layout follows the title block and divider that addQuestion just appended.
		addView(solutionLayout);
		// A single solution gets no heading; several get headings numbered from 1, all inside the
		// same layout.
		if(solutions.size() == 1){
			addSolutionSteps(solutionLayout, block.questionId, solutions.get(0), true, 1, score);
		}else {
			for (int j = 0; j < solutions.size(); j++) {
				addSolutionSteps(solutionLayout, block.questionId, solutions.get(j), false, j+1, score);
			}
		}
	}
}
