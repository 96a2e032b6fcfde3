/*
 * Lists the gathering records of one service number and opens a detail screen for a tapped row.
 * The serviceNo extra from the caller drives the gather-list request. Its result becomes
 * collectionList, which feeds DataAdapter (wrapped in LuRecyclerViewAdapter for click delivery)
 * and is also indexed on item clicks to choose the record passed to CollectionDetailActivity. The
 * Add button opens AddCollectionActivity with the same serviceNo, and each return to the
 * foreground clears and reloads the list so that new records appear.
 */
package com.cyrolia.travelagency.activity.travelactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.adapter.ListBaseAdapter;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.CollectionListData;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.view.RecyclerViewDivider;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionMsgActivity extends ChildBaseActivity implements View.OnClickListener{

	private final static String TAG = CollectionMsgActivity.class.getSimpleName();
	private LuRecyclerView recycler_collect;
	private LinearLayoutManager linearLayoutManager;
	
	private DataAdapter mDataAdapter = null;
	private LuRecyclerViewAdapter mLRecyclerViewAdapter = null;
	/**
	 * Last downloaded records; item clicks index into it, so it must stay in step with what the
	 * adapter shows.
	 */
	private List<CollectionListData> collectionList;
	/**
	 * Identifies whose gatherings are listed; read once from the launching intent and forwarded to
	 * both the request and the Add screen.
	 */
	private String serviceNo;
	
	@Override
	protected View addContentView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_collection_msg, null);
	}
	
	@Override
	protected void initView() {
		super.initView();
		recycler_collect = (LuRecyclerView) findViewById(R.id.recycler_collect);
		linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recycler_collect.setLayoutManager(linearLayoutManager);
		
		mDataAdapter = new DataAdapter(this);
		// The data adapter is wrapped so the library can deliver item clicks; change notifications
		// are sent to this wrapper rather than to mDataAdapter.
		mLRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
		// Draws a vertical-list divider 2 units thick in the line color between rows.
		recycler_collect.addItemDecoration(new RecyclerViewDivider(mActivity, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.line_color)));
		recycler_collect.setAdapter(mLRecyclerViewAdapter);
		mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(View view, int position) {
				Intent intent = new Intent(CollectionMsgActivity.this, CollectionDetailActivity.class);
				// position is used directly as an index into collectionList, which relies on rows
				// mapping one to one onto that list.
				CollectionListData collection = collectionList.get(position);
				intent.putExtra("collection_data", collection);
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void initChildData(Bundle savedInstanceState) {
		setTopTitle(getString(R.string.collection_msg));
		setTopLeftButton(R.drawable.back_white);
		setTopLeftText(getString(R.string.returnq));
		setTopRightText(getString(R.string.add));
		
		topLeftContainerLayout.setOnClickListener(this);
		topRightTitleTxt.setOnClickListener(this);
		
		// getExtras() is dereferenced directly, so this screen must be started with a bundle
		// carrying serviceNo.
		serviceNo = getIntent().getExtras().getString("serviceNo");
		getCollectionList();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs when the activity comes back after being stopped, for example after the Add screen
		// closes. The null check covers a first load that never succeeded.
		if(collectionList != null){
			collectionList.clear();
		}
		mLRecyclerViewAdapter.notifyDataSetChanged();
		getCollectionList();
	}
	
	private void getCollectionList(){
		Logger.e(TAG, "start..........");
		// The type token lets Gson build the wrapper around a list of CollectionListData.
		Type type = new TypeToken<JsonRootBean<List<CollectionListData>>>() {}.getType();
		JSONObject jsonObject;
		try {
			jsonObject = new RequestParams().getTripBaseMsg(serviceNo);
			Logger.e(TAG, "Request Code :" + jsonObject.toString());
			((BaseActivity) mActivity).request("tuan/getgatherlist/1.0", jsonObject, "get_gatherlist", type, new HandleListener() {
				
				@Override
				public void handlerResultOkListener(Object object, Object child) {
					// A null payload only shows a tip; any earlier rows are kept as they were.
					if(child == null){
						Tip.showTip(CollectionMsgActivity.this,R.string.request_data_for_null);
					}else{
						// The list handed to the adapter is also kept for the click handler, so
						// row positions and list indexes agree.
						collectionList = (List<CollectionListData>) child;
						mDataAdapter.setDataList(collectionList);
						mLRecyclerViewAdapter.notifyDataSetChanged();
					}
					Logger.e(TAG, "success..........");
				}
				
				@Override
				public void handlerResultErrorListener(Object object) {
					Tip.showTip(CollectionMsgActivity.this,R.string.request_failed);
				}
				
				@Override
				public void handlerResultErrorListener() {
					Tip.showTip(CollectionMsgActivity.this,R.string.request_failed);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.top_left_container:
			onBackPressed();
			break;
		case R.id.right_txt:
			Bundle bundle = new Bundle();
			bundle.putString("serviceNo", serviceNo);
			// The Add screen gets the same serviceNo; the list refresh happens in onRestart once
			// it returns.
			startIntentFor(AddCollectionActivity.class , false, bundle);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Row adapter over ListBaseAdapter's mDataList; each row shows the same header fields and
	 * transport icon as the detail screen.
	 */
	private class DataAdapter extends ListBaseAdapter<CollectionListData> {
		private LayoutInflater mLayoutInflater;

		public DataAdapter(Context context) {
			mLayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_collection_list, parent, false));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
			CollectionListData collection = mDataList.get(position);
			itemViewHolder.gather_time.setText(collection.getGatherTime());
			itemViewHolder.create_time.setText(collection.getGatherCreateTime());
			itemViewHolder.gather_place.setText("出发集合地点："+collection.getGatherPlace());
			itemViewHolder.gather_transfer.setText("交通信息："+collection.getGatherTransferInfo());
			// An empty or null transport code leaves the icon as inflated; codes 0 to 6 map to the
			// same icons as the detail screen, and other numbers change nothing.
			if(!TextUtils.isEmpty(collection.getGatherTransferType())){
				int transferType = Integer.parseInt(collection.getGatherTransferType());
				switch (transferType) {
				case 0:
					itemViewHolder.transfer_type.setImageResource(R.drawable.transfer_bus);
					break;
				case 1:
					itemViewHolder.transfer_type.setImageResource(R.drawable.transfer_train);
					break;
				case 2:
					itemViewHolder.transfer_type.setImageResource(R.drawable.transfer_ship);
					break;
				case 3:
					itemViewHolder.transfer_type.setImageResource(R.drawable.transfer_flight);
					break;
				case 4:
					itemViewHolder.transfer_type.setImageResource(R.drawable.transfer_car);
					break;
				case 5:
					itemViewHolder.transfer_type.setImageResource(R.drawable.transfer_walk);
					break;
				case 6:
					itemViewHolder.transfer_type.setImageResource(R.drawable.transfer_other);
					break;
				default:
					break;
				}
			}
			// Stores the row position as the item view's tag.
			holder.itemView.setTag(position);
			
		}

		public class ItemViewHolder extends RecyclerView.ViewHolder {
			public View rootView;
			public TextView gather_time;
			public TextView create_time;
			public TextView gather_place;
			public ImageView transfer_type;
			public TextView gather_transfer;

			public ItemViewHolder(View rootView) {
				super(rootView);
				this.rootView = rootView;
				this.gather_time = (TextView) rootView.findViewById(R.id.gather_time);
				this.create_time = (TextView) rootView.findViewById(R.id.create_time);
				this.gather_place = (TextView) rootView.findViewById(R.id.gather_place);
				this.transfer_type = (ImageView) rootView.findViewById(R.id.transfer_type);
				this.gather_transfer = (TextView) rootView.findViewById(R.id.gather_transfer);
			}
		}
	}
}
