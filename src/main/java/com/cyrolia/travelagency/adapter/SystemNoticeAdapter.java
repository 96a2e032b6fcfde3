package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.MessageBean;
import com.cyrolia.travelagency.bean.SystemNoticeBean;
import com.cyrolia.travelagency.util.DiscriminateDate;

import java.util.ArrayList;

/**
 * 描述：系统通知的适配器
 *
 */
public class SystemNoticeAdapter extends RecyclerView.Adapter<SystemNoticeAdapter.SystemNoticeHolder> {
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    private LayoutInflater inflater;
    private ArrayList<MessageBean<SystemNoticeBean>> SystemNoticeListBean;

    public SystemNoticeAdapter(Context context, ArrayList<MessageBean<SystemNoticeBean>> SystemNoticeListBean) {
        this.mContext = context;
        this.SystemNoticeListBean = SystemNoticeListBean;
        this.inflater = LayoutInflater.from(mContext);
    }

    public SystemNoticeAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public SystemNoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row's layout params from XML are not applied.
        View view = inflater.inflate(R.layout.fragment_system_notice_item, null);
        SystemNoticeHolder systemNoticeHolder = new SystemNoticeHolder(view);
        return systemNoticeHolder;

    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final SystemNoticeHolder holder, int position) {

        // A null entry is allowed; the row is then left exactly as the recycled holder had it.
        MessageBean<SystemNoticeBean> messageBean = SystemNoticeListBean.get(position);

// 消息标题设置
        if (messageBean != null) {
            // Only status 1 hides the dot; any other status shows it again on a recycled row.
            if (messageBean.getRelationMessageStatus() == 1) {
                holder.redDot.setVisibility(View.GONE); //状态为1时隐藏红点
            } else {
                holder.redDot.setVisibility(View.VISIBLE);
            }

           holder.message.setText(messageBean.getTitle());

            String time = messageBean.getCreateTime();

            // The date is set only when both the raw and converted strings are non-empty;
            // otherwise the recycled date stays.
            if (!TextUtils.isEmpty(time)){
                //转换为显示用的日期
                time = DiscriminateDate.getDate(time);

                if (!TextUtils.isEmpty(time)) {
                    holder.date.setText(time);
                }
            }

            holder.messageContent.setText(messageBean.getContext());

            // 如果设置了回调，则设置点击事件
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The layout position is read at click time, not the bind-time position
                        // argument.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    }

                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // The one-argument constructor leaves the list null, which counts as zero rows here.
        return SystemNoticeListBean == null ? 0 : SystemNoticeListBean.size();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        /**
         * Declared but never called by this adapter.
         */
        void onItemLongClick(View view, int position);
    }


    class SystemNoticeHolder extends RecyclerView.ViewHolder {

        TextView message;

        TextView date;

        TextView messageContent;

        RelativeLayout redDot;

        public SystemNoticeHolder(View itemView) {
            super(itemView);
            message = (TextView) itemView.findViewById(R.id.message);
            date = (TextView) itemView.findViewById(R.id.date);
            messageContent = (TextView) itemView.findViewById(R.id.messageContent);
            redDot = (RelativeLayout) itemView.findViewById(R.id.redDot);
        }
    }
}
