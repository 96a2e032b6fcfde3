/*
 * Lets the user compose a group notice with a title, content, chosen recipients, a location and
 * picked photos, and sends it to the server. Tapping send passes the photo paths to compressImage.
 * With no photos it calls submit(null) at once. Otherwise a worker thread scales each image,
 * uploadImages posts them together, and a successful upload calls submit with the returned image
 * ids. submit then checks recipients, content and title before posting the notice and finishing.
 * tempSelectBitmap is shared by the grid adapter, the picker and the preview. address is filled
 * either by a location fix or by a StateBean event, and idList comes back from
 * NoticeObjectActivity.
 */
package com.cyrolia.travelagency.activity.travelactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.bean.StateBean;
import com.cyrolia.travelagency.impl.FileUploadListener;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.Address;
import com.cyrolia.travelagency.model.ImageUploadBeans;
import com.cyrolia.travelagency.model.UserInfo;
import com.cyrolia.travelagency.net.FileUploadAsyncTask;
import com.cyrolia.travelagency.net.GsonHelper;
import com.cyrolia.travelagency.net.HandlerResult;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.DensityUtils;
import com.cyrolia.travelagency.util.FileSizeUtil;
import com.cyrolia.travelagency.util.GpsUtil;
import com.cyrolia.travelagency.util.LocationFace;
import com.cyrolia.travelagency.util.LocationFaceUtil;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.view.AMapLocationActivity;
import com.cyrolia.travelagency.view.Tip;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.iwf.photopicker.PhotoPickUtils;
import me.iwf.photopicker.PhotoPreview;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNoticeActivity extends ChildBaseActivity implements View.OnClickListener {
    private static final String TAG = AddNoticeActivity.class.getSimpleName();
    /**
     * 发起主题
     */
    private EditText edit_title;
    /***
     * 发起留言
     */
    private EditText edit_content;
    /**
     * 选择通知对象
     */
    private TextView choose_notice_obj;
    /**
     * 通知的地址
     */
    private TextView notice_address;
    private GridAdapter gridAdapter;
    /**
     * Paths of the picked photos. GridAdapter sizes itself from this list, and the same list is
     * handed to the picker and the preview so they start from the current selection.
     */
    public ArrayList<String> tempSelectBitmap = new ArrayList<>();
    public static int max = 0;
    private GridView gridView;
    private String serviceNo;
    /**
     * Starts empty and is overwritten by whichever arrives last, the getAddress callback or a
     * StateBean event. It is sent as-is in the notice request.
     */
    private Address address = new Address();
    /**
     * Kept apart from request code 1, which the recipient picker uses, so onActivityResult can
     * tell a return from the location settings screen.
     */
    private static final int GPS_REQUEST_CODE = 101;
    /**
     * Launch extras are kept so they can be forwarded unchanged to NoticeObjectActivity.
     */
    private Bundle bundle;
    /**
     * Display names of the chosen recipients. Both this list and idList are replaced wholesale by
     * each picker result.
     */
    private List<String> objList = new ArrayList<>();
    //选择的通知对象id，全部
    private List<String> idList = new ArrayList<>();

    @Override
    protected View addContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_add_notice, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // The activity expects extras holding serviceNo. Launching without extras leaves bundle
        // null, and the next line then throws.
        bundle = getIntent().getExtras();
        serviceNo=bundle.getString("serviceNo");
        gridView = (GridView) findViewById(R.id.trip_gridview);
        choose_notice_obj = (TextView) findViewById(R.id.choose_notice_obj);
        edit_title = (EditText) findViewById(R.id.edit_title);
        edit_content = (EditText) findViewById(R.id.edit_content);
        notice_address = (TextView) findViewById(R.id.notice_address);
        gridAdapter = new GridAdapter(AddNoticeActivity.this);
        gridView.setAdapter(gridAdapter);
        //添加图片点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid shows one extra cell after the photos (getCount is size + 1), so the
                // position equal to size is the add cell. With two photos, taps on positions 0 and
                // 1 open the preview at that photo, and a tap on position 2 opens the picker.
                if (position == tempSelectBitmap.size()) {
                    PhotoPickUtils.startPick(AddNoticeActivity.this, tempSelectBitmap);
                } else {
                    PhotoPreview.builder().setPhotos(tempSelectBitmap).setAction(1).setCurrentItem(position).start(AddNoticeActivity.this);
                }
            }
        });
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        setTopTitle(getString(R.string.add));
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        setTopRightText(getString(R.string.send));
        notice_address.setOnClickListener(this);
        topLeftContainerLayout.setOnClickListener(this);
        choose_notice_obj.setOnClickListener(this);
        topRightTitleTxt.setOnClickListener(this);
        // When GPS is off, no location is requested here. A fix is only fetched after the user
        // comes back from the settings screen, so if the dialog is dismissed, address stays empty
        // until a place is picked by hand.
        if (!GpsUtil.isOPen(this)) {
            showGpsDialog();
        } else {
            getAddress();
        }
    }

    /**
     * 弹出是否设置gps的提示框
     */
    private void showGpsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.notifyTitle))
                .setMessage(getString(R.string.isopen_gps))
                // 取消选项
                .setNegativeButton("算了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // 什么也不做
                    }
                })
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转GPS设置界面
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // The result code is never checked. onActivityResult calls getAddress
                        // whenever this request code comes back, whether or not GPS was actually
                        // switched on.
                        startActivityForResult(intent, GPS_REQUEST_CODE);
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /***
     * 提交信息
     */
    private void submit(List<String> imageIdList) {
        // Checks run in order: recipients, then content, then title. The first failure shows a tip
        // and sends nothing. imageIdList is null when no photos were picked. This runs only after
        // any images have already been uploaded.
        Logger.e(TAG, "start..........");
        try {
            if (idList.size()<=0) {
                Tip.showTip(this, R.string.unchoose_notice_obj);
            } else {
                String notice_content = edit_content.getText().toString().trim();
                String notice_title = edit_title.getText().toString().trim();
                if(TextUtils.isEmpty(notice_content)){
                    Tip.showTip(this,R.string.please_input_notice_content);
                }else if(TextUtils.isEmpty(notice_title)){
                    Tip.showTip(this,R.string.please_input_notice_title);
                }else {
                    // A JSONException while building the parameters is caught below and only
                    // printed, so the user sees no message.
                    JSONObject jsonObject = new RequestParams().saveTeamNotice(serviceNo, idList, address, notice_content, imageIdList,notice_title);
                    Logger.e(TAG, "Request Code :" + jsonObject.toString());
                    // The reply is parsed as UserInfo. The activity finishes only on success; on
                    // either error path it stays open with a tip, so the user can tap send again.
                    request("message/savegroupnotice/1.0", jsonObject, "save_groupnotice", UserInfo.class, new HandleListener() {
                        @Override
                        public void handlerResultOkListener(Object object, Object child) {
                            Logger.e(TAG, "success..........");
                            finish();
                        }

                        @Override
                        public void handlerResultErrorListener(Object object) {
                            Tip.showTip(AddNoticeActivity.this, R.string.request_failed_try_again);
                        }

                        @Override
                        public void handlerResultErrorListener() {
                            Tip.showTip(AddNoticeActivity.this, R.string.request_failed_try_again);
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEventMainThread(StateBean bean) {    //选定位置的结果
        if (bean != null) {
            notice_address.setText(bean.getAddress());
            address.setAddress(bean.getAddress());
            address.setLat(bean.getLat());
            address.setLon(bean.getLng());
        }
    }

    /**
     * 获取位置
     */
    private void getAddress() {
        // A one-shot location request whose helper object is not kept. On success it fills the
        // label and address; on failure only a toast is shown and address keeps its previous
        // values.
        new LocationFaceUtil(this, new LocationFace() {
            @Override
            public void locationResult(AMapLocation aMapLocation) {
                notice_address.setText(aMapLocation.getAddress());
                address.setLat(String.valueOf(aMapLocation.getLatitude()));
                address.setLon(String.valueOf(aMapLocation.getLongitude()));
                address.setAddress(aMapLocation.getAddress());
            }

            @Override
            public void onlocationFail() {
                Toast.makeText(AddNoticeActivity.this, getString(R.string.get_location_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 压缩图片
     *
     * @param pathList 图片的路径
     */
    private void compressImage(final List<String> pathList) {
        // An empty list skips compression and upload and goes straight to submit. Otherwise the
        // loading tip is shown here, and it is hidden only in the upload callbacks.
        if (pathList.size() <= 0) {
            submit(null);
        } else {
            Tip.showLoading(mActivity, R.string.requesting);
            new Thread(new Runnable() {
                @Override
                public void run() {

                    final List<String> upList = new ArrayList<>();
                    for (String path : pathList) {
                        String compressPath;
                        File file = new File(path);
                        BitmapFactory.Options options = FileSizeUtil.getBitmapOptions(file.getPath());
                        // Compares the long side of the screen with the long side of the image. If
                        // the image is at least as large, the scale factor is their integer ratio;
                        // if it is smaller, the factor stays 1. For example, a 3000x4000 photo on
                        // a 1080x1920 screen gives 4000 / 1920 = 2, so it is re-encoded at
                        // 1500x2000. The division truncates, so the result can still exceed the
                        // screen.
                        int screenWidthOrHeight = Math.max(DensityUtils.getWindowWidth(mActivity), DensityUtils.getWindowHeight(mActivity));
                        int imgWidthOrHeight = Math.max(options.outWidth, options.outHeight);
                        int inSimpleSize = 1;
                        if (screenWidthOrHeight <= imgWidthOrHeight) {
                            inSimpleSize = Math.max(screenWidthOrHeight, imgWidthOrHeight) / Math.min(screenWidthOrHeight, imgWidthOrHeight);
                        }
                        Logger.e(TAG, "inSimpleSize = " + inSimpleSize);
                        compressPath = FileSizeUtil.compressBitmap(mActivity, path, Bitmap.CompressFormat.JPEG,
                                options.outWidth / inSimpleSize, options.outHeight / inSimpleSize, false);
                        upList.add(compressPath);
                    }
                    Logger.e(TAG, "start upload..........");
                    // Runs on the worker thread, so the upload task is created and started from
                    // there.
                    uploadImages(upList);
                }
            }).start();
        }
    }

    /**
     * 发起请求，上传图片
     */
    private void uploadImages(List<String> pathList) {
        // Files are keyed by file name, so two paths ending in the same name collapse into one
        // entry, and the later path wins.
        Map<String, File> files = new HashMap<>();
        for (String path : pathList) {
            File file = new File(path);
            files.put(file.getName(), file);
        }
        FileUploadAsyncTask task = new FileUploadAsyncTask(2, Constants.SERVER_MULTIMAGE_UPLOAD_URL, null, files,
                new FileUploadListener() {
                    @Override
                    public void uploadCompleteListener(String result) {
                        // The raw reply is parsed into ImageUploadBeans, and HandlerResult picks
                        // which listener below runs. Each of the three paths hides the loading
                        // tip.
                        new HandlerResult(mActivity).handle(GsonHelper.fromJson(result, ImageUploadBeans.class),
                                new HandleListener() {
                                    @Override
                                    public void handlerResultOkListener(Object object, Object child) {
                                        Logger.e(TAG, "success..........");
                                        ImageUploadBeans bean = (ImageUploadBeans) child;
                                        if (bean != null) {
                                            // If the parsed child is null, nothing is submitted
                                            // and the loading tip just closes. submit's recipient,
                                            // content and title checks only run at this point,
                                            // after the upload.
                                            submit(bean.getExternalImageId());
                                        }
                                        Tip.hideLoading();
                                    }

                                    @Override
                                    public void handlerResultErrorListener(Object object) {
                                        Tip.hideLoading();
                                    }

                                    @Override
                                    public void handlerResultErrorListener() {
                                        Tip.hideLoading();
                                    }
                                });
                    }
                });
        task.execute();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_notice_obj://选择通知对象
                // Request code 1 must match the check in onActivityResult that reads the recipient
                // lists.
                Intent intent = new Intent(this, NoticeObjectActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            case R.id.notice_address://选择位置地址
                startIntentFor(AMapLocationActivity.class, false, null);
                break;
            case R.id.top_left_container://返回
                onBackPressed();
                break;
            case R.id.right_txt:
                // Sending always goes through compressImage, which decides whether to upload
                // first.
                compressImage(tempSelectBitmap);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Names are joined with commas, and the trailing comma is then removed. For example,
        // ["A","B"] becomes "A,B," and then "A,B". The list is therefore expected to hold at least
        // one name.
        if (requestCode == 1 && data != null) {
            objList = data.getStringArrayListExtra("obj_list");
            idList = data.getStringArrayListExtra("objId_list");
            StringBuilder objName = new StringBuilder();
            for (String obj : objList) {
                objName.append(obj).append(",");
            }
            objName=objName.deleteCharAt(objName.length()-1);
            choose_notice_obj.setText(objName);
        }

        // Every result, whatever its request code, is also handed to PhotoPickUtils along with
        // these callbacks.
        PhotoPickUtils.onActivityResult(requestCode, resultCode, data, new PhotoPickUtils.PickHandler() {
            @Override
            public void onPickSuccess(ArrayList<String> photos) {
                tempSelectBitmap.clear();
                tempSelectBitmap.addAll(photos);
                // The picker's list replaces the selection entirely and does not add to it.
                gridAdapter.update();
            }

            @Override
            public void onPreviewBack(ArrayList<String> photos) {
                tempSelectBitmap.clear();
                // A null list coming back from the preview leaves the selection empty.
                if (photos != null) {
                    tempSelectBitmap.addAll(photos);
                }
                gridAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPickFail(String error) {
                Toast.makeText(AddNoticeActivity.this, error, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onPickCancle() {
                Toast.makeText(AddNoticeActivity.this, "取消选择", Toast.LENGTH_LONG).show();
            }
        });
        // Called after the GPS settings screen returns, so the location fetch is retried.
        if (requestCode == GPS_REQUEST_CODE) {
            getAddress();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tempSelectBitmap.clear();
    }

    /**
     * Draws one cell per photo path in the activity's tempSelectBitmap, plus a trailing add-photo
     * cell. getItem and getItemId return fixed values, so clicks are resolved by position alone.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public void update() {
            notifyDataSetChanged();
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return (tempSelectBitmap.size() + 1);
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        private int selectedPosition = -1;// 选中的位置

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_gridview, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Logger.e("lgz", "position = " + position);
            // An image is set only when the parent currently has exactly position children.
            // Otherwise a recycled view keeps whatever image it showed before.
            if (parent.getChildCount() == position) {
                if (position == tempSelectBitmap.size()) {
                    holder.image.setImageResource(R.drawable.photo_add);
                } else {
                    // Loads the photo path with a center crop, a 10% thumbnail first and rounded
                    // corners of radius 4. Placeholder and error drawables cover loading and
                    // failure.
                    Glide.with((Activity) mActivity).load(tempSelectBitmap.get(position)).centerCrop().thumbnail(0.1f).bitmapTransform(new RoundedCornersTransformation(AddNoticeActivity.this, 4, 0)).
                            placeholder(R.drawable.__picker_default_weixin).error(R.drawable.__picker_ic_broken_image_black_48dp).into(holder.image);
                }
            }
            // The tenth cell, index 9, is hidden, so at most nine cells show. With nine photos
            // this hides the add button; other positions make a recycled view visible again.
            if (position == 9) {
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }
    }
}
