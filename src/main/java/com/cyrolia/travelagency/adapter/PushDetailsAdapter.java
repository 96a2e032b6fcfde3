/*
 * Lists push receivers. Each row shows a logo image loaded through Fresco and a shortened tourist
 * name, and row taps go to an optional callback. The one-argument constructor leaves the list
 * null, which getItemCount treats as an empty list.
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
import com.cyrolia.travelagency.bean.ReceiverList;

import java.util.ArrayList;

public class PushDetailsAdapter extends RecyclerView.Adapter<PushDetailsAdapter.PushDetailsHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<ReceiverList> pushDetailsListBean;
    /**
     * Click callback; it is read during binding, not during taps.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public PushDetailsAdapter(Context context, ArrayList<ReceiverList> pushDetailsListBean) {
        mContext = context;
        this.pushDetailsListBean = pushDetailsListBean;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Creates an adapter with no list, so it shows zero rows.
     */
    public PushDetailsAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public PushDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_push_details_item, null);
        PushDetailsHolder pushRecordHolder = new PushDetailsHolder(view);
        return pushRecordHolder;
    }


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final PushDetailsHolder holder, int position) {

        ReceiverList receiverList = pushDetailsListBean.get(position);
        // For a null entry, the row's image, name and click handling are left as they were.
        if (receiverList != null) {
            // The image address is a fixed host prefix followed by the receiver's logo image id.
            // Animated images start playing once they load.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri("http://od.img.example/" + receiverList.getLogoImageId())
                    .setAutoPlayAnimations(true)
                    .build();
            holder.headSculpture.setController(controller);

            String title = receiverList.getTouristName();
            if (!TextUtils.isEmpty(title)) {
                // Names longer than six characters are cut to six plus "...". An eight-character
                // name keeps its first six characters, and a name of six or fewer is shown whole.
                if (title.length() > 6) {
                    title = title.substring(0, 6) + "...";
                }
                holder.userName.setText(title);
            }
            //如果设置了回调，则设置点击事件
            if (mOnItemClickLitener != null) {
                // Only rows bound while a callback is set get a click listener. Setting the
                // callback later does not reach rows that are already bound until they are bound
                // again.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read from the holder at tap time, so it follows moves
                        // that happened since binding.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return pushDetailsListBean == null ? 0 : pushDetailsListBean.size();
    }

    /**
     * The adapter reports taps through onItemClick.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }


    class PushDetailsHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView headSculpture;
        TextView userName;


        public PushDetailsHolder(View itemView) {
            super(itemView);
            // Holds the round logo image and the name text of one receiver row.
            headSculpture = (SimpleDraweeView) itemView.findViewById(R.id.headSculpture);
            userName = (TextView) itemView.findViewById(R.id.userName);
        }
    }
}
