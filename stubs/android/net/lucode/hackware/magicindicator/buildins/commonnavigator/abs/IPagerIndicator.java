// Stand-in for MagicIndicator's IPagerIndicator: the view drawn under the titles that follows the selected tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    /** The title views, in tab order, whose positions the indicator follows. */
    void onTitlesChanged(List<View> titles);

    void onPageSelected(int index, boolean smooth);
}
