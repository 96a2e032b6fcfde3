/*
 * Filter bar of four tabs (destination, gender, grade, sort) above a FrameLayout that shows at
 * most one open drop-down at a time. setDataList builds every drop-down's content once the data
 * has arrived; until then, tapping a tab only closes whatever is open. onClick swaps the chosen
 * content into menuContent and highlights its tab. dismiss reverses that and reports the current
 * gender and grade tab texts. Each pick updates its tab's text, closes the panel and reports the
 * resolved values to the listener, with the unlimited entry mapped to -1 or null.
 */
package com.cyrolia.travelagency.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.FilterGenderListBean;
import com.cyrolia.travelagency.bean.FilterGradeListBean;
import com.cyrolia.travelagency.bean.OrderListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户列表的筛选栏：目的地（一级、城市）、性别、等级、综合排序四个下拉菜单
 */
public class SelectMenuView extends LinearLayout implements View.OnClickListener {

    /**
     * Callbacks receive the values a pick resolves to; onSelectedDismissed instead gets the
     * visible gender and grade tab texts, not codes.
     */
    public interface OnMenuSelectDataChangedListener {
        void countryAndCity(String country, String city);

        void onSelectedDismissed(String gender, String classType);

        void sex(int sex);

        void rank(int rank);

        void comprehensiveRanking(String comprehensiveRank);
    }

    private Context mContext;
    private Fragment fragment;
    private OnMenuSelectDataChangedListener listener;
    private TextView menuDest, menuSex, menuGrade, menuSort;
    private FrameLayout menuContent;
    private View destView;
    private SortHolder sexHolder;
    private SelectOneHolder gradeHolder;
    private SelectTwoHolder sortHolder;
    /**
     * Destination data as given to setDataList; the first-level click handler reads it later to
     * find each item's city list.
     */
    private List<List<String>> destList;
    /**
     * Backing list of cityAdapter. It is refilled in place so the same adapter can be notified
     * instead of replaced.
     */
    private List<String> cities = new ArrayList<>();
    private ArrayAdapter<String> cityAdapter;
    /**
     * First-level destination picked last. It is null when the unlimited entry (position 0) was
     * picked or nothing has been picked yet, and it is only reported together with a city pick.
     */
    private String country;
    /**
     * Tab whose drop-down is showing, or null when the panel is closed.
     */
    private View openTab;

    public SelectMenuView(Context context) {
        this(context, null);
    }

    public SelectMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(VERTICAL);
        inflate(context, R.layout.menu_select_customer, this);
        menuDest = (TextView) findViewById(R.id.menuDest);
        menuSex = (TextView) findViewById(R.id.menuSex);
        menuGrade = (TextView) findViewById(R.id.menuGrade);
        menuSort = (TextView) findViewById(R.id.menuSort);
        menuContent = (FrameLayout) findViewById(R.id.menuContent);
        menuDest.setOnClickListener(this);
        menuSex.setOnClickListener(this);
        menuGrade.setOnClickListener(this);
        menuSort.setOnClickListener(this);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setOnMenuSelectDataChangedListener(OnMenuSelectDataChangedListener listener) {
        this.listener = listener;
    }

