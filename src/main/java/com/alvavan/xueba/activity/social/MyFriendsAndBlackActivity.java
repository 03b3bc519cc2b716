/*
 * One screen serves two lists, chosen by the boolean "flag" extra: the friend list (the default)
 * or the blacklist. Both are built by loadFriendList into a flat mDataset of letter strings and
 * NimUserInfo entries grouped by PinyinUtil; ContactListAdapter renders that list and the SlideBar
 * uses it to jump to a letter. In friend mode, a header row opens the collected AddFriend
 * requests, and FriendCache is told the list is showing until onDestroy. The list is rebuilt from
 * local data on every restart, and missing user info triggers a server fetch that rebuilds it
 * again.
 */
package com.alvavan.xueba.activity.social;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.EditActivity;
import com.alvavan.xueba.adapter.list.ContactListAdapter;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.FriendRequset;
import com.alvavan.xueba.bean.PersonalCards;
import com.alvavan.xueba.contract.PersonalCardsListener;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.im.cache.FriendCache;
import com.alvavan.xueba.im.cache.UserInfoFetcher;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.presenter.PersonalCardsPresenter;
import com.alvavan.xueba.util.PinyinUtil;
import com.alvavan.xueba.util.ToastUtil;
import com.alvavan.xueba.view.SlideBar;

import java.util.ArrayList;
import java.util.List;

//好友列表页+已加入黑名单页
@TypeRange(R.layout.activity_my_friends)
public class MyFriendsAndBlackActivity extends BaseActivity implements PersonalCardsListener {
    @FieldMarker
    private Button btn_back;
    @FieldMarker
    private Button btn_right;
    private TextView tv_title;
    ListView lv;
    TextView tv_no_data;
    TextView tv_index;
    private SlideBar sb;
    ContactListAdapter mAdapter;
    private LoadingDialog mDialog;
    PersonalCardsPresenter mPersonalCardsPresenter;
    /**
     * Section keys in display order. loadFriendList seeds the dataset with all 27 and then drops
     * those that have no users.
     */
    final String[] HEADERS = new String[]{
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
            "#"};
    //新的朋友
    ArrayList<FriendRequset> mNewFriends = new ArrayList<>();
    /**
     * A mixed list: String entries are section headers and NimUserInfo entries are contacts. Click
     * handling and the SlideBar tell them apart by type.
     */
    ArrayList<Object> mDataset = new ArrayList<>();
    private boolean isFriend = true;

