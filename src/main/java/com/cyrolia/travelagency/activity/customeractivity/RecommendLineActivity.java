/*
 * Lets the user build a recommended travel line for tourists and post it to the server.
 * initChildData reads a Route and/or a RecommendDetailsBean from the launching extras, and any
 * value the details supply overrides the route's. Views then fills the form and requests the
 * product's price calendar. Each tappable field opens another screen or dialog, and its answer
 * comes back through onActivityResult, routed by request code. A picked or photographed image is
 * downscaled, saved to the cache directory and uploaded, and the returned image id is kept for
 * submission. The top-right button gathers the fields and posts them, but only once a plan date
 * and a price are set.
 */
package com.cyrolia.travelagency.activity.customeractivity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.bean.RecommendDetailsBean;
import com.cyrolia.travelagency.bean.RecommendParameterBean;
import com.cyrolia.travelagency.dialog.CalendarDialog;
import com.cyrolia.travelagency.event.SelectRouteEvent;
import com.cyrolia.travelagency.impl.FileUploadListener;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.keyboard.MainActivity;
import com.cyrolia.travelagency.model.CalenderPrice;
import com.cyrolia.travelagency.model.ImageUploadBean;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.Route;
import com.cyrolia.travelagency.model.UserInfo;
import com.cyrolia.travelagency.net.FileUploadAsyncTask;
import com.cyrolia.travelagency.net.GsonHelper;
import com.cyrolia.travelagency.net.HandlerResult;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.ShareDB;
import com.cyrolia.travelagency.view.Tip;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐路线
 */
public class RecommendLineActivity extends ChildBaseActivity implements View.OnClickListener {
    /**
     * Request code passed to requestPermissions for the gallery flow. onRequestPermissionsResult
     * matches on it to call readImage.
     */
    private final static int READIMAGE = 105;
    /**
     * Request code for the camera flow's permission request, which asks for storage plus camera. A
     * grant leads to takePhoto.
     */
    private final static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    private TextView circuit, explain2;
    private TextView marketPriceT, tradersPrice, trip, startPlace;
    private SimpleDraweeView propagandaImage;
    private Button submit;
    private RelativeLayout planLinearLayout, expiryLinearLayout;
    private TextView planDate, expiryDate;
    /**
     * lineNameNew keeps the full line name that is submitted. lineName is cut down for display in
     * Views.
     */
    private String lineNameNew, lineName;
    //产品id
    private String objectid;
    //分组日期
    private List<String> groupDate, touristId;
    //线路默认图片地址
    private String img;
    //市场价格
    private int marketPrice;
    //议价
    private int parPrice;
    //旅游天数
    private int travelDays;
    private String arriveCode, departCode;
    private TextView recommendPrice;
    /**
     * Price taken from the details extra. When positive it also seeds price and marks the price as
     * set.
     */
    private int recommendP;
    private RecommendDetailsBean recommendDetailsBean;
    /**
     * plandate holds the chosen plan dates joined by commas, and byDate holds the registration end
     * date. Both are sent with the recommendation.
     */
    private String wishId, state, plandate, byDate, explainText, messageId;
    private Bitmap myBitmap;
    /**
     * path is never assigned in this class; uploadImage works from its own parameter of the same
     * name.
     */
    private String path;
    //推荐查询的价格日历
    private List<CalenderPrice> calenderPrices;
    private int imageFlag = -1;
    /**
     * Always 1 here; getRecommend passes it straight into the request parameters.
     */
    private int promiseFlag = 1;
    /**
     * mUriSave is where the crop screen writes its result, and request code 10 reads the crop back
     * from it. mOutPutFileUri is where the camera writes the full photo.
     */
    private Uri mUriSave, mOutPutFileUri;
    private Route route;
    private int productCategory;
    /**
     * Price sent on submission. It stays 0.0 until a price arrives from the details extra or the
     * keypad screen.
     */
    private Double price = 0.0;
    /**
     * Image ids submitted with the recommendation. It starts with any ids from the details extra,
     * and getDatas adds the uploaded image's id to it.
     */
    private List<String> imageListId;
    /**
     * headImageId is the id returned by the last successful upload. plandate2 is the shortened
     * plan-date text that is shown on screen.
     */
    private String headImageId, plandate2;
    /**
     * Created in getPrice and stopped in onDestroy.
     */
    private RequestQueue mQueue;
    /**
     * Output size in pixels requested from the crop screen, computed once in Views.
     */
    private int width, height;
    private ShareDB shareDB;
    /**
     * True only while a price has been chosen. getDatas refuses to submit without it, and a
     * cancelled keypad clears it.
     */
    private boolean priceFlag;


