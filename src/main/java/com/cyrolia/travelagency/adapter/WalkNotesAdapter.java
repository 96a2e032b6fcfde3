/*
 * Binds a list of TravelNotesBean records to RecyclerView rows. Each row shows a Fresco-loaded
 * cover image, a category label, a shortened title, the supplier, a group number, shortened
 * departure and arrival place labels, the view count, the day count, and the date part of the
 * start and end dates. Only the two-argument constructor supplies the list; with the one-argument
 * form it stays null, and getItemCount then reports zero rows. The listener from
 * setOnItemClickLitener is attached to a row only when that row binds, so rows bound before it was
 * set get no click handler until they bind again.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.TravelNotesBean;
import com.cyrolia.travelagency.util.CountryAndCity;

import java.util.ArrayList;

public class WalkNotesAdapter extends RecyclerView.Adapter<WalkNotesAdapter.WalkNotesHolder> {
    /**
     * Stored exactly as passed, so the adapter reads the caller's own list object; positions given
     * to onBindViewHolder index straight into it.
     */
    private ArrayList<TravelNotesBean> travelNotesListBean;
    private LayoutInflater inflater;
    private Context mContext;

    public WalkNotesAdapter(Context context, ArrayList<TravelNotesBean> travelNotesListBean) {
        mContext = context;
        this.travelNotesListBean = travelNotesListBean;
        // The inflater is created once from the context and reused for every row that
        // onCreateViewHolder builds.
        inflater = LayoutInflater.from(mContext);
    }

    public WalkNotesAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);

    }

    @Override
    public WalkNotesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs only when RecyclerView needs a new row view; the holder constructor then looks up
        // each child view once, so binding never repeats findViewById.
        View view = inflater.inflate(R.layout.fragment_walk_notes_item, null);
        WalkNotesHolder walkNotesHolder = new WalkNotesHolder(view);
        return walkNotesHolder;
    }

    /**
     * Read on every bind; while it is null, bound rows get no click handler at all.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final WalkNotesHolder holder, int position) {
        if (travelNotesListBean.size() != 0 && travelNotesListBean != null) {
            // Position comes from RecyclerView and must lie below getItemCount, which reads the
            // same list.
            TravelNotesBean travelNotesBean = travelNotesListBean.get(position);

            // The image URI is a fixed base string followed by the record's default image id, and
            // animated images start playing once loaded.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri("http://images.example/" + travelNotesBean.getDefaultImageId())
                    .setAutoPlayAnimations(true)
                    .build();
            // Setting a new controller on a reused view replaces the image from the row's previous
            // binding.
            holder.item_trip_image.setController(controller);

            // Category codes 0 through 4 each map to their own string resource; any other code,
            // such as 7 or -1, falls to the unknown label.
            int id = travelNotesBean.getCategory();
            if (id == 0) {
                holder.item_category.setText(mContext.getResources().getText(R.string.category_with_team));//跟团
            } else if (id == 1) {
                holder.item_category.setText(mContext.getResources().getText(R.string.category_self_play));//自由
            } else if (id == 2) {
                holder.item_category.setText(mContext.getResources().getText(R.string.category_half_self_play));  //半自由

            } else if (id == 3) {
                holder.item_category.setText(mContext.getResources().getText(R.string.category_local_team));//当地参团
            } else if (id == 4) {
                holder.item_category.setText(mContext.getResources().getText(R.string.category_ship));//邮轮

            } else {
                holder.item_category.setText(mContext.getResources().getText(R.string.unknow));//未知
            }

            String name = travelNotesBean.getName();
            // An empty name clears the title, so a recycled row does not keep its previous text.
            if (!TextUtils.isEmpty(name)) {
                // A name over six characters keeps its first six and gains "...", so a
                // ten-character name shows as nine characters; a name of exactly six shows in
                // full.
                if (name.length() > 6) {
                    name = name.substring(0, 6) + "...";
                }
                holder.item_title.setText(name);
            } else {
                holder.item_title.setText("");
            }

            String supplier = travelNotesBean.getWholeTravelgencyName();

            // An empty supplier keeps whatever text the recycled row last held.
            if (!TextUtils.isEmpty(supplier)) {

                holder.supplier.setText(supplier);
            }

            // An empty group number leaves the recycled row's old text in place; otherwise the
            // value is shown with a fixed suffix appended.
            String team = travelNotesBean.getSourceTuanNo();

            if (!TextUtils.isEmpty(team)) {
                holder.team.setText(team + "参团");
            }

            // CountryAndCity merges the city, country and country-city values into one label.
            // Above eight characters it is cut to eight plus "...". Because the result ends in
            // dots, trim only removes leading whitespace.
            String departName = CountryAndCity.getDepartCountryAndCity(travelNotesBean.getDepartCity(),
                    travelNotesBean.getDepartCountry(), travelNotesBean.getDepartCountryCity());
            if (departName.length() > 8) {
                departName = (departName.substring(0, 8) + "...").trim();
            }
            holder.item_start_from_text.setText(departName);

            // Arrival labels follow the same eight-character rule as departure labels.
            String arriveName = CountryAndCity.getArriveCountryAndCity(travelNotesBean.getArriveCity(),
                    travelNotesBean.getArriveCountry(), travelNotesBean.getArriveCountryCity());
            if (arriveName.length() > 8) {
                arriveName = (arriveName.substring(0, 8) + "...").trim();
            }

            holder.item_end_from_text.setText(arriveName);

            // Both counts are turned into Strings first, because TextView.setText with a bare int
            // treats the value as a string resource id.
            holder.itemNum.setText(String.valueOf(travelNotesBean.getViewCnt()));
            holder.days.setText(String.valueOf(travelNotesBean.getTravelDays()));


            if (!TextUtils.isEmpty(travelNotesBean.getStartDate())) {
                // Only the text before the first space is shown, so a value made of a date, a
                // space and a time displays just the date. An empty value leaves the previous
                // text.
                String startDate[] = travelNotesBean.getStartDate().split(" ");
               holder.startDate.setText(startDate[0]);
            }

            if (!TextUtils.isEmpty(travelNotesBean.getEndDate())) {
               // End dates are trimmed the same way as start dates.
               String endDate[] = travelNotesBean.getEndDate().split(" ");
               holder.endDate.setText(endDate[0]);
            }


            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not captured at bind time,
                        // so it matches the row's current place even after items move without a
                        // rebind.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never calls onBindViewHolder.
        return travelNotesListBean == null ? 0 : travelNotesListBean.size();
    }

    /**
     * Holds the row's child views, found once in the constructor and reused on every bind.
     */
    class WalkNotesHolder extends RecyclerView.ViewHolder {
        TextView item_category;
        SimpleDraweeView item_trip_image;
        TextView item_title;
        TextView item_start_from_text;
        TextView item_end_from_text;
        TextView itemNum;
        TextView days;
        TextView startDate;
        TextView endDate;
        TextView supplier;
        TextView team;


        public WalkNotesHolder(View itemView) {
            super(itemView);
            item_category = (TextView) itemView.findViewById(R.id.item_category);
            item_trip_image = (SimpleDraweeView) itemView.findViewById(R.id.item_trip_image);
            item_title = (TextView) itemView.findViewById(R.id.item_title);
            item_start_from_text = (TextView) itemView.findViewById(R.id.item_start_from_text);
            item_end_from_text = (TextView) itemView.findViewById(R.id.item_end_from_text);
            itemNum = (TextView) itemView.findViewById(R.id.itemNum);
            days = (TextView) itemView.findViewById(R.id.days);
            startDate = (TextView) itemView.findViewById(R.id.startDate);
            endDate = (TextView) itemView.findViewById(R.id.endDate);
            supplier = (TextView) itemView.findViewById(R.id.supplier);
            team = (TextView) itemView.findViewById(R.id.team);
        }
    }

    /**
     * Receives the clicked row's view and its layout position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

}