    //调取新的朋友列表
    private void loadNewFriends() {
        ArrayList<SystemMessageType> types = new ArrayList<>();
        types.add(SystemMessageType.AddFriend);
        // Reads at most 100 AddFriend system messages, starting at offset 0, with a blocking
        // query.
        List<SystemMessage> messages = NIMClient.getService(SystemMessageService.class).querySystemMessageByTypeBlock(types, 0, 100);
        // The header is added even when there are no requests, so the friend list always has
        // exactly one header view. addHeaderView runs here, before setAdapter in initView, which
        // older ListView versions require.
        ViewGroup head = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_my_friends_header, lv, false);
        lv.addHeaderView(head);
        if (messages != null && messages.size() > 0) {
            //设置小红点
            if (!PrefsHelper.getInstance().getString("key_im_new_friend_account", "").equals(messages.get(0).getFromAccount())) {
                ((TextView) head.findViewById(R.id.row_title)).setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.shape_red_dot, 0);
            }
            //设置新朋友列表
            mNewFriends.clear();
            ArrayList<String> accounts = new ArrayList<>();
            for (int i = 0, size = messages.size(); i < size; i++) {
                SystemMessage message = messages.get(i);
                String fromAccount = message.getFromAccount();
                String content = message.getContent();
                // Keeps one request per sender, using the first message seen for that account; for
                // example, messages from a, b, a yield two requests, and a keeps its first
                // content.
                if (!accounts.contains(fromAccount)) {
                    accounts.add(fromAccount);
                    FriendRequset newFriend = new FriendRequset();
                    mNewFriends.add(newFriend);
                    newFriend.setAccount(fromAccount);
                    newFriend.setContent(content);
                }
            }
            // Nicknames arrive asynchronously and are written into the same FriendRequset objects.
            // A null result leaves the nicks unset.
            NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                @Override
                public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                    if (result == null) {
                        return;
                    }
                    for (NimUserInfo userInfo : result) {
                        for (FriendRequset newFriend : mNewFriends) {
                            if (newFriend.getAccount().equals(userInfo.getAccount())) {
                                newFriend.setNick(userInfo.getName());
                            }
                        }
                    }
                }
            });
        }
    }

    //获取数据列表
    private ArrayList<Object> loadFriendList() {
        //获取账号列表
        List<String> accounts;
        if (isFriend) {
            accounts = FriendCache.getInstance().getFriendAccounts();
        } else {
            accounts = NIMClient.getService(FriendService.class).getBlackList();
        }
        //获取用户信息列表
        List<NimUserInfo> uinfos = NIMClient.getService(UserService.class).getUserInfoList(accounts);
        //容错处理
        if (uinfos == null || uinfos.size() != accounts.size()) {
            // This call returns whatever is available now. When the fetch succeeds, the whole list
            // is rebuilt by calling this method again and swapped into mDataset.
            UserInfoFetcher.getInstance().fetchUserInfo(accounts, new UserInfoFetcher.OnUserInfoFetchListener() {
                @Override
                protected void onFailed(int httpStatus, String errorMsg) {
                    ToastUtil.show("请检测网络后重试～");
                }

                @Override
                protected void onSuccessList(List<NimUserInfo> list) {
                    ArrayList<Object> dataset = loadFriendList();
                    mDataset.clear();
                    mDataset.addAll(dataset);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    tv_no_data.setVisibility(mDataset.size() == 0 ? View.VISIBLE : View.GONE);
                }
            });
        }
        //添加用户到列表中(保留字母)
        ArrayList<Object> dataset = new ArrayList<>();
        if (uinfos != null && uinfos.size() != 0) {
            // Starts from all headers so that each user can be inserted right after its letter.
            for (int i = 0; i < HEADERS.length; i++) {
                dataset.add(HEADERS[i]);
            }
            int pos;
            for (int i = 0; i < uinfos.size(); i++) {
                NimUserInfo uinfo = uinfos.get(i);
                // If the PinyinUtil result matches no header, indexOf gives -1 and the user lands
                // at position 0. Inserting at pos + 1 puts later users ahead of earlier ones:
                // users u1 then u2 under A give A, u2, u1.
                pos = dataset.indexOf(PinyinUtil.toPinyin(uinfo.getName()));
                dataset.add(pos + 1, uinfo);
            }
            //移除没有用户的字母
            for (int j = 0; j < dataset.size(); j++) {
                if (dataset.get(j) instanceof String) {
                    if (j == dataset.size() - 1 || dataset.get(j + 1) instanceof String) {
                        dataset.remove(j);
                        j--;
                    } else {
                        continue;
                    }
                }
            }
        }
        // With no user info, the result is empty and has no headers, which leads to the empty
        // label.
        return dataset;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 初始数据
        mDialog = new LoadingDialog(this);
        mPersonalCardsPresenter = new PersonalCardsPresenter(this);
        // true or a missing extra selects the friend list; false selects the blacklist.
        isFriend = getIntent().getBooleanExtra("flag", true);
        // 初始界面
        btn_back.setVisibility(View.VISIBLE);
        if (isFriend) {
            btn_right.setVisibility(View.VISIBLE);
            btn_right.setText("添加");
            tv_title.setText("好友列表");
            tv_no_data.setText("你还没有好友~");
            // Paired with the reset in onDestroy, and done only in friend mode.
            FriendCache.getInstance().setFriendListShowing(true);
            //调取新的朋友列表
            loadNewFriends();
        } else {
            btn_right.setVisibility(View.INVISIBLE);
            tv_title.setText("黑名单");
            tv_no_data.setText("黑名单列表为空~");
        }
        //添加好友列表
        mDataset.addAll(loadFriendList());
        mAdapter = new ContactListAdapter(this, 0, mDataset);
        lv.setAdapter(mAdapter);
        //好友列表点击进入个人卡片
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts the header count so that pos indexes mDataset. In blacklist mode there
                // is no header, so pos equals position.
                int pos = position - lv.getHeaderViewsCount();
                //点击头部进入新的朋友列表
                if (pos < 0) {
                    startActivity(new Intent(MyFriendsAndBlackActivity.this, FriendRequsetActivity.class)
                            .putExtra("FriendRequsetes", mNewFriends));
                } else if (mDataset.get(pos) instanceof NimUserInfo) {
                    String faccid = ((NimUserInfo) mDataset.get(pos)).getAccount();
                    mPersonalCardsPresenter.loadPersonalCards(faccid);
                }
            }
        });
        //右侧上下滚动Slider
        sb.setOnIndexChangeListener(new SlideBar.OnIndexChangeListener() {
            @Override
            public void onIndex(String index, boolean changed) {
                // A changed index shows the new letter with a 200 ms fade-in, and an empty index
                // fades it out.
                if (changed) {
                    tv_index.setText(index);
                    tv_index.animate().alpha(1).setDuration(200).start();
                }
                if (TextUtils.isEmpty(index)) {
                    tv_index.animate().alpha(0).setDuration(200).start();
                }
                // Scans for the header equal to the letter and selects it, shifted past the header
                // view. A letter with no users matches nothing, so the list stays where it is.
                for (int i = 0; i < mDataset.size(); i++) {
                    if (mDataset.get(i) instanceof String && mDataset.get(i).equals(index)) {
                        lv.setSelection(i + lv.getHeaderViewsCount());
                    }
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        if (v == btn_right) {
            EditActivity.start(this, 15, "");
        } else {
            finish();
        }
    }

    @Override
    public void openPersonalCards(PersonalCards personalCards) {
        startActivity(new Intent(this, PersonalCardsActivity.class)
                .putExtra("PersonalCards", personalCards)
                .putExtra("fromFriendList", true));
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
    protected void onDestroy() {
        if (isFriend) {
            FriendCache.getInstance().setFriendListShowing(false);
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        // Rebuilds from FriendCache or the blacklist on returning, so that deletions, additions
        // and blacklist changes made on other pages appear.
        mDataset.clear();
        mDataset.addAll(loadFriendList());
        mAdapter.notifyDataSetChanged();
        super.onRestart();
    }

    @Override
    public void onResume() {
        // onRestart runs before onResume, so the empty label reflects the freshly rebuilt data.
        if (mDataset.size() == 0) {
            tv_no_data.setVisibility(View.VISIBLE);
        } else {
            tv_no_data.setVisibility(View.GONE);
        }
        super.onResume();
    }
}
