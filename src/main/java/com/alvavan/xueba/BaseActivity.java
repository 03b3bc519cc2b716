package com.alvavan.xueba;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Base of the app's screens. It keeps the list of open screens, sets the layout named by the class's
 * TypeRange annotation, fills every View field from the id of the same name (fields marked
 * FieldMarker also send their clicks to onClick), then calls the content hooks and the listener
 * hooks that screens override. Fragments talk to their screen through setMessage and its other
 * names.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    public static ArrayList<Activity> activitys = new ArrayList<>();
    public static ArrayList<Activity> activities = activitys;
    public static ArrayList<Activity> activityStack = activitys;

    private boolean contentSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activitys.add(this);
        onPreCreate();
        initWindow();
        keepScreenOn();
        if (!contentSet) {
            loadLayout();
        }
        onContentReady(savedInstanceState);
        initData(savedInstanceState);
        initView(savedInstanceState);
        initViews(savedInstanceState);
        initViews();
        init();
        init(savedInstanceState);
        setup(savedInstanceState);
        initContent(savedInstanceState);
        onInitView(savedInstanceState);
        onInit(savedInstanceState);
        setupViews();
        initListener();
        initListeners();
        initEvents();
    }

    @Override
    protected void onDestroy() {
        activitys.remove(this);
        super.onDestroy();
    }

    /**
     * The layout of TypeRange (value, layout or min); without one, the layout named after the class
     * without its "Activity" suffix.
     */
    private void loadLayout() {
        TypeRange range = getClass().getAnnotation(TypeRange.class);
        int layoutId = 0;
        if (range != null) {
            layoutId = range.value() > 0 ? range.value() : range.layout() > 0 ? range.layout() : range.min();
        }
        if (layoutId <= 0) {
            String name = getClass().getSimpleName().replaceFirst("Activity$", "").toLowerCase(Locale.getDefault());
            layoutId = getResources().getIdentifier(name, "layout", getPackageName());
        }
        if (layoutId > 0) {
            setContentView(layoutId);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        contentSet = true;
        injectViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        contentSet = true;
        injectViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        contentSet = true;
        injectViews();
    }

    private void injectViews() {
        injectViews(this, getClass(), BaseActivity.class, getWindow().getDecorView(), this);
    }

    /**
     * Fills the View fields of target's classes (up to stop) from the ids of the same name under
     * root; fields marked FieldMarker get the listener.
     */
    static void injectViews(Object target, Class<?> cls, Class<?> stop, View root, View.OnClickListener listener) {
        for (; cls != null && cls != stop && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (!View.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                int id = root.getResources().getIdentifier(field.getName(), "id", root.getContext().getPackageName());
                View view = id == 0 ? null : root.findViewById(id);
                if (view == null) {
                    Log.w("View", cls.getName() + "->" + field.getName() + ": no view with that id");
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                    if (field.isAnnotationPresent(FieldMarker.class)) {
                        view.setOnClickListener(listener);
                    }
                } catch (Exception e) {
                    Log.w("View", cls.getName() + "->" + field.getName() + ": " + e);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    protected void onPreCreate() {
    }

    protected void initWindow() {
    }

    protected void keepScreenOn() {
    }

    public void onContentReady(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initViews(Bundle savedInstanceState) {
    }

    public void initViews() {
    }

    public void init() {
    }

    public void init(Bundle savedInstanceState) {
    }

    public void setup(Bundle savedInstanceState) {
    }

    public void initContent(Bundle savedInstanceState) {
    }

    public void onInitView(Bundle savedInstanceState) {
    }

    public void onInit(Bundle savedInstanceState) {
    }

    public void setupViews() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void initEvents() {
    }

    /*
     * A message from a fragment (payload, tag). Fragments and screens use several names for it; each
     * passes on to the next, so a screen that overrides any one of them receives it.
     */
    public void handleCommand(Object payload, int tag) {
        onFragmentEvent(payload, tag);
    }

    public void onFragmentEvent(Object payload, int tag) {
        onAction(payload, tag);
    }

    public void onAction(Object payload, int tag) {
        navigate(payload, tag);
    }

    public void navigate(Object payload, int tag) {
        handleEvent(payload, tag);
    }

    public void handleEvent(Object payload, int tag) {
        onCallback(payload, tag);
    }

    public void onCallback(Object payload, int tag) {
        onSegmentResult(payload, tag);
    }

    public void onSegmentResult(Object payload, int tag) {
        handleMessage(payload, tag);
    }

    public void handleMessage(Object payload, int tag) {
        setMessage(payload, tag);
    }

    public void setMessage(Object payload, int tag) {
    }

    /**
     * Shows the screen full-screen or not, and passes the change on as a message.
     */
    public void setFullScreen(boolean fullScreen, int tag) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        onFragmentEvent(fullScreen, tag);
    }

    /**
     * Dark status-bar icons (for a light status bar), on Android 6 and later.
     */
    public void setStatusBarDark(boolean dark) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
