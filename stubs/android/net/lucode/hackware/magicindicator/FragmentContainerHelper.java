// Stand-in for MagicIndicator's FragmentContainerHelper: keeps the selected tab index and moves the attached indicators to it.
package net.lucode.hackware.magicindicator;

import java.util.ArrayList;
import java.util.List;

/** The app swaps its fragments itself; this helper only keeps the tab strip in step. */
public class FragmentContainerHelper {
    private final List<MagicIndicator> indicators = new ArrayList<MagicIndicator>();
    private int selectedIndex = -1;

    public FragmentContainerHelper() {
    }

    /** An indicator attached after a selection starts on that tab. */
    public void attachMagicIndicator(MagicIndicator indicator) {
        indicators.add(indicator);
        if (selectedIndex >= 0) {
            indicator.onPageSelected(selectedIndex, false);
        }
    }

    public void handlePageSelected(int index) {
        handlePageSelected(index, true);
    }

    /** smooth: the indicator line slides to the tab instead of jumping. */
    public void handlePageSelected(int index, boolean smooth) {
        if (index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        for (MagicIndicator indicator : indicators) {
            indicator.onPageSelected(index, smooth);
        }
    }
}
