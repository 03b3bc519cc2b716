/*
 * Records one student's answer to a monthly-exam question along with exam-level score, status and
 * payment fields. Every field except answer, exe_id and stay_time carries serialize=false, so
 * fastjson output holds only those three while parsing still fills all fields from input. The
 * score and point default to -1, so a key missing from the input stays distinguishable from an
 * explicit 0. ExPoint is the element type of the ex_points list, and main shows the
 * parse-then-print round trip.
 */
package com.alvavan.xueba.bean.homework;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class ExamMonthResult implements Serializable {

	private static final long serialVersionUID = 4466036791648607106L;
	/**
	 * One of the three fields written by toJSONString, together with exe_id and stay_time.
	 */
	private String answer;
	/**
	 * serialize=false only suppresses output; fastjson still reads this key when parsing.
	 */
	@JSONField(serialize=false)
	private int correct_num;
	@JSONField(serialize=false)
	private double date_stamp;
	@JSONField(serialize=false)
	private String ex_month_id;
	private int exe_id;
	@JSONField(serialize=false)
	private int finished;
	@JSONField(serialize=false)
	private int student_uid;
	@JSONField(serialize=false)
	private String push_time;
	@JSONField(serialize=false)
	private int pay = 0;
	@JSONField(serialize=false)
	private String month_format;
	@JSONField(serialize=false)
	private int status;
	@JSONField(serialize=false)
	private int ex_month_status;
	/**
	 * Stays -1 when the input lacks this key, while an explicit 0 in the JSON sets 0;
	 * ex_month_point below follows the same rule.
	 */
	@JSONField(serialize=false)
	private int ex_month_score = -1;
	@JSONField(serialize=false)
	private int ex_month_point = -1;
	/**
	 * Neither written to JSON nor printed by toString.
	 */
	@JSONField(serialize=false)
	private ArrayList<ExPoint> ex_points;
	private int stay_time;
	
  /**
   * Parses a sample record and prints it twice: toString lists every scalar field, while
   * toJSONString writes only answer "23568", exe_id 2432 and stay_time 11, because the rest are
   * marked serialize=false.
   */
  public static void main(String[] agrs) {
	    String json = "{\"ex_month_id\":\"1\",\"month_format\":\"4月小考\",\"student_uid\":1,\"exe_id\":2432,\"answer\":\"23568\",\"stay_time\":11,\"date_stamp\":1556023420.121737,\"finished\":1,\"correct_num\":0,\"ex_month_score\":0,\"ex_month_point\":0,\"pay\":1,\"status\":0,\"ex_month_status\":2,\"push_time\":\"2019-04-23 20:43:40\"}";
	    ExamMonthResult result = JSON.parseObject(json,ExamMonthResult.class);
	    System.out.println(result);
	    System.out.println(JSON.toJSONString(result));
  }
	
	/**
	 * No serialVersionUID is declared here, so Java serialization derives one from the class's
	 * members.
	 */
	public static final class ExPoint implements Serializable{
		
		private String name;
		private int point;
		private boolean pass;
		
		public String getName() {
			return name;
		}
		public int getPoint() {
			return point;
		}
		public boolean isPass() {
			return pass;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setPass(boolean pass) {
			this.pass = pass;
		}
		public void setPoint(int point) {
			this.point = point;
		}
	}

	public String getAnswer() {
		return answer;
	}

	public int getCorrect_num() {
		return correct_num;
	}

	public double getDate_stamp() {
		return date_stamp;
	}

	public String getEx_month_id() {
		return ex_month_id;
	}

	public int getEx_month_point() {
		return ex_month_point;
	}

	public int getEx_month_score() {
		return ex_month_score;
	}

	public int getEx_month_status() {
		return ex_month_status;
	}

	public ArrayList<ExPoint> getEx_points() {
		return ex_points;
	}

	public int getExe_id() {
		return exe_id;
	}

	public int getFinished() {
		return finished;
	}

	public String getMonth_format() {
		return month_format;
	}

	public int getPay() {
		return pay;
	}

	public String getPush_time() {
		return push_time;
	}

	public int getStatus() {
		return status;
	}

	public int getStay_time() {
		return stay_time;
	}

	public int getStudent_uid() {
		return student_uid;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setCorrect_num(int correct_num) {
		this.correct_num = correct_num;
	}

	public void setDate_stamp(double date_stamp) {
		this.date_stamp = date_stamp;
	}

	public void setEx_month_id(String ex_month_id) {
		this.ex_month_id = ex_month_id;
	}

	public void setEx_month_point(int ex_month_point) {
		this.ex_month_point = ex_month_point;
	}

	public void setEx_month_score(int ex_month_score) {
		this.ex_month_score = ex_month_score;
	}

	public void setEx_month_status(int ex_month_status) {
		this.ex_month_status = ex_month_status;
	}

	public void setEx_points(ArrayList<ExPoint> ex_points) {
		this.ex_points = ex_points;
	}

	public void setExe_id(int exe_id) {
		this.exe_id = exe_id;
	}

	public void setFinished(int finished) {
		this.finished = finished;
	}

	public void setMonth_format(String month_format) {
		this.month_format = month_format;
	}

	public void setPay(int pay) {
		this.pay = pay;
	}

	public void setPush_time(String push_time) {
		this.push_time = push_time;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStay_time(int stay_time) {
		this.stay_time = stay_time;
	}

	public void setStudent_uid(int student_uid) {
		this.student_uid = student_uid;
	}

	/**
	 * Prints the scalar fields in a fixed order but leaves out ex_points; string fields are
	 * wrapped in quotes, so a null shows as 'null'.
	 */
	@Override
	public String toString() {
		return "ExamMonthResult{" +
				"ex_month_score=" + ex_month_score +
				", ex_month_status=" + ex_month_status +
				", ex_month_point=" + ex_month_point +
				", pay=" + pay +
				", finished=" + finished +
				", exe_id=" + exe_id +
				", correct_num=" + correct_num +
				", ex_month_id='" + ex_month_id + '\'' +
				", date_stamp=" + date_stamp +
				", answer='" + answer + '\'' +
				", student_uid=" + student_uid +
				", stay_time=" + stay_time +
				", push_time='" + push_time + '\'' +
				", month_format='" + month_format + '\'' +
				", status=" + status +
				'}';
	}
}
