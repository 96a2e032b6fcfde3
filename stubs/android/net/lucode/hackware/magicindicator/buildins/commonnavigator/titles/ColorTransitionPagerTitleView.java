// Stand-in for MagicIndicator's ColorTransitionPagerTitleView: a tab title that takes its selected or normal color.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * Tabs here are switched by handlePageSelected, with no pager scroll to blend the colors by, so
 * the color changes when the tab is selected or deselected.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
