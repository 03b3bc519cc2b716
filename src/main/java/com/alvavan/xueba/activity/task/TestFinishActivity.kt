/*
 * Shows the score report after a month exam, built from an ExamMonthResult passed in the intent,
 * with an optional title. onContentReady fills the fixed score fields and adds one line per exam
 * point item. It then adds a final correct-answers line whose gold value is what remains after
 * each passed item has taken 50. Tapping the analysis text requests the exam's exercises with
 * ExamMonthCallback while the loading dialog shows, and the companion exposes that dialog.
 */
package com.alvavan.xueba.activity.task

import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.alvavan.xueba.BaseActivity
import com.alvavan.xueba.R
import com.alvavan.xueba.annotation.FieldMarker
import com.alvavan.xueba.annotation.TypeRange
import com.alvavan.xueba.bean.homework.ExamMonthResult
import com.alvavan.xueba.dialog.LoadingDialog
import com.alvavan.xueba.net.HomeworkApi
import com.alvavan.xueba.net.ServiceFactory
import com.alvavan.xueba.util.ViewUtils

@TypeRange(min = R.layout.activity_test_finish)
class TestFinishActivity : BaseActivity() {
  private lateinit var title : String
  private lateinit var result: ExamMonthResult
  private lateinit var mDialog: LoadingDialog

  @FieldMarker
  private val btn_back: Button? = null
  private val tv_title: TextView? = null
  @FieldMarker
  private val tv_look_analytical: TextView? = null


  override fun onContentReady(bundle: Bundle?) {
    title = intent.getStringExtra("title") ?: "报告"
    // The cast fails if the extra is missing, so callers must put an ExamMonthResult under this
    // key.
    result = intent.getSerializableExtra("ExamMonthResult") as ExamMonthResult
    mDialog = LoadingDialog(this)

    var gold = result.ex_month_point
    var score = result.ex_month_score
    var correctNum = result.correct_num

    tv_title!!.text = title
    findViewById<TextView>(R.id.tv_score)!!.text = score.toString()
    findViewById<TextView>(R.id.tv_point)!!.text = "金币+" + gold
    findViewById<TextView>(R.id.tv_total)!!.text = result.finished.toString()
    findViewById<TextView>(R.id.tv_correct)!!.text = correctNum.toString()

    val margin =ViewUtils.getDimensionPixelSize( R.dimen.distance_item)
    //添加考试项
    result.ex_points?.forEach {
      var tv = TextView(this)
      tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
      // Names are left-aligned to width 8 and each space is then doubled. For example, the name
      // "语文" with point 5 gives "语文" followed by 12 spaces and "+5", which keeps the plus signs
      // roughly in one column.
      var str = ("%-8s+" + it.point).format(it.name ?: "")
      str = str.replace(" ", "  ")
      if (it.isPass) {
        // Each passed item lowers gold by 50 whatever its own point is. For example, a total of
        // 180 with two passed items leaves 80 for the final line.
        gold -= 50
        tv.setTextColor(ViewUtils.getColor(R.color.text_black))
        val ss = SpannableString(str)
        // Only the part from "+" to the end of the text is coloured orange.
        ss.setSpan(ForegroundColorSpan(ViewUtils.getColor(R.color.text_orange)), str.indexOf("+"), ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.text = ss
      } else {
        tv.setTextColor(ViewUtils.getColor(R.color.text_gray))
        val paint = tv.paint
        paint.isAntiAlias = true
        // Items that were not passed are shown grey and struck through.
        paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tv.text = str
      }
      tv.setPadding(0, margin, 0, 0)
      findViewById<LinearLayout>(R.id.ll_item)!!.addView(tv)
    }

    //答对多少道题的item
    var str = ("%-8s+" + gold).format("答对" + correctNum + "题")
    // The summary line reuses the same padding and takes the gold left after the loop, so it must
    // be built after all items are added.
    str = str.replace(" ", "  ")
    val ss = SpannableString(str)
    ss.setSpan(ForegroundColorSpan(ViewUtils.getColor(R.color.text_orange)), ss.indexOf("+"), ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    findViewById<TextView>(R.id.tv_right_num)!!.text = ss
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.btn_back -> onBackPressed()
      R.id.tv_look_analytical ->{
        var homeworkservice =ServiceFactory.INSTANCE.createService(HomeworkApi::class.java)
        // ex_month_id must be non-null here or the click throws, and the loading tip is shown
        // right after the request is queued.
        homeworkservice.getExamMonthExercises(result.ex_month_id!!).enqueue(ExamMonthCallback(this))
        mDialog.showTip("加载数据中...")
      }
    }
  }

  companion object : TestFinishLauncher(null) {
    /**
     * Returns the given activity's loading dialog and can be called from Java as a static method.
     */
    @JvmStatic fun getLoadingDialog(activity: TestFinishActivity) = activity.mDialog
  }
}
