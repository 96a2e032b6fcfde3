/*
 * Lists the countries of a continent: each row shows the country name, coloured when it is
 * selected. A first-letter header is shown only on the first row of each run of equal getFirst
 * values. Headers therefore appear once per letter only when the list is ordered by getFirst. Taps
 * on a name go to a RecylerViewItemEventListener that is handed to each holder when it is created.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;
import com.cyrolia.travelagency.model.Continent;

import java.util.List;

public class OtherCountryAdapter extends RecyclerView.Adapter<OtherCountryAdapter.MyViewHolder> {


  /**
   * Kept by reference; getItemCount reads null as an empty list.
   */
  private List<Continent.Country> country;
  private RecylerViewItemEventListener recylerViewItemEventListener;
  private Context mContext;
  private LayoutInflater inflater;

  public OtherCountryAdapter(Context context, List<Continent.Country> countys) {

    mContext = context;
    country = countys;
    inflater = LayoutInflater.from(mContext);

  }

  /**
   * Must be called before holders are created; a holder keeps the listener it was given and never
   * sees a later one.
   */
  public void setRecylerViewItemEventListener(RecylerViewItemEventListener linstener) {
    this.recylerViewItemEventListener = linstener;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_contient_child, parent, false);
    MyViewHolder holder = new MyViewHolder(view, recylerViewItemEventListener);
    return holder;
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, int position) {
    Continent.Country item = country.get(position);
    holder.name.setText(item.getCountryName());
    String currentWord = item.getFirst();

    // Both branches set a colour, so a reused row never keeps the selected colour.
    if (item.isSelect()) {
      holder.name.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
    } else {
      holder.name.setTextColor(mContext.getResources().getColor(R.color.app_big_text_color));
    }

    // Compares with the previous row's letter. Firsts A, A, B show headers on rows 0 and 2 only,
    // and row 0 always shows one. getFirst must not be null, because equals is called on it.
    if (position > 0) {
      String lastWord = country.get(position - 1).getFirst();

      if (currentWord.equals(lastWord)) {
        holder.firstChar.setVisibility(View.GONE);
      } else {
        holder.firstChar.setVisibility(View.VISIBLE);
        holder.firstChar.setText(currentWord);

      }
    } else {
      holder.firstChar.setVisibility(View.VISIBLE);
      holder.firstChar.setText(currentWord);
    }


  }

  @Override
  public int getItemCount() {
    return country == null ? 0 : country.size();
  }

  class MyViewHolder extends RecyclerView.ViewHolder {
    TextView name;
    TextView firstChar;

    public MyViewHolder(View itemView, final RecylerViewItemEventListener linstener) {
      super(itemView);
      name = (TextView) itemView.findViewById(R.id.name);
      firstChar = (TextView) itemView.findViewById(R.id.first_char);
      name.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (linstener != null) {
            // Only the name text is clickable; the listener gets that view and the holder's
            // position at click time.
            linstener.onClickListener(name, getPosition());
          }
        }
      });
    }
  }


}
