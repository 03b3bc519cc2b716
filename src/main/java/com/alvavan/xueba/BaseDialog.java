/*
 * Base dialog that chooses its own layout while being constructed and then binds the subclass's
 * view fields to views of that layout by reflection. The layout comes from the class's TypeRange
 * annotation or is derived from the class name, and is handed to setContentView. Every
 * setContentView overload clears the default-layout flag and re-runs injectViews, so the fields
 * point at views of the most recently set content. Fields marked with FieldMarker send clicks to
 * this dialog's onClick, which subclasses implement.
 */
package com.alvavan.xueba;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;

import java.lang.reflect.Field;
import java.util.Locale;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    /**
     * Package name and resources are captured before inflateDefaultLayout, which needs both for
     * getIdentifier lookups.
     */
    private String pkgName;
    private Resources resource;
    /**
     * Starts true and is cleared by each setContentView overload.
     */
    private boolean loadDefautLayout = true;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        resource = context.getResources();
        pkgName = context.getPackageName();
        // Because this runs inside the constructor, view fields are injected before the subclass's
        // own field initializers run, so an explicit initializer on such a field would replace the
        // injected view.
        inflateDefaultLayout();
    }

    /**
     * 加载默认布局：优先使用类上TypeRange注解中的min作为布局ID，
     * 否则以类名去掉末尾6个字符后的小写形式作为布局名查找
     */
    @SuppressLint("DefaultLocale")
    private void inflateDefaultLayout() {

        if (loadDefautLayout) {
            TypeRange annotation = this.getClass().getAnnotation(TypeRange.class);
            int layoutId = 0;
            if (annotation != null && annotation.min() > 0) {
                // min() is used directly as a layout resource ID.
                setContentView(annotation.min());
            } else {
                String className = this.getClass().getName();
                // Drops the last six characters, then the package, then lowercases: a class named
                // LoginDialog yields the layout name login.
                className = className.substring(0, className.length() - 6);
                String[] names = className.split("\\.");
                String resource = names[names.length - 1].toLowerCase(Locale.getDefault());
                layoutId = this.resource.getIdentifier(resource, "layout", pkgName);
                // getIdentifier returns 0 when no such layout exists, and then no content is set.
                if (layoutId != 0)
                    this.setContentView(layoutId);
            }
        }
    }

    /**
     * 通过反射来注入对象，布局文件中与域的ID匹配，注入对象实例，域ID可通过TypeRange
     * 注解指定，一般不用指定
     */
    protected void injectViews() {

        Field[] fields;
        // Only fields declared on the concrete runtime class are seen, not those inherited from
        // intermediate classes.
        fields = this.getClass().getDeclaredFields();

        for (Field field : fields) {
            try {
                if (!View.class.isAssignableFrom((field.getType())))
                    continue;
                field.setAccessible(true);
                // ID必须和布局保持一致，如果不一致，可设置Field注解(TypeRange)中的max
                int id = resource.getIdentifier(field.getName(), "id", pkgName);
                // A result of 0 means no id resource matches the field name, so the field's
                // TypeRange max is used as the ID instead.
                if (id <= 0) {
                    TypeRange idMax = field.getAnnotation(TypeRange.class);
                    if (idMax != null)
                        id = idMax.max();
                }
                // The field is assigned before the null check, so an unmatched field is left null.
                field.set(this, this.findViewById(id));

                View v = (View) field.get(this);
                if (v == null)
                    throw new Exception("Field:" + field.getName() + "布局文件中找不到与之ID匹配的");
                if (field.isAnnotationPresent(FieldMarker.class)) {
                    v.setOnClickListener(this);
                }

            } catch (Exception ex) {
                // Failures are caught per field, so the remaining fields are still injected.
                Log.w("View", this.getClass().getName() + "->" + ex.getMessage());
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        loadDefautLayout = false;
        injectViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        loadDefautLayout = false;
        injectViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        loadDefautLayout = false;
        injectViews();
    }

}
