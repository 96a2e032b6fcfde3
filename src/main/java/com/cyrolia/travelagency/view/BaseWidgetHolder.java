/*
 * initView runs inside the base constructor, before a subclass's own fields are initialized, so
 * implementations must not rely on them. The returned view is built once and reused through
 * getRootView.
 */
package com.cyrolia.travelagency.view;

import android.content.Context;
import android.view.View;

/**
 * 菜单等控件的基类：构造时即调用 initView() 生成根视图，refreshView(T) 刷新数据
 */
public abstract class BaseWidgetHolder<T> {

    protected Context mContext;
    private View mRootView;

    public BaseWidgetHolder(Context context) {
        mContext = context;
        mRootView = initView();
    }

    public abstract View initView();

    public abstract void refreshView(T data);

    public View getRootView() {
        return mRootView;
    }
}
