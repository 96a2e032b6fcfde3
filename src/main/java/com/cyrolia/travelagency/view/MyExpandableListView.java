/*
 * Extends CustomExpandableListView without changes, passing context and XML attributes through so
 * layouts can declare it.
 */
package com.cyrolia.travelagency.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cyrolia.travelagency.util.CustomExpandableListView;

/**
 * 详情页里的可展开列表: 按内容撑开高度
 */
public class MyExpandableListView extends CustomExpandableListView {

    public MyExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
