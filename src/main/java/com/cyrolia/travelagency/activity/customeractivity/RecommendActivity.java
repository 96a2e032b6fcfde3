/*
 * Collects a travel recommendation: a route picked from a list or a free-travel option, planned
 * departure dates, an expiry date, a price, an explanation and a promotional image. onClick starts
 * child screens under numbered request codes, and onActivityResult or the SelectRouteEvent handler
 * writes what they return into fields and views. For the image, a bottom dialog leads to a
 * permission check, then a gallery pick or camera capture, then a crop into mUriSave;
 * getSystemPhoto also saves a downsampled JPEG copy to the cache directory and uploadImage posts
 * it, keeping the returned id in headImageId. Choosing a route calls getPrice, and the parsed
 * price calendar is later handed to the date dialog. The top-right text runs getDatas, which
 * checks the required fields before calling getRecommend.
 */
package com.cyrolia.travelagency.activity.customeractivity;

import android.Manifest;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.activity.msgactivity.H5Activity;
import com.cyrolia.travelagency.activity.routeactivity.CollectionAndSearchActivity;
import com.cyrolia.travelagency.dialog.CalendarDialog;
import com.cyrolia.travelagency.event.SelectRouteEvent;
import com.cyrolia.travelagency.impl.FileUploadListener;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.keyboard.MainActivity;
import com.cyrolia.travelagency.model.CalenderPrice;
import com.cyrolia.travelagency.model.ImageUploadBean;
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
 * 推荐宣传图
 */
public class RecommendActivity extends ChildBaseActivity implements View.OnClickListener {


    private LinearLayout ensureLinear;
    private TextView ensure;
    private ImageView ensureTab;

    /**
     * Mode switch toggled by routeLinearLayout: -1 means a route is chosen from a list, 1 means
     * free travel. It decides whether the route row can open, which calendar model is used and
     * which name and image rules getDatas applies.
     */
    private int imageFlag = -1;
    /**
     * Flips between 1 and 0 on each ensureTab click, with the selected or unselected drawable to
     * match. It starts at 1.
     */
    private int promiseFlag = 1;

    private EditText routeName;
    private LinearLayout detailsLinearLayout;
    private TextView details;//内容
    private LinearLayout routeLinearLayout;
    private ImageView routeImage;
    private RelativeLayout planLinearLayout;
    private TextView planDate;
    private RelativeLayout expiryLinearLayout;
    private TextView expiryDate;
    private TextView explain2;
    private TextView recommendPrice;
    private Button submit;
    /**
     * Downsampled bitmap decoded in getSystemPhoto and then compressed into the cache copy that is
     * uploaded.
     */
    private Bitmap myBitmap;
    /**
     * Read from the launching intent's extras in initChildData, as are wishId, state and
     * touristFlag.
     */
    private List<String> touristId;
    private String wishId;
    /**
     * Product number of the selected route, set from a route result or a SelectRouteEvent. It is
     * passed to the calendar dialogs and to getPrice, and cleared on switching to free travel.
     */
    private String objectid;
    /**
     * Full explanation returned by ExplainActivity; explain2 shows a copy cut to 50 characters. It
     * is sent back when the explanation screen is reopened so it can be edited.
     */
    private String explainText;
    private String state;
    /**
     * Comma-joined dates returned by the plan-date calendar (request 7). It is reset to null
     * whenever a new route is chosen or free travel is turned on.
     */
    private String plandate;

    private String byDate;//有效期
    /**
     * Set from the price keyboard result (request 4) and reset to 0.0 when that screen returns
     * RESULT_CANCELED.
     */
    private Double price = 0.0;
    /**
     * lineName is the display form, cut to 10 characters plus an ellipsis; lineNameNew keeps the
     * full route name, and getDatas uses it in route mode.
     */
    private String lineName;
    private String lineNameNew;

    private ShareDB shareDB;
    private SimpleDraweeView propagandaImage;

