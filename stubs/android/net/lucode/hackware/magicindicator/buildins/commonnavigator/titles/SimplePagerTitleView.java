// Stand-in for MagicIndicator's SimplePagerTitleView: a centered text tab title in its normal or selected color.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    protected int normalColor = 0xFF333333;
    protected int selectedColor = 0xFF333333;
    private boolean tabSelected;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(pad, 0, pad, 0);
        setTextColor(normalColor);
    }

    public void setNormalColor(int color) {
        normalColor = color;
        if (!tabSelected) {
            setTextColor(color);
        }
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        if (tabSelected) {
            setTextColor(color);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        tabSelected = true;
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        tabSelected = false;
        setTextColor(normalColor);
    }
}