    /**
     * dest.get(0) 为一级目的地（第 0 项“不限”），dest.get(k + 1) 为第 k 项的城市；其余列表第 0 项为“不限”
     */
    public void setDataList(Context context, List<List<String>> dest, List<FilterGenderListBean> sex,
                            List<FilterGradeListBean> grade, List<OrderListBean> sort) {
        // Closes any open panel before its content is replaced below.
        dismiss();
        destList = dest;
        destView = inflate(context, R.layout.layout_select_dest, null);
        ListView first = (ListView) destView.findViewById(R.id.destFirst);
        ListView second = (ListView) destView.findViewById(R.id.destSecond);
        first.setAdapter(new ArrayAdapter<>(context, R.layout.list_item_serach, R.id.history_text, dest.get(0)));
        cities.clear();
        // The city list starts as that of first-level item 0, so dest needs at least two lists.
        cities.addAll(dest.get(1));
        cityAdapter = new ArrayAdapter<>(context, R.layout.list_item_serach, R.id.history_text, cities);
        second.setAdapter(cityAdapter);
        first.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position k selects list k + 1; e.g. picking position 2 shows dest.get(3). The
                // adapter must be notified because cities changes in place.
                country = position == 0 ? null : destList.get(0).get(position);
                cities.clear();
                cities.addAll(destList.get(position + 1));
                cityAdapter.notifyDataSetChanged();
            }
        });
        second.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a city pick closes the menu and reports. The tab label falls back from city
                // to country to the default title, so picking the unlimited city under a country
                // shows that country.
                String city = position == 0 ? null : cities.get(position);
                menuDest.setText(city != null ? city : country != null ? country : mContext.getString(R.string.customers_tab_dest));
                dismiss();
                if (listener != null) {
                    listener.countryAndCity(country, city);
                }
            }
        });
        sexHolder = new SortHolder(context);
        sexHolder.setDatas(sex);
        sexHolder.setOnSortInfoSelectedListener(new SortHolder.OnSortInfoSelectedListener() {
            @Override
            public void onSortInfoSelected(FilterGenderListBean info) {
                // Unlimited is recognised by its label matching the string resource, not by its
                // position.
                boolean all = isUnlimited(info.getLabel());
                menuSex.setText(all ? mContext.getString(R.string.customers_tab_sex) : info.getLabel());
                dismiss();
                if (listener != null) {
                    // The gender value arrives as text and is parsed here, so a non-numeric value
                    // throws NumberFormatException; unlimited becomes -1.
                    listener.sex(all ? -1 : Integer.parseInt(info.getFilterVal()));
                }
            }
        });
        gradeHolder = new SelectOneHolder(context);
        gradeHolder.setDatas(grade);
        gradeHolder.setOnSortInfoSelectedListener(new SelectOneHolder.OnSortInfoSelectedListener() {
            @Override
            public void onSortInfoSelected(FilterGradeListBean info) {
                boolean all = isUnlimited(info.getLabel());
                menuGrade.setText(all ? mContext.getString(R.string.customers_tab_grade) : info.getLabel());
                dismiss();
                if (listener != null) {
                    // The grade bean already holds an int; unlimited becomes -1.
                    listener.rank(all ? -1 : info.getFilterVal());
                }
            }
        });
        sortHolder = new SelectTwoHolder(context);
        sortHolder.setDatas(sort);
        sortHolder.setOnSortInfoSelectedListener(new SelectTwoHolder.OnSortInfoSelectedListener() {
            @Override
            public void onSortInfoSelected(OrderListBean info) {
                boolean all = isUnlimited(info.getLabel());
                menuSort.setText(all ? mContext.getString(R.string.customers_tab_sort) : info.getLabel());
                dismiss();
                if (listener != null) {
                    // Unlimited sort is reported as null instead of a value.
                    listener.comprehensiveRanking(all ? null : info.getOrderVal());
                }
            }
        });
    }

    private boolean isUnlimited(String label) {
        return mContext.getString(R.string.unlimited).equals(label);
    }

    @Override
    public void onClick(View v) {
        View content = null;
        if (v == menuDest && destView != null) {
            content = destView;
        } else if (v == menuSex && sexHolder != null) {
            content = sexHolder.getRootView();
        } else if (v == menuGrade && gradeHolder != null) {
            content = gradeHolder.getRootView();
        } else if (v == menuSort && sortHolder != null) {
            content = sortHolder.getRootView();
        }
        // 再点已展开的菜单或数据未到时收起
        if (content == null || openTab == v) {
            dismiss();
            return;
        }
        // Closes the previous tab first, so its color is reset and the listener sees that
        // dismissal before the new panel appears.
        dismiss();
        // Needed when no tab was open, because dismiss then does nothing and leaves the container
        // untouched.
        menuContent.removeAllViews();
        menuContent.addView(content);
        openTab = v;
        ((TextView) v).setTextColor(getResources().getColor(R.color.app_main_color));
    }

    private void dismiss() {
        // No-op when nothing is open, so repeated calls never notify the listener twice.
        if (openTab != null) {
            ((TextView) openTab).setTextColor(getResources().getColor(R.color.normal_text_color));
            openTab = null;
            menuContent.removeAllViews();
            if (listener != null) {
                // The texts are either the picked labels or the tabs' default titles.
                listener.onSelectedDismissed(menuSex.getText().toString(), menuGrade.getText().toString());
            }
        }
    }
}
