/*
 * Lists tourists' name, document type and document number in a RecyclerView. onBindViewHolder
 * reads the CustomerInfoListBean at the position, writes each non-empty field and maps the
 * document-type code to a string resource. If a click callback is present at bind time, it also
 * attaches a click handler that reports the holder's current layout position. The single-argument
 * constructor leaves the list null, which getItemCount reports as zero items.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.CustomerInfoListBean;

import java.util.ArrayList;

/**
 * 描述：游客信息的适配器
 *
 */
public class TouristInformationAdapter extends RecyclerView.Adapter<TouristInformationAdapter.TouristInformationHolder> {
    private Context mContext;
    /**
     * Checked on every bind, so setting it later takes effect when rows are next bound; rows bound
     * earlier without it have no click handler.
     */
    private OnItemClickLitener mOnItemClickLitener;
    private LayoutInflater inflater;
    private ArrayList<CustomerInfoListBean> customerInfoList;

    public TouristInformationAdapter(Context context , ArrayList<CustomerInfoListBean> customerInfoListBean) {
        this.mContext=context;
        this.customerInfoList = customerInfoListBean;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * Leaves customerInfoList null, so this adapter shows no rows.
     */
    public TouristInformationAdapter(Context context) {
        this.mContext=context;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public TouristInformationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fragment_tourist_information_item,null);
        TouristInformationHolder touristInformationHolder = new TouristInformationHolder(view);
        return touristInformationHolder;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final TouristInformationHolder holder, int position) {

        // Called only for positions below getItemCount, so the list is non-null here.
        CustomerInfoListBean customerInfoListBean = customerInfoList.get(position);

        // A null entry skips all field writes, leaving the recycled holder's text as it was.
        if (customerInfoListBean != null) {
            String name = customerInfoListBean.getName();
            if (!TextUtils.isEmpty(name)) {
                holder.yourName.setText(name);
            }

            String idCardType = customerInfoListBean.getIdcardtype();
            if (!TextUtils.isEmpty(idCardType)){

                // Codes 0001 through 0007 each choose a string resource; an unknown code or an
                // empty type sets nothing.
                if (idCardType.equals("0001")){//0001 身份证
                    holder.documentType.setText(mContext.getResources().getText(R.string.id));
                } else if (idCardType.equals("0002")) {//0002护照
                    holder.documentType.setText(mContext.getResources().getText(R.string.passport_id));
                } else if (idCardType.equals("0003")) {//0003港澳通行证
                    holder.documentType.setText(mContext.getResources().getText(R.string.hong_kong_and_macao_pass));
                } else if (idCardType.equals("0004")) {//0004台胞证
                    holder.documentType.setText(mContext.getResources().getText(R.string.mtp));
                } else if (idCardType.equals("0005")) {//0005回乡证
                    holder.documentType.setText(mContext.getResources().getText(R.string.home_permit));
                } else if (idCardType.equals("0006")) {//0006军官证
                    holder.documentType.setText(mContext.getResources().getText(R.string.pla));
                } else if (idCardType.equals("0007")) {//0007其他
                    holder.documentType.setText(mContext.getResources().getText(R.string.other));
                }

            }

            // The document number is shown as given, only when non-empty.
            String id = customerInfoListBean.getIdcardNo();
            if (!TextUtils.isEmpty(id)) {
                holder.passport.setText(id);
            }

        }

        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null)
        {
            // A new listener is attached on each bind while a callback is set; it replaces the
            // previous one on that itemView.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The position is read at tap time rather than captured from the bind
                    // argument, so it stays correct after items move.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }

            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list, as left by the single-argument constructor, yields zero items.
        return customerInfoList == null ? 0 : customerInfoList.size();
    }

    /**
     * Callback for row taps; this adapter only ever calls onItemClick.
     */
    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }


    class TouristInformationHolder extends RecyclerView.ViewHolder {

        TextView yourName;

        TextView passport;

        TextView documentType;

        /**
         * The three TextViews are looked up once per holder and reused on every bind.
         */
        public TouristInformationHolder(View itemView) {
                super(itemView);
                yourName = (TextView) itemView.findViewById(R.id.yourName);
                passport = (TextView) itemView.findViewById(R.id.passport);
                documentType = (TextView) itemView.findViewById(R.id.documentType);
            }
    }
}
