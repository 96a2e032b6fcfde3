/*
 * Feeds an expandable list with the self-paid cost entries of a Cost. Flag 1 selects the service
 * detail list. Any other value selects the product detail list, and that list gets an extra
 * summary row in front. Every group has exactly one child, and the group row and its child are
 * both bound from the same ProductDetail at the group's position. Each row reuses its views
 * through a holder object kept in the view's tag.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.model.Cost;

import java.util.ArrayList;
import java.util.List;

public class OwnCostAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private Context context;
    private int flag;//1-服务自费 2：产品自费
    /**
     * Rows in display order. In product mode index 0 is the count header, so each entry sits one
     * place after its index in the source list.
     */
    private List<Cost.ProductDetail> productDetails=new ArrayList<>();
    /**
     * Currency entries taken from the Cost; only getMoney reads them.
     */
    private List<Cost.Money> moneys;

    public OwnCostAdapter(Context context, Cost cost, int flag) {
        this.flag = flag;
        this.context = context;
        inflater = LayoutInflater.from(context);
        moneys = cost.getMoneys();
        // Chooses between the service and product lists by flag, without checking them for null.
        List<Cost.ProductDetail> list= flag == 1 ? cost.getServiceDetailItemList() : cost.getProductDetailItemList();
        if(flag!=1){//产品自费列表头显示数量
            // ProductDetail is an inner class of Cost, so a spare Cost instance is needed to build
            // the header. The header's name holds the item count as text: a list of 3 products
            // gives the name "3" and a group count of 4.
            Cost.ProductDetail productDetail=new Cost().new ProductDetail();
            productDetail.setName(""+list.size());
            productDetails.add(productDetail);
        }
        productDetails.addAll(list);

    }

    @Override
    public int getGroupCount() {
        return productDetails == null ? 0 : productDetails.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group expands to a single child that details the same entry.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return productDetails == null ? null : productDetails.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the group's own entry; childPosition is ignored because there is only one
        // child.
        return productDetails == null ? null : productDetails.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Fatherholder fatherholder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_own_cost_father, null);
            fatherholder = new Fatherholder();
            fatherholder.name = (TextView) convertView.findViewById(R.id.name);
            fatherholder.value = (TextView) convertView.findViewById(R.id.value);
            fatherholder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            convertView.setTag(fatherholder);
        } else {
            fatherholder = (Fatherholder) convertView.getTag();
        }
        Cost.ProductDetail item = productDetails.get(groupPosition);
        // Only the product-mode header at position 0 takes the else branch. It hides the arrow and
        // shows the count through the own_cost_num format, or a fixed text when the count is "0".
        if (flag == 1||groupPosition != 0) {
            fatherholder.name.setText(item.getName());
        } else {
            fatherholder.arrow.setVisibility(View.GONE);
            String numFormat=context.getString(R.string.own_cost_num);
            if ("0".equals(item.getName())){
                fatherholder.name.setText("无自费");
            }else {
                fatherholder.name.setText(String.format(numFormat, item.getName()));
            }
        }
        // The fee text is written only when present, for the header row as well as the entries.
        String fee = item.getIncludeFee();
        if (!TextUtils.isEmpty(fee)) {
            fatherholder.value.setText(fee);
        }

        // The arrow points up while the group is expanded and down while it is collapsed.
        if (isExpanded) {
            fatherholder.arrow.setImageResource(R.drawable.btn_upward);
        } else {
            fatherholder.arrow.setImageResource(R.drawable.btn_down);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_own_cost_child, null);
            holder = new ChildHolder();
            holder.place = (TextView) convertView.findViewById(R.id.place);
            holder.own = (TextView) convertView.findViewById(R.id.own_cost);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        Cost.ProductDetail item = productDetails.get(groupPosition);
        String placeFormat=context.getString(R.string.place);
        // Country and city are joined with no separator before formatting: country "A" and city
        // "B" give "AB".
        holder.place.setText(String.format(placeFormat,item.getCountry()+item.getCity()));
        String ownCostFormat=context.getString(R.string.own_cost);
        holder.own.setText(String.format(ownCostFormat, item.getIncludeFee()));
        String descFormat=context.getString(R.string.desc);
        holder.desc.setText(String.format(descFormat, item.getDescription()));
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

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows only display details and cannot be selected.
        return false;
    }

    /**
     * 获取币种
     */
    private String getMoney(int category) {
        // Returns the prefix of the currency whose key equals category written in decimal, so
        // category 2 matches key "2". If several entries match, the last one wins. A null or empty
        // list gives "".
        String res = "";
        if (moneys == null || moneys.size() == 0) {
            return res;
        }
        for (int i = 0; i < moneys.size(); i++) {
            if (("" + category).equals(moneys.get(i).getKey())) {
                res = moneys.get(i).getPrefix();
            }
        }
        return res;

    }

    /**
     * Caches the views of a group row so that recycled rows skip findViewById.
     */
    class Fatherholder {
        TextView name;
        TextView value;
        ImageView arrow;
    }

    class ChildHolder {
        TextView place;
        TextView own;
        TextView desc;

    }
}
