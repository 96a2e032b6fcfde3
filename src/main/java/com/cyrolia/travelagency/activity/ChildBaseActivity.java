/*
 * Gives screens a shared title bar above their own content. Its fixed layout holds the bar;
 * initView looks up the bar views and then adds the view returned by addContentView into the
 * child_content frame, and initData forwards to initChildData. Subclasses that override initView
 * must call super first, so the bar fields and the content exist before they look up their own
 * views.
 */
package com.cyrolia.travelagency.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.R;

/**
 * 带标题栏的页面基类: 标题栏下放子类的内容
 */
public abstract class ChildBaseActivity extends BaseActivity {

    protected View topBar;
    protected View topLeftContainerLayout;
    protected ImageView topLeftBtn;
    protected TextView topLetTitleTxt;
    protected TextView topTitleTxt;
    protected TextView topRightTitleTxt;
    protected ImageView topRightBtn;
    protected EditText topSearchEdt;
    protected RadioGroup radioGroup;
    protected RadioButton radioButtonLeft;
    protected RadioButton radioButtonRight;

    /**
     * Called once from initView; the returned view becomes the only content placed below the bar.
     */
    protected abstract View addContentView();

    /**
     * Runs after all views are ready, with the state bundle passed to onCreate.
     */
    protected abstract void initChildData(Bundle savedInstanceState);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_child_base;
    }

    @Override
    protected void initView() {
        topBar = findViewById(R.id.top_bar);
        topLeftContainerLayout = findViewById(R.id.top_left_container);
        topLeftBtn = (ImageView) findViewById(R.id.left_btn);
        topLetTitleTxt = (TextView) findViewById(R.id.left_txt);
        topTitleTxt = (TextView) findViewById(R.id.top_title);
        topRightTitleTxt = (TextView) findViewById(R.id.right_txt);
        topRightBtn = (ImageView) findViewById(R.id.right_btn);
        topSearchEdt = (EditText) findViewById(R.id.top_search);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioButtonLeft = (RadioButton) findViewById(R.id.radioButton1);
        radioButtonRight = (RadioButton) findViewById(R.id.radioButton2);
        ((FrameLayout) findViewById(R.id.child_content)).addView(addContentView());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initChildData(savedInstanceState);
    }

    protected void setTopTitle(String title) {
        // Each setter makes its target view visible as well as filling it.
        topTitleTxt.setVisibility(View.VISIBLE);
        topTitleTxt.setText(title);
    }

    protected void setTopLeftButton(int resId) {
        topLeftBtn.setVisibility(View.VISIBLE);
        topLeftBtn.setImageResource(resId);
    }

    protected void setTopLeftText(String text) {
        topLetTitleTxt.setVisibility(View.VISIBLE);
        topLetTitleTxt.setText(text);
    }

    protected void setTopRightText(String text) {
        topRightTitleTxt.setVisibility(View.VISIBLE);
        topRightTitleTxt.setText(text);
    }

    protected void setTopRightButton(int resId) {
        topRightBtn.setVisibility(View.VISIBLE);
        topRightBtn.setImageResource(resId);
    }

    protected void changeTopBackground(int colorId) {
        // Takes a resource id, not a color value, since it goes to setBackgroundResource.
        topBar.setBackgroundResource(colorId);
    }

    protected void hideTopBar() {
        topBar.setVisibility(View.GONE);
    }

    protected void showTopSearchBar() {
        // The search field takes the title's place, so the title is hidden.
        topTitleTxt.setVisibility(View.GONE);
        topSearchEdt.setVisibility(View.VISIBLE);
    }

    protected void setRadioButton(String left, String right, int groupBg, int leftBg, int rightBg) {
        // The two-button switch also replaces the title; the three ints are background resource
        // ids for the group and for each button.
        topTitleTxt.setVisibility(View.GONE);
        radioGroup.setVisibility(View.VISIBLE);
        radioGroup.setBackgroundResource(groupBg);
        radioButtonLeft.setText(left);
        radioButtonLeft.setBackgroundResource(leftBg);
        radioButtonRight.setText(right);
        radioButtonRight.setBackgroundResource(rightBg);
    }
}
