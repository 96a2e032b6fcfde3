/*
 * Lists domestic cities in a RecyclerView, with an index letter shown above the first city of each
 * letter group. The city list must already be grouped by getFirst(), because a letter is hidden
 * whenever it equals the previous city's letter. Taps on a city name go to the
 * RecylerViewItemEventListener captured when each holder is created.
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

/**
 * Description:国内城市列表适配器
 */
public class ChinaCityAdapter extends RecyclerView.Adapter<ChinaCityAdapter.MyViewHolder> {

    private Context                         mContext;
    private List<Continent.City>            cities;
    private LayoutInflater                  inflater;
    private RecylerViewItemEventListener    recylerViewItemEventListener;

    public ChinaCityAdapter(Context context, List<Continent.City> cities) {
        this.mContext   =   context;
        this.cities     =   cities;
        inflater        =   LayoutInflater.from(mContext);
    }

    public void setRecylerViewItemEventListener(RecylerViewItemEventListener recylerViewItemEventListener) {
        this.recylerViewItemEventListener = recylerViewItemEventListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching it lets the item keep its layout
        // parameters.
        View view = inflater.inflate(R.layout.item_contient_child, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view, recylerViewItemEventListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        Continent.City city = cities.get(i);
        myViewHolder.name.setText(city.getCityName());
        String currentWord = city.getFirst();
        // Selected cities use the main app color and the rest use the big-text color; both cases
        // are set so a recycled row never keeps a stale color.
        if(city.isSelected()) {
            myViewHolder.name.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
        } else {
            myViewHolder.name.setTextColor(mContext.getResources().getColor(R.color.app_big_text_color));
        }

        // For letters A, A, B at positions 0 to 2, the letter shows at 0, is hidden at 1, and
        // shows "B" at 2; position 0 always shows its letter.
        if(i > 0){
            String lastWord = cities.get(i - 1).getFirst();
            if(currentWord.equals(lastWord)){
                myViewHolder.firstChar.setVisibility(View.GONE);
            }else {
                myViewHolder.firstChar.setVisibility(View.VISIBLE);
                myViewHolder.firstChar.setText(currentWord);
            }
        } else{
            myViewHolder.firstChar.setVisibility(View.VISIBLE);
            myViewHolder.firstChar.setText(currentWord);
        }
    }

    @Override
    public int getItemCount() {
        return cities    ==  null    ?   0    :   cities.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView name,firstChar;


        /**
         * The listener is read when the holder is created, so setRecylerViewItemEventListener must
         * be called before holders are made; with a null listener taps do nothing.
         */
        public MyViewHolder(View itemView, final RecylerViewItemEventListener linstener) {
            super(itemView);
            name        =   (TextView) itemView.findViewById(R.id.name);
            firstChar   =   (TextView) itemView.findViewById(R.id.first_char);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(linstener != null){
                        // Passes the name TextView and the holder's getPosition() value.
                        linstener.onClickListener(name, getPosition());
                    }
                }
            });
        }
    }
}
