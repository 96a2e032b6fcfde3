/*
 * Builds a filter panel with minimum and maximum price fields and a three-column grid of
 * destination tags that the user toggles on and off. refreshView fills the fields and the grid
 * from the shared filter data, and the grid's click handler keeps the chosen tags in select. The
 * reset and confirm buttons then pass select and the two prices to the callback given at
 * construction. refreshView writes into the views that initView looks up, so it depends on those
 * lookups having already run.
 */
package com.cyrolia.travelagency.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.adapter.FilterMenuOtherAdapter;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;
import com.cyrolia.travelagency.model.RouteFilterBean;

import java.util.ArrayList;
import java.util.List;

public class FilterMenuOther extends BaseWidgetHolder<RouteFilterBean.AllFilter> implements View.OnClickListener{

    private RouteFilterBean.MarketPrice marketPrice;
    private List<String> destViews;
    private EditText minPriceEt;
    private EditText maxPriceEt;
    private RecyclerView recyclerView;
    private FilterMenuOtherAdapter adapter;
    private int flag = -1;
    /**
     * Destination strings the user has picked; this same list instance is passed to the callback,
     * and on reset to the adapter.
     */
    private List<String> select = new ArrayList<>();

    /**
     * Receives the chosen destinations and the two prices; an empty price field and a reset both
     * arrive as 0.
     */
    public interface OnFilterThreeCompleteListener{
        public void onFilterThreeCompleteListener(List<String> select,
                                                  int minPrice,int maxPrice);
    }

    private OnFilterThreeCompleteListener onFilterThreeCompleteListener;

    public FilterMenuOther(Context context,OnFilterThreeCompleteListener
            onFilterThreeCompleteListener) {
        super(context);
        this.onFilterThreeCompleteListener = onFilterThreeCompleteListener;
    }

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.menu_filter_other,null);
        minPriceEt = (EditText) view.findViewById(R.id.min_price);
        maxPriceEt = (EditText) view.findViewById(R.id.max_price);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyler);
        view.findViewById(R.id.reset).setOnClickListener(this);
        view.findViewById(R.id.bt_ok).setOnClickListener(this);

        return view;
    }

    @Override
    public void refreshView(RouteFilterBean.AllFilter data) {
        this.marketPrice = data.getMarketPrice();
        this.destViews = data.getDestViews().getString();
        // Appending an empty string converts each bound to its text form for the field.
        minPriceEt.setText(marketPrice.getMinVal()+"");
        maxPriceEt.setText(marketPrice.getMaxVal()+"");
        adapter = new FilterMenuOtherAdapter(mContext,destViews);
        // Three columns, matching the span count given to the spacing decoration below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3,10,false));

        adapter.setRecylerViewItemEventListener(new RecylerViewItemEventListener() {
            @Override
            public void onClickListener(View view, int position) {
                // Toggles a tag by its string: a tapped tag already in select gets the grey
                // unselected look back and is removed, otherwise it gets the selected background
                // and white text and is added. The tile view is restyled directly, so the adapter
                // is not notified here.
                if (select.contains(destViews.get(position))){
                    view.findViewById(R.id.rl).setBackgroundResource(R.drawable.btn_project_n);
                    ((TextView)view.findViewById(R.id.name)).setTextColor(mContext.getResources().getColor(R.color.app_grey_text_color));
                    select.remove(destViews.get(position));
                }else {
                    view.findViewById(R.id.rl).setBackgroundResource(R.drawable.btn_project_s);
                    ((TextView)view.findViewById(R.id.name)).setTextColor(mContext.getResources().getColor(R.color.white));
                    select.add(destViews.get(position));
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reset){
            minPriceEt.setText("");
            maxPriceEt.setText("");
            select.clear();
            // The click handler painted selections straight onto tile views, so the adapter gets
            // the emptied list and a full rebind to draw every tile afresh.
            adapter.setSelect(select);
            adapter.notifyDataSetChanged();

            // Reset also reports at once, with no destinations and both prices 0.
            onFilterThreeCompleteListener.onFilterThreeCompleteListener(select,0,0);

        }else if(v.getId() == R.id.bt_ok){

            // A price stays 0 when its field is empty, and text that is not an integer, such as
            // "12.5", makes parsing throw NumberFormatException. Example: min "300" with max left
            // blank gives minPrice 300 and maxPrice 0.
            int minPrice = 0;
            int maxPrice = 0;
            String minP = minPriceEt.getText().toString();
            String maxP = maxPriceEt.getText().toString();
            if (!TextUtils.isEmpty(minP)){
                minPrice = Integer.parseInt(minP);
            }
            if (!TextUtils.isEmpty(maxP)){
                maxPrice = Integer.valueOf(maxP);
            }
            onFilterThreeCompleteListener.onFilterThreeCompleteListener(select,minPrice,maxPrice);
        }
    }
}
