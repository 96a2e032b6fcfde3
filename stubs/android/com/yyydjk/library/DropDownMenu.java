// Stand-in for DropDownMenu's DropDownMenu: a row of tab headers, each opening its popup view over a dimmed content view.
package com.yyydjk.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout: the tab row, a divider, then the content view with a dim mask and the open popup on
 * top. Tapping a tab opens its popup, tapping it again or the mask closes it.
 */
public class DropDownMenu extends LinearLayout {
    /**
     * Colours are fixed here and the layout's attributes are ignored, while the library reads its
     * tab colours, mask colour and tab icons from its own attributes.
     */
    private static final int NORMAL_COLOR = 0xFF333333;
    private static final int SELECTED_COLOR = 0xFF3DD4C0;
    private static final int MASK_COLOR = 0x88888888;

    private final LinearLayout tabRow;
    private final FrameLayout body;
    private final List<TextView> tabs = new ArrayList<TextView>();
    private final List<View> popups = new ArrayList<View>();
    private View mask;
    private FrameLayout popupHolder;
    /** Tab whose popup is open, or -1. */
    private int openIndex = -1;
    /** Tab opened last; setTabText writes to it. */
    private int currentIndex = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        tabRow.setBackgroundColor(0xFFFFFFFF);
        addView(tabRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        View divider = new View(context);
        divider.setBackgroundColor(0xFFDDDDDD);
        addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        body = new FrameLayout(context);
        addView(body, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** One tab per text, opening the popup view at the same index, over contentView. */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() must equal popupViews.size()");
        }
        tabRow.removeAllViews();
        tabs.clear();
        popups.clear();
        body.removeAllViews();
        openIndex = -1;
        currentIndex = -1;

        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(NORMAL_COLOR);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(index);
                }
            });
            tabRow.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }

        if (contentView != null) {
            detach(contentView);
            body.addView(contentView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mask = new View(getContext());
        mask.setBackgroundColor(MASK_COLOR);
        mask.setVisibility(GONE);
        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        body.addView(mask, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        popupHolder = new FrameLayout(getContext());
        popupHolder.setVisibility(GONE);
        for (View popup : popupViews) {
            detach(popup);
            popup.setVisibility(GONE);
            ViewGroup.LayoutParams lp = popup.getLayoutParams();
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            popupHolder.addView(popup, lp);
            popups.add(popup);
        }
        body.addView(popupHolder, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Sets the text of the tab opened last. */
    public void setTabText(String text) {
        if (currentIndex >= 0 && currentIndex < tabs.size()) {
            tabs.get(currentIndex).setText(text);
        }
    }

    public boolean isShowing() {
        return openIndex >= 0;
    }

    /**
     * Unlike the library, closing keeps currentIndex, so setTabText still renames the last opened
     * tab after closeMenu. The library resets its current tab to -1 on close, so there setTabText
     * must come before closeMenu.
     */
    public void closeMenu() {
        if (openIndex < 0) {
            return;
        }
        tabs.get(openIndex).setTextColor(NORMAL_COLOR);
        popups.get(openIndex).setVisibility(GONE);
        popupHolder.setVisibility(GONE);
        mask.setVisibility(GONE);
        openIndex = -1;
    }

    private void toggle(int index) {
        if (openIndex == index) {
            closeMenu();
            return;
        }
        closeMenu();
        openIndex = index;
        currentIndex = index;
        // The popup and mask appear at once here, while the library animates them in and out.
        tabs.get(index).setTextColor(SELECTED_COLOR);
        popups.get(index).setVisibility(VISIBLE);
        popupHolder.setVisibility(VISIBLE);
        mask.setVisibility(VISIBLE);
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
