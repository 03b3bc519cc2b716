/*
 * Shows one of three paginated lists chosen by the tag extra: messages (the default for any other
 * tag), homework history, or leave records. onContentReady sets the title and empty-state text and
 * binds an adapter to an empty list held in a field. It then starts the first load and installs a
 * load-more listener, and the response handlers are given this activity. showData fetches the
 * detail for a homework or leave item, and onClick does the same for a tagged message view, each
 * behind the loading dialog. onRestart empties the current list and loads again from the first
 * page.
 */
package com.alvavan.xueba.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.adapter.HomeworkAdapter;
import com.alvavan.xueba.adapter.LeavesAdapter;
import com.alvavan.xueba.adapter.MessageAdapter;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.homework.Homework;
import com.alvavan.xueba.bean.homework.Homeworks;
import com.alvavan.xueba.bean.leave.Leave;
import com.alvavan.xueba.bean.message.Message;
import com.alvavan.xueba.contract.ErrorView;
import com.alvavan.xueba.contract.ResultView;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.HomeworkApi;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.LeaveApiKt;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.net.ServiceFactory;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.util.LoadingViewHelper;
import com.alvavan.xueba.util.ShareUtils;
import com.alvavan.xueba.view.LoadState;
import com.alvavan.xueba.view.ListLoadListener;
import com.alvavan.xueba.view.PaginationListView;

import java.util.ArrayList;

@TypeRange(min = R.layout.activity_just_list)
public class JustListActivity extends BaseActivity implements ResultView, ErrorView {

    /**
     * These are the values of the tag extra. Any value other than 5 or 6, including 1, falls into
     * the default message case.
     */
    public static final int TAG_MSG = 1;//消息列表
    public static final int TAG_HOMEWORK = 5;//回顾列表
    public static final int TAG_LEAVE = 6;//请假列表
    /**
     * This is the page size: refreshList treats a result shorter than it as the last page. The
     * homework and leave loaders use the literal 20 rather than this constant.
     */
    public static final int DATA_SIZE = 20;//每页数据量
    @FieldMarker
    private Button btn_back;
    @FieldMarker
    private Button btn_right;
    private TextView tv_title;
    private LinearLayout ll_load;
    TextView tv_no_data;
    PaginationListView lv;
    /**
     * This holds only the message list request, which onDestroy cancels if it is unfinished.
     * Homework and leave loads are not stored here.
     */
    RequestHandle mRequestHandle;
    LoadingDialog mDialog;
    ArrayList<Message> mMessages;
    Homeworks mHomeworks;
    ArrayList<Leave> mLeaves;
    /**
     * 消息列表
     */
    ResponseHandler<ArrayList<Message>> mMessagesHandler = new MessageListHandler(this, this);
    private int mTag;

    /**
     * Reports a view event, then sends a GET to the mark-read URL for the message id with its
     * stype. The request handle is handed to the loading dialog before the dialog shows.
     */
    private void loadMessageDetail(Message message) {
        ShareUtils.reportEvent(this, "查看消息详情次数");
        RequestParams params = new RequestParams();
        params.put("stype", message.getStype());
        RequestHandle handle = HttpClientPool.getInstance().get(ApiUrls.getMarkReadUrl(message.getId()),
                params, new MessageDetailHandler(this, message));
        mDialog.setHandle(handle);
        mDialog.showTip("加载数据中...");
    }

    void refreshList(ArrayList<?> result) {
        // A full page has DATA_SIZE items, so a null or shorter result disables the footer and a
        // full one enables it. For example, 20 items leave more loading possible, while 13 end it.
        if (result == null || result.size() < DATA_SIZE) {
            lv.setFooterState(LoadState.disable);
        } else {
            lv.setFooterState(LoadState.enable);
        }
        lv.setVisibility(View.VISIBLE);
        // The cast expects the list's adapter to be a HeaderViewListAdapter, which ListView uses
        // when it has header or footer views. The inner BaseAdapter is unwrapped so it can be
        // notified.
        ListAdapter adapter = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        BaseAdapter base_adapter = ((BaseAdapter) adapter);
        base_adapter.notifyDataSetChanged();
    }

