/*
 * Shows one week of selectable lesson slots, 7 days of 20 slots each, so the user can pick a
 * makeup time or, when the "substitute" argument is set, a substitute time. onFragmentReady reads
 * the arguments and fills times from the TextViews in ll_times. It then sets up the grid and
 * header texts, and loads either the passed ItemWorks or a locally built week into list, which is
 * the list object the adapter was given. Slot clicks reach selectItem, which marks one or two
 * slots, keeps them in lastPair and sets them as the tag of btn_ok; clicking btn_ok hands that tag
 * to the activity. tv_up and tv_down move curDate by one week, redraw the headers and reload the
 * slots, built locally in substitute mode and otherwise fetched through getTeacherTimetable.
 */
package com.alvavan.xueba.fragment

import android.graphics.Paint
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.selrevan.mylibrary.util.ViewGroupKt
import com.selrevan.viewmodule.MyHorizontalScrollView
import com.selrevan.viewmodule.MyScrollView
import com.selrevan.viewmodule.HorizontalScrollBindingKt.bind
import com.selrevan.viewmodule.ScrollViewBindingKt.bind as bindVertical
import com.alvavan.xueba.BaseFragment
import com.alvavan.xueba.R
import com.alvavan.xueba.activity.leave.ChooseTimeActivity
import com.alvavan.xueba.activity.leave.NoTimeActivity
import com.alvavan.xueba.annotation.FieldMarker
import com.alvavan.xueba.annotation.TypeRange
import com.alvavan.xueba.bean.leave.DoubleCourse
import com.alvavan.xueba.bean.leave.ItemWork
import com.alvavan.xueba.bean.leave.LeaveDetail
import com.alvavan.xueba.net.getTeacherTimetable
import com.alvavan.xueba.contract.ErrorView
import com.alvavan.xueba.util.DateUtil
import com.alvavan.xueba.util.TaskExecutor
import com.alvavan.xueba.util.ViewUtils
import com.alvavan.xueba.util.LeaveTimeFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Shared by selectItem and onFragmentReady; text from sdfStartNoY has "星期" replaced by "周" before
 * it is shown.
 */
private val sdfStartNoY = LeaveTimeFormatter.getMonthDayFormat()
private val timeFormat = LeaveTimeFormatter.getTimeFormat()

@TypeRange(min = R.layout.fragment_timetables)
class TimetablesFragment : BaseFragment() {

    companion object {
        /**
         * hNum and vNum equal the 7 days and 20 daily slots that buildWeekItems, selectItem and
         * the grid use as literals.
         */
        const val hNum = 7
        const val vNum = 20
        private val SDF = SimpleDateFormat("MM月dd日")
    }

    @FieldMarker
    var tv_no_time: TextView? = null

    @FieldMarker
    private var tv_up: TextView? = null

    @FieldMarker
    private var tv_down: TextView? = null

    @FieldMarker
    private var btn_ok: Button? = null


    private var tv_time: TextView? = null
    private var tv_my_time: TextView? = null
    private var ll_times: LinearLayout? = null
    var rv: RecyclerView? = null
    private var detail: LeaveDetail? = null
    var sv_h: MyHorizontalScrollView? = null
    private var msv_h: MyHorizontalScrollView? = null
    private var sv_v: MyScrollView? = null
    private var msv_v: MyScrollView? = null
    private var tv_step: TextView? = null//提示
    private var tv_xqt: TextView? = null//周日
    private var tv_xq6: TextView? = null
    private var tv_xq5: TextView? = null
    private var tv_xq4: TextView? = null
    private var tv_xq3: TextView? = null
    private var tv_xq2: TextView? = null
    private var tv_xq1: TextView? = null
    val sdf = SimpleDateFormat("MM-dd")
    // Slots marked by the last selectItem call; first goes with course1 and second with course2,
    // and either may be null.
    var lastPair: Pair<ItemWork?, ItemWork?>? = null
    var showDelay: Boolean = false
    lateinit var doubleCourse: DoubleCourse
    var list: ArrayList<ItemWork> = ArrayList()
    lateinit var curDate: Date
    // Read from the arguments; it switches the texts, closes weekday slots 10 and 11 in locally
    // built weeks and makes loadWeekItems build weeks locally.
    var substitute: Boolean = false
    var iv_substitute: View? = null
    // Labels of the 20 slots of a day, read from the TextView children of ll_times in
    // onFragmentReady; buildWeekItems parses each one with str!!, so all 20 must be filled before
    // it runs.
    private val times = arrayOfNulls<String>(20)

