/*
 * Shows a score ranking from a ScoreRankEntity, taken from the launching intent or, after
 * recreation, from saved state, and finishes at once if none is present. initData splits the
 * entity into top and user lists, works out the current user's row with calculatePosition, then
 * attaches RankAdapter, schedules RankDelayedTask after one second and installs the item click
 * listener. showUserCard hands a row's user to PersonalCardsPresenter, which reports back through
 * showDialog, dismissDialog and openPersonalCards. The right button opens RankTipActivity with the
 * rule texts.
 */
package com.alvavan.xueba.activity.rank;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.social.PersonalCardsActivity;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.PersonalCards;
import com.alvavan.xueba.bean.rank.RankUserEntity;
import com.alvavan.xueba.bean.rank.ScoreRankEntity;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.contract.PersonalCardsListener;
import com.alvavan.xueba.presenter.PersonalCardsPresenter;
import com.alvavan.xueba.util.ToastUtil;

import java.util.ArrayList;

@TypeRange(R.layout.activity_rank)
public class RankActivity extends BaseActivity implements PersonalCardsListener {
    @FieldMarker
    private Button btn_back;
    @FieldMarker
    private Button btn_right;
    private TextView tv_title;
    ListView lv;

    /**
     * The current user's rank id, copied from the entity by calculatePosition.
     */
    long mRankid;
    /**
     * Row index of the current user in the list, set by calculatePosition; stays 0 when no entry
     * matches.
     */
    int mPosition;
    LayoutInflater mInflater;
    ArrayList<RankUserEntity> mTop;
    ArrayList<RankUserEntity> mUser;
    ScoreRankEntity mScoreRankEntity;
    private PersonalCardsPresenter mPersonalCardsPresenter;
    private LoadingDialog mDialog;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the entity lets initData rebuild the list after recreation without relying on the
        // intent extra.
        outState.putSerializable("ScoreRankEntity", mScoreRankEntity);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tv_title.setText("排行榜");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("规则");

        if (savedInstanceState == null) {
            mScoreRankEntity = (ScoreRankEntity) getIntent().getSerializableExtra("ScoreRankEntity");
        } else {
            mScoreRankEntity = (ScoreRankEntity) savedInstanceState.getSerializable("ScoreRankEntity");
        }
        // Without an entity there is nothing to list, so the activity finishes before any view
        // setup.
        if (mScoreRankEntity == null) {
            finish();
            return;
        }
        mTop = mScoreRankEntity.getTop();
        mUser = mScoreRankEntity.getUser();

        mInflater = getLayoutInflater();

        /* 查找我的位置 */
        calculatePosition();
        RankAdapter simpleAdapter = new RankAdapter(this);
        lv.setAdapter(simpleAdapter);

        ToastUtil.postDelayed(new RankDelayedTask(this), 1000L);

        lv.setOnItemClickListener(new RankItemClickListener(this));

        // Dialog and presenter are created after the list is wired, so showDialog and
        // dismissDialog depend on initData having reached this point.
        mDialog = new LoadingDialog(this);
        mPersonalCardsPresenter = new PersonalCardsPresenter(this);
    }

    void showUserCard(int position) {
        // The item is fetched from the adapter by position; a null item is skipped, and the uid is
        // sent as a string.
        RankUserEntity entity = (RankUserEntity) lv.getAdapter().getItem(position);
        if (entity != null) {
            mPersonalCardsPresenter.loadPersonalCards(this, entity.getUid() + "", 0, entity.getMasterid());
        }
    }

    /** 查找自己的位置 */
    private void calculatePosition() {
        // When several entries share the rank id the last match wins; with no match mPosition
        // keeps its previous value.
        mRankid = mScoreRankEntity.getRankid();

        /* 如果user列表为空，则自己在top列表，找自己位置 */
        if (mUser == null || mUser.size() == 0) {
            for (int i = 0, size = mTop.size(); i < size; i++) {
                RankUserEntity userEntity = mTop.get(i);
                if (userEntity.getId() == mRankid) {
                    mPosition = i;
                }
            }
            return;
        }
        /* 如果不为空，自己在user列表 */
        for (int i = 0, size = mUser.size(); i < size; i++) {
            RankUserEntity userEntity = mUser.get(i);
            if (userEntity.getId() == mRankid) {
                // A user-list match lies past the whole top list plus one more row: with 10 top
                // entries and a match at user index 2, mPosition is 10 + 2 + 1 = 13.
                mPosition = mTop.size() + i + 1;
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onBackPressed() {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        View v_guide = decorView.findViewById(R.id.v_guide);
        // Back is swallowed while any view with id v_guide is attached to the window's decor view.
        if (v_guide == null) {
            super.onBackPressed();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        if (v == btn_back) {
            finish();
        } else if (v == btn_right) {
            Intent intent = new Intent(this, RankTipActivity.class);
            // The rule texts travel as extras; RankTipActivity renders ruleDetail as HTML.
            intent.putExtra("ruleDetail", mScoreRankEntity.getRuleDetail());
            intent.putExtra("ruleDesc", mScoreRankEntity.getRuleDesc());
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before destruction so it does not outlive the activity's
        // window.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 打开个人名片回调
     * @param entity 个人名片
     */
    @Override
    public void openPersonalCards(PersonalCards entity) {
        Intent intent = new Intent(this, PersonalCardsActivity.class);
        intent.putExtra("PersonalCards", entity);
        startActivity(intent);
    }

    /**
     * 显示加载框回调
     * @param message 要显示的信息
     */
    @Override
    public void showDialog(String message, RequestHandle requestHandle) {
        mDialog.show(message);
    }

    /**
     * 关闭加载框回调
     */
    @Override
    public void dismissDialog() {
        mDialog.dismiss();
    }
}