    @Override
    public void onContentReady(Bundle savedInstanceState) {
        mDialog = new LoadingDialog(this);
        btn_back.setVisibility(View.VISIBLE);
        ListLoadListener loadListener;
        // A missing tag extra defaults to TAG_MSG.
        mTag = getIntent().getIntExtra("tag", TAG_MSG);
        tv_no_data.setVisibility(View.GONE);
        lv.setVisibility(View.GONE);
        // The list and the empty text stay hidden while the loading view shows.
        LoadingViewHelper.show(ll_load);
        switch (mTag) {
            default:
                tv_title.setText("消息");
                tv_no_data.setText("小主，暂时还没收到消息哦");
                mMessages = new ArrayList<>();
                lv.setAdapter(new MessageAdapter(this, mMessages));
                mRequestHandle = HttpClientPool.getInstance().get(ApiUrls.USERS_MESSAGES_URL,
                        (RequestParams) null, (ResponseHandlerInterface) mMessagesHandler);
                loadListener = new LoadMoreClickListener(this);
                break;
            case TAG_HOMEWORK:
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setText("说明");
                tv_title.setText("回顾");
                tv_no_data.setText("小主还没有完成任何练习哦~");
                tv_no_data.setTextColor(getResources().getColor(R.color.text_gray));
                tv_no_data.setTextSize(14);
                tv_no_data.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_data, 0, 0);
                mHomeworks = new Homeworks();
                lv.setAdapter(new HomeworkAdapter(mHomeworks.getHistory(), this));
                // The history list has just been created empty, so this load asks for page 1.
                loadNextHomeworkPage();
                loadListener = new ShowMoreClickListener(this);
                break;
            case TAG_LEAVE:
                tv_title.setText("请假记录");
                tv_no_data.setText("小主，暂时还没有请假哦，继续保持吧~");
                tv_no_data.setTextColor(getResources().getColor(R.color.text_gray));
                tv_no_data.setTextSize(14);
                tv_no_data.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_data, 0, 0);
                mLeaves = new ArrayList<>();
                lv.setAdapter(new LeavesAdapter(this, mLeaves));
                loadNextLeavesPage();
                loadListener = new ReloadClickListener(this);
                break;
        }
        // Each branch sets a different listener type, so loading more follows the tag's own
        // loader.
        lv.setLoadMoreListener(loadListener);
    }

    @Override
    public void showData(Object data) {
        if (data instanceof Homework) {
            Homework homework = (Homework) data;
            // index is the item's position in history, reported as one higher. Index 2 reports the
            // 3rd, anything from 7 on falls into the 8-∞ bucket, and an item not found gives -1
            // and reports 0.
            int index = mHomeworks.getHistory().indexOf(homework);
            if (index < 7) {
                ShareUtils.reportEvent(this, "查看最近第" + (index + 1) + "次历史作业详情点击次数");
            } else {
                ShareUtils.reportEvent(this, "查看最近第" + 8 + "-∞次历史作业详情点击次数");
            }
            // Any status other than 2 or 3 fetches the homework through getHomework instead of the
            // finished view.
            if (homework.getStatus() == 2 || homework.getStatus() == 3) {//已完成
                ServiceFactory.INSTANCE.createService(HomeworkApi.class).getFinishedHomework(homework.getHw_id()).enqueue(new AnalyticalHandler(this, homework));
            } else {
                ServiceFactory.INSTANCE.createService(HomeworkApi.class).getHomework(homework.getHw_id()).enqueue(new HomeworkChoiceHandler(this));
            }
            // These enqueued calls give no RequestHandle, so the dialog is shown without setting
            // one.
            mDialog.showTip("加载数据中...");
        } else if (data instanceof Leave) {
            // The leave detail call does return a handle, which is given to the dialog.
            RequestHandle handle = LeaveApiKt.getLeaveDetail(((Leave) data).getId(), new LeaveDetailHandler(this));
            mDialog.setHandle(handle);
            mDialog.showTip("加载数据中...");
        }
    }

    @Override
    public void showError(String message, RequestHandle handle) {
        // The loading dialog is reused to show the error text, along with the failed request's
        // handle.
        mDialog.setHandle(handle);
        mDialog.showTip(message);
    }

    /**
     * 作业列表
     */
    public void loadNextHomeworkPage() {
        int index = mHomeworks.getCurrent().size() + mHomeworks.getHistory().size();
        int size = index + mHomeworks.getTodoT().size();
        if (size % 20 == 0) {
            ServiceFactory.INSTANCE.createService(HomeworkApi.class).getHomeworkList((size / 20) + 1, 1, 20).enqueue(new HomeworksHandler(this));
        } else {
            lv.setFooterState(LoadState.disable);
        }
    }

    /**
     * 请假列表
     */
    public void loadNextLeavesPage() {
        // Integer division counts the complete 20-item pages already held. Both 40 and 45 leaves
        // give 2, which is passed as start with a size of 20.
        int start = mLeaves.size() / 20;
        LeaveApiKt.getLeaves(start, 20, new LeavesHandler(this));
    }

    @Override
    public void showEmpty() {
        // This only dismisses the loading dialog.
        mDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == btn_back) {
            finish();
        } else if (v == btn_right) {
            if (mTag == TAG_HOMEWORK) {
                ServiceFactory.INSTANCE.createService(HomeworkApi.class).getReadme().enqueue(new TipHandler(this));
            }
        } else {
            // Message rows carry their Message as a tag under key R.id.ll_1. A clicked view
            // without such a tag is ignored.
            Object message = v.getTag(R.id.ll_1);
            if (message instanceof Message) {
                loadMessageDetail((Message) message);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only the message request is cancelled here, since it is the only handle kept.
        if (mRequestHandle != null && !mRequestHandle.isFinished()) {
            mRequestHandle.cancel(true);
        }
        lv = null;
        tv_no_data = null;
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        // Each return to this screen reloads from scratch. The backing list is cleared in place,
        // and it is the same list the adapter holds. Paging restarts at the first page because
        // both loaders derive the page from the current list sizes: for example, 0 homework items
        // requests page 1 and 0 leaves gives a start of 0.
        if (mTag == TAG_MSG) {
            tv_no_data.setVisibility(View.GONE);
            lv.setVisibility(View.GONE);
            LoadingViewHelper.showDelayed();
            mMessages.clear();
            mRequestHandle = HttpClientPool.getInstance().get(ApiUrls.USERS_MESSAGES_URL,
                    (RequestParams) null, (ResponseHandlerInterface) mMessagesHandler);
        } else if (mTag == TAG_HOMEWORK) {
            tv_no_data.setVisibility(View.GONE);
            lv.setVisibility(View.GONE);
            LoadingViewHelper.showDelayed();
            mHomeworks.getCurrent().clear();
            mHomeworks.getHistory().clear();
            mHomeworks.getTodoT().clear();
            loadNextHomeworkPage();
        } else if (mTag == TAG_LEAVE) {
            tv_no_data.setVisibility(View.GONE);
            lv.setVisibility(View.GONE);
            LoadingViewHelper.showDelayed();
            mLeaves.clear();
            loadNextLeavesPage();
        }
        super.onRestart();
    }
}
