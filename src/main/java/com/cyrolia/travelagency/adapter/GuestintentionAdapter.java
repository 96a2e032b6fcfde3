/*
 * Binds a list of messages, each carrying a guest's travel intention, into swipeable RecyclerView
 * rows. Each row shows an avatar, a read dot, the sender name, the destination, the trip dates,
 * the budget and the push time. onCreateViewHolder inflates a row, and GuestIntentionHolder looks
 * up its views once; onBindViewHolder then reads the message at the row's position and fills them.
 * Row taps and the delete button in the swipe menu go to the OnItemClickLitener set through
 * setOnItemClickLitener, and a delete also closes that row's menu.
 */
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

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.GuestintentionBean;
import com.cyrolia.travelagency.bean.MessageBean;
import com.cyrolia.travelagency.util.DiscriminateDate;
import com.cyrolia.travelagency.view.SwipeMenuView;

import java.util.ArrayList;

public class GuestintentionAdapter extends RecyclerView.Adapter<GuestintentionAdapter.GuestIntentionHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Read by position in onBindViewHolder and counted by getItemCount; it stays null when the
     * single-argument constructor is used.
     */
    private ArrayList<MessageBean<GuestintentionBean>> messageListBean;

    public GuestintentionAdapter(Context mContext, ArrayList<MessageBean<GuestintentionBean>> messageListBean) {
        this.mContext = mContext;
        this.messageListBean = messageListBean;
        inflater = LayoutInflater.from(this.mContext);
    }

    /**
     * With no list given, getItemCount reports zero rows, since nothing in this class assigns
     * messageListBean afterwards.
     */
    public GuestintentionAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public GuestIntentionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fragment_guestintention_item, null);
        GuestIntentionHolder guestIntentionHolder = new GuestIntentionHolder(view);
        return guestIntentionHolder;
    }

    /**
     * The bound click handlers read this field when clicked, not when bound, so a listener set
     * after rows are shown still gets their events; while it is null, taps and deletes do nothing.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final GuestIntentionHolder holder, final int position) {
        MessageBean messageBean = messageListBean.get(position);
        /**
         * 设置侧滑删除的View的方向和样式
         */
        holder.swipeMenuView.setIos(false).setLeftSwipe(true);

        if (messageBean != null) {
            // The image URI is a fixed host prefix followed by the sender's logo image id;
            // animated images start playing once loaded.
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri("http://od.img.example/" + messageBean.getSenderLogoImageId()).setAutoPlayAnimations(true).build();
            holder.headImage.setController(controller);

            int state = messageBean.getRelationMessageStatus();

            // The dot is hidden for read rows and shown for unread rows.
            if (state != 0) {
                holder.readDot.setVisibility(View.GONE);
            } else {
                holder.readDot.setVisibility(View.VISIBLE);
            }
            holder.guestName.setText(messageBean.getSenderName());

            // Without a related object, binding stops after the avatar, dot and name, so the
            // destination, dates, budget, time and both click handlers are not set for this row.
            if (messageBean.getRelationObject() == null) {
                return;
            }
            // messageBean is a raw MessageBean, so its relation object must be cast; an object of
            // another type would throw ClassCastException here.
            GuestintentionBean guestintentionBean = (GuestintentionBean) messageBean.getRelationObject();

            holder.endPlace.setText(guestintentionBean.getArriveCountry());

            // Both dates must be present; if either is null the date line is cleared.
            if (guestintentionBean.getPlanStartDate() != null && guestintentionBean.getPlanEndDate() != null) {
                // Only the text before the first space of each value is kept, so "A B" gives "A";
                // a value with no space is used whole.
                String[] start = guestintentionBean.getPlanStartDate().split(" ");
                String[] end = guestintentionBean.getPlanEndDate().split(" ");

                holder.plannedTripDate.setText(start[0] + "至" + end[0] + "期间出行");
            } else {
                holder.plannedTripDate.setText("");
            }

            int price = guestintentionBean.getMinPrice();

            // A zero price clears the field.
            if (price != 0) {
                // A price of 3000 is shown as "3000/人".
                holder.budget.setText(price + "/人");
            } else {
                holder.budget.setText("");
            }
            // The push time is converted by DiscriminateDate.getDate and shown only when both the
            // raw and the converted value are non-empty; otherwise the date view keeps its current
            // text.
            String pushTime = messageBean.getPushTime();
            if (!TextUtils.isEmpty(pushTime)) {
                pushTime = DiscriminateDate.getDate(pushTime);
                if (!TextUtils.isEmpty(pushTime)) {
                    holder.date.setText(pushTime);
                }
            }
            holder.guestintentionItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickLitener != null) {
                        // Passes the whole row view together with the position captured when this
                        // row was bound.
                        mOnItemClickLitener.onItemClick(holder.itemView, position);
                    }
                }
            });


            /**
             * 删除
             */
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickLitener != null) {
                        // The host is told of the delete first, and then the menu is closed; with
                        // no listener set, the menu stays open.
                        mOnItemClickLitener.onDelete(position);
                        holder.swipeMenuView.quickClose();
                    }
                }
            });


        }
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty.
        return messageListBean == null ? 0 : messageListBean.size();
    }

    class GuestIntentionHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView headImage;
        ImageView readDot;
        TextView guestName;
        TextView endPlace;
        TextView plannedTripDate;
        TextView budget;
        TextView date;
        RelativeLayout guestintentionItem;
        Button btnDelete;
        SwipeMenuView swipeMenuView;

        public GuestIntentionHolder(View itemView) {
            super(itemView);
            headImage = (SimpleDraweeView) itemView.findViewById(R.id.headImage);
            readDot = (ImageView) itemView.findViewById(R.id.readDot);
            guestName = (TextView) itemView.findViewById(R.id.guestName);
            endPlace = (TextView) itemView.findViewById(R.id.endPlace);
            plannedTripDate = (TextView) itemView.findViewById(R.id.plannedTripDate);
            budget = (TextView) itemView.findViewById(R.id.budget);
            date = (TextView) itemView.findViewById(R.id.date);
            swipeMenuView = (SwipeMenuView) itemView.findViewById(R.id.swip);
            btnDelete = (Button) itemView.findViewById(R.id.btnDelete);
            guestintentionItem = (RelativeLayout) itemView.findViewById(R.id.guestintentionItem);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onDelete(int position);
    }


}
