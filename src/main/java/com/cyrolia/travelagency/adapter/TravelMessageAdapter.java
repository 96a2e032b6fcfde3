package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.MessageBean;
import com.cyrolia.travelagency.bean.TravelMessageBean;
import com.cyrolia.travelagency.util.DiscriminateDate;
import com.cyrolia.travelagency.view.SwipeMenuView;

import java.util.ArrayList;

/**
 * Message rows that can be swiped open to show a delete button.
 */
public class TravelMessageAdapter
        extends RecyclerView.Adapter<TravelMessageAdapter.TravelMessageHolder> {

    private Context mContext;
    private ArrayList<MessageBean<TravelMessageBean>>travelMessageListBean;
    private LayoutInflater inflater;

    public TravelMessageAdapter(Context mContext, ArrayList<MessageBean<TravelMessageBean>> travelMessageListBean) {
        this.mContext=mContext;
        this.travelMessageListBean=travelMessageListBean;
        inflater=LayoutInflater.from(mContext);
    }
    public TravelMessageAdapter(Context mContext) {
        this.mContext=mContext;
        inflater=LayoutInflater.from(mContext);
    }

    @Override
    public TravelMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the item layout's own root layout params are ignored.
        View view=inflater.inflate(R.layout.fragment_travel_message_item,null);
        TravelMessageHolder travelMessageHolder=new TravelMessageHolder(view);
        return travelMessageHolder;
    }
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
        void onDelete(int id);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    @Override
    public void onBindViewHolder(final TravelMessageHolder holder, final int position) {
        MessageBean<TravelMessageBean> messageBean=travelMessageListBean.get(position);
        // Runs before the null check so every recycled row gets the same swipe settings.
        holder.swipeMenuView.setIos(false).setLeftSwipe(true);
        if (messageBean!=null) {
            holder.context.setText(messageBean.getTitle());// 描述
            int state=messageBean.getRelationMessageStatus();//判断是否未读
            // The dot is hidden for read messages and shown again for unread ones.
            if (state!=0) {
                holder.readDot.setVisibility(View.GONE);
            } else {
                holder.readDot.setVisibility(View.VISIBLE);
            }
            if (messageBean.getRelationObject()!=null) {
                TravelMessageBean travelMessageBean=messageBean.getRelationObject();
                String serviceName=travelMessageBean.getServiceName();
                if (!TextUtils.isEmpty(serviceName)) {
                    // Names over 15 characters are cut to 15 plus "...", e.g. a 20-character name
                    // shows as 15 characters and "...".
                    if (serviceName.length()>15) {
                        serviceName=serviceName.substring(0,15)+"...";
                    }
                    holder.message.setText(serviceName);//服务名称
                }

                if (travelMessageBean.getServiceStartDate()!=null) {

                    // Keeps the text before the first space, e.g. "2017-05-01 08:00" shows as
                    // "2017-05-01".
                    String[] start=travelMessageBean.getServiceStartDate().split(" ");// 如果服务时间不为空
                    holder.date.setText(start[0]);
                }
                // Any other subCategory leaves the icon and event fields as the recycled row had
                // them.
                int subCategory=messageBean.getSubCategory();//分类（2代表加别人团，3代表取消提醒）
                if (subCategory==2) {//加别人团
                    holder.headSculpture.setImageResource(R.drawable.message_icon_join_the_team);
                    holder.eventText.setText(mContext.getText(R.string.scan_code));
                    if (messageBean.getPushTime()!=null) {
                        String[] start=messageBean.getPushTime().split(" ");
                        holder.eventDate.setText(start[0]);
                    }

                }else if (subCategory==3) {//取消提醒
                    holder.headSculpture.setImageResource(R.drawable.message_icon_cancel_reminder);
                    holder.eventText.setText(mContext.getText(R.string.end_place_2));
                    holder.eventDate.setText(travelMessageBean.getArriveCountry());//到达目的地
                }
                String createTime = messageBean.getCreateTime();
                if (!TextUtils.isEmpty(createTime)) {
                    // The conversion result is checked again before use, since an empty result
                    // would otherwise blank the field.
                    createTime = DiscriminateDate.getDate(createTime);
                    if (!TextUtils.isEmpty(createTime)) {
                        holder.time.setText(createTime);  // 时间
                    }
                }

                // Click listeners are only set when the relation object is present. Rows without
                // one keep listeners from an earlier bind.
                holder.travelItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickLitener!=null) {
                            // Uses the position captured at bind time, which goes stale if items
                            // are inserted or removed without a rebind.
                            mOnItemClickLitener.onItemClick(holder.itemView,position);
                        }
                    }
                });
                //删除消息
                holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickLitener!=null) {//如果设置了监听
                            // Passes the row position, though the interface names the parameter
                            // id. The menu is closed only when a listener exists.
                            mOnItemClickLitener.onDelete(position);
                            holder.swipeMenuView.quickClose();
                        }
                    }
                });
            }

        }

    }

    @Override
    public int getItemCount() {
        return travelMessageListBean==null?0:travelMessageListBean.size();
    }
    class TravelMessageHolder extends RecyclerView.ViewHolder{
        ImageView headSculpture;
        ImageView readDot;
        TextView context;
        TextView message;
        TextView eventDate;
        TextView eventText;
        TextView date;
        TextView time;
        SwipeMenuView swipeMenuView;
        Button btnDelete;
        RelativeLayout travelItem;
        public TravelMessageHolder(View itemView) {
            super(itemView);
             headSculpture= (ImageView) itemView.findViewById(R.id.headSculpture);
             readDot= (ImageView) itemView.findViewById(R.id.readDot);
             context= (TextView) itemView.findViewById(R.id.context);
             message= (TextView) itemView.findViewById(R.id.message);
             eventDate= (TextView) itemView.findViewById(R.id.eventDate);
             eventText= (TextView) itemView.findViewById(R.id.eventText);
             date= (TextView) itemView.findViewById(R.id.date);
             time= (TextView) itemView.findViewById(R.id.time);
            swipeMenuView = (SwipeMenuView) itemView.findViewById(R.id.swip);
            btnDelete= (Button) itemView.findViewById(R.id.btnDelete);
            travelItem= (RelativeLayout) itemView.findViewById(R.id.travelItem);
        }

    }
}
