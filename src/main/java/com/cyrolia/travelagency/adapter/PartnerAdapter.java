package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.model.WorkPartner;
import com.cyrolia.travelagency.view.SwipeMenuView;

/**
 * Partner list in which pending applicants get accept and refuse buttons and confirmed partners
 * get a swipe menu with edit and delete.
 */
public class PartnerAdapter extends ListBaseAdapter<WorkPartner> {
    private Context mContext;
    private LayoutInflater mInfalter;

    public PartnerAdapter(Context context) {
        mContext = context;
        mInfalter = LayoutInflater.from(context);
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(mInfalter.inflate(R.layout.item_layout_admin_work_partners, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MenuViewHolder viewHolder = (MenuViewHolder) holder;
        WorkPartner partner = mDataList.get(position);
        // Apply status 2 or 4 marks a pending applicant; the applicant panel is shown and the
        // swipe menu is hidden.
        if (partner.getApplyStatus()==2||partner.getApplyStatus()==4){
            viewHolder.name.setText(partner.getRealName());
            viewHolder.phone.setText(partner.getMobile());
            viewHolder.applyUserContent.setVisibility(View.VISIBLE);
            viewHolder.swipeMenuView.setVisibility(View.GONE);
            // The clicks capture the position at bind time, so the index can be stale after
            // inserts or removals made without a rebind.
            viewHolder.accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSwipeListener != null)
                        onSwipeListener.onAccepet(position);
                }
            });
            viewHolder.refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSwipeListener != null)
                        onSwipeListener.onRefuse(position);
                }
            });
        }else {
            // The swipe menu opens from the right side only.
            viewHolder.swipeMenuView.setIos(false).setLeftSwipe(true);
            viewHolder.applyUserContent.setVisibility(View.GONE);
            viewHolder.swipeMenuView.setVisibility(View.VISIBLE);
            viewHolder.leader_name.setText(partner.getRealName());
            viewHolder.leader_phone.setText(partner.getMobile());
            // Role 1 shows only the agency name, while roles 3 and 4 append the store name with no
            // separator. Other roles set neither text, so a recycled row keeps the old values.
            if (partner.getRoleId()==1){
                viewHolder.travelAgnce.setText(partner.getTravelagencyName());
                viewHolder.leader_type.setText(partner.getRoleName());
                // The background is set only for roles 1 and 4, so a role 3 row can keep the
                // background left by an earlier binding.
                viewHolder.leader_type.setBackgroundResource(R.drawable.icon_see);
            }else if (partner.getRoleId()==3){
                viewHolder.travelAgnce.setText(partner.getTravelagencyName()+partner.getTravelagencyStoreName());
                viewHolder.leader_type.setText(partner.getRoleName());
            }else if (partner.getRoleId()==4){
                viewHolder.travelAgnce.setText(partner.getTravelagencyName()+partner.getTravelagencyStoreName());
                viewHolder.leader_type.setText(partner.getRoleName());
                viewHolder.leader_type.setBackgroundResource(R.drawable.icon_sale);
            }
        }
        // Delete and edit close the menu only when a listener is set, so with no listener the menu
        // stays open.
        viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSwipeListener != null) {
                    onSwipeListener.onDelete(position);
                    viewHolder.swipeMenuView.quickClose();
                }

            }
        });

        viewHolder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSwipeListener != null) {
                    onSwipeListener.onEidt(position);
                    viewHolder.swipeMenuView.quickClose();
                }
            }
        });
    }

    private OnSwipeListener onSwipeListener;

    public void setOnSwipeListener(OnSwipeListener mOnSwipeListener) {
        onSwipeListener = mOnSwipeListener;
    }

    /**
     * Each callback receives the adapter position captured when the row was bound.
     */
    public interface OnSwipeListener {
        void onDelete(int pos);

        void onEidt(int pos);

        void onAccepet(int pos);

        void onRefuse(int pos);
    }

    private class MenuViewHolder extends RecyclerView.ViewHolder {
        public TextView leader_name;
        public TextView leader_type;
        public TextView leader_phone;
        public TextView travelAgnce;
        public TextView name;
        public TextView phone;
        public TextView accept;
        public TextView refuse;
        public View rootView;
        public Button btnEdit;
        public Button btnDelete;
        public SwipeMenuView swipeMenuView;
        public RelativeLayout applyUserContent;

        MenuViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            leader_name = (TextView) rootView.findViewById(R.id.leader_name);
            leader_type = (TextView) rootView.findViewById(R.id.leader_type);
            leader_phone = (TextView) rootView.findViewById(R.id.leader_phone);
            travelAgnce = (TextView) rootView.findViewById(R.id.travel_agency);
            applyUserContent = (RelativeLayout) rootView.findViewById(R.id.apply_user);
            name = (TextView) rootView.findViewById(R.id.name);
            phone = (TextView) rootView.findViewById(R.id.phone);
            accept = (TextView) rootView.findViewById(R.id.accept);
            refuse = (TextView) rootView.findViewById(R.id.refuse);
            btnEdit = (Button) rootView.findViewById(R.id.btnEdit);
            btnDelete = (Button) rootView.findViewById(R.id.btnDelete);
            swipeMenuView = (SwipeMenuView) rootView.findViewById(R.id.swip);
        }
    }
}
