/*
 * Lists the tourists of one team, fetched from the server by the `serviceNo` passed in the
 * launching intent. The user ticks rows one at a time or all at once through the header toggle.
 * The complete button hands the ticked names and tourist ids back to the calling screen as the
 * activity result. `mList` and `mIdList` hold the current selection and are shared by the row
 * holders, the select-all handlers and `setButtonText`. `setButtonText` refreshes the button count
 * after every change.
 */
package com.cyrolia.travelagency.activity.travelactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.adapter.ListBaseAdapter;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.TeamTouristData;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.view.RecyclerViewDivider;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeObjectActivity extends ChildBaseActivity implements View.OnClickListener {


    private static final String TAG = TourlistActivity.class.getSimpleName();


    private LuRecyclerView recycler_tourist;

    private LuRecyclerViewAdapter mLRecyclerViewAdapter = null;

    private DataAdapter mDataAdapter = null;
    /**
     * Set only by a successful load and handed to `DataAdapter`. It stays null until the server
     * answers with a non-null list.
     */
    private List<TeamTouristData> teamTouristList;

    private String serviceNo;
    private LinearLayoutManager linearLayoutManager;

    //选中列表
    private ArrayList<String> mList = new ArrayList<>();

    //id选中列表
    private ArrayList<String> mIdList = new ArrayList<>();

    private LinearLayout select;
    private ImageView choose_all;
    /**
     * Drives the header toggle. It is set true by select-all, or when single ticks bring the
     * selection up to `sum`. It is set false by deselect-all or by any single untick, so the next
     * header tap always selects everything.
     */
    private boolean flag = false;
    private Button choose_cancel,choose_complete;
    /**
     * Row count from the last successful load, zero before that. `setCheckBox` compares the
     * selection size against it to decide the header icon.
     */
    private int sum;

    private SparseBooleanArray mSelectedPositions;


    @Override
    protected View addContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_notice_object, null);
    }

    @Override
    protected void initView() {
        super.initView();
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras here, because `getExtras()` returns null when
        // none were put.
        serviceNo = bundle.getString("serviceNo");
        recycler_tourist = (LuRecyclerView) findViewById(R.id.recycler_tourist);
        choose_all = (ImageView) findViewById(R.id.choose_all);
        choose_cancel = (Button) findViewById(R.id.choose_cancel);
        choose_cancel.setOnClickListener(this);
        choose_complete = (Button) findViewById(R.id.choose_complete);
        choose_complete.setOnClickListener(this);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_tourist.setLayoutManager(linearLayoutManager);
//数据
        mDataAdapter = new DataAdapter(this);
        //适配器
        mLRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        //添加分割线
        recycler_tourist.addItemDecoration(new RecyclerViewDivider(mActivity, 1, 2, getResources().getColor(R.color.line_color)));
        recycler_tourist.setAdapter(mLRecyclerViewAdapter);
        select = (LinearLayout) findViewById(R.id.select);
        // With nothing selected yet, the button starts by showing a count of zero.
        setButtonText();

        choose_all.setImageResource(R.drawable.chbox_23x);
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between ticking every row and clearing every row, and swaps the
                // header image to match.
                if (!flag) {
                    choose_all.setImageResource(R.drawable.chbox_2_sel3x);
                    mDataAdapter.chooseAll();

                    flag = true;
                } else {
                    choose_all.setImageResource(R.drawable.chbox_23x);
                    mDataAdapter.chooseUnAll();
                    flag = false;
                }
            }
        });

    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        setTopTitle(getString(R.string.notice_object));
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        topLeftContainerLayout.setOnClickListener(this);
        getObjectList();

    }


    /**
     * Builds the request body from `serviceNo` and posts it through `BaseActivity.request`. The
     * Gson type tells the request layer to parse the reply into a `JsonRootBean` wrapping a list
     * of tourists. The list arrives as `child` in the success callback.
     */
    private void getObjectList() {
        Logger.e(TAG, "start..........");
        // The empty anonymous subclass lets `TypeToken` capture the full generic type, which a
        // plain class literal would erase.
        Type type = new TypeToken<JsonRootBean<List<TeamTouristData>>>() {
        }.getType();
        try {
            JSONObject jsonObject = new RequestParams().getTripBaseMsg(serviceNo);
            Logger.e(TAG, "Request Code :" + jsonObject.toString());
            ((BaseActivity) mActivity).request("tourist/gettouristbytuan/1.0", jsonObject, "get_noticebytuan", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object root, Object child) {
                    // A null payload is treated as "no tourists joined". A tip is shown and the
                    // list stays empty.
                    if (child == null) {
                        Tip.showTip(NoticeObjectActivity.this, R.string.not_visitor_participate);
                    } else {
                        teamTouristList = (List<TeamTouristData>) child;
                        // `sum` must be updated together with the data, so that later single ticks
                        // compare against the new row count.
                        sum = teamTouristList.size();
                        mSelectedPositions = new SparseBooleanArray(teamTouristList.size());
                        mDataAdapter.setDataList(teamTouristList);
                        // Refreshes the wrapper adapter rather than `DataAdapter` alone, so the
                        // wrapper redraws the new rows.
                        mLRecyclerViewAdapter.notifyDataSetChanged();

                    }

                    Logger.e(TAG, "success..........");
                }

                @Override
                public void handlerResultErrorListener(Object root) {
                    Tip.showTip(NoticeObjectActivity.this, R.string.request_failed);
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.showTip(NoticeObjectActivity.this, R.string.request_failed);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_container://返回
                onBackPressed();
                break;
            case R.id.choose_cancel:
                onBackPressed();
                break;
            // Returns both selection lists under `"obj_list"` and `"objId_list"` with `RESULT_OK`,
            // then closes. The caller receives them in its activity-result callback.
            case R.id.choose_complete:
                //创建返回的intent
                Intent intent = new Intent();
                //放入选中的名称和id
                intent.putStringArrayListExtra("obj_list", mList);
                intent.putStringArrayListExtra("objId_list", mIdList);
                //设置结果码和intent
                setResult(RESULT_OK, intent);
                //finish当前activity
                finish();
                break;

        }
    }

    /**
     * 设置按钮的文字
     */
    private void setButtonText() {
        // The resource is a format string whose placeholder takes the selection size; for example,
        // three ticked rows put 3 into the text.
        String data = getResources().getString(R.string.complete);
        data = String.format(data, mList.size());
        choose_complete.setText(data);
    }

    private class DataAdapter extends ListBaseAdapter<TeamTouristData> {

        private LayoutInflater mLayoutInflater;

        public DataAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_tourist_list, parent, false));
        }

        /**
         * Holds the holder bound most recently. `chooseAll` and `chooseUnAll` touch its checkbox,
         * while `notifyDataSetChanged` redraws every visible row from the model's checked flag.
         */
        private ItemViewHolder itemViewHolder;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            itemViewHolder = ((ItemViewHolder) holder);

            TeamTouristData data = mDataList.get(position);
            // The checkbox is restored from the model on each bind, so a recycled view shows this
            // row's state, not the state of the row it showed before.
            itemViewHolder.item_checkbox.setChecked(data.isChecked());
            itemViewHolder.tourist_belong.setText("所在地：" + data.getCity());
            itemViewHolder.tourist_scan_date.setText("扫码日期：" + data.getCreateTime());
            itemViewHolder.tourist_name.setText(data.getRealname());
            // The avatar URI is built from the row's logo image id. Animated images start playing
            // on their own.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri("http://" + "img.cdn.example/" + data.getLogoImageId())
                    .setAutoPlayAnimations(true)
                    .build();
            itemViewHolder.tourist_avatar.setController(controller);
            // Remembers the model for this holder, so a later row click toggles the right tourist.
            itemViewHolder.bind(data);
            holder.itemView.setTag(position);

        }

        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public SimpleDraweeView tourist_avatar;
            public TextView tourist_name;
            public TextView tourist_belong;
            public TextView tourist_scan_date;
            public CheckBox item_checkbox;
            public View rootView;

            private TeamTouristData mItemBean;

            public ItemViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                tourist_avatar = (SimpleDraweeView) itemView.findViewById(R.id.tourist_avatar);
                tourist_name = (TextView) itemView.findViewById(R.id.tourist_name);
                tourist_belong = (TextView) itemView.findViewById(R.id.tourist_belong);
                tourist_scan_date = (TextView) itemView.findViewById(R.id.tourist_scan_date);
                item_checkbox = (CheckBox) itemView.findViewById(R.id.item_checkbox);
                // The whole row is the click target. Tapping anywhere in it toggles the checkbox
                // through `setCheckBox`.
                rootView.setOnClickListener(this);
            }

            public void bind(TeamTouristData itemBean) {
                mItemBean = itemBean;
            }

            //勾选完的状态
            public void setCheckBox() {
                // Flips the box first, then copies the new state into the model so that rebinding
                // keeps it. After that it adds or removes the name and id according to that state.
                item_checkbox.setChecked(!item_checkbox.isChecked());
                mItemBean.setChecked(item_checkbox.isChecked());

                if (item_checkbox.isChecked()) {
                    mList.add(mItemBean.getRealname());
                    // When single ticks reach the full count, the header also shows as
                    // all-selected. For example, with `sum` 4, the fourth tick switches the icon
                    // and sets `flag`.
                    if (sum == mList.size()) {
                        choose_all.setImageResource(R.drawable.chbox_2_sel3x);
                        flag = true;
                    }
                    mIdList.add(mItemBean.getTouristId());
                } else {
                    // Removal is by value, so only the first entry equal to this id or name is
                    // dropped from each list.
                    mIdList.remove(mItemBean.getTouristId());
                    mList.remove(mItemBean.getRealname());
                    if (mList.size() < sum) {
                        choose_all.setImageResource(R.drawable.chbox_23x);

                    }
                    flag = false;
                }

                // The button text is refreshed on both paths, so the shown count always follows
                // the size of `mList`.
                setButtonText();

            }

            @Override
            public void onClick(View v) {
                setCheckBox();
            }
        }


        /**
         * Both lists are cleared first, so selecting all after some single ticks does not add
         * duplicates. Every row's name and id is then added in list order.
         */
        public void chooseAll() {
            mList.clear();
            mIdList.clear();
            for (int i = 0; i < mDataList.size(); i++) {
                TeamTouristData data = mDataList.get(i);
                data.setChecked(true);
                itemViewHolder.item_checkbox.setChecked(true);

                mList.add(data.getRealname());
                mIdList.add(data.getTouristId());

                Logger.e(TAG, "chooseAll..........");
            }
            // Rebinds the rows so each checkbox shows the checked flag just written to its model.
            notifyDataSetChanged();
            setButtonText();
        }

        // 全不选中
        public void chooseUnAll() {
            // Emptying both lists makes the button show zero and makes a later complete return
            // empty lists.
            mList.clear();
            mIdList.clear();
            for (int i = 0; i < mDataList.size(); i++) {
                TeamTouristData data = mDataList.get(i);
                data.setChecked(false);
                itemViewHolder.item_checkbox.setChecked(false);
                Logger.e(TAG, "chooseUnAll..........");
            }

            notifyDataSetChanged();
            setButtonText();
        }


    }


}