    // Builds 140 items day by day from the Monday of date's week, so index = day * 20 + slot. Each
    // item starts at its slot label on that day and ends 40 minutes later, both stored through
    // DateUtil.getUTCTime.
    private fun buildWeekItems(date: Date): ArrayList<ItemWork> {
        val monday = DateUtil.getThisMonday(date)
        val instance = Calendar.getInstance()
        val itemWorks = ArrayList<ItemWork>()
        for (day in 0..6) {
            // Reset to Monday for every day so that add offsets from Monday instead of adding up;
            // field 5 is Calendar.DATE.
            instance.setTime(monday)
            instance.add(5, day)
            for (str in times) {
                val date1 = DateUtil.parseTimeOn(str!!, instance.getTime())
                val itemWork = ItemWork()
                // size is this item's future index, and the first 100 items are Monday to Friday.
                // Example: size 31 is Tuesday (31 / 20 = 1) with 31 % 20 = 11, so it gets state 0;
                // size 131 is Sunday and stays 1.
                val size = itemWorks.size
                //代课时，周一到周五的第11、12个时段不可选
                if (substitute && size < 100) {
                    if (size % 20 == 11 || size % 20 == 10) {
                        itemWork.state = 0
                    } else {
                        itemWork.state = 1
                    }
                } else {
                    itemWork.state = 1
                }
                itemWork.start = DateUtil.getUTCTime(date1)
                itemWork.end = DateUtil.getUTCTime(DateUtil.addMinute(date1, 40))
                itemWorks.add(itemWork)
            }
        }
        return itemWorks
    }

