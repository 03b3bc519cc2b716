package com.alvavan.xueba;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvavan.xueba.annotation.TypeRange;

/**
 * Base of the app's fragments: the layout comes from the class's TypeRange annotation, every View
 * field is filled from the id of the same name (fields marked FieldMarker send their clicks, guarded
 * against double taps, to onClick), then the hooks run. The host screen is in activity.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public BaseActivity activity;
    public BaseActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TypeRange range = getClass().getAnnotation(TypeRange.class);
        if (range == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        int layoutId = range.value() > 0 ? range.value() : range.layout() > 0 ? range.layout() : range.min();
        View root = inflater.inflate(layoutId, container, false);
        BaseActivity.injectViews(this, getClass(), BaseFragment.class, root, new DebouncedClickListener(this));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onFragmentReady(savedInstanceState);
        initView(savedInstanceState);
        initData(savedInstanceState);
        initContent(savedInstanceState);
        onInit();
        loadData();
    }

    @Override
    public void onClick(View v) {
    }

    protected void onFragmentReady(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initContent(Bundle savedInstanceState) {
    }

    protected void onInit() {
    }

    protected void loadData() {
    }
}