    /**
     * The two permission request codes let onRequestPermissionsResult tell a camera request from a
     * gallery request, so the right flow resumes after the user answers.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104 ;
    private static final int READIMAGE = 105 ;
    /**
     * Fixed crop output file. cropImageUri asks the cropper to write here, and request 10 decodes
     * it back into propagandaImage.
     */
    private Uri mUriSave;
    /**
     * Crop output size in pixels, computed once in Views from the display width.
     */
    private int width;
    private int height;
    /**
     * Image id returned by the upload. getDatas needs it only in free-travel mode.
     */
    private String headImageId;
    private int touristFlag;
    /**
     * Departure dates of the selected route. When the list is non-empty the plan-date calendar
     * opens in model 3 restricted to these dates, otherwise in model 4.
     */
    private List<String> groupDate;
    /**
     * Fixed file the camera writes to through EXTRA_OUTPUT, read back by request 5.
     */
    private Uri mOutPutFileUri;
    private String path;
    private boolean priceFlag;//价格
    /**
     * Price calendar parsed from the getPrice response. It is null until a response arrives or
     * when parsing fails, and it is passed as the "price" extra to the plan-date calendar.
     */
    private List<CalenderPrice> calenderPrices;

    @Override
    protected View addContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_recommend, null);
        return view;
    }

    /**
     * Sets up the title bar and reads the launch extras; getIntent().getExtras() must not be null
     * or the first getSerializable call throws. Views runs after the extras are read.
     */
    @Override
    protected void initChildData(Bundle savedInstanceState) {
        setTopTitle(getString(R.string.recommend_content));
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        setTopRightText(getString(R.string.recommend));
        // Both title texts are handled in onClick: the left one finishes the screen and the right
        // one runs getDatas.
        topLetTitleTxt.setOnClickListener(this);
        topRightTitleTxt.setOnClickListener(this);


        Bundle bundle = getIntent().getExtras();
        touristId = (List<String>) bundle.getSerializable("touristId");
        wishId = bundle.getString("wishId");
        state = bundle.getString("state");
        touristFlag = bundle.getInt("touristFlag");


        Views();
    }

    /**
     * Binds the widgets, registers this activity as the click listener for each tappable row,
     * fixes the two image file URIs and computes the crop size.
     */
    private void Views() {


        propagandaImage = (SimpleDraweeView) findViewById(R.id.propagandaImage);
        submit = (Button) findViewById(R.id.submit);


        routeName = (EditText) findViewById(R.id.routeName);
        detailsLinearLayout = (LinearLayout) findViewById(R.id.detailsLinearLayout);
        details = (TextView) findViewById(R.id.details);
        routeLinearLayout = (LinearLayout) findViewById(R.id.routeLinearLayout);

        ensureLinear = (LinearLayout) findViewById(R.id.ensureLinear);

        routeImage = (ImageView) findViewById(R.id.routeImage);
        planLinearLayout = (RelativeLayout) findViewById(R.id.planLinearLayout);
        planDate = (TextView) findViewById(R.id.planDate);
        expiryLinearLayout = (RelativeLayout) findViewById(R.id.expiryLinearLayout);
        expiryDate = (TextView) findViewById(R.id.expiryDate);
        explain2 = (TextView) findViewById(R.id.explain2);
        recommendPrice = (TextView) findViewById(R.id.recommendPrice);
        // The price field uses a phone input type, but tapping it opens the keyboard activity for
        // request 4 rather than editing in place.
        recommendPrice.setInputType(InputType.TYPE_CLASS_PHONE);


        ensure = (TextView) findViewById(R.id.ensure);
        ensureTab = (ImageView) findViewById(R.id.ensureTab);

        submit.setOnClickListener(this);
        recommendPrice.setOnClickListener(this);
        ensureLinear.setOnClickListener(this);
        planLinearLayout.setOnClickListener(this);
        expiryLinearLayout.setOnClickListener(this);
        detailsLinearLayout.setOnClickListener(this);
        routeLinearLayout.setOnClickListener(this);
        explain2.setOnClickListener(this);
        ensure.setOnClickListener(this);
        ensureTab.setOnClickListener(this);

        // Preference store named "state"; judgePermissions keeps its "flag" and "camera" entries
        // here between attempts.
        shareDB = new ShareDB(mActivity, "state");

        // Both file names are fixed, so each new capture or crop overwrites the previous file in
        // external storage.
        mUriSave = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
        mOutPutFileUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "camera.jpg"));

        WindowManager wm = this.getWindowManager();

        width = wm.getDefaultDisplay().getWidth();
        // Integer arithmetic: a 1080-pixel-wide display gives 1080 * 104 = 112320, and 112320 /
        // 207 = 542, so the crop output is 1080 x 542.
        height = width * 104 / 207;

    }

    /**
     * Dispatches every registered click by view id, and most rows start a child screen whose
     * result comes back to onActivityResult under the request code used here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_txt:
                finish();
                break;
            case R.id.right_txt:
                getDatas();
                break;
            case R.id.submit:
                show(mActivity);
                break;
            case R.id.recommendPrice:
                Bundle bundle = new Bundle();
                String rprice = recommendPrice.getText().toString();
                if (!TextUtils.isEmpty(rprice)) {
                    bundle.putString("price", rprice);
                }
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtras(bundle);
                // The current price, if any, is passed as "price" so the keyboard can start from
                // it; the new value comes back as "returnprice".
                startActivityForResult(intent, 4);
                break;
            case R.id.detailsLinearLayout://选择线路
                // The route list opens only in route mode; in free-travel mode a tap does nothing.
                if (imageFlag == -1) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("flag", 1);
                    startIntentForResult(CollectionAndSearchActivity.class, bundle1, 2);
                }
                break;
            case R.id.routeLinearLayout://自由行
                // Turning free travel on clears every route-derived value (name, dates, date list,
                // product number) so getDatas then relies on the typed routeName and an uploaded
                // image.
                if (imageFlag == -1) {
                    routeImage.setImageResource(R.drawable.btn_selected);
                    imageFlag = 1;
                    details.setText("");
                    routeName.setText("");
                    planDate.setText("");
                    plandate = null;
                    lineNameNew = null;
                    if (groupDate != null) {
                        groupDate.clear();
                    }

                    // The condition is also true when objectid is null, so objectid ends up null
                    // in every case.
                    if (!"".equals(objectid)) {
                        objectid = null;
                    }
                } else if (imageFlag == 1) {
                    // Turning free travel off only restores the icon; the fields cleared when it
                    // was turned on stay empty until a route is chosen again.
                    routeImage.setImageResource(R.drawable.btn_unselected);
                    imageFlag = -1;
                }

                break;

            case R.id.planLinearLayout://计划时间
                // In route mode, a route with known departure dates opens the calendar in model 3
                // with those dates; with no date list it opens in model 4. Free-travel mode always
                // uses model 4. Each case returns under request 7.
                if (imageFlag == -1) {
                    if (details.getText() == null ||
                            groupDate == null
                            || groupDate.size() == 0) {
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
                } else if (imageFlag == 1) {
                    Bundle bundle3 = new Bundle();
                    bundle3.putBoolean("lessCurrentDateEnable", false);
                    bundle3.putBoolean("moreCurrentDateDisenable", false);
                    bundle3.putSerializable("price", (Serializable) calenderPrices);
                    bundle3.putInt("model", 4);
                    bundle3.putString("productNo", objectid);
                    startIntentForResult(CalendarDialog.class, bundle3, 7);
                }
                break;
            // The expiry calendar uses model 1 and returns under request 6; only the first
            // returned date is kept.
            case R.id.expiryLinearLayout://有效期
                Bundle bundle3 = new Bundle();
                bundle3.putBoolean("lessCurrentDateEnable", false);
                bundle3.putBoolean("moreCurrentDateDisenable", false);
                bundle3.putInt("model", 1);
                bundle3.putString("productNo", objectid);
                startIntentForResult(CalendarDialog.class, bundle3, 6);
                break;
            case R.id.explain2://说明
                Bundle bundle2 = new Bundle();
                // An explanation is passed only when one exists, so ExplainActivity opens empty
                // the first time and with the current text afterwards.
                if (!"".equals(explainText) && explainText != null) {
                    bundle2.putString("explain", explainText);
                }
                Intent intent2 = new Intent(this, ExplainActivity.class);
                intent2.putExtras(bundle2);
                startActivityForResult(intent2, 3);
                break;
            case R.id.ensure://H5
                startIntentFor(H5Activity.class, false, null);
                break;
            case R.id.ensureTab:
                // Each tap flips promiseFlag and swaps the drawable, so the icon and the flag stay
                // in step.
                if (promiseFlag == 0) {
                    ensureTab.setImageResource(R.drawable.btn_selected);
                    promiseFlag = 1;
                } else if (promiseFlag == 1) {
                    ensureTab.setImageResource(R.drawable.btn_unselected);
                    promiseFlag = 0;
                }

                break;

            default:
                break;
        }
    }

    /**
     * Bottom-anchored chooser with album, camera and cancel buttons. Each button dismisses the
     * dialog after starting its flow, so a permission prompt or picker appears after the dialog
     * closes.
     */
    public void show(Context context) {
        final Dialog dialog = new Dialog(this, R.style.ClearHistoryNotes);
        View customView = LayoutInflater.from(context).inflate(R.layout.activity_recommend_image, null);
        Button album = (Button) customView.findViewById(R.id.album);
        Button photograph = (Button) customView.findViewById(R.id.photograph);
        Button cancel = (Button) customView.findViewById(R.id.cancel);
        dialog.setContentView(customView);

        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readImagePermissions();
                dialog.dismiss();
            }
        });

        photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgePermissions();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width =WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height =WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9.0f;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * The gallery flow needs both storage permissions. If either is missing both are requested
     * under READIMAGE, and onRequestPermissionsResult calls readImage once both are granted.
     */
    public void readImagePermissions() {
        //申请WRITE_EXTERNAL_STORAGE和READ_EXTERNAL_STORAGE权限
        if (ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
            readImage();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    READIMAGE);
        }
    }

    private void readImage() {
        // Picks from the external image collection; the chosen URI comes back as data.getData()
        // under request 1.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    /**
     * The camera flow needs storage and camera permissions. If both are held the camera starts at
     * once; otherwise the stored flags decide between asking again and sending the user to the app
     * settings.
     */
    public void judgePermissions() {
        if (ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            // && binds tighter than ||, so settings open when either permission had a rationale
            // showable on the last attempt but has none now, which is treated as a lasting denial.
            // Example: first try, the stored flag is false, so the request branch runs; after one
            // denial the rationale becomes true and is stored; if the user then picks don't ask
            // again, the rationale turns false while the stored flag is true, so openPermissions
            // runs.
            if (shareDB.getFlag("flag") && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    shareDB.getFlag("camera") && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.CAMERA)) {
                openPermissions(mActivity);
            } else {
                // The current rationale state is saved before each request so the next attempt can
                // compare against it.
                shareDB.setFlag("flag",
                        ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE));
                shareDB.setFlag("camera",
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA));
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            }
        }
    }

    /**
     * Centered dialog explaining that permissions must be enabled; OK opens the app's system
     * settings page and Cancel only closes the dialog.
     */
    public void openPermissions(Context context) {
        final Dialog dialog = new Dialog(this, R.style.ClearHistoryNotes);
        View customView = LayoutInflater.from(context).inflate(R.layout.activity_open_permissions, null);
        Button cancel = (Button) customView.findViewById(R.id.cancel);
        Button ok = (Button) customView.findViewById(R.id.ok);
        dialog.setContentView(customView);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAppSetting();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width =WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height =WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9.0f;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }


    /**
     * 前往设置页面
     */
    public void startAppSetting() {
        // Opens this package's details page under request 9. onActivityResult then runs
        // judgePermissions whatever the result code, so coming back from settings rechecks and
        // starts the camera if access is now granted.
        Intent in = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        in.setData(uri);
        startActivityForResult(in, 9);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                // The indexes follow the order of the permissions array in the request: 0 is
                // storage and 1 is camera or read-storage. If the request is cancelled,
                // grantResults is empty and nothing is done.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                }
                break;
            // Same two-result check as the camera case; it is the last case, so no break is
            // needed.
            case READIMAGE:
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    readImage();
                }
        }
    }

    /**
     * The camera writes the full image to mOutPutFileUri through EXTRA_OUTPUT, so the result
     * intent is not relied on for image data; the result arrives under request 5.
     */
    private void takePhoto() {
        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent1.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
        startActivityForResult(intent1, 5);
    }

    /**
     * Routes each child screen's result by request code: 1 gallery, 2 route choice, 3 explanation,
     * 4 price, 5 camera, 6 expiry, 7 plan dates, 9 return from settings, 10 crop.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // For a gallery pick, getSystemPhoto both starts the crop (request 10) and
                    // uploads a downsampled copy of the picked file.
                    getSystemPhoto(data, 1, null);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // A new route invalidates the dates chosen for the old one, so they are
                    // cleared before the new route's date list is stored.
                    plandate = null;
                    planDate.setText("");
                    groupDate = new ArrayList<>();
                    objectid = data.getStringExtra("objectid");
                    groupDate = data.getStringArrayListExtra("date");
                    lineNameNew = data.getStringExtra("name");
                    lineName = lineNameNew;
                    String img = data.getStringExtra("image");
                    // The route's image, when present, is loaded remotely into propagandaImage; a
                    // later crop result (request 10) replaces it with a local bitmap.
                    if (img != null) {
                        DraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setUri("http://img.example/" + img)
                                .setAutoPlayAnimations(true)
                                .build();
                        propagandaImage.setController(controller);
                    }


                    if (!TextUtils.isEmpty(lineName)) {
                        // Example: a 12-character name shows as its first 10 characters plus
                        // "...", while lineNameNew keeps all 12 for the request.
                        if (lineName.length() > 10) {
                            lineName = lineName.substring(0, 10) + "...";
                        }
                        details.setText(lineName);
                        routeName.setText(lineName);
                    }

                    // Loads the price calendar for the new product so the plan-date calendar can
                    // show prices.
                    getPrice(objectid);

                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    explainText = data.getStringExtra("explain");
                    String exT = explainText;
                    // Example: a 60-character explanation shows as its first 50 characters plus
                    // "..."; explainText keeps the full text.
                    if (exT.length() >= 50) {
                        exT = exT.substring(0, 50) + "...";
                    }
                    explain2.setText(exT);
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    String p = data.getStringExtra("returnprice");
                    // The returned string must be numeric; Double.parseDouble throws on null or
                    // non-numeric text.
                    price = Double.parseDouble(p);
                    priceFlag = true;
                    recommendPrice.setText(p);
                } else if (resultCode == 0) {
                    recommendPrice.setText("");
                    price = 0.0;
                }
                break;

            case 5:
                if (resultCode == RESULT_OK) {
                    // For a camera shot, the downsampled upload starts first, then the crop of the
                    // same file, then a media scan so the photo becomes visible to other apps.
                    getSystemPhoto(data, 2, mOutPutFileUri);

                    cropImageUri(mOutPutFileUri,
                            width,
                            height,
                            10);

                    scanFile();
                }
                break;
            case 6:
                if (resultCode == RESULT_OK) {
                    List<String> date = (List<String>) data.getSerializableExtra("result");
                    if (date != null && date.size() > 0) {

                        // Only the first returned date is kept as the expiry date; an empty string
                        // is stored but not displayed.
                        byDate = date.get(0);

                        if (!"".equals(byDate)) {
                            expiryDate.setText(byDate);
                        }

                    }
                }
                break;
            case 7:
                if (resultCode == RESULT_OK) {
                    List<String> date = (List<String>) data.getSerializableExtra("result");
                    if (date != null && date.size() != 0) {
                        // Dates are appended to whatever plandate already holds. It is null only
                        // after a route change or switching to free travel, so otherwise a new
                        // selection is added to the old string. Example: returned ["a", "b"] with
                        // plandate null gives "a,b".
                        for (int i = 0; i < date.size(); i++) {
                            if (plandate == null) {
                                plandate = date.get(i);
                            } else {
                                plandate += "," + date.get(i);
                            }
                        }
                        // The displayed text is capped at 30 characters and the stored plandate is
                        // cut to match.
                        if (plandate.length() > 30) {
                            plandate = plandate.substring(0, 30);
                            planDate.setText(plandate);
                        }
                        planDate.setText(plandate);
                    }
                }
                break;
            case 9:
                judgePermissions();
                break;
            case 10:
                // Reads the cropped file back from mUriSave. If the file cannot be opened or
                // decoded the bitmap stays null, and setImageBitmap(null) leaves the view empty.
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(mUriSave));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                propagandaImage.setImageBitmap(bitmap);
                break;
        }
    }

    /**
     * Broadcasts a media-scanner request for the camera file so the gallery indexes it.
     */
    private void scanFile() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(mOutPutFileUri);
        sendBroadcast(intent);
    }

    /**
     * Starts the system crop action with a 2:1 aspect ratio and the given output size. Because
     * return-data is false and EXTRA_OUTPUT is mUriSave, the result is read from that file in the
     * request-10 branch rather than from the intent.
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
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
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    /**
     * Same handling as request 2 in onActivityResult, but driven by an event-bus SelectRouteEvent;
     * the two copies must be changed together so both ways of choosing a route behave alike.
     */
    @Override
    @Subscribe
    public void onEventMainThread(SelectRouteEvent event) {
        if (event.getResult() == RESULT_OK) {
            plandate = null;
            planDate.setText("");
            groupDate = new ArrayList<>();
            objectid = event.getProductNo();
            groupDate = event.getDepartDateList();
            lineNameNew = event.getName();
            lineName = lineNameNew;
            String img = event.getImage();
            if (img != null) {
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri("http://img.example/" + img)
                        .setAutoPlayAnimations(true)
                        .build();
                propagandaImage.setController(controller);
            }


            if (!TextUtils.isEmpty(lineName)) {
                if (lineName.length() > 10) {
                    lineName = lineName.substring(0, 10) + "...";
                }
                details.setText(lineName);
                routeName.setText(lineName);
            }

            getPrice(objectid);

        }
    }

    /**
     * flag 1 handles a gallery result: it resolves the picked URI to a file path and starts the
     * crop. flag 2 handles a camera result: it resolves uriPath. Either way the file is decoded at
     * a quarter of its size, saved as a JPEG in the cache directory and uploaded.
     */
    public void getSystemPhoto(Intent data, int flag, Uri uriPath) {

        String cropImagePath = null;
        if (flag == 1) {
            Uri uri = data.getData();

            // A gallery result without a URI ends here, so neither a crop nor an upload starts.
            if (uri == null) return;

            //处理相册图片
            cropImagePath = getRealFilePathFromUri(this, uri);

            Uri newUri = Uri.parse("file:///" + cropImagePath);

            cropImageUri(newUri, width, height, 10);
        } else if (flag == 2) {
            //处理相机拍照
            cropImagePath = getRealFilePathFromUri(this, uriPath);
        }
        BitmapFactory.Options op = new BitmapFactory.Options();
        // inSampleSize 4 divides each dimension by 4: a 4000 x 3000 photo decodes as 1000 x 750,
        // using about one sixteenth of the memory.
        op.inSampleSize = 4;
        myBitmap = BitmapFactory.decodeFile(cropImagePath, op);
        // If the path is null or the file cannot be decoded, nothing is written or uploaded.
        if (myBitmap == null) return;

        // The millisecond timestamp gives each saved copy its own name, so repeated picks do not
        // overwrite one another in the cache directory.
        Uri mSaveUri = Uri.fromFile(new File(getCacheDir(), "recommendImage_"
                + System.currentTimeMillis() + ".jpg"));

        if (mSaveUri != null) {
            OutputStream outputStream = null;

            try {
                outputStream = getContentResolver().openOutputStream(mSaveUri);
                if (outputStream != null) {
                    // JPEG at quality 50 keeps the upload small.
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

            // The cache copy has a file URI, so this resolves to its plain path for the upload
            // task.
            cropImagePath = getRealFilePathFromUri(this, mSaveUri);
            uploadImage(cropImagePath);
        }

    }

    /**
     * Resolves a URI to a filesystem path: a URI with no scheme or a file URI uses its path, and a
     * content URI is queried for the media DATA column. Any other scheme, a null cursor, an empty
     * result or a missing column gives null.
     */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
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
                // The cursor is closed whether or not a row or column was found.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Shows the loading tip and uploads the single file, keyed by its name, to the upload server.
     * The response is parsed into ImageUploadBean, and each result branch hides the loading tip.
     */
    private void uploadImage(String path) {

        Tip.showLoading(mActivity, R.string.requesting);

        File file = new File(path);

        Map<String, File> files = new HashMap<String, File>();
        files.put(file.getName(), file);
        FileUploadAsyncTask task = new FileUploadAsyncTask(2,
                Constants.SERVER_UPLOAD_URL,
                null,
                files,
                new FileUploadListener() {
                    @Override
                    public void uploadCompleteListener(String result) {

                        new HandlerResult(mActivity).handle(GsonHelper.fromJson(result, ImageUploadBean.class), new HandleListener() {
                            @Override
                            public void handlerResultOkListener(Object object, Object child) {
                                Tip.hideLoading();

                                ImageUploadBean bean = (ImageUploadBean) child;
                                if (bean != null) {
                                    // The upload's image id is stored here; getDatas adds it to
                                    // the image list only in free-travel mode.
                                    headImageId = bean.getExternalImageId();

                                    // After a successful upload, the image id is kept for getDatas.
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
                }
        );
        task.execute();
    }

    /**
     * Posts a member update carrying the given image id to the "user/updatemember/1.0" endpoint,
     * hiding the loading tip on success and on both error paths; a JSONException while building
     * the parameters is only printed.
     */
    private void submit(String imageId) {
        try {
            JSONObject jsonObject = new RequestParams().getUploadHeadParams(imageId);

            ((BaseActivity) mActivity).request(
                    "user/updatemember/1.0",
                    jsonObject,
                    "profile",
                    UserInfo.class,
                    new HandleListener() {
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
                    }

            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有数据参数
     */
    private void getDatas() {
        // Validates the form before sending. Free-travel mode needs an uploaded image id,
        // non-empty explanation text, a price returned by the keyboard and a typed route name.
        // Route mode needs the explanation, the price and a selected route name. Any gap shows the
        // up_to_date tip instead of calling getRecommend.
        List<String> imageListId = new ArrayList<>();
        boolean imgFlag = false;
        if (imageFlag == 1 && !"".equals(headImageId) && headImageId != null) {
            imageListId.add(headImageId);
            imgFlag = true;
        }
        String explain = null;
        boolean explainFlag = false;
        // The explanation is taken from the explain2 view's text, and any non-empty text counts as
        // present.
        if (!"".equals(explain2.getText().toString())) {
            explainFlag = true;
            explain = explain2.getText().toString();
        }

        if (imageFlag == 1) {
            if (imgFlag && explainFlag && priceFlag && !TextUtils.isEmpty(routeName.getText().toString())) {
                getRecommend(imageListId, routeName.getText().toString(), explain);
            } else {
                Tip.showTip(this, R.string.up_to_date);
            }
        } else if (imageFlag == -1) {
            if (explainFlag && priceFlag && !TextUtils.isEmpty(lineNameNew)) {
                getRecommend(imageListId, lineNameNew, explain);
            } else {
                Tip.showTip(this, R.string.up_to_date);
            }
        }

    }

    private void getRecommend(List<String> imageListId, String detailss, String explain) {
    }

    /**
     * Builds a new Volley queue for each call and POSTs the price-calendar parameters as JSON in a
     * single form field named "data". The response is parsed into calenderPrices, and the loading
     * tip is hidden on success and on error.
     */
    private void getPrice(String objectId) {

        RequestQueue mQueue;
        mQueue = Volley.newRequestQueue(mActivity);
        Tip.showLoading(mActivity, R.string.requesting);
        try {
            final JSONObject jsonObject = new RequestParams().getPriceCalanderParams(objectId, false);

            StringRequest request =
                    new StringRequest(Request.Method.POST,
                            Constants.SERVER_URL + "product/getpricecalendar/1.0",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String result) {
                                    calenderPrices = parserPriceCalendar(result);
                                    Tip.hideLoading();
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Tip.hideLoading();
                                }
                            }
                    ) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("data", jsonObject.toString());
                            return params;
                        }
                    };

            // The tag lets requests of this kind be cancelled as a group by tag.
            request.setTag("price_calander");
            mQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取日历价格
     *
     * @param result
     * @return
     */
    private List<CalenderPrice> parserPriceCalendar(String result) {
        // Returns a list only when both the outer "code" and the nested data "code" equal the same
        // expected value. Each key of resultData becomes one CalenderPrice holding that key and
        // the first two entries of its array as strings, for example key k with ["a", "b"] gives
        // prices {"a", "b"}. A mismatch, a missing field or an array with fewer than two entries
        // ends in null.
        try {
            JSONObject jsonObject = new JSONObject(result);
            if ("0000".equals(jsonObject.getString("code"))) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                if ("0000".equals(dataObject.getString("code"))) {
                    List<CalenderPrice> list = new ArrayList<>();
                    JSONObject resultData = dataObject.getJSONObject("resultData");
                    for (Iterator<String> keys = resultData.keys(); keys.hasNext(); ) {
                        CalenderPrice item = new CalenderPrice();
                        String key = (String) keys.next();
                        item.setData(key);
                        String[] prices = new String[2];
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