    // Only state 1 slots are selectable. The old pair is unmarked before the new one is marked,
    // each change refreshing its own row through notifyItemChanged. Then each chosen item's end is
    // reset, the summary text is built and the pair becomes btn_ok's tag.
    fun selectItem(itemWork: ItemWork) {
        if (itemWork.state == 1) {
            val showTwo = doubleCourse.course1 != null && doubleCourse.course2 != null
            val index = list.indexOf(itemWork)
            val pair: Pair<ItemWork?, ItemWork?>
            val itemWorks: Pair<ItemWork?, ItemWork?>
            // Slots pair up as (0,1), (2,3) and so on: index 6 pairs with 7, and 7 with 6. A day
            // has 20 slots, an even count, so a pair never spans two days.
            if (showTwo) {
                //两节课时，同时选中相邻的两个时段
                val index1 = if (index % 2 == 0) index + 1 else index - 1
                // Puts the earlier slot first, e.g. index 7 gives Pair(list[6], list[7]).
                if (index1 < index) {
                    itemWorks = Pair(list[index1], itemWork)
                } else {
                    itemWorks = Pair(itemWork, list[index1])
                }
                pair = itemWorks
            } else if (doubleCourse.course1 != null) {
                pair = Pair(itemWork, null as ItemWork?)
            } else if (doubleCourse.course2 != null) {
                pair = Pair(null as ItemWork?, itemWork)
            } else {
                pair = Pair(null as ItemWork?, null as ItemWork?)
            }

            // lastPair is null until the first selection.
            if (lastPair != null) {
                if (lastPair!!.first != null) {
                    lastPair!!.first!!.isSelect = false
                    rv!!.adapter!!.notifyItemChanged(list.indexOf(lastPair!!.first!!))
                }
                if (lastPair!!.second != null) {
                    lastPair!!.second!!.isSelect = false
                    rv!!.adapter!!.notifyItemChanged(list.indexOf(lastPair!!.second!!))
                }
            }
            if (pair.first != null) {
                pair.first!!.isSelect = true
                rv!!.adapter!!.notifyItemChanged(list.indexOf(pair.first!!))
            }
            if (pair.second != null) {
                pair.second!!.isSelect = true
                rv!!.adapter!!.notifyItemChanged(list.indexOf(pair.second!!))
            }
            lastPair = pair
            var d1: String? = null
            var d2: String? = null
            var d3: String? = null
            var d4: String? = null
            if (pair.first != null) {
                val first = pair.first as ItemWork
                // The end is rewritten as start plus 40 minutes on the chosen item itself, so the
                // object passed on through btn_ok's tag carries that end.
                val dateTime = DateUtil.parseTUCTime(first.start)
                val dateTime1 = DateUtil.addMinute(dateTime, 40)
                val first1 = pair.first as ItemWork
                first1.end = DateUtil.getUTCTime(dateTime1)

                d1 = sdfStartNoY.format(dateTime)
                d1 = d1!!.replace("星期", "周", false)
                d3 = timeFormat.format(dateTime1)
            }
            if (pair.second != null) {
                val second = pair.second as ItemWork
                val dateTime = DateUtil.parseTUCTime(second.start)
                val dateTime1 = DateUtil.addMinute(dateTime, 40)
                val second1 = pair.second as ItemWork
                second1.end = DateUtil.getUTCTime(dateTime1)

                d2 = timeFormat.format(dateTime)
                d4 = timeFormat.format(dateTime1)
            }
            // With both slots the result reads "d1-d3、d2-d4"; with one slot, just its own start
            // and end; with none, an empty string.
            val text =
                    if (pair.first == null)
                        if (pair.second == null) ""
                        else d2 + "-" + d4
                    else if (pair.second == null)
                        d1 + "-" + d3
                    else
                        d1 + "-" + d3 + "、" + d2 + "-" + d4
            // onClick passes this tag on when btn_ok is pressed; btn_ok stays disabled from
            // onFragmentReady until here, so it cannot be clicked before a tag is set.
            btn_ok!!.tag = pair
            btn_ok!!.setEnabled(true)

            if (substitute) {
                iv_substitute?.visibility = View.VISIBLE
                btn_ok!!.setText("确认代课")
                tv_step!!.setText("请确认代课时间：" + text + " 确认后将无法更改。")
            } else {
                iv_substitute?.visibility = View.GONE
                btn_ok!!.setText("确认补课")
                tv_step!!.setText("请确认补课时间：" + text + " 确认后将无法更改。")
            }
        } else {
            ViewUtils.showToast("该时段不可操作！")
        }
    }

    // Shows a loading state if the activity implements ErrorView. A task on TaskExecutor then
    // swaps the contents of list on the UI thread and clears that state. list is the object given
    // to ItemWorkAdapter, so its contents are replaced in place rather than the field being
    // reassigned.
    private fun loadItems(itemWorks: ArrayList<ItemWork>) {
        (activity as? ErrorView)?.showError("加载中...", null);
        TaskExecutor.getInstance().submit(Runnable {
            activity.runOnUiThread {
                list.clear()
                list.addAll(itemWorks)
                rv?.adapter?.notifyDataSetChanged()
                (activity as? ErrorView)?.showNormal()
            }
        })
    }

