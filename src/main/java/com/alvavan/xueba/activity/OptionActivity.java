/*
 * Shows a single-choice list whose title, optional subtitle and rows depend on the integer "flag"
 * extra, and marks one row as selected using the "num" extra. onContentReady maps the flag to a
 * title and a string array. Where the incoming numbering differs from list positions, it converts
 * num into a row index. It then hands the data and that index to a CityCheckAdapter and an
 * OptionItemClickListener. The back button returns RESULT_CANCELED, and the right-hand button is
 * made visible only for the score list, where it opens TipActivity.
 */
package com.alvavan.xueba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.Grade;
import com.alvavan.xueba.config.AppData;
import com.alvavan.xueba.dialog.BottomDialog;

//共用的选项界面
@TypeRange(value = R.layout.activity_option)
public class OptionActivity extends BaseActivity {
    @FieldMarker
    private Button btn_back;
    private TextView tv_title;
    @FieldMarker
    private Button btn_right;
    private ListView listview;

    @Override
    protected void onPreCreate() {
    }


    BottomDialog mTipdialog;
    private TextView tv_detail_titel;

    int flag;

    @Override
    public void onContentReady(Bundle savedInstanceState) {
        btn_back.setVisibility(View.VISIBLE);
        tv_detail_titel.setVisibility(View.GONE);
        Intent intent = getIntent();
        // A missing extra yields 4, so the score list is the fallback, not the gender list in the
        // default branch.
        flag = intent.getIntExtra("flag", 4);
        String[] data = null;
        // num means different things per flag: a 1-based position for scores and arts/science, a
        // grade id for flag 11, and a row index used as is for the rest. When absent it is 1.
        int index = intent.getIntExtra("num", 1);
        switch (flag) {
            case 18:    /*当前年级*/
                tv_title.setText("当前年级");
                data = AppData.grades;
                break;
            case 4:   /*分数*/
                tv_title.setText("学习成绩");
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setText("说明");
                // Shifts the 1-based num to a 0-based row and wraps 0 to the last row; with 5
                // titles, num 1 gives (1+4)%5 = 0 and num 0 gives (0+4)%5 = 4. The guard keeps
                // index+length-1 non-negative so % cannot return a negative row, and anything
                // smaller passes through unchanged.
                if (index >= 1 - AppData.titles.length) {
                    index = (index + AppData.titles.length - 1) % AppData.titles.length;
                }
                data = AppData.titles;
                break;
            case 16:   /*问题类型*/
                tv_title.setText("问题类型");
                data = AppData.issueTypes;
                break;
            case 12:    /*文理*/
                // Same 1-based to 0-based shift, but guarded at zero instead, so any negative num
                // is left as is.
                if (index >= 0) {
                    index = (index + AppData.subjects.length - 1) % AppData.subjects.length;
                }
                tv_title.setText("文理");
                data = AppData.subjects;
                break;
            case 19:        /*可接听电话时段*/
                tv_title.setText("可接听电话时段");
                data = AppData.getTimeSlots();
                break;
            case 13:    /*交友偏好*/
                tv_title.setText("交友偏好");
                tv_detail_titel.setVisibility(View.VISIBLE);
                tv_detail_titel.setText("你希望在知行书院认识");
                data = AppData.genders;
                break;
            case 20:    /*上课内容*/
                tv_title.setText("上课内容");
                // book_grade picks which chapter list to show and defaults to 1; a value outside
                // chapters throws ArrayIndexOutOfBoundsException.
                data = AppData.chapters[intent.getIntExtra("book_grade", 1)];
                break;
            // Any flag not matched by a case lands here, since a switch jumps to a matching case
            // wherever default is written. Only the first two genders are offered, while flag 13
            // shows the whole array.
            default:
                tv_title.setText("性别");
                tv_detail_titel.setVisibility(View.VISIBLE);
                tv_detail_titel.setText("请选择性别");
                data = new String[]{AppData.genders[0], AppData.genders[1]};
                break;
            case 11:   /*选择年级*/
                tv_title.setText("你现在的年级");
                // Here num is a grade id, not a position: the loop builds the name list and
                // remembers the row whose id matches. With an empty grade list, selected stays at
                // -1.
                int count = MyApplication.grades.size();
                //没有匹配的年级时默认选中最后一项
                int selected = count - 1;
                data = new String[count];
                for (int i = 0; i < count; i++) {
                    Grade grade = MyApplication.grades.get(i);
                    data[i] = grade.getName();
                    if (grade.getId() == index) {
                        selected = i;
                    }
                }
                index = selected;
                break;
        }
        // Adapter and click listener get the same converted index.
        listview.setAdapter(new CityCheckAdapter(this, this, R.layout.dialog_city_item, R.id.city_text, data, index));
        listview.setOnItemClickListener(new OptionItemClickListener(this, index));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                Intent newIntent = new Intent(this, TipActivity.class).putExtra("flag", 10);
                startActivity(newIntent);
                break;
            case R.id.btn_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

}
