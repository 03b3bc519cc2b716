/*
 * Lists incoming friend requests handed over in the "FriendRequsetes" extra and opens a profile
 * when a row is tapped. The activity is both the adapter's view provider, giving one row type for
 * every position, and the presenter's listener. A tap passes the request's account to
 * PersonalCardsPresenter, which reports back through showDialog, dismissDialog and
 * openPersonalCards.
 */
package com.alvavan.xueba.activity.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.adapter.list.BaseListAdapter;
import com.alvavan.xueba.adapter.list.FriendRequestItemView;
import com.alvavan.xueba.adapter.list.FriendRequestView;
import com.alvavan.xueba.adapter.list.ListItemView;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.FriendRequset;
import com.alvavan.xueba.bean.PersonalCards;
import com.alvavan.xueba.contract.PersonalCardsListener;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.presenter.PersonalCardsPresenter;

import java.util.ArrayList;

//新的朋友:好友申请列表(系统通知)
@TypeRange(R.layout.activity_just_list)
public class FriendRequsetActivity extends BaseActivity implements FriendRequestView, PersonalCardsListener {
    @FieldMarker
    private Button btn_back;
    private TextView tv_title;
    private ListView lv;
    private LinearLayout ll_load;
    private TextView tv_no_data;
    private BaseListAdapter<FriendRequset> mAdapter;
    private LoadingDialog mDialog;
    PersonalCardsPresenter mPersonalCardsPresenter;

    @Override
    public void initView(Bundle savedInstanceState) {
        //初始化页面
        tv_title.setText("新的朋友");
        btn_back.setVisibility(View.VISIBLE);
        tv_no_data.setVisibility(View.GONE);
        ll_load.setVisibility(View.GONE);
        ArrayList<FriendRequset> mFriendRequsetes = (ArrayList<FriendRequset>) getIntent().getSerializableExtra("FriendRequsetes");
        // The adapter receives this activity as its FriendRequestView, which is how it asks
        // isItemEnabled and getItemViewClass for each row.
        mAdapter = new BaseListAdapter<>(this, mFriendRequsetes, this);
        lv.setAdapter(mAdapter);
        mDialog = new LoadingDialog(this);
        //回调:接收个人卡片信息,进入个人卡片页
        mPersonalCardsPresenter = new PersonalCardsPresenter(this);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This ListView has no header view, so the click position indexes the adapter
                // directly.
                mPersonalCardsPresenter.loadPersonalCards(((FriendRequset) mAdapter.getItem(position)).getAccount());
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        if (v == btn_back) {
            finish();
        }
    }

    @Override
    public boolean isItemEnabled(int position) {
        return true;
    }

    @Override
    public Class<? extends ListItemView> getItemViewClass(int position) {
        return FriendRequestItemView.class;
    }

    @Override
    public void openPersonalCards(PersonalCards personalCards) {
        // Runs from the presenter's callback once the card for the tapped account has loaded.
        startActivity(new Intent(this,PersonalCardsActivity.class)
                .putExtra("PersonalCards",personalCards)
                .putExtra("isAddFriend",false));
    }

    @Override
    public void showDialog(String msg, RequestHandle handle) {
        mDialog.showMessage(msg);
    }

    @Override
    public void dismissDialog() {
        mDialog.dismiss();
    }

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    protected void onRestart() {
        // Redraws the rows when the user comes back, for example from the profile page, before the
        // base lifecycle call runs.
        mAdapter.notifyDataSetChanged();
        super.onRestart();
    }
}
