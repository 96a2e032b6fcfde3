/*
 * Backs an ExpandableListView of countries: each country is a group row showing its name and a
 * status icon, and each group has one child row holding a grid. Group styling follows the
 * Country's isSelect flag, not the list's expanded state, so the icon changes only when that flag
 * changes and the adapter is redrawn. Group and child row views are recycled through holder
 * objects stored as view tags.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.model.Continent;
import com.cyrolia.travelagency.view.MyGridView;

import java.util.List;

/**
 * Description:国家和城市adapter
 */
public class CountryAndCityAdapter extends BaseExpandableListAdapter {

    private LayoutInflater                      inflater;
    private Context                             context;
    private List<Continent.Country>             countries;
    private GridItemClickLinstener              gridItemClickLinstener;
    private Resources                           mResources;

    public CountryAndCityAdapter(Context context, List<Continent.Country> countries) {
        this.context    =   context;
        this.countries  =   countries;
        inflater        =   LayoutInflater.from(context);
        mResources      =   context.getResources();
    }

    public void setOnChildItemClickListener(GridItemClickLinstener gridItemClickLinstener) {
        this.gridItemClickLinstener = gridItemClickLinstener;
    }

    @Override
    public int getGroupCount() {
        return countries    ==  null    ?   0   :   countries.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group reports one child, the single grid row, whenever the list is non-empty,
        // regardless of how many cities the country has.
        return countries  ==  null || countries.size() == 0      ?   0   : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return countries    ==  null    ?   null   :   countries.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Because each group has one child, childPosition is 0 and this returns the country's
        // first city; a country with an empty city list makes get(0) throw.
        return countries == null ?  null
                :   (Continent.City) countries.get(groupPosition).getCityList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Group and child ids are their positions, as returned by getGroupId and getChildId.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        Fatherholder fatherholder = null;
        if (convertView == null) {
            // Inflated with a null root, so the row layout's root size attributes are not applied.
            convertView = inflater.inflate(R.layout.item_expend_country, null);
            fatherholder = new Fatherholder();
            fatherholder.name = (TextView) convertView.findViewById(R.id.name);
            fatherholder.status = (ImageView) convertView.findViewById(R.id.status);
            convertView.setTag(fatherholder);
        } else {
            fatherholder = (Fatherholder) convertView.getTag();
        }
        //设置国家名字
        Continent.Country country  =   countries.get(groupPosition);
        fatherholder.name.setText(country.getCountryName());
        //设置国家是否展开
        if(country.isSelect()) {
            // Selected countries get the btn_country_s icon and a main-color name; others get
            // btn_country_n and the big-text color, and both values are set so recycled rows are
            // fully reset.
            fatherholder.status.setImageResource(R.drawable.btn_country_s);
            fatherholder.name.setTextColor(mResources.getColor(R.color.app_main_color));
        } else {
            fatherholder.status.setImageResource(R.drawable.btn_country_n);
            fatherholder.name.setTextColor(mResources.getColor(R.color.app_big_text_color));
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Creates or reuses the child row and caches its MyGridView in a ChildHolder tag.
        ChildHolder childholder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_expend_country_child, null);
            childholder = new ChildHolder();
            childholder.grid = (MyGridView) convertView.findViewById(R.id.grid);
            convertView.setTag(childholder);
        } else {
            childholder = (ChildHolder) convertView.getTag();
        }
        return convertView;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    /**
     * Returning false keeps the list from handling taps on child rows as child clicks.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Caches the group row's name text and status icon so getGroupView avoids repeated lookups.
     */
    class Fatherholder {
        TextView    name;
        ImageView   status;
    }

    class ChildHolder {
        MyGridView grid;
    }

    /**
     * Description:GridView点击事件接口 
     */
    public interface GridItemClickLinstener {
        /**
         * Receives the tapped view with the country's group position and the child position.
         */
        void onItemClickListener(View view, int groupPosition, int childPosition);
    }
}
