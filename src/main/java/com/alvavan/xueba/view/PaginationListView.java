/*
 * List view with a built-in footer that shows the paging state. The footer is inflated from
 * R.layout.listview_footer and added as a footer view. A click handler built with this view is
 * attached to it. setFooterState switches the footer between clickable "load more" text, a loading
 * spinner, an end-of-list notice and fully hidden. setLoadMoreListener stores a listener in a
 * package-visible field.
 */
package com.alvavan.xueba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavan.xueba.R;

public class PaginationListView extends ListView {
    private View loadingView;
    private TextView footerText;
    private View footerView;
    ListLoadListener loadMoreListener;

    public PaginationListView(Context context) {
        this(context, null);
    }

    public PaginationListView(Context context, AttributeSet attrs) {
        // Uses the platform list view style as the default.
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PaginationListView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        // footer view
        footerView = LayoutInflater.from(context).inflate(
                R.layout.listview_footer, this, false);

        footerView.setOnClickListener(new FooterClickListener(this));
        loadingView = footerView.findViewById(R.id.v_list_load);

        footerText = (TextView) footerView.findViewById(R.id.tv_list);
        footerText.getPaint().setAntiAlias(true);// 抗锯齿

        // The init state has no case of its own, so it falls to default and the footer starts
        // hidden.
        setFooterState(LoadState.init);
        addFooterView(footerView);


    }

    public TextView getFooterText() {
        return footerText;
    }

    public void setFooterState(LoadState state) {
        // Each call first restores the visible footer, visible text, no underline and no spinner,
        // so each case only sets what differs.
        footerView.setVisibility(View.VISIBLE);
        footerText.setVisibility(View.VISIBLE);// 一直显示
        footerText.getPaint().setUnderlineText(false);
        loadingView.setVisibility(View.GONE);

        switch (state) {
            case enable:
                footerText.getPaint().setUnderlineText(true);
                footerText.setText("点击加载更多");
                footerView.setEnabled(true);
                break;
            case disable:
                //只有footer箱一项
                if (getAdapter().getCount() > 1)
                    footerText.setText("已经到底了~");
                else {
                    footerText.setVisibility(View.GONE);
                }
                footerView.setEnabled(false);
                break;
            case loading:
                footerText.setText("正在加载中···");
                loadingView.setVisibility(View.VISIBLE);
                footerView.setEnabled(false);
                break;
            // Any state without a case, init included, hides the whole footer.
            default:
                footerView.setVisibility(View.GONE);
        }
    }

    public void setLoadMoreListener(ListLoadListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

}
