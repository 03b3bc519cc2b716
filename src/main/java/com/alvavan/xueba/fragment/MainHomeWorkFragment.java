/*
 * Shows the homework tab as a list view backed by one shared list, which callback classes fill
 * through the static accessors below. Whenever the tab becomes visible (onHiddenChanged(false),
 * which onStart replays), the title bar alpha is reset and the first homework page is requested.
 * The updating flag makes a second request return early while one is pending. Tapping a row whose
 * tag is a Homework or ExamMonthsItem requests that item's data and shows a loading message on the
 * host activity, while the tapped view is briefly made unclickable.
 */
package com.alvavan.xueba.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.BaseFragment;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.MainActivity;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.KeyValuePairs;
import com.alvavan.xueba.bean.homework.ExamMonthsItem;
import com.alvavan.xueba.bean.homework.Homework;
import com.alvavan.xueba.net.HomeworkApi;
import com.alvavan.xueba.net.HomeworkApiKt;
import com.alvavan.xueba.net.ServiceFactory;
import com.alvavan.xueba.util.LoadingViewHelper;
import com.alvavan.xueba.util.ShareUtils;
import com.alvavan.xueba.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Tab: Homework
 */
@TypeRange(min = R.layout.fragment_homework)
public final class MainHomeWorkFragment extends BaseFragment {
    private HashMap findViewCache;
    private LinearLayout ll_load;
    ListView lv;
    TextView tv_no_data;
    private View rl_over;
    private boolean mHidden;
    ArrayList<Object> list;
    /** set while the homework list is loading, so it is not requested twice */
    private boolean updating;

    /**
     * The list is created once here and shared with the adapter for the fragment's whole life.
     */
    public MainHomeWorkFragment(){
        list = new ArrayList();
    }

    // Accessors used by the callback and listener classes of this package
    public static final BaseActivity getHostActivity(MainHomeWorkFragment fragment) {
        return fragment.activity;
    }

    /**
     * Nothing in this class sets updating back to false, so this accessor is the only way to reset
     * it; until then, every later loadHomework call returns without requesting.
     */
    public static final void accessSetUpdating(MainHomeWorkFragment fragment, boolean updating) {
        fragment.updating = updating;
    }

    public static final TextView getNoDataView(MainHomeWorkFragment fragment) {
        return fragment.tv_no_data;
    }

    public static final ListView getListView(MainHomeWorkFragment fragment) {
        return fragment.lv;
    }

    public static final ArrayList getList(MainHomeWorkFragment fragment) {
        return fragment.list;
    }

    /**
     * Exposes loadExamMonths, which this class never calls itself.
     */
    public static final void refreshExamMonths(MainHomeWorkFragment fragment) {
        fragment.loadExamMonths();
    }

    @Override
    public void onFragmentReady(Bundle savedInstanceState) {
        // From API 19 the top padding equals the title bar height, so the content starts below the
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rl_over.setPadding(0, ViewUtils.getTitleBarHeight(), 0, 0);
        }
        // List and empty text stay hidden until a response arrives; only the loading view shows.
        lv.setVisibility(View.GONE);
        tv_no_data.setVisibility(View.GONE);
        LoadingViewHelper.show(ll_load, false);

        // The adapter holds this same list instance, and the callbacks fill it through getList,
        // so list is never reassigned, only cleared and refilled.
        lv.setAdapter(new HomeworkAdapter(list, getLayoutInflater(), this));
    }

    public void clearFindViewCache() {
        if (findViewCache != null) {
            findViewCache.clear();
        }
    }

    @Override
    public void onClick(View v) {
        // A null view gives a null tag, so neither branch below runs, though the delayed task is
        // still posted.
        if (null != v) {
            v.setClickable(false);
        }
        // The view was made unclickable just above; ClickableEnabler is posted with a 1000 ms
        // delay, so repeated taps in that window are ignored.
        ViewUtils.postDelayed(new ClickableEnabler(v), 1000);
        final Object d = null == v ? null : v.getTag();

        if (d instanceof Homework) {
            ShareUtils.reportEvent(activity, "点击做作业次数");
            HomeworkApi api = ServiceFactory.INSTANCE.createService(HomeworkApi.class);
            api.getHomework(((Homework) d).getHw_id()).enqueue(new HomeworkChoiceCallback(this, d));

            activity.setMessage(new KeyValuePairs("加载数据中...", null), MainActivity.Companion.getSHOW_LOADING());

        } else if (d instanceof ExamMonthsItem) {
            HomeworkApi api = ServiceFactory.INSTANCE.createService(HomeworkApi.class);
            api.getExamMonthExercises(((ExamMonthsItem) d).getEx_month_id()).enqueue(new ExamMonthCallback(this, d));

            activity.setMessage(new KeyValuePairs("加载数据中...", null), MainActivity.Companion.getSHOW_LOADING());

        }
    }

    /**
     * Check and set happen on the same thread, so a second call made before the callback resets
     * the flag does nothing.
     */
    private void loadHomework() {
        if (updating) {
            return;
        } else {
            updating = true;
        }

        LoadingViewHelper.showDelayed();
        // Rows are cleared and the adapter is told at once, so old rows disappear before the new
        // page arrives.
        list.clear();
        if (lv.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
        }

        HomeworkApi api = ServiceFactory.INSTANCE.createService(HomeworkApi.class);
        // The same fixed arguments, 1, 0 and 20, are used on every reload.
        HomeworkApiKt.getHomeworkList(api, 1, 0, 20).enqueue(new HomeworkCallback(this));
    }

    private void loadExamMonths() {
        HomeworkApi api = ServiceFactory.INSTANCE.createService(HomeworkApi.class);
        HomeworkApiKt.getExamMonths(api, 1, 0, 20).enqueue(new ExamMonthsCallback(this));
    }

    @Override
    public void onDestroy() {
        // After this, getListView returns null to any callback that arrives late.
        lv = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewCache();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mHidden = hidden;

        if (!hidden) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                MainActivity activity = (this.activity instanceof MainActivity) ? (MainActivity) this.activity : null;
                View titleBar = null == activity ? null : activity.getTitleBar();
                if (null != titleBar) {
                    titleBar.setAlpha(1f);
                }
            }
            // Reloads each time the tab is shown, not only the first time.
            loadHomework();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Replays the last hidden state. On first start mHidden is false, so the tab loads.
        onHiddenChanged(mHidden);
    }
}
