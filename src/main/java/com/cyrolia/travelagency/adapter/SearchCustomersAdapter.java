/*
 * Shows customer search results, one row per CustomerBean. Each row gets a badge chosen by the
 * flag, an avatar loaded by Fresco from a URI built from the logo image id, a star icon by grade,
 * and the name. It also shows a gender icon, the city, a count and the first word of the latest
 * plan start date. The click handler is attached during binding, and only if a listener is already
 * set. It reports the row's layout position at the moment of the tap. With the list-less
 * constructor the list stays null and no rows are shown.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.CustomerBean;

import java.util.ArrayList;

public class SearchCustomersAdapter extends RecyclerView.Adapter<SearchCustomersAdapter.CustomersItem> {

    private LayoutInflater inflater;
    private ArrayList<CustomerBean> customerListBeen;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * The list is stored as given and read on every bind.
     */
    public SearchCustomersAdapter(Context context, ArrayList<CustomerBean> customerList) {
        this.mContext = context;
        this.customerListBeen = customerList;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Leaves the list null, so getItemCount returns 0 until the adapter is replaced.
     */
    public SearchCustomersAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public CustomersItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_search_customer_item, null);
        CustomersItem customersItem = new CustomersItem(view);
        return customersItem;
    }

    /**
     * This adapter calls only onItemClick.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Rows bound before this call get no click handler until they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;

    }

    @Override
    public void onBindViewHolder(final CustomersItem holder, int position) {
        CustomerBean customerBean = customerListBeen.get(position);

        // Flag 1 shows truetwo and flag 2 shows trueone; any other value hides the badge with
        // INVISIBLE, so it keeps its space. Each branch sets visibility because a reused holder
        // may have shown or hidden it before.
        if (customerBean.getFlag() == 1){
            holder.topImage.setVisibility(View.VISIBLE);
            holder.topImage.setImageResource(R.drawable.truetwo);
        }else if (customerBean.getFlag() == 2){
            holder.topImage.setVisibility(View.VISIBLE);
            holder.topImage.setImageResource(R.drawable.trueone);
        }else{
            holder.topImage.setVisibility(View.INVISIBLE);
        }

        // The URI is the fixed prefix with the logo image id appended, and animated images start
        // playing on their own.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri("http://od.img.example/" + customerBean.getLogoImageId())
                .setAutoPlayAnimations(true)
                .build();
        holder.headSculpture.setController(controller);

        // Grades 1 to 4 pick the matching small star icon; any other value, such as 0 or 5, falls
        // through to icon_4star_n.
        int starGrade = customerBean.getTouristGrade();

        if (starGrade == 4) {
            holder.starGrade.setImageResource(R.drawable.icon_4star_s);
        } else if (starGrade == 3) {
            holder.starGrade.setImageResource(R.drawable.icon_3star_s);
        } else if (starGrade == 2) {
            holder.starGrade.setImageResource(R.drawable.icon_2star_s);
        }else if (starGrade == 1){
            holder.starGrade.setImageResource(R.drawable.icon_1star_s);
        } else {
            holder.starGrade.setImageResource(R.drawable.icon_4star_n);
        }
        holder.customerName.setText(customerBean.getRealname());

        // Gender 0 shows the male icon and 1 the female icon; any other value hides it and leaves
        // its space.
        if (customerBean.getGender() == 0){
            holder.sexImage.setVisibility(View.VISIBLE);
            holder.sexImage.setImageResource(R.drawable.agend_male3x);
        }else if (customerBean.getGender() == 1){
            holder.sexImage.setVisibility(View.VISIBLE);
            holder.sexImage.setImageResource(R.drawable.agend_female3x);
        }else {
            holder.sexImage.setVisibility(View.INVISIBLE);
        }

        holder.starImage.setImageResource(R.drawable.heart3x);
        holder.location.setText(customerBean.getCity());
        // Any count ends up as its own digits: 5 shows "5" through the first branch, and 0 shows
        // "0" through the else.
        if (customerBean.getRecommendWorkerCount() != 0 && !"".equals(String.valueOf(customerBean.getRecommendWorkerCount()))) {
            holder.num.setText(String.valueOf(customerBean.getRecommendWorkerCount()));
        } else {
            holder.num.setText(String.valueOf(0));
        }
        // Only the part before the first space is shown, so "x y" shows "x". A null value clears
        // the field.
        if (customerBean.getMaxPlanStartDate() != null) {
            String[] time = customerBean.getMaxPlanStartDate().split(" ");
            holder.outTime.setText(time[0]);
        } else {
            holder.outTime.setText("");
        }

        // When no listener is set at bind time, no click handler is attached here.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The layout position is read at tap time, so a row moved by later inserts or
                    // removals reports where it is now.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return customerListBeen == null ? 0 : customerListBeen.size();
    }

    /**
     * Looks up the row's child views once, so binding does not repeat findViewById.
     */
    class CustomersItem extends RecyclerView.ViewHolder {

        ImageView topImage;
        SimpleDraweeView headSculpture;
        ImageView starGrade;
        TextView customerName;
        ImageView sexImage;
        ImageView starImage;
        TextView location;
        TextView follow;
        TextView num;
        TextView numt;
        TextView outTime;

        public CustomersItem(View itemView) {
            super(itemView);
            topImage = (ImageView) itemView.findViewById(R.id.topImage);
            headSculpture = (SimpleDraweeView) itemView.findViewById(R.id.headSculpture);
            starGrade = (ImageView) itemView.findViewById(R.id.starGrade);
            customerName = (TextView) itemView.findViewById(R.id.customerName);
            sexImage = (ImageView) itemView.findViewById(R.id.sexImage);
            starImage = (ImageView) itemView.findViewById(R.id.star);
            location = (TextView) itemView.findViewById(R.id.location);
            follow = (TextView) itemView.findViewById(R.id.follow);
            num = (TextView) itemView.findViewById(R.id.num);
            numt = (TextView) itemView.findViewById(R.id.numt);
            outTime = (TextView) itemView.findViewById(R.id.outTime);
        }
    }
}