    // Reads curDate, so curDate must be set first; each caller sets it before calling.
    private fun updateWeekHeaders() {

        //获取本周日期，以及本周一日期Monday和本周日日期Sunday。
        val today = Date(DateUtil.now())
        val monday = DateUtil.getThisMonday(curDate)
        val sunday = DateUtil.getThisSunday(curDate)

        val calendar = Calendar.getInstance()
        // This calendar is handed to the binder and moved one day at the end of each loop pass, so
        // on pass i it holds Monday plus i days.
        calendar.time = monday

        val titles = arrayOf("\n周一", "\n周二", "\n周三", "\n周四", "\n周五", "\n周六", "\n周日")

        //设置周一到周日的日期标题
        val tvSetter = TimeTitleBinder(this, today, calendar, titles)

        for (i in 0..6) {
            when (i) {
                0 -> if (tv_xq1 != null) {
                    tvSetter.setTimeTitles(tv_xq1!!, i)
                }
                1 -> if (tv_xq2 != null) {
                    tvSetter.setTimeTitles(tv_xq2!!, i)
                }
                2 -> if (tv_xq3 != null) {
                    tvSetter.setTimeTitles(tv_xq3!!, i)
                }
                3 -> if (tv_xq4 != null) {
                    tvSetter.setTimeTitles(tv_xq4!!, i)
                }
                4 -> if (tv_xq5 != null) {
                    tvSetter.setTimeTitles(tv_xq5!!, i)
                }
                5 -> if (tv_xq6 != null) {
                    // Saturday and Sunday are the only headers set with the extra true flag.
                    tvSetter.setTimeTitles(tv_xq6!!, i, true)
                }
                6 -> if (tv_xqt != null) {
                    tvSetter.setTimeTitles(tv_xqt!!, i, true)
                }
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        //按本周一是否早于今天设置tv_up的文字颜色。
        if (tv_up != null) {
            tv_up!!.setTextColor(TextColorFunction.getTextColor(monday.before(today)))
        }

        //按本周日是否早于今天设置tv_down的文字颜色。
        if (tv_down != null) {
            tv_down!!.setTextColor(TextColorFunction.getTextColor(sunday.before(today)))
        }
    }

    // Arguments must carry a DoubleCourse, since doubleCourse is lateinit and is read later in
    // this method; ItemWorks, substitute and LeaveDetail are optional.
    override fun onFragmentReady(savedInstanceState: Bundle?) {

        val arguments = arguments
        var itemWorks: ArrayList<ItemWork>? = null
        if (arguments != null) {
            doubleCourse = arguments.getSerializable("DoubleCourse") as DoubleCourse
            itemWorks = arguments.getSerializable("ItemWorks") as? ArrayList<ItemWork>
            substitute = arguments.getBoolean("substitute", false)
            detail = arguments.getSerializable("LeaveDetail") as? LeaveDetail
        }
        if (sv_h != null)
            bind(sv_h!!, msv_h!!)
        if (sv_v != null)
            bindVertical(sv_v!!, msv_v!!)

        btn_ok!!.setEnabled(false)
        if (substitute) {
            tv_step!!.setText("提示：周六日的时段太火爆了，可能没有可以代课的老师。建议选择平时的“推荐时段”代课")
            btn_ok!!.setText("请选择代课时间")
            tv_no_time!!.visibility = View.INVISIBLE

            iv_substitute?.visibility = View.VISIBLE


        } else {
            tv_step!!.setText("推荐选择：建议补课时间选择周一到周五的时段")
            btn_ok!!.setText("请选择补课时间")
            tv_no_time!!.visibility = View.VISIBLE
            tv_no_time!!.paint?.flags = Paint.UNDERLINE_TEXT_FLAG//给tv_no_time加下划线
            tv_no_time!!.paint?.isAntiAlias = true//给tv_no_time加抗锯齿
            iv_substitute?.visibility = View.INVISIBLE

            // Only makeup mode attaches listeners to the scroll views and tv_no_time, all sharing
            // one TitleLayoutAction. start is half the width left beside a 120dp title, minus
            // 40dp: on a 1080px screen at 3px per dp, (1080 - 360) / 2 - 120 = 240px.
            val screenWidth = ViewUtils.getScreenWidth()
            val titleWidth = ViewUtils.dp2px(120f)
            val originalWidth = ViewUtils.dp2px(50f)
            val start = (screenWidth - titleWidth) / 2 - ViewUtils.dp2px(40f)

            val layoutAction = TitleLayoutAction(this, start, titleWidth, originalWidth)

            sv_h!!.setFirstScrollListener(TitleScrollListener(layoutAction))
            msv_h!!.setFirstScrollListener(TitleScrollListenerAlt(layoutAction))

            val v = tv_no_time!!
            val viewTreeObserver = v.viewTreeObserver
            viewTreeObserver.addOnGlobalLayoutListener(TopLayoutListener(v, viewTreeObserver, layoutAction))
        }


        //读取时间列中各时段的文字
        if (ll_times != null) {
            // Only TextView children count, and they fill times in order from index 0.
            val views = ViewGroupKt.getChildren(ll_times!!)
            if (views != null) {
                var index = 0
                for (view in views) {
                    if (view is TextView) {
                        times[index] = view.text.toString()
                        index++
                    }
                }
            }
        }

        if (rv != null) {
            // With HORIZONTAL orientation the span count 20 is the number of rows, so items fill a
            // column of 20 before the next one starts. With the day-major order of the items, each
            // column is one day.
            val gridLayoutManager = GridLayoutManager(activity, 20, GridLayoutManager.HORIZONTAL, false)
            rv!!.setLayoutManager(gridLayoutManager)
            rv!!.setAdapter(ItemWorkAdapter(list, this, substitute))
            rv!!.getAdapter()!!.registerAdapterDataObserver(CurrentWorkScroller(this))
        }

        // temp must not be empty, because its first item fixes curDate and with it the week shown
        // in the headers.
        val temp = itemWorks ?: buildWeekItems(DateUtil.parseTUCTime(doubleCourse.course1?.start))

        curDate = DateUtil.parseTUCTime(temp[0].start)

        val f = sdfStartNoY
        // The header is course1's start, "-" and its end time, plus "、" and course2's start and
        // end times when course2 exists.
        val s1 = f.format(DateUtil.parseTUCTime(doubleCourse.course1?.start))
        var s2 = s1.replace("星期", "周", false)
        val t = timeFormat
        var ts = t.format(DateUtil.parseTUCTime(doubleCourse.course1?.end))
        if (doubleCourse.course2 != null) {
            ts += "、" + t.format(DateUtil.parseTUCTime(doubleCourse.course2?.start)) + "-" + t.format(DateUtil.parseTUCTime(doubleCourse.course2?.end))
        }
        tv_my_time!!.text = "申请请假课程：$s2-$ts"

        updateWeekHeaders()

        loadItems(temp)
    }

    // Slot views are matched last: any other clicked view whose tag is an ItemWork is treated as a
    // slot.
    override fun onClick(v: View?) {
        if (v == tv_no_time) {
            NoTimeActivity.startNoTimeActivity(activity, doubleCourse, detail);
        } else if (v == tv_up) {
            // Headers are redrawn for the new week before its slots load, and loadWeekItems reads
            // the new curDate.
            curDate = DateUtil.addWeek(curDate, -1);
            updateWeekHeaders();

            loadWeekItems();

        } else if (v == tv_down) {
            curDate = DateUtil.addWeek(curDate, 1);
            updateWeekHeaders();

            loadWeekItems();
        } else if (v == btn_ok) {
            // Hands the Pair stored by selectItem to the activity's setMessage with 0.
            activity.setMessage(v!!.tag, 0)
        } else {
            val tag = v?.tag
            if (tag is ItemWork) {
                selectItem(tag);
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // In substitute mode the week is rebuilt locally from curDate. Otherwise, when the host is a
    // ChooseTimeActivity, the Monday-to-Sunday range is fetched and the callback either restores
    // the shown week or loads the result.
    fun loadWeekItems(): Unit {
        if (substitute) {
            loadItems(buildWeekItems(curDate))
            return
        }
        val timeActivity = activity as? ChooseTimeActivity
        if (timeActivity != null) {
            val monday = DateUtil.getThisMonday(curDate);
            val sunday = DateUtil.getThisSunday(curDate);

            getTeacherTimetable(timeActivity, monday, sunday) {
                // A null result means the fetch failed; the current list stays as it was, the
                // shown week goes back to match it and the loading state is cleared.
                if (it == null) {
                    ViewUtils.showToast("获取老师信息失败！");
                    if (list.isNotEmpty()) {
                        curDate = DateUtil.parseTUCTime(list[0].start)
                        updateWeekHeaders()
                    }
                    (activity as? ErrorView)?.showNormal();
                } else {
                    var itemWorks = ArrayList<ItemWork>();
                    val weekRoad = it.weekRoad;
                    // Each weekRoad entry keeps its index, so i % 20 is the slot of the day. Here
                    // slots 10 and 11 get state 0 on all seven days, unlike buildWeekItems, which
                    // does so only Monday to Friday; e.g. i = 51 is the third day's 12th slot. A
                    // null entry becomes a new ItemWork, and a null weekRoad loads an empty list.
                    weekRoad?.mapIndexed({ i, work ->
                        if (i % 20 == 10 || i % 20 == 11) work?.state = 0;
                        itemWorks.add(work ?: ItemWork());
                    });
                    loadItems(itemWorks);
                }
            }
        }
    }


}
