/*
 * Binds Director entries from the inherited mDataList into swipeable rows, showing each one's
 * worker name, role label and mobile number. The delete and edit buttons report the row position
 * to an OnSwipeListener; edit then also closes the swipe menu. A Director without a Worker gets no
 * text and no button handlers.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.model.Director;
import com.cyrolia.travelagency.model.Worker;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.view.SwipeMenuView;

/**
 * Description :
 * 滑动删除的adapter
 */
public class MenuAdapter extends ListBaseAdapter<Director> {

  private Context mContext;
  private LayoutInflater mInfalter;
  private OnSwipeListener onSwipeListener;

  public MenuAdapter(Context context) {
    mContext = context;
    mInfalter = LayoutInflater.from(context);
  }

  @Override
  public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflates against the parent without attaching, so the row's layout parameters come from the
    // RecyclerView.
    return new MenuViewHolder(mInfalter.inflate(R.layout.list_item_swipe, parent, false));
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    // The cast holds because onCreateViewHolder only ever creates MenuViewHolder.
    MenuViewHolder viewHolder = (MenuViewHolder) holder;

    Director director = mDataList.get(position);

    Worker worker = director.getWorker();

    // All binding, including the button handlers, happens only inside this check.
    if (worker != null) {
      Logger.e("lgz", "worker = " + worker.toString());

      ((SwipeMenuView) (viewHolder.itemView)).setIos(false).setLeftSwipe(true);

      viewHolder.leader_name.setText(worker.getName());
      // Role 1 and 0 get their own labels and any other value gets the third one; only role 0 also
      // sets a background.
      if (worker.getRole() == 1) {
        viewHolder.leader_type.setText("导游");
      } else if (worker.getRole() == 0) {
        viewHolder.leader_type.setText("领队");
        viewHolder.leader_type.setBackgroundResource(R.drawable.icon_see);
      } else {
        viewHolder.leader_type.setText("司机");
      }
      viewHolder.leader_phone.setText(worker.getMobile());


      // Only reports the position; removing the item and refreshing the list is up to the
      // listener.
      viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (onSwipeListener != null) {
            onSwipeListener.onDelete(position);
          }

        }
      });
      viewHolder.btnEdit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (onSwipeListener != null) {
            // The menu is closed only when a listener is present and only after it has been
            // notified.
            onSwipeListener.onEidt(position);
            ((SwipeMenuView) holder.itemView).quickClose();
          }
        }
      });


    }

  }

  public void setOnSwipeListener(OnSwipeListener mOnSwipeListener) {
    onSwipeListener = mOnSwipeListener;
  }

  private class MenuViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public LinearLayout swipe_content;
    public Button btnDelete, btnEdit;
    public TextView leader_name, leader_type, leader_phone;

    MenuViewHolder(View itemView) {
      super(itemView);
      this.rootView = itemView;
      this.leader_name = (TextView) rootView.findViewById(R.id.leader_name);
      this.leader_type = (TextView) rootView.findViewById(R.id.leader_type);
      this.leader_phone = (TextView) rootView.findViewById(R.id.leader_phone);

      this.swipe_content = (LinearLayout) rootView.findViewById(R.id.swipe_content);
      this.btnEdit = (Button) rootView.findViewById(R.id.btnEdit);
      this.btnDelete = (Button) rootView.findViewById(R.id.btnDelete);

    }
  }

  /**
   * Both methods receive the position captured when the row was bound.
   */
  public interface OnSwipeListener {

    void onDelete(int pos);

    void onEidt(int pos);
  }

}
