/*
 * Shows push records as rows with a cover image, a shortened title, planned and successful push
 * counts and a push date, and handles taps in one of two modes picked by the from string. In
 * "activity" mode a tap opens the details screen with the record's market id. In "fragment" mode a
 * tap toggles a single highlighted row and hands the record to a CollectionAndSearchActivity host.
 * The selected index and lastView are shared between the tap handler and onBindViewHolder, which
 * repaints every row it binds from selected. The item callback set through setOnItemClickLitener
 * is attached only to rows bound after it is set.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.customeractivity.PushDetailsActivity;
import com.cyrolia.travelagency.activity.routeactivity.CollectionAndSearchActivity;
import com.cyrolia.travelagency.bean.PushRecordBean;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class PushRecordAdapter extends RecyclerView.Adapter<PushRecordAdapter.PushRecordHolder> {
    /* item点击事件 */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<PushRecordBean> pushRecordListBean;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Adapter position of the highlighted row in fragment mode; -1 means no row is highlighted.
     */
    private int selected = -1;
    /**
     * Row view that now carries the highlight, so a tap on another row can paint it white again;
     * null when nothing is highlighted.
     */
    private View lastView;
    /**
     * Tap mode, compared against "activity" and "fragment"; only the three-argument constructor
     * sets it.
     */
    private String from;

    public PushRecordAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    public PushRecordAdapter(Context context, ArrayList<PushRecordBean> pushRecordListBean, String from) {
        this.mContext = context;
        this.from = from;
        this.pushRecordListBean = pushRecordListBean;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Registers the tap handler on the wrapping LRecyclerViewAdapter rather than on each row, so
     * position is the one that wrapper passes in and is used directly as an index into the record
     * list.
     */
    public void setmLRecyclerViewAdapter(LRecyclerViewAdapter mLRecyclerViewAdapter) {
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (from.equals("activity")) {
                    if (!"".equals(pushRecordListBean)) {
                        Bundle bundle = new Bundle();
                        // The details screen receives only the tapped record's market id, under
                        // the key marketId.
                        bundle.putString("marketId", pushRecordListBean.get(position).getMarketId());
                        ((BaseActivity) mContext).startIntentFor(PushDetailsActivity.class, false,
                                bundle);
                    }
                } else if (from.equals("fragment")) {
                    if (mContext instanceof CollectionAndSearchActivity) {
                        ((CollectionAndSearchActivity) mContext).setPushRecord(pushRecordListBean.get(position));
                    }
                    // Three cases, for example: with nothing selected, a tap on row 2 highlights
                    // it; a second tap on row 2 paints it white and resets selected to -1; a tap
                    // on row 5 instead paints the old highlighted view white and moves the
                    // highlight to row 5.
                    if (selected == -1) {
                        view.setBackgroundResource(R.drawable.bg_list_selection);
                        lastView = view;
                        selected = position;
                    } else if (selected == position) {
                        view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                        lastView = null;
                        selected = -1;
                    } else {
                        // lastView is the view last bound to the highlighted row; binding repaints
                        // every row from "selected", so recycled views stay in step.
                        if (lastView != null)
                            lastView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                        view.setBackgroundResource(R.drawable.bg_list_selection);
                        lastView = view;
                        selected = position;
                    }
                }
            }
        });
    }

    @Override
    public PushRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_push_record_item, null);
        PushRecordHolder pushRecordHolder = new PushRecordHolder(view);
        return pushRecordHolder;
    }

    /*
     * 设置回调监听
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final PushRecordHolder holder, int position) {
        PushRecordBean pushRecordBean = pushRecordListBean.get(position);
        // In fragment mode every bound row takes its background from selected, so a recycled view
        // that carried the highlight for another row is painted white again, and lastView follows
        // the view now showing the selected row.
        if ("fragment".equals(from)) {
            if (position == selected) {
                holder.itemView.setBackgroundResource(R.drawable.bg_list_selection);
                lastView = holder.itemView;
            } else {
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
        }
        if (pushRecordBean != null) {
            // The image URL is the fixed image host, then the record's default image id, then a
            // fixed suffix.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri("http://img.tourimages.example/" + pushRecordBean.getDefaultImageId() + "!414X260")
                    .setAutoPlayAnimations(true).build();
            holder.item_trip_image.setController(controller);
            String title = pushRecordBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                // Titles longer than 10 characters keep their first 10 and gain "...", so a
                // 14-character title shows as 13 characters.
                if (title.length() > 10) {
                    title = title.substring(0, 10) + "...";
                }
                holder.item_title.setText(title);
            }

            if (pushRecordBean.getKvMap() != null) {
                // Both counts come from the optional kv map and are turned into text by
                // concatenation with an empty string.
                holder.push.setText(pushRecordBean.getKvMap().getPlanPushCnt() + "");
                holder.successPush.setText(pushRecordBean.getKvMap().getSuccessPushCnt() + "");

            }

            if (pushRecordBean.getCreateTime() != null) {
                // Only the part before the first space is shown, which drops the time from a "date
                // time" value; a value without a space is shown whole.
                String[] date = pushRecordBean.getCreateTime().split(" ");
                holder.pushDate.setText(date[0]);
            }

            if (mOnItemClickLitener != null) {
                // 为ItemView设置监听器
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time with getLayoutPosition, not captured
                        // at bind time, so the callback gets the row's current position even after
                        // items move.
                        int position = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which is the case after the one-argument constructor.
        return pushRecordListBean == null ? 0 : pushRecordListBean.size();
    }

    /**
     * Looks up the row's five views once when the holder is created, so binding only sets their
     * content.
     */
    class PushRecordHolder extends RecyclerView.ViewHolder {

        public PushRecordHolder(View itemView) {
            super(itemView);
            item_trip_image = (SimpleDraweeView) itemView.findViewById(R.id.item_trip_image);
            item_title = (TextView) itemView.findViewById(R.id.item_title);
            push = (TextView) itemView.findViewById(R.id.push);
            successPush = (TextView) itemView.findViewById(R.id.successPush);
            pushDate = (TextView) itemView.findViewById(R.id.pushDate);
        }

        // 照片
        private SimpleDraweeView item_trip_image;

        // 标题
        private TextView item_title;

        // 推送数量
        private TextView push;

        // 推送成功数量
        private TextView successPush;

        // 发布日期
        private TextView pushDate;

    }

}
