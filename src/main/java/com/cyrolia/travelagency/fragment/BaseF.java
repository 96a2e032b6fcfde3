/*
 * Base for fragments that share one title bar. onAttach keeps the host Activity, and onCreate
 * inflates the common layout and looks up the bar's views; subclasses then add their own content
 * into topContentView. The fragment stays registered with EventBus from onCreate to onDestroy, and
 * the protected setters show and fill single parts of the bar.
 */
package com.cyrolia.travelagency.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.event.SelectRouteEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment 基类: 自带标题栏, 子类把内容加到 topContentView 中标题栏的下方
 */
public abstract class BaseF extends Fragment {

    protected Activity mActivity;
    protected ViewGroup topContentView;
    protected View topBar;
    protected TextView topTitleTxt;
    protected ImageView topLeftBtn;
    protected ImageView topRightBtn;
    protected TextView topRightTitleTxt;
    protected View topCenter;
    protected TextView topCenterLeft;
    protected TextView topCenterRight;
    protected TextView search;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is an Activity. mActivity must be set here because onCreate
        // uses it to inflate the layout.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the view is not attached yet, and layout parameters on
        // its XML root are not applied until it is added to a parent.
        topContentView = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.fragment_base, null);
        topBar = topContentView.findViewById(R.id.top_bar_f);
        topTitleTxt = (TextView) topContentView.findViewById(R.id.top_title_f);
        topLeftBtn = (ImageView) topContentView.findViewById(R.id.left_btn_f);
        topRightBtn = (ImageView) topContentView.findViewById(R.id.right_btn_f);
        topRightTitleTxt = (TextView) topContentView.findViewById(R.id.right_txt_f);
        topCenter = topContentView.findViewById(R.id.topCenter);
        topCenterLeft = (TextView) topContentView.findViewById(R.id.topCenterLeft);
        topCenterRight = (TextView) topContentView.findViewById(R.id.topCenterRight);
        search = (TextView) topContentView.findViewById(R.id.search);
        // Registering here and unregistering in onDestroy means events keep arriving while the
        // fragment's view is destroyed and rebuilt. EventBus refuses to register an object with no
        // @Subscribe method, which the empty handler below prevents. With no threadMode given,
        // that handler runs on the posting thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy keeps the bus from holding on to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 收藏状态变化, 需要的页面重写
     */
    @Subscribe
    public void onEventMainThread(SelectRouteEvent event) {
    }

    /**
     * Each of these setters makes its view visible before filling it, so calling it is what shows
     * that part of the bar.
     */
    protected void setTopTitle(String title) {
        topTitleTxt.setVisibility(View.VISIBLE);
        topTitleTxt.setText(title);
    }

    protected void setTopLeftButton(int resId) {
        topLeftBtn.setVisibility(View.VISIBLE);
        topLeftBtn.setImageResource(resId);
    }

    protected void setTopRightText(String text) {
        topRightTitleTxt.setVisibility(View.VISIBLE);
        topRightTitleTxt.setText(text);
    }

    protected void setTopRightButton(int resId) {
        topRightBtn.setVisibility(View.VISIBLE);
        topRightBtn.setImageResource(resId);
    }

    /**
     * GONE removes the bar from layout, so it takes no space and the content below moves up.
     */
    protected void hideTopBar() {
        topBar.setVisibility(View.GONE);
    }
}
