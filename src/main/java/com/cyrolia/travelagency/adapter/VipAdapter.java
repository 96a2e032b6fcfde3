/*
 * Turns a list of CustomerBean entries into customer rows. Each row shows a badge, an avatar
 * loaded through Fresco, a star-grade icon, a shortened name, a gender icon, the city, a shortened
 * focus text, two counts, and the part of the plan start date before its first space. Text fields
 * are cleared before they are filled, so recycled rows show nothing where a customer lacks a
 * value. As in the other list adapters, a click listener set beforehand is attached while binding
 * and reports the current layout position.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class VipAdapter
        extends RecyclerView.Adapter<VipAdapter.CustomersItem> {

    private Context mContext;
    /**
     * Null when the one-argument constructor is used; getItemCount then returns 0.
     */
    private ArrayList<CustomerBean>vipListBeen;
    private LayoutInflater inflater;

    public VipAdapter(Context mContext, ArrayList<CustomerBean> vipList) {
        this.mContext=mContext;
        this.vipListBeen=vipList;
        inflater=LayoutInflater.from(mContext);
    }
    public VipAdapter(Context mContext) {
        this.mContext=mContext;
        inflater=LayoutInflater.from(mContext);
    }


    @Override
    public CustomersItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.activity_vip_item,null);
        CustomersItem customersItem=new CustomersItem(view);
        return customersItem;
    }
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    @Override
    public void onBindViewHolder(final CustomersItem holder, final int position) {
        CustomerBean customerBean=vipListBeen.get(position);
        // Flag 1 shows truetwo and flag 2 shows trueone; any other flag hides the badge but keeps
        // its space, because INVISIBLE is used rather than GONE.
        if (customerBean.getFlag()==1) {
            holder.topImage.setVisibility(View.VISIBLE);
            holder.topImage.setImageResource(R.drawable.truetwo);
        }else  if (customerBean.getFlag()==2) {
            holder.topImage.setVisibility(View.VISIBLE);
            holder.topImage.setImageResource(R.drawable.trueone);
        }else{
            holder.topImage.setVisibility(View.INVISIBLE);
        }
        // The avatar URI is a fixed base address with the logo image id appended; auto-play starts
        // animated images as soon as they load.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri("http://od.img.travelshop.example/"+customerBean.getLogoImageId())
                .setAutoPlayAnimations(true) // 设置加载图片完成后是否直接进行播放
                .build();
        holder.headSculpture.setController(controller);
        // Grades 1 to 4 pick the matching filled-star icon, and any other value, for example 0 or
        // 5, shows icon_4star_n.
        int starGrade=customerBean.getTouristGrade();
        if (starGrade==4) {
            holder.starGrade.setImageResource(R.drawable.icon_4star_s);
        }else if (starGrade==3) {
            holder.starGrade.setImageResource(R.drawable.icon_3star_s);
        }else if (starGrade==2) {
            holder.starGrade.setImageResource(R.drawable.icon_2star_s);
        }else if (starGrade==1) {
            holder.starGrade.setImageResource(R.drawable.icon_1star_s);
        }else{
            holder.starGrade.setImageResource(R.drawable.icon_4star_n);
        }

        String realName=customerBean.getRealname();
        holder.customerName.setText("");
        if (!TextUtils.isEmpty(realName)) {
            // Names longer than four characters are cut: "Alexander" becomes "Alex...". A null or
            // empty name leaves the field blank.
            if (realName.length()>4) {
                realName=realName.substring(0, 4)+"...";
            }
            holder.customerName.setText(realName);
        }

        // Gender 0 shows the male icon and 1 the female icon; any other value hides the icon.
        if (customerBean.getGender()==0) {//男
            holder.sexImage.setImageResource(R.drawable.agend_male3x);
        }else if (customerBean.getGender()==1) {
            holder.sexImage.setImageResource(R.drawable.agend_female3x);
        }else{
            holder.sexImage.setVisibility(View.INVISIBLE);
        }

        // Fields are cleared first, so a recycled row does not keep the previous
        // customer's city, follow text or date.
        holder.location.setText("");
        // TextUtils.isEmpty treats null and "" alike, so either leaves the cleared field blank.
        if (!TextUtils.isEmpty(customerBean.getCity())) {
            holder.location.setText(customerBean.getCity());
        }
        String focusCountry=customerBean.getFocusCountry();
        holder.follow.setText("");
        if (!TextUtils.isEmpty(focusCountry)) {
            // A focus text of ten characters keeps its first eight and gains "...".
            if (focusCountry.length()>8) {
                focusCountry=focusCountry.substring(0, 8)+"...";
            }
            holder.follow.setText(focusCountry);
        }
        // Any non-zero count is shown as its decimal text, for example 3 as "3", and zero falls
        // through to "0".
        if (customerBean.getRecommendWorkerCount()!=0&& !"".equals(String.valueOf(customerBean.getRecommendWorkerCount()))) {
            holder.num.setText(customerBean.getRecommendWorkerCount()+"");
        }else{
            holder.num.setText("0");
        }
        holder.numt.setText(customerBean.getRecommendAllCount()+"");
        holder.outTime.setText("");
        if (!TextUtils.isEmpty(customerBean.getMaxPlanStartDate())) {
            // Only the part before the first space is shown; a value without spaces is shown
            // whole.
            String[]time=customerBean.getMaxPlanStartDate().split(" ");
            holder.outTime.setText(time[0]);
        }


        // The handler is attached only if a listener was set before this row was bound.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return vipListBeen==null?0:vipListBeen.size();
    }
    /**
     * Caches every child view of a customer row, so each bind only updates content.
     */
    class CustomersItem extends RecyclerView.ViewHolder{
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
            topImage= (ImageView) itemView.findViewById(R.id.topImage);
            headSculpture= (SimpleDraweeView) itemView.findViewById(R.id.headSculpture);
            starGrade= (ImageView) itemView.findViewById(R.id.starGrade);
            customerName= (TextView) itemView.findViewById(R.id.customerName);
            sexImage= (ImageView) itemView.findViewById(R.id.sexImage);
            starImage= (ImageView) itemView.findViewById(R.id.star);
            location= (TextView) itemView.findViewById(R.id.location);
            follow= (TextView) itemView.findViewById(R.id.follow);
             num= (TextView) itemView.findViewById(R.id.num);
            numt= (TextView) itemView.findViewById(R.id.numt);
            outTime= (TextView) itemView.findViewById(R.id.outTime);
        }

    }
}