    @Override
    protected View addContentView() {
        // Inflated without a parent; the returned view is handed back to the base class.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_recommend_line, null);
        return view;
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        setTopTitle(getString(R.string.recommend_content));
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        setTopRightText(getString(R.string.recommend));
        topLetTitleTxt.setOnClickListener(this);
        topRightTitleTxt.setOnClickListener(this);
        // The launching intent must carry extras, because the bundle is read without a null check.
        Bundle bundle = getIntent().getExtras();
        route = (Route) bundle.getSerializable("route");
        recommendDetailsBean = (RecommendDetailsBean) bundle.getSerializable("details");
        imageListId = new ArrayList<>();
        // Each route value is copied only when non-empty or positive, so missing values keep their
        // defaults (null or 0).
        if (route != null) {
            if (!TextUtils.isEmpty(route.getProductNo())) {
                objectid = route.getProductNo();
            }
            if (route.getDepartDateList() != null && route.getDepartDateList().size() > 0) {
                groupDate = route.getDepartDateList();
            }
            if (!TextUtils.isEmpty(route.getName())) {
                lineNameNew = route.getName();
                lineName = lineNameNew;
            }
            if (!TextUtils.isEmpty(route.getDefaultImageId())) {
                img = route.getDefaultImageId();
            }
            if (route.getMarketPrice() > 0) {
                marketPrice = route.getMarketPrice();
            }
            if (route.getParPrice() > 0) {
                parPrice = route.getParPrice();
            }
            if (route.getTravelDays() > 0) {
                travelDays = route.getTravelDays();
            }
            if (route.getCategory() > -1) {
                productCategory = route.getCategory();
            }
            if (!TextUtils.isEmpty(route.getDepartCode())) {
                departCode = route.getDepartCode();
            }
            if (!TextUtils.isEmpty(route.getArriveCode())) {
                arriveCode = route.getArriveCode();
            }
        }
        // The details extra is read after the route, so it wins wherever both provide a value. Its
        // getKvMap().getProduct() chain must be non-null whenever details are given.
        if (recommendDetailsBean != null) {
            if (recommendDetailsBean.getImageIdList() != null && recommendDetailsBean.getImageIdList().size() > 0) {
                imageListId.addAll(recommendDetailsBean.getImageIdList());
            }
            if (!TextUtils.isEmpty(recommendDetailsBean.getKvMap().getProduct().getProductNo())) {
                objectid = recommendDetailsBean.getKvMap().getProduct().getProductNo();
            }
            if (recommendDetailsBean.getKvMap().getProduct().getDepartDateList() != null && recommendDetailsBean.getKvMap().getProduct().getDepartDateList().size() > 0) {
                groupDate = recommendDetailsBean.getKvMap().getProduct().getDepartDateList();
            }
            if (!TextUtils.isEmpty(recommendDetailsBean.getKvMap().getProduct().getName())) {
                lineNameNew = recommendDetailsBean.getKvMap().getProduct().getName();
                lineName = lineNameNew;
            }
            if (!TextUtils.isEmpty(recommendDetailsBean.getKvMap().getProduct().getDefaultImageId())) {
                img = recommendDetailsBean.getKvMap().getProduct().getDefaultImageId();
            }
            if (recommendDetailsBean.getKvMap().getMinMarketPrice() > 0) {
                marketPrice = recommendDetailsBean.getKvMap().getMinMarketPrice();
            }
            if (recommendDetailsBean.getKvMap().getMinParPrice() > 0) {
                parPrice = recommendDetailsBean.getKvMap().getMinParPrice();
            }
            if (recommendDetailsBean.getKvMap().getProduct().getTravelDays() > 0) {
                travelDays = recommendDetailsBean.getKvMap().getProduct().getTravelDays();
            }
            if (!TextUtils.isEmpty(recommendDetailsBean.getKvMap().getProduct().getDepartCode())) {
                departCode = recommendDetailsBean.getKvMap().getProduct().getDepartCode();
            }
            if (!TextUtils.isEmpty(recommendDetailsBean.getKvMap().getProduct().getArriveCode())) {
                arriveCode = recommendDetailsBean.getKvMap().getProduct().getArriveCode();
            }
            if (recommendDetailsBean.getProductCategory() > -1) {
                productCategory = recommendDetailsBean.getProductCategory();
            }
            // A price of 0 or less is ignored. In that case price stays 0.0 and priceFlag stays
            // false until the user enters a price.
            if (recommendDetailsBean.getPrice() > 0) {
                recommendP = recommendDetailsBean.getPrice();
                price = Double.valueOf(recommendP);
            }
            if (!TextUtils.isEmpty(recommendDetailsBean.getPlanStartDate())) {
                plandate = recommendDetailsBean.getPlanStartDate();
            }
            if (!TextUtils.isEmpty(recommendDetailsBean.getRegistrationEndDate())) {
                byDate = recommendDetailsBean.getRegistrationEndDate();
            }
            if (!TextUtils.isEmpty(recommendDetailsBean.getRemark())) {
                explainText = recommendDetailsBean.getRemark();
            }
        }
        // The cast requires the serialized value to be an ArrayList, or absent (null).
        touristId = (ArrayList<String>) bundle.getSerializable("touristId");
        wishId = bundle.getString("wishId");
        state = bundle.getString("state");
        messageId = bundle.getString("messageId");
        // Must come after all fields above are filled, since Views reads them to populate the
        // form.
        Views();
    }

