package com.cyrolia.travelagency.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioGroup;

import com.cyrolia.travelagency.R;

/**
 * 首页: 底部标签切换线路、出游、客户、消息与我的
 */
public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup tabs;
    private View myLayout;
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private Fragment current;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        tabs = (RadioGroup) findViewById(R.id.home_tabs);
        myLayout = findViewById(R.id.my_layout);
        tabs.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tabs.check(R.id.tab_route);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        current = fragments.get(checkedId);
        if (current == null) {
            current = newTab(checkedId);
            if (current != null) {
                fragments.put(checkedId, current);
                transaction.add(R.id.home_content, current);
            }
        } else {
            transaction.show(current);
        }
        transaction.commit();
        myLayout.setVisibility(checkedId == R.id.tab_my ? View.VISIBLE : View.GONE);
    }

    private Fragment newTab(int checkedId) {
        return null;
    }
}