    private void Views() {
        circuit = (TextView) findViewById(R.id.circuit);
        marketPriceT = (TextView) findViewById(R.id.marketPrice);
        tradersPrice = (TextView) findViewById(R.id.tradersPrice);
        trip = (TextView) findViewById(R.id.trip);
        startPlace = (TextView) findViewById(R.id.startPlace);
        propagandaImage = (SimpleDraweeView) findViewById(R.id.propagandaImage);
        submit = (Button) findViewById(R.id.submit);
        planLinearLayout = (RelativeLayout) findViewById(R.id.planLinearLayout);
        planDate = (TextView) findViewById(R.id.planDate);
        expiryLinearLayout = (RelativeLayout) findViewById(R.id.expiryLinearLayout);
        expiryDate = (TextView) findViewById(R.id.expiryDate);
        explain2 = (TextView) findViewById(R.id.explain2);
        recommendPrice = (TextView) findViewById(R.id.recommendPrice);
        // The price field is not typed into. A tap opens the keypad screen under request code 4,
        // and its answer is written back here.
        recommendPrice.setInputType(InputType.TYPE_CLASS_PHONE);
        // A price carried in from the details counts as already chosen, so the user can submit
        // without reopening the keypad.
        if (recommendP > 0) {
            priceFlag = true;
            recommendPrice.setText("" + recommendP);
        }
        if (!TextUtils.isEmpty(plandate)) {
            planDate.setText(plandate);
        }
        if (!TextUtils.isEmpty(byDate)) {
            // Shows only the text before the first space. A stored date-time value therefore
            // displays as just its date part, while byDate keeps the full value.
            String[] data = byDate.split(" ");
            expiryDate.setText(data[0]);
        }
        if (marketPrice > 0) {
            marketPriceT.setText(marketPrice + getString(R.string.real_price3));
        }
        if (parPrice > 0) {
            tradersPrice.setText(parPrice + getString(R.string.real_price3));
        }
        if (travelDays > 0) {
            trip.setText(travelDays + getString(R.string.travel_day1));
        }
        if (!TextUtils.isEmpty(departCode)) {
            startPlace.setText(departCode);
        }
        if (!TextUtils.isEmpty(img)) {
            // The default image id is appended to a fixed image host base. Fresco loads the
            // result, with animations auto-playing.
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri("http://od.img.agency.example/" + img).setAutoPlayAnimations(true).build();
            propagandaImage.setController(controller);
        }
        if (!TextUtils.isEmpty(lineName)) {
            // Names longer than 10 characters are cut for display. A 14-character name shows its
            // first 10 characters plus "...", while lineNameNew still holds all 14.
            if (lineName.length() > 10) {
                lineName = lineName.substring(0, 10) + "...";
            }
            circuit.setText(lineName);
        }
        String exT = explainText;
        if (!TextUtils.isEmpty(exT)) {
            // The explanation preview keeps at most 50 characters followed by "..."; explainText
            // stays full.
            if (exT.length() > 50) {
                exT = exT.substring(0, 50) + "...";
            }
            explain2.setText(exT);
        }
        // Starts the asynchronous price-calendar request. objectid is null if neither extra
        // supplied a product number.
        getPrice(objectid);
        submit.setOnClickListener(this);
        recommendPrice.setOnClickListener(this);
        planLinearLayout.setOnClickListener(this);
        expiryLinearLayout.setOnClickListener(this);
        explain2.setOnClickListener(this);

        // ShareDB store named "state". It holds the "flag" and "camera" values that
        // judgePermissions compares between permission requests.
        shareDB = new ShareDB(mActivity, "state");
        // Both files sit at the root of external storage. temp.jpg receives crop output, and
        // camera.jpg receives the camera capture.
        mUriSave = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
        mOutPutFileUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "camera.jpg"));
        WindowManager wm = this.getWindowManager();
        // height is integer math at 104/207 of the screen width. For a 1080-pixel width: 1080*104
        // = 112320, and 112320/207 truncates to 542.
        width = wm.getDefaultDisplay().getWidth();
        height = width * 104 / 207;
    }


    @Override
    public void onClick(View v) {
        // Request codes used below: 4 is the price keypad, 7 the plan-date calendar, 6 the expiry
        // calendar, and 3 the explanation editor. The image picker, camera, crop and settings
        // screens use 1, 5, 10 and 9.
        switch (v.getId()) {
            case R.id.left_txt:
                finish();
                break;
            case R.id.right_txt:
                // The top-right text button submits the recommendation.
                getDatas();
                break;
            case R.id.submit:
                // Opens the bottom sheet offering gallery, camera or cancel.
                show(mActivity);
                break;
            case R.id.recommendPrice:
                Bundle bundle = new Bundle();
                // The current price is passed along only when present, so the keypad can start
                // from it.
                String rprice = recommendPrice.getText().toString();
                if (!TextUtils.isEmpty(rprice)) {
                    bundle.putString("price", rprice);
                }
                Intent intent = new Intent(RecommendLineActivity.this, MainActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 4);
                break;
            case R.id.planLinearLayout:
                // Without fixed departure dates, the calendar opens in model 4 with only the price
                // calendar. Otherwise it opens in model 3, limited to the group dates. In both
                // cases calenderPrices may still be null if getPrice has not returned yet.
                if (groupDate == null || groupDate.size() == 0) {
                    Bundle bundle3 = new Bundle();
                    bundle3.putBoolean("lessCurrentDateEnable", false);
                    bundle3.putBoolean("moreCurrentDateDisenable", false);
                    bundle3.putSerializable("price", (Serializable) calenderPrices);
                    bundle3.putInt("model", 4);
                    bundle3.putString("productNo", objectid);
                    startIntentForResult(CalendarDialog.class, bundle3, 7);
                } else {
                    Bundle bundle3 = new Bundle();
                    bundle3.putBoolean("lessCurrentDateEnable", false);
                    bundle3.putBoolean("moreCurrentDateDisenable", false);
                    bundle3.putSerializable("price", (Serializable) calenderPrices);
                    bundle3.putStringArrayList("date", (ArrayList<String>) groupDate);
                    bundle3.putInt("model", 3);
                    bundle3.putString("productNo", objectid);
                    startIntentForResult(CalendarDialog.class, bundle3, 7);
                }
                break;
            case R.id.expiryLinearLayout:
                // The expiry date uses calendar model 1, passes no prices, and returns under
                // request code 6.
                Bundle bundle3 = new Bundle();
                bundle3.putBoolean("lessCurrentDateEnable", false);
                bundle3.putBoolean("moreCurrentDateDisenable", false);
                bundle3.putInt("model", 1);
                bundle3.putString("productNo", objectid);
                startIntentForResult(CalendarDialog.class, bundle3, 6);
                break;
            case R.id.explain2:
                Bundle bundle2 = new Bundle();
                // The full explanation is passed to the editor, not the truncated preview.
                if (!TextUtils.isEmpty(explainText)) {
                    bundle2.putString("explain", explainText);
                }
                Intent intent2 = new Intent(RecommendLineActivity.this, ExplainActivity.class);
                intent2.putExtras(bundle2);
                startActivityForResult(intent2, 3);
                break;
        }
    }

    /**
     * Builds a dialog pinned to the bottom of the window. Each choice dismisses it right after
     * starting its own flow.
     */
    public void show(Context context) {
        final Dialog dialog = new Dialog(this, R.style.ClearHistoryNotes);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.activity_recommend_image, null);
        Button album = (Button) view.findViewById(R.id.album);
        Button photograph = (Button) view.findViewById(R.id.photograph);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        dialog.setContentView(view);
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the gallery flow, which may first ask for storage permissions.
                readImagePermissions();
                dialog.dismiss();
            }
        });
        photograph.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Starts the camera flow, which may ask for permissions or send the user to system
                // settings.
                judgePermissions();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9;
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    @TargetApi(23)
    public void readImagePermissions() {
        // With both storage permissions granted the picker opens at once. Otherwise they are
        // requested, and readImage runs later from onRequestPermissionsResult under READIMAGE.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            readImage();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, READIMAGE);
        }
    }

    /**
     * Opens the system image picker; the chosen image's Uri returns under request code 1.
     */
    private void readImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);
    }


    @TargetApi(23)
    public void judgePermissions() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            // The stored flags hold each permission's rationale state from the previous request.
            // If it was true then but is false now, the user has refused with "don't ask again"
            // and a new request would be refused silently. In that case the settings dialog is
            // shown instead.
            if ((shareDB.getFlag("flag") && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) || (shareDB.getFlag("camera") && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))) {
                openPermissions(mActivity);
            } else {
                // Records the current rationale state before requesting, so the next denial can be
                // told apart as described above.
                shareDB.setFlag("flag", ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                shareDB.setFlag("camera", ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA));
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            }
        }
    }

    public void openPermissions(Context context) {
        // Centered dialog whose OK button opens this app's system settings page, and whose cancel
        // button just closes it.
        final Dialog dialog = new Dialog(this, R.style.ClearHistoryNotes);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.activity_open_permissions, null);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        Button ok = (Button) view.findViewById(R.id.ok);
        dialog.setContentView(view);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAppSetting();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    public void startAppSetting() {
        // Opens this app's details page in system settings. Returning from it arrives under
        // request code 9, which reruns judgePermissions.
        Intent in = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        in.setData(uri);
        startActivityForResult(in, 9);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 请求被中断时结果数组可能为空
        if (grantResults.length < 2) {
            return;
        }
        // Both flows request two permissions, so indexes 0 and 1 are both checked. The follow-up
        // action runs only when both are granted.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            }
        } else if (requestCode == READIMAGE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                readImage();
            }
        }
    }

    private void takePhoto() {
        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo to mOutPutFileUri, so the result is read from that
        // file rather than from the returned intent.
        intent1.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
        startActivityForResult(intent1, 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A gallery pick is handed to getSystemPhoto with flag 1.
                if (resultCode == RESULT_OK) {
                    getSystemPhoto(data, 1, null);
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    // A successful return must carry an intent. The full explanation is stored,
                    // and the preview is trimmed to 50 characters as in Views.
                    explainText = data.getStringExtra("explain");
                    String exT = explainText;
                    if (!TextUtils.isEmpty(exT)) {
                        if (exT.length() > 50) {
                            exT = exT.substring(0, 50) + "...";
                        }
                        explain2.setText(exT);
                    }
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    // parseDouble throws if "returnprice" is missing or not numeric. A cancelled
                    // keypad (result code 0) clears the price and priceFlag.
                    String p = data.getStringExtra("returnprice");
                    price = Double.parseDouble(p);
                    priceFlag = true;
                    recommendPrice.setText(p);
                } else if (resultCode == 0) {
                    recommendPrice.setText("");
                    price = 0.0;
                    priceFlag = false;
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    // Uploads a downscaled copy of the raw photo, then opens the crop screen on
                    // the same file (its result returns as code 10). It then asks the media
                    // scanner to index the photo.
                    getSystemPhoto(data, 2, mOutPutFileUri);
                    cropImageUri(mOutPutFileUri, width, height, 10);
                    scanFile();
                }
                break;
            case 6:
                if (resultCode == RESULT_OK) {
                    // Only the first date returned by the calendar is used as the registration end
                    // date.
                    List<String> date = (List<String>) data.getSerializableExtra("result");
                    if (date != null && date.size() > 0) {
                        byDate = date.get(0);
                        if (!TextUtils.isEmpty(byDate)) {
                            expiryDate.setText(byDate);
                        }
                    }
                }
                break;
            case 7:
                if (resultCode == RESULT_OK) {
                    List<String> date = (List<String>) data.getSerializableExtra("result");
                    // Clears the previous choice before joining the new dates with commas, so
                    // selections never pile up. For example ["a","b","c"] becomes "a,b,c".
                    if (date != null && date.size() != 0) {
                        if (!TextUtils.isEmpty(planDate.getText().toString())) {
                            planDate.setText("");
                        }
                        if (!TextUtils.isEmpty(plandate)) {
                            plandate = null;
                        }
                        for (int i = 0; i < date.size(); i++) {
                            if (plandate == null) {
                                plandate = date.get(i);
                            } else {
                                plandate += "," + date.get(i);
                            }
                        }
                        plandate2 = plandate;
                        // Only the display copy is cut, to its first 30 characters with no
                        // ellipsis; the full plandate is what gets submitted.
                        if (plandate2.length() > 30) {
                            plandate2 = plandate2.substring(0, 30);
                        }
                        planDate.setText(plandate2);
                    }
                }
                break;
            case 9:
                // Whatever the settings screen returns, permissions are checked again, so a newly
                // granted permission goes straight to the camera.
                judgePermissions();
                break;
            case 10:
                Bitmap bitmap = null;
                try {
                    // Reads the cropped image that the crop screen wrote to mUriSave. If the file
                    // cannot be opened, bitmap stays null and the image view is given null.
                    bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(mUriSave));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                propagandaImage.setImageBitmap(bitmap);
                break;
        }
    }

    private void scanFile() {
        // Broadcasts the camera file's Uri so the media scanner adds the new photo to the device's
        // media library.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = mOutPutFileUri;
        intent.setData(uri);
        sendBroadcast(intent);
    }


    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        // Builds the generic crop intent at a 2:1 aspect ratio with the requested output size. The
        // result is written to mUriSave as JPEG rather than returned in the intent, and it arrives
        // under the given request code.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriSave);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
    }

    @Override
    @Subscribe
    public void onEventMainThread(SelectRouteEvent event) {
        if (event.getResult() == RESULT_OK) {
        }
    }


    /**
     * flag 1 is a gallery result: its Uri is turned into a file path, and a crop is started on
     * that file. flag 2 is the camera result: uriPath gives the file. In both cases the uncropped
     * file is what gets decoded and uploaded here.
     */
    public void getSystemPhoto(Intent data, int flag, Uri uriPath) {
        String cropImagePath = null;
        if (flag == 1) {
            Uri uri = data.getData();
            // A pick that carries no Uri ends the flow without uploading.
            if (uri == null) {
                return;
            }
            cropImagePath = getRealFilePathFromUri(this, uri);
            Uri newUri = Uri.parse("file:///" + cropImagePath);
            cropImageUri(newUri, width, height, 10);
        } else if (flag == 2) {
            cropImagePath = getRealFilePathFromUri(this, uriPath);
        }
        BitmapFactory.Options op = new BitmapFactory.Options();
        // inSampleSize 4 decodes at a quarter of the width and height. A 4000x3000 photo becomes
        // 1000x750, which is one sixteenth of the pixels.
        op.inSampleSize = 4;
        myBitmap = BitmapFactory.decodeFile(cropImagePath, op);
        // An unreadable or null path makes decodeFile return null, and then nothing is saved or
        // uploaded.
        if (myBitmap == null) {
            return;
        }
        // A timestamp in the name gives each saved copy its own file in the app cache directory.
        Uri mSaveUri = Uri.fromFile(new File(this.getCacheDir(), "recommendImage_" + System.currentTimeMillis() + ".jpg"));
        if (mSaveUri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = this.getContentResolver().openOutputStream(mSaveUri);
                if (outputStream != null) {
                    // Re-encodes the downscaled bitmap as JPEG at quality 50 to shrink the upload.
                    myBitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
                }
            } catch (IOException ex) {
                Log.e("android", "Cannot open file: " + mSaveUri, ex);
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // mSaveUri is a file Uri, so this resolves to its plain path.
            String cropImagePath2 = getRealFilePathFromUri(this, mSaveUri);
            uploadImage(cropImagePath2);
        }
    }


    /**
     * 获取真实地址
     *
     * @param context
     * @param uri
     * @return
     */
    public static String getRealFilePathFromUri(final Context context, final Uri uri) {
        // A null Uri returns null. A Uri with no scheme, or the file scheme, returns its path. A
        // content Uri returns the DATA column of the first row. Any other scheme, or a missing row
        // or column, returns null.
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed once it has been read, whether or not a row matched.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 华丽的分割线，以下代码是对上传头像的设置
     **/


    private void uploadImage(String path) {
        // The loading tip is hidden on success and on both error callbacks. Each file is keyed by
        // its name in the upload map.
        Tip.showLoading(mActivity, R.string.requesting);
        File file = new File(path);
        Map<String, File> files = new HashMap<>();
        files.put(file.getName(), file);


        // Posts the file to the upload endpoint in the background. The JSON reply is parsed as
        // ImageUploadBean and routed through HandlerResult.
        FileUploadAsyncTask task = new FileUploadAsyncTask(2, Constants.SERVER_UPLOAD_URL, null, files, new FileUploadListener() {
            @Override
            public void uploadCompleteListener(String result) {
                new HandlerResult(mActivity).handle(GsonHelper.fromJson(result, ImageUploadBean.class), new HandleListener() {
                    @Override
                    public void handlerResultOkListener(Object object, Object child) {
                        Tip.hideLoading();
                        ImageUploadBean bean = (ImageUploadBean) child;
                        // Once an image id comes back it is stored for the next submission.
                        if (bean != null) {
                            // Each successful upload overwrites the previous id, so only the
                            // latest image's id is kept.
                            headImageId = bean.getExternalImageId();
                        }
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

    /**
     * 更换头像
     *
     * @param imageId
     */
    private void submit(String imageId) {
        try {
            // Builds the profile-update parameters from the image id. It then posts them through
            // the base activity's request helper, expecting a UserInfo result. Every outcome only
            // hides the loading tip.
            JSONObject jsonObject = new RequestParams().getUploadHeadParams(imageId);
            ((BaseActivity) mActivity).request("user/updatemember/1.0", jsonObject, "profile", UserInfo.class, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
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
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 组合数据，提交数据
     */
    private void getDatas() {
        // Adds the uploaded image's id to any ids carried in from the details extra.
        if (!TextUtils.isEmpty(headImageId)) {
            imageListId.add(headImageId);
        }
        String explain = null;
        // The explanation is sent as null when the on-screen text is empty.
        if (!TextUtils.isEmpty(explain2.getText().toString())) {
            explain = explain2.getText().toString();
        }
        // Submission needs both a plan date and a chosen price; otherwise a tip is shown and
        // nothing is sent.
        if (!TextUtils.isEmpty(plandate) && priceFlag) {
            getRecommend(imageListId, price, explain);
        } else {
            Tip.showTip(this, R.string.up_to_date);
        }
    }

    /**
     * 提交出团数据
     *
     * @param imageListId 图片id
     * @param price       价格
     * @param explain     推荐说明
     */
    private void getRecommend(List<String> imageListId, Double price, String explain) {
        // TypeToken captures JsonRootBean as a Type, which is what the request helper takes for
        // parsing the reply.
        Type type = new TypeToken<JsonRootBean>() {
        }.getType();
        try {
            // Collects the activity's fields into the request parameters. The literal false and
            // null stand in for arguments this screen does not use.
            JSONObject jsonObject = new RequestParams().getRecommendProgramme(touristId, false, plandate, byDate, objectid, price, imageListId, travelDays, departCode, arriveCode, null, promiseFlag, lineNameNew, explain, messageId, productCategory);
            ((BaseActivity) mActivity).request("/tourist/saveworkermarket/2.0", jsonObject, "recommend", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    // Shows the success tip. It then opens one of three screens, depending on
                    // whether the parameter bean holds a tourist id and a wish id.
                    Tip.showTip(mActivity, R.string.recommend_success);
                    RecommendParameterBean recommendParameterBean = new RecommendParameterBean();
                    int flag = recommendParameterBean.getFlag();
                    if (!TextUtils.isEmpty(recommendParameterBean.getTouristId()) && !TextUtils.isEmpty(recommendParameterBean.getWishId())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("touristId", recommendParameterBean.getTouristId());
                        bundle.putString("wishId", recommendParameterBean.getWishId());

                        //flag=2会员，flag=1散客
                        if (flag == 2) {
                            ((BaseActivity) mActivity).startIntentFor(VipDestomersDetailsActivity.class, false, bundle);
                        } else {
                            ((BaseActivity) mActivity).startIntentFor(DestomersDetailsActivity.class, false, bundle);
                        }
                    } else if (!TextUtils.isEmpty(recommendParameterBean.getTouristId()) && TextUtils.isEmpty(recommendParameterBean.getWishId())) {
                        // With a tourist id but no wish id, the tourist id goes into the bundle as
                        // a Serializable and either the member or the regular customer detail
                        // screen opens.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("touristId", recommendParameterBean.getTouristId());
                        //flag=2会员，flag=1散客
                        if (flag == 2) {
                            startIntentFor(VipDetailsActivity.class, false, bundle);
                        } else {
                            startIntentFor(CustomerDetailsActivity.class, false, bundle);
                        }
                    } else {
                        // With no tourist id, the home screen opens.
                        startIntentFor(HomeActivity.class, false, null);
                    }


                }

                @Override
                public void handlerResultErrorListener(Object object) {
                    Tip.showTip(RecommendLineActivity.this, R.string.request_failed);
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.showTip(RecommendLineActivity.this, R.string.request_failed);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void getPrice(String objectId) {
        // Each call builds a new Volley queue, which onDestroy stops later.
        mQueue = Volley.newRequestQueue(mActivity);

        Tip.showLoading(mActivity, R.string.requesting);
        try {
            // Builds the calendar query for the product. The request below sends it as the single
            // form field "data".
            final JSONObject jsonObject = new RequestParams().getPriceCalanderParams(objectId, false);

            StringRequest request = new StringRequest(Request.Method.POST, Constants.SERVER_URL + "product/getpricecalendar/1.0", new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    // parserPriceCalendar returns null on any failure, so calenderPrices may stay
                    // null after a response.
                    calenderPrices = parserPriceCalendar(result);
                    Tip.hideLoading();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Tip.hideLoading();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("data", jsonObject.toString());
                    return params;
                }
            };
            // The tag marks this request within the queue.
            request.setTag("price_calander");
            mQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mQueue != null) {
            // Stops the queue's dispatch threads when the screen goes away.
            mQueue.stop();
        }
    }

    private List<CalenderPrice> parserPriceCalendar(String result) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            // The outer "code" and the inner "data.code" must both equal "0000"; anything else
            // returns null.
            if ("0000".equals(jsonObject.getString("code"))) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                if ("0000".equals(dataObject.getString("code"))) {
                    List<CalenderPrice> list = new ArrayList<>();
                    CalenderPrice item;
                    // resultData maps each key to an array with at least two entries. For example
                    // {"k":["a","b"]} becomes one CalenderPrice with data "k" and prices
                    // ["a","b"].
                    JSONObject resultData = dataObject.getJSONObject("resultData");
                    Iterator keys = resultData.keys();
                    while (keys.hasNext()) {
                        item = new CalenderPrice();
                        String key = (String) keys.next();
                        item.setData(key);
                        String[] prices = new String[2];
                        // An entry with fewer than two values throws JSONException, and then the
                        // whole parse returns null.
                        JSONArray array = resultData.getJSONArray(key);
                        prices[0] = array.get(0).toString();
                        prices[1] = array.get(1).toString();
                        item.setPrices(prices);
                        list.add(item);
                    }
                    return list;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
