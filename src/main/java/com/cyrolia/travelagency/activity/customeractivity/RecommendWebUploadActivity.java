/*
 * Screen where an agent composes a travel recommendation: title, days, trip category, departure,
 * destinations, price, explanation, start dates and expiry, optionally preloaded from a
 * RecommendDetailsBean passed in the intent extras. Picker screens and dialogs return their values
 * through onActivityResult by request code, and EventBus handlers deliver the chosen attachment
 * file and destination lists. A promotional picture from the gallery or camera is downscaled,
 * saved to the cache and uploaded at once, and the returned id is kept in headImageId. Publishing
 * first uploads a pending attachment if uri is set, and that upload's success chains into
 * getDatas. getDatas checks the price and start date before getRecommend posts everything and
 * navigates onward.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.routeactivity.SearchRouteActivity;
import com.cyrolia.travelagency.adapter.FileAdapter;
import com.cyrolia.travelagency.adapter.TourModeAdapter;
import com.cyrolia.travelagency.bean.CountryAndCityEvent;
import com.cyrolia.travelagency.bean.FileUploadBean;
import com.cyrolia.travelagency.bean.RecommendDetailsBean;
import com.cyrolia.travelagency.bean.RecommendParameterBean;
import com.cyrolia.travelagency.bean.TourModeBean;
import com.cyrolia.travelagency.bean.WebUploadEvent;
import com.cyrolia.travelagency.dialog.CalendarDialog;
import com.cyrolia.travelagency.event.SelectRouteEvent;
import com.cyrolia.travelagency.impl.FileUploadListener;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.keyboard.MainActivity;
import com.cyrolia.travelagency.model.CalenderPrice;
import com.cyrolia.travelagency.model.Continent;
import com.cyrolia.travelagency.model.ImageUploadBean;
import com.cyrolia.travelagency.model.JsonRootBean;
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
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity behind the recommendation form. It is the click listener for the form's views and top
 * bar, and its instance fields carry the form state between picker results, upload callbacks and
 * the final request.
 */
public class RecommendWebUploadActivity extends ChildBaseActivity implements View.OnClickListener {

    private SimpleDraweeView propagandaImage, webImage; //推荐方案图片，上傳图片
    private Button submit, addImage, revise, subtract, add;
    private EditText routeName;
    private TextView travelDays, tripType, startPlace, endPlace;
    /**
     * countryAndCity is the full destination text sent to the server, plandate the comma-joined
     * start dates, destination the departure place, byDate the expiry value, and
     * fileSize/fileName/fileDate describe the attachment shown in the file row.
     */
    private String countryAndCity, plandate, destination, size, path, fileSize, fileName, plandate2, fileDate, byDate, state;
    /**
     * headImageId is the id returned by the promotional image upload; messageId is forwarded
     * unchanged in the recommendation request.
     */
    private String headImageId, messageId, wishId;
    private ArrayList<TourModeBean> tourModeList;
    /**
     * Ids of the attachments sent with the recommendation: the one from the details being edited,
     * plus each one uploaded on publish.
     */
    private List<Integer> fileIdList;
    /**
     * imageListId collects the promotional image ids for the request; touristId comes from the
     * intent extras and is passed to the request builder.
     */
    private List<String> imageListId, touristId;
    private RelativeLayout tripTypeLayout, startPlaceLayout, endPlaceLayout, planLinearLayout, expiryLinearLayout;
    private TextView fName, fSize, fDate;
    private ImageView fileImage;
    private TextView explain2, recommendPrice; //推荐方案说明,&推荐方案的价格
    private List<Continent.Country> countryList;
    private List<Continent.City> cityList;
    private TextView planDate, expiryDate;  //推荐的出发时间，有效期
    /**
     * Request code for the storage permission request made before a gallery pick;
     * onRequestPermissionsResult routes a full grant to readImage.
     */
    private static final int READIMAGE = 105;
    private int width, height;
    private ShareDB shareDB;
    /**
     * mUriSave is where the crop writes its output, mOutPutFileUri is where the camera writes its
     * photo, and uri is the attachment waiting to be uploaded on publish; while uri is null,
     * publishing skips the upload.
     */
    private Uri mUriSave, mOutPutFileUri, uri;
    private Bitmap myBitmap;
    /**
     * Request code for the storage plus camera permission request; a full grant leads to
     * takePhoto.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    private String explainText;
    /**
     * promiseFlag is passed unchanged to the recommendation request builder; touristFlag is read
     * from the extras.
     */
    private int imageFlag = -1, promiseFlag = 1, touristFlag;
    private Double price = 0.00;
    /**
     * priceFlag records that a price was chosen or preloaded; getDatas refuses to submit while it
     * is false, and a cancelled price screen resets it.
     */
    private boolean priceFlag;
    private TourModeAdapter tourModeAdapter;
    /**
     * Category code sent with the request. setData maps codes 0 to 6 to labels, and the tour-mode
     * sheet replaces it with the picked item's code.
     */
    private int productCategory; //旅游類型
    /**
     * Handed to the start-date calendar as its price data.
     */
    private List<CalenderPrice> calenderPrices;
    private RecommendDetailsBean recommendDetailsBean;
    /**
     * Routes a gallery result. True sends it to the attachment preview (getWebImage) and false to
     * the promotional image path (getSystemPhoto). The addImage button sets it, and getWebImage
     * clears it once it handles a picked image.
     */
    private boolean imgFlag = false;

    @Override
    protected View addContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_recommend_webupload, null);
        return view;
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        // Sets up the top bar, the lists that later handlers append to, and the values from the
        // extras before any view is looked up.
        setTopTitle(getString(R.string.recommend_content));
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        setTopRightText(getString(R.string.recommend));
        topLetTitleTxt.setOnClickListener(this);
        topRightTitleTxt.setOnClickListener(this);
        fileIdList = new ArrayList<Integer>();
        countryList = new ArrayList<Continent.Country>();
        cityList = new ArrayList<Continent.City>();
        // getExtras is used without a null check, so every caller must pass a bundle.
        Bundle bundle = getIntent().getExtras();
        // The value is cast to ArrayList<String>, so a different Serializable under this key fails
        // with ClassCastException.
        touristId = (ArrayList<String>) bundle.getSerializable("touristId");
        messageId = bundle.getString("messageId");
        wishId = bundle.getString("wishId");
        state = bundle.getString("state");
        touristFlag = bundle.getInt("touristFlag");
        // The attachment uri is parsed only when the extra is non-empty, so uri stays null when
        // none was passed and publishing then skips the upload.
        if (!TextUtils.isEmpty(bundle.getString("uri"))) {
            uri = Uri.parse(bundle.getString("uri"));
        }
        fileName = bundle.getString("fileName");
        fileSize = bundle.getString("fileSize");
        fileDate = bundle.getString("fileDate");
        // When present, these details prefill the form through setData at the end of Views.
        recommendDetailsBean = (RecommendDetailsBean) bundle.getSerializable("details");
        imageListId = new ArrayList<String>();
        // Views must run after the extras are read, because it shows the passed file name, size
        // and date and calls setData with the fields set above.
        Views();
    }

    /**
     * Binds every view and wires the click handlers. It then shows the attachment passed in the
     * extras, prepares the photo file URIs and the crop size, and finally preloads existing
     * details.
     */
    private void Views() {
        webImage = (SimpleDraweeView) findViewById(R.id.webImage);
        addImage = (Button) findViewById(R.id.addImage);
        addImage.setOnClickListener(this);
        revise = (Button) findViewById(R.id.revise);
        subtract = (Button) findViewById(R.id.subtract);
        add = (Button) findViewById(R.id.add);
        routeName = (EditText) findViewById(R.id.routeName);
        travelDays = (TextView) findViewById(R.id.travelDays);
        tripType = (TextView) findViewById(R.id.tripType);
        startPlace = (TextView) findViewById(R.id.startPlace);
        fileImage = (ImageView) findViewById(R.id.fileImage);
        tripTypeLayout = (RelativeLayout) findViewById(R.id.tripTypeLayout);
        startPlaceLayout = (RelativeLayout) findViewById(R.id.startPlaceLayout);
        endPlaceLayout = (RelativeLayout) findViewById(R.id.endPlaceLayout);
        endPlace = (TextView) findViewById(R.id.endPlace);
        fName = (TextView) findViewById(R.id.fileName);
        fSize = (TextView) findViewById(R.id.fileSize);
        fDate = (TextView) findViewById(R.id.fileDate);
        propagandaImage = (SimpleDraweeView) findViewById(R.id.propagandaImage);
        submit = (Button) findViewById(R.id.submit);
        planLinearLayout = (RelativeLayout) findViewById(R.id.planLinearLayout);
        planDate = (TextView) findViewById(R.id.planDate);
        expiryLinearLayout = (RelativeLayout) findViewById(R.id.expiryLinearLayout);
        expiryDate = (TextView) findViewById(R.id.expiryDate);
        explain2 = (TextView) findViewById(R.id.explain2);
        recommendPrice = (TextView) findViewById(R.id.recommendPrice);  //推荐方案的价格
        // Gives the price field a phone-style input type; its text is normally set from the
        // keyboard screen result (request 4) or from setData.
        recommendPrice.setInputType(InputType.TYPE_CLASS_PHONE);
        if (!TextUtils.isEmpty(fileName)) {
            // Names longer than ten characters are cut to ten plus '...', so
            // 'summer_itinerary.pdf' becomes 'summer_iti...'. getImage then receives the shortened
            // name.
            if (fileName.length() > 10) {
                fileName = fileName.substring(0, 10) + "...";
            }
            fName.setText(fileName);
            getImage(fileName);
        }
        if (!TextUtils.isEmpty(fileSize)) {
            fSize.setText(fileSize);
        }
        if (!TextUtils.isEmpty(fileDate)) {
            fDate.setText(fileDate);
        }
        revise.setOnClickListener(this);
        subtract.setOnClickListener(this);
        add.setOnClickListener(this);
        submit.setOnClickListener(this);
        tripTypeLayout.setOnClickListener(this);
        startPlaceLayout.setOnClickListener(this);
        endPlaceLayout.setOnClickListener(this);
        recommendPrice.setOnClickListener(this);
        planLinearLayout.setOnClickListener(this);
        expiryLinearLayout.setOnClickListener(this);
        explain2.setOnClickListener(this);
        // Preferences named 'state' hold the 'flag' and 'camera' booleans that judgePermissions
        // uses to detect a permanent denial.
        shareDB = new ShareDB(mActivity, "state");
        // Both photo files live in the root of external storage: temp.jpg receives the cropped
        // image and camera.jpg the raw camera shot.
        mUriSave = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
        mOutPutFileUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "camera.jpg"));
        WindowManager wm = this.getWindowManager();
        // With a screen 1080 pixels wide, the integer formula below gives 1080*104/207 =
        // 112320/207 = 542, with the remainder dropped.
        width = wm.getDefaultDisplay().getWidth();
        // crop output keeps a 207:104 ratio of the screen width
        height = width * 104 / 207;
        if (recommendDetailsBean != null) {
            setData();
        }
    }

    /**
     * Picks the file-type icon from the text after the last dot, in lower case. 'doc', 'pdf' and
     * 'xls' get their icons, and any other extension leaves the current image. With no dot,
     * lastIndexOf gives -1 and the whole name is compared. A name already shortened to ten
     * characters plus '...' yields an empty extension, so the icon does not change.
     */
    public void getImage(String fileName) {
        int index = fileName.lastIndexOf(".");
        String type = fileName.substring(index + 1, fileName.length());
        type = type.toLowerCase();
        if (type.equals("doc")) {
            fileImage.setImageResource(R.drawable.icon_word);
        } else if (type.equals("pdf")) {
            fileImage.setImageResource(R.drawable.icon_pdf);
        } else if (type.equals("xls")) {
            fileImage.setImageResource(R.drawable.icon_excel);
        }
    }

    private int days;

    /**
     * Copies an existing recommendation into the form and into the fields sent on publish, so an
     * unchanged form resubmits the same values. Only the first attachment entry and the first
     * image id are displayed.
     */
    private void setData() {
        List<RecommendDetailsBean.FileInfoList> fileInfo = recommendDetailsBean.getFileInfoList();
        // Only the first attachment is shown, and its id is added to fileIdList, so publishing
        // includes it.
        if (fileInfo != null && fileInfo.size() > 0) {
            if (!TextUtils.isEmpty(fileInfo.get(0).getName())) {
                fName.setText(fileInfo.get(0).getName());
            }
            // FileAdapter.getFileSize turns the raw size into display text, which goes straight
            // into fSize.
            String fileSize = FileAdapter.getFileSize(fileInfo.get(0).getFileSize());
            fSize.setText(fileSize);
            if (!TextUtils.isEmpty(fileInfo.get(0).getCreateTime())) {
                fDate.setText(fileInfo.get(0).getCreateTime());
            }
            fileIdList.add(fileInfo.get(0).getId());
            // A non-empty external id is loaded through Fresco from the image host and makes the
            // attachment preview visible; without one, the preview keeps its layout visibility.
            String imageId = fileInfo.get(0).getExternalFileId();
            if (!TextUtils.isEmpty(imageId)) {
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri("http://img.travel.example/" + imageId)
                        .setAutoPlayAnimations(true)
                        .build();
                webImage.setController(controller);
                webImage.setVisibility(View.VISIBLE);
            }
        }
        routeName.setText(recommendDetailsBean.getTitle());
        //设置旅游天数
        days = recommendDetailsBean.getPlanTravelDays();
        travelDays.setText("" + days);
        //旅游类别
        productCategory = recommendDetailsBean.getProductCategory();
        // Codes 0 to 6 map to fixed category labels. Any other code leaves tripType's text
        // unchanged while productCategory still holds that code.
        switch (productCategory) {
            case 0:
                tripType.setText(getText(R.string.category_with_team));
                break;
            case 1:
                tripType.setText(getText(R.string.category_self_play));
                break;
            case 2:
                tripType.setText(getText(R.string.category_half_self_play));
                break;
            case 3:
                tripType.setText(getText(R.string.category_local_team));
                break;
            case 4:
                tripType.setText(getText(R.string.category_ship));
                break;
            case 5:
                tripType.setText(getText(R.string.island));
                break;
            case 6:
                tripType.setText(getText(R.string.customMade));
                break;
        }
        //出发地
        destination = recommendDetailsBean.getDepartCode();
        // destination holds the departure code; getRecommend sends it next to countryAndCity.
        if (!TextUtils.isEmpty(destination)) {
            startPlace.setText(destination);
        }
        //目的地
        countryAndCity = recommendDetailsBean.getArriveCode();
        String countryCity = countryAndCity;
        // The full arrival text stays in countryAndCity for the request; only the displayed copy
        // is cut to fifteen characters plus '...'.
        if (!TextUtils.isEmpty(countryAndCity)) {
            if (!TextUtils.isEmpty(countryCity)) {
                if (countryCity.length() > 15) {
                    countryCity = countryCity.substring(0, 15) + "...";
                }
                endPlace.setText(countryCity);
            }
        }
        //设置价格
        int p = recommendDetailsBean.getPrice();
        // A price of zero or less counts as unset, so priceFlag stays false and a price must be
        // chosen before publishing.
        if (p > 0) {
            price = (double) p;
            priceFlag = true;
            recommendPrice.setText(p + "");
        }
        //推荐方案说明
        if (!TextUtils.isEmpty(recommendDetailsBean.getRemark())) {
            explain2.setText(recommendDetailsBean.getRemark());
        }
        //出发时间
        if (!TextUtils.isEmpty(recommendDetailsBean.getPlanStartDate())) {
            plandate = recommendDetailsBean.getPlanStartDate();
            planDate.setText(recommendDetailsBean.getPlanStartDate());
        }
        //有效期
        String endDate = recommendDetailsBean.getRegistrationEndDate();
        // byDate keeps the full expiry value for the request, while the label shows only the text
        // before the first space, so a 'day time' value shows just the day.
        if (!TextUtils.isEmpty(endDate)) {
            byDate = endDate;
            String[] eDate = endDate.split(" ");
            expiryDate.setText(eDate[0]);
        }
        //宣传图片
        if (recommendDetailsBean.getImageIdList() != null && recommendDetailsBean.getImageIdList().size() > 0) {
            imageListId.addAll(recommendDetailsBean.getImageIdList());
            if (!TextUtils.isEmpty(recommendDetailsBean.getImageIdList().get(0))) {
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri("http://img.travel.example/" + recommendDetailsBean.getImageIdList().get(0))
                        .setAutoPlayAnimations(true)
                        .build();
                propagandaImage.setController(controller);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the top-bar texts use the ids left_txt and right_txt.
        switch (v.getId()) {
            case R.id.left_txt://返回上一页
                finish();
                break;
            case R.id.right_txt://发布推荐
                // With a pending attachment, the upload runs first and its success calls getDatas.
                // Without one, the form is validated and submitted directly.
                if (uri != null) {
                    getFileSizeUpload(fileSize, uri);
                } else {
                    getDatas();
                }
                break;
            case R.id.submit://选择宣传图片
                // The button with id submit opens the picture-source sheet for the promotional
                // image; publishing is on the top-right text instead.
                show(mActivity);
                break;
            case R.id.revise://添加附件
                Bundle bundle5 = new Bundle();
                bundle5.putString("type", "web");
                // Started without a request code, so no onActivityResult case handles it; this
                // screen updates the attachment only in the WebUploadEvent handler.
                startIntentFor(LocalUploadActivity.class, false, bundle5);
                break;
            case R.id.addImage:
                // imgFlag must be set before the pick so that the request 1 result goes to
                // getWebImage as an attachment, not to the promotional image path.
                imgFlag = true;
                readImagePermissions();
                break;
            case R.id.subtract:
                // The counter never goes below zero; the plus button has no upper bound.
                if (days > 0) {
                    days--;
                    travelDays.setText("" + days);
                }
                break;
            case R.id.add:
                days++;
                travelDays.setText("" + days);
                break;
            case R.id.tripTypeLayout:
                getTourMode();
                break;
            case R.id.startPlaceLayout:
                // The chosen departure comes back as request code 11.
                startIntentForResult(SearchStartPlaceActivity.class, null, 11);
                break;
            case R.id.endPlaceLayout:
                Bundle bundle4 = new Bundle();
                // Started without a request code, so no onActivityResult case handles it; the
                // destination text is rebuilt only in the CountryAndCityEvent handler.
                bundle4.putInt("flag", 1);
                bundle4.putString("destinationName", mActivity.getResources().getString(R.string.unknow));
                startIntentFor(SearchRouteActivity.class, false, bundle4);
                break;
            case R.id.recommendPrice:
                Bundle bundle1 = new Bundle();
                // The current price text is passed so the keyboard screen can start from it; the
                // result comes back as request code 4.
                String rprice = recommendPrice.getText().toString();
                if (!TextUtils.isEmpty(rprice)) {
                    bundle1.putString("price", rprice);
                }
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtras(bundle1);
                startActivityForResult(intent, 4);
                break;
            case R.id.planLinearLayout://出发时间
                Bundle bundle = new Bundle();
                bundle.putBoolean("lessCurrentDateEnable", false);
                bundle.putBoolean("moreCurrentDateDisenable", false);
                // The calendar receives calenderPrices and model 4. Its result list is joined into
                // plandate under request 7.
                bundle.putSerializable("price", (Serializable) calenderPrices);
                bundle.putInt("model", 4);
                startIntentForResult(CalendarDialog.class, bundle, 7);
                break;
            case R.id.expiryLinearLayout://有效期
                Bundle bundle3 = new Bundle();
                bundle3.putBoolean("lessCurrentDateEnable", false);
                bundle3.putBoolean("moreCurrentDateDisenable", false);
                // For the expiry, only the first date of the returned list is used (request 6).
                bundle3.putInt("model", 1);
                startIntentForResult(CalendarDialog.class, bundle3, 6);
                break;
            case R.id.explain2://推荐方案说明
                Bundle bundle2 = new Bundle();
                // The full explanation text, not the shortened label, is handed to
                // ExplainActivity; its result returns as request code 3.
                if (!TextUtils.isEmpty(explainText)) {
                    bundle2.putString("explain", explainText);
                }
                Intent intent2 = new Intent(this, ExplainActivity.class);
                intent2.putExtras(bundle2);
                startActivityForResult(intent2, 3);
                break;
        }
    }

    /**
     * Bottom sheet offering the album or the camera for the promotional image; each choice starts
     * its permission check and then dismisses the sheet.
     */
    public void show(Context context) {
        final Dialog dialog = new Dialog(this, R.style.ClearHistoryNotes);
        View view = LayoutInflater.from(context).inflate(R.layout.activity_recommend_image, null);
        Button album = (Button) view.findViewById(R.id.album);
        Button photograph = (Button) view.findViewById(R.id.photograph);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        dialog.setContentView(view);
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path leaves imgFlag as it is; while it is false, the gallery result is
                // handled as the promotional image.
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
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9.0f;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Fetches the category list from the server and opens the selection sheet with it. Both error
     * callbacks are empty here, so a failure leaves the category unchanged.
     */
    public void getTourMode() {
        try {
            JSONObject jsonObject = new RequestParams().getCityWithAgency();
            // The TypeToken keeps the generic type, so the response's child arrives as a list of
            // TourModeBean.
            Type type = new TypeToken<JsonRootBean<List<TourModeBean>>>() {
            }.getType();
            request("knowledgebase/getproductcategory/2.0", jsonObject, "tourMode", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    tourModeList = (ArrayList<TourModeBean>) child;
                    show(tourModeList);
                }

                @Override
                public void handlerResultErrorListener(Object object) {

                }

                @Override
                public void handlerResultErrorListener() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Full-width bottom sheet listing the categories. A tap stores the item's code in
     * productCategory and its name in tripType; cancel leaves both unchanged.
     */
    public void show(final ArrayList<TourModeBean> tourModeList) {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.tourism_mode, null);
        ListView listView = (ListView) view.findViewById(R.id.tourMode);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        dialog.setContentView(view);
        tourModeAdapter = new TourModeAdapter(this, tourModeList);
        listView.setAdapter(tourModeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                productCategory = tourModeList.get(position).getProductCategory();
                tripType.setText(tourModeList.get(position).getName());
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
        lp.x = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9.0f;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * A gallery pick needs both storage permissions. If either is missing, both are requested
     * under READIMAGE and the pick resumes from onRequestPermissionsResult.
     */
    public void readImagePermissions() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            readImage();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, READIMAGE);
        }
    }

    private void readImage() {
        // ACTION_PICK on the external images collection returns the chosen image's URI in the
        // result data, handled as request code 1.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    /**
     * Checks the storage and camera permissions before taking a photo, and sends the user to app
     * settings when a permission appears permanently denied.
     */
    public void judgePermissions() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else if (shareDB.getFlag("flag") && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || shareDB.getFlag("camera") && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            openPermissions(mActivity);
        } else {
            // Records the current rationale answers before requesting, so the next call can
            // compare them with the answers after a denial.
            shareDB.setFlag("flag", ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            shareDB.setFlag("camera", ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA));
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        }
    }

    /**
     * Centered dialog about the missing permission; OK opens the app's settings page and Cancel
     * just closes it.
     */
    public void openPermissions(Context context) {
        final Dialog dialog = new Dialog(this, R.style.ClearHistoryNotes);
        View view = LayoutInflater.from(context).inflate(R.layout.activity_open_permissions, null);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        Button ok = (Button) view.findViewById(R.id.ok);
        dialog.setContentView(view);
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
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9.0f;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    public void startAppSetting() {
        Intent in = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        in.setData(uri);
        // Request code 9 makes onActivityResult rerun judgePermissions on return, so a permission
        // granted in settings leads straight to the camera.
        startActivityForResult(in, 9);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 请求被中断时结果数组可能为空
        if (grantResults.length < 2) {
            return;
        }
        // Both request codes ask for exactly two permissions, so indexes 0 and 1 cover them;
        // anything short of a full grant does nothing.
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
        // The camera writes the full-size photo to camera.jpg; result code 5 then uploads, crops
        // and scans that file.
        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent1.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
        startActivityForResult(intent1, 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    if (imgFlag) {
                        getWebImage(data);
                    } else {
                        getSystemPhoto(data, 1, null);
                    }
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    // explainText keeps the full text for reuse when the explanation screen is
                    // reopened, while the label shows at most 50 characters plus '...'.
                    explainText = data.getStringExtra("explain");
                    String exT = explainText;
                    if (exT.length() >= 50) {
                        exT = exT.substring(0, 50) + "...";
                    }
                    explain2.setText(exT);
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    String p = data.getStringExtra("returnprice");
                    // The returned text must parse as a number; for example '1999' gives price
                    // 1999.0 and is displayed unchanged.
                    price = Double.parseDouble(p);
                    priceFlag = true;
                    recommendPrice.setText(p);
                } else if (resultCode == RESULT_CANCELED) {
                    recommendPrice.setText("");
                    // priceFlag is cleared too, so a price must be picked again before submitting.
                    price = 0.00;
                    priceFlag = false;
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    // Order matters. getSystemPhoto uploads a downscaled copy of camera.jpg,
                    // cropImageUri then asks for a cropped copy in temp.jpg (request 10), and
                    // scanFile makes the shot visible to the media library.
                    getSystemPhoto(data, 2, mOutPutFileUri);
                    cropImageUri(mOutPutFileUri, width, height, 10);
                    scanFile();
                }
                break;
            case 6:
                if (resultCode == RESULT_OK) {
                    // Only the first returned date is used as the expiry.
                    List<String> date = (List<String>) data.getSerializableExtra("result");
                    if (date != null && date.size() > 0) {
                        byDate = date.get(0);
                        if (!TextUtils.isEmpty(byDate)) {
                            String[] eDate = byDate.split(" ");
                            expiryDate.setText(eDate[0]);
                        }
                    }
                }
                break;
            case 7:
                if (resultCode == RESULT_OK) {
                    List<String> date = (List<String>) data.getSerializableExtra("result");
                    if (date != null && date.size() > 0) {
                        // The previous selection is cleared, then the dates are joined with
                        // commas, so ['d1','d2','d3'] becomes 'd1,d2,d3'. The label shows at most
                        // the first 30 characters with no ellipsis, but the full string is sent.
                        planDate.setText(null);
                        plandate = null;
                        for (int i = 0; i < date.size(); i++) {
                            if (TextUtils.isEmpty(plandate)) {
                                plandate = date.get(i);
                            } else {
                                plandate = plandate + "," + date.get(i);
                            }
                        }
                        plandate2 = plandate;
                        if (plandate2.length() > 30) {
                            plandate2 = plandate2.substring(0, 30);
                        }
                        planDate.setText(plandate2);
                    }
                }
                break;
            case 9:
                // Returning from settings rechecks the camera permissions whatever the result
                // code.
                judgePermissions();
                break;
            case 10:
                // The crop result is read from temp.jpg without checking resultCode. If the file
                // cannot be opened, the bitmap stays null and the view is given null.
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(mUriSave));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                propagandaImage.setImageBitmap(bitmap);
                break;
            case 11:
                // There is no resultCode check here; any returned intent with a non-empty
                // destination extra updates the departure.
                if (data != null) {
                    destination = data.getStringExtra("destination");
                    if (!TextUtils.isEmpty(destination)) {
                        startPlace.setText(destination);
                    }
                }
                break;
        }
    }

    /**
     * Announces camera.jpg to the media scanner by broadcast so that the gallery lists it.
     */
    private void scanFile() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(mOutPutFileUri);
        sendBroadcast(intent);
    }

    /**
     * Asks a crop activity for a 2:1 selection scaled to outputX by outputY. Because return-data
     * is false, the image is written to mUriSave instead of coming back in the intent, which is
     * why request 10 decodes temp.jpg.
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

    @Subscribe
    public void onEventMainThread(WebUploadEvent webUploadEvent) {
        uri = Uri.parse(webUploadEvent.getUri());
        fileName = webUploadEvent.getFileName();
        fileSize = webUploadEvent.getFileSize();
        fileDate = webUploadEvent.getFileDate();
        if (!TextUtils.isEmpty(fileName)) {
            if (fileName.length() > 10) {
                fileName = fileName.substring(0, 10) + "...";
            }
            fName.setText(fileName);
            getImage(fileName);
        }
        if (!TextUtils.isEmpty(fileSize)) {
            fSize.setText(fileSize);
        }
        if (!TextUtils.isEmpty(fileDate)) {
            fDate.setText(fileDate);
        }
    }

    /**
     * Enforces the 10 MB limit by parsing the displayed size text, whose last two characters give
     * the unit. For example, '3.5MB' gives unit 'MB' and number 3.5, truncated to 3, so it
     * uploads. A 'GB' unit is always refused, any other unit uploads, and an empty size uploads
     * without a check.
     */
    public void getFileSizeUpload(String fileSize, Uri uri) {
        if (!TextUtils.isEmpty(fileSize)) {
            int length = fileSize.length();
            // Assumes the text has at least two characters; a shorter size string makes substring
            // throw.
            String sizeName = fileSize.substring((length - 2), length);
            if ("MB".equals(sizeName)) {
                size = fileSize.substring(0, (length - 2));
                // The cast drops the fraction, so '10.9MB' becomes 10 and passes, while '11.0MB'
                // becomes 11 and is refused.
                int fSise = (int) Double.parseDouble(size);
                if (fSise > 10) {
                    Tip.showTip(mActivity, "上传的文件不能超过10M");
                } else {
                    if (uri != null) {
                        fileUpload(uri);
                    }
                }
            } else if ("GB".equals(sizeName)) {
                Tip.showTip(mActivity, "上传的文件不能超过10M");
            } else {
                fileUpload(uri);
            }
        } else {
            fileUpload(uri);
        }
    }

    @Subscribe
    public void onEventMainThread(CountryAndCityEvent countryAndCityBean) {
        if (!TextUtils.isEmpty(endPlace.getText().toString())) {
            endPlace.setText("");
        }
        if (countryList != null && countryList.size() > 0) {
            countryList.clear();
        }
        if (cityList != null && cityList.size() > 0) {
            cityList.clear();
        }
        if (!TextUtils.isEmpty(countryAndCity)) {
            countryAndCity = null;
        }
        if (countryAndCityBean.getCountryList() != null && countryAndCityBean.getCountryList().size() > 0) {
            countryList.addAll(countryAndCityBean.getCountryList());
            for (int i = 0; i < countryList.size(); i++) {
                if (TextUtils.isEmpty(countryAndCity)) {
                    countryAndCity = countryList.get(i).getCountryName();
                } else {
                    countryAndCity = countryAndCity + "、" + countryList.get(i).getCountryName();
                }
            }
        }
        if (countryAndCityBean.getCityList() != null && countryAndCityBean.getCityList().size() > 0) {
            cityList.addAll(countryAndCityBean.getCityList());
            for (int i = 0; i < cityList.size(); i++) {
                if (TextUtils.isEmpty(countryAndCity)) {
                    countryAndCity = cityList.get(i).getCityName();
                } else {
                    countryAndCity = countryAndCity + "、" + cityList.get(i).getCityName();
                }
            }
        }
        String countryCity = countryAndCity;
        // The full joined text goes to the request, while the label shows at most 15 characters
        // plus '...'.
        if (!TextUtils.isEmpty(countryAndCity)) {
            if (countryCity.length() > 15) {
                countryCity = countryCity.substring(0, 15) + "...";
            }
            endPlace.setText(countryCity);
        }
    }

    @Override
    @Subscribe
    public void onEventMainThread(SelectRouteEvent event) {
        if (event.getResult() == RESULT_OK) {

        }
    }

    /**
     * Turns a gallery pick into the pending attachment. The picked URI is resolved to a file path
     * and stored in uri as a file URI, so the next publish uploads it through getFileSizeUpload.
     */
    public void getWebImage(Intent data) {
        Uri uri = data.getData();
        if (uri != null) {
            String cropImagePath = getRealFilePathFromUri(this, uri);
            this.uri = Uri.parse("file:///" + cropImagePath);
            BitmapFactory.Options op = new BitmapFactory.Options();
            // inSampleSize 4 keeps one pixel in four along each side, so a 4000x3000 picture is
            // held as 1000x750 for the preview.
            op.inSampleSize = 4;
            Bitmap myBitmap = BitmapFactory.decodeFile(cropImagePath, op);
            webImage.setVisibility(View.VISIBLE);
            webImage.setImageBitmap(myBitmap);
            imgFlag = false;
        }
    }

    /**
     * Handles the promotional image. Flag 1 is a gallery result, whose file is also sent to the
     * crop activity; flag 2 is the camera file at uriPath. Either way the file is decoded at
     * quarter scale, recompressed as JPEG quality 50 into a cache file and uploaded, so
     * headImageId comes from that downscaled copy, not from the crop.
     */
    public void getSystemPhoto(Intent data, int flag, Uri uriPath) {
        String cropImagePath = null;
        if (flag == 1) {
            Uri uri = data.getData();
            if (uri == null) {
                // A gallery result without a data URI ends here, with nothing cropped or uploaded.
                return;
            }
            cropImagePath = getRealFilePathFromUri(this, uri);
            Uri newUri = Uri.parse("file:///" + cropImagePath);
            cropImageUri(newUri, width, height, 10);
        } else if (flag == 2) {
            cropImagePath = getRealFilePathFromUri(this, uriPath);
        }
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inSampleSize = 4;
        myBitmap = BitmapFactory.decodeFile(cropImagePath, op);
        // decodeFile returns null for a missing path or an undecodable file; in that case nothing
        // is saved or uploaded.
        if (myBitmap == null) {
            return;
        }
        // The current time in the name gives each saved copy its own file in the cache directory.
        Uri mSaveUri = Uri.fromFile(new File(getCacheDir(), "recommendImage_" + System.currentTimeMillis() + ".jpg"));
        if (mSaveUri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = getContentResolver().openOutputStream(mSaveUri);
                if (outputStream != null) {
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
            // The cache URI uses the file scheme, so getRealFilePathFromUri returns its plain path
            // for the upload.
            String cropImagePath2 = getRealFilePathFromUri(this, mSaveUri);
            uploadImage(cropImagePath2);
        }
    }

    /**
     * Resolves a URI to a filesystem path. No scheme or the file scheme returns the path part, and
     * the content scheme reads the media DATA column of the first row. Any other scheme, a null
     * URI, a null or empty cursor, or a missing column gives null.
     */
    public static String getRealFilePathFromUri(final Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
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
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Resolves the attachment URI and uploads it. When no path can be resolved, nothing happens:
     * no loading indicator is shown and no recommendation is sent.
     */
    public void fileUpload(Uri uri) {
        String fileUri = getRealFilePathFromUri(this, uri);
        if (!TextUtils.isEmpty(fileUri)) {
            fileUpload(fileUri);
        }
    }

    /**
     * Uploads the image file and, on success, saves its id as headImageId for the recommendation.
     */
    private void uploadImage(String path) {
        // The loading indicator shown here is hidden in each outcome of the response handler
        // below.
        Tip.showLoading(mActivity, R.string.requesting);
        File file = new File(path);
        Map<String, File> files = new HashMap<String, File>();
        files.put(file.getName(), file);
        // The upload goes to Constants.SERVER_UPLOAD_URL with first argument 2, unlike fileUpload,
        // which uses 1 and a token URL. The map holds the single file keyed by its name.
        FileUploadAsyncTask task = new FileUploadAsyncTask(2, Constants.SERVER_UPLOAD_URL, null, files,
                new FileUploadListener() {
                    @Override
                    public void uploadCompleteListener(String result) {
                        new HandlerResult(mActivity).handle(GsonHelper.fromJson(result, ImageUploadBean.class), new HandleListener() {
                            @Override
                            public void handlerResultOkListener(Object object, Object child) {
                                Tip.hideLoading();
                                ImageUploadBean bean = (ImageUploadBean) child;
                                if (bean != null) {
                                    // Only the id is stored here; getDatas adds it to imageListId
                                    // when publishing.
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

    private void fileUpload(String path) {
        Tip.showLoading(mActivity, R.string.recommending);
        File file = new File(path);
        Map<String, File> files = new HashMap<String, File>();
        files.put(file.getName(), file);
        String token;
        // The auth token prefers the in-memory Constants value and falls back to the one stored
        // through ShareDB.
        if (TextUtils.isEmpty(Constants.AUTH_TOKEN)) {
            token = shareDB.getAuthToken();
        } else {
            token = Constants.AUTH_TOKEN;
        }
        // The token is part of the upload path: FILE_UPLOAD_URL, then the token, then '/1.0'.
        String fileUploadUri = Constants.FILE_UPLOAD_URL + token + "/1.0";
        FileUploadAsyncTask task = new FileUploadAsyncTask(1, fileUploadUri, null, files, new FileUploadListener() {
            @Override
            public void uploadCompleteListener(String result) {
                new HandlerResult(mActivity).handle(GsonHelper.fromJson(result, FileUploadBean.class), new HandleListener() {
                    @Override
                    public void handlerResultOkListener(Object object, Object child) {
                        Tip.hideLoading();
                        FileUploadBean bean = (FileUploadBean) child;
                        if (bean != null) {
                            // A successful attachment upload appends its id and goes straight on
                            // to getDatas, so publishing with an attachment is one chained action.
                            // An error only hides the loading indicator and stops there.
                            fileIdList.add(bean.getId());
                            getDatas();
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
     * Sends imageId to the member update endpoint, parsed as UserInfo; all three outcomes only
     * hide the loading indicator.
     */
    private void submit(String imageId) {
        try {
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
     * Gathers the final form values and submits only when a price was set and at least one start
     * date was picked; otherwise it shows the up_to_date tip.
     */
    private void getDatas() {
        if (!TextUtils.isEmpty(headImageId)) {
            imageListId.add(headImageId);
        }
        String explain = null;
        // An empty explanation label is sent as null; otherwise the label's text is sent.
        if (!"".equals(explain2.getText().toString())) {
            explain = explain2.getText().toString();
        }
        String days = travelDays.getText().toString();
        // Integer.parseInt throws NumberFormatException if travelDays does not hold a whole
        // number.
        int day = Integer.parseInt(days);
        if (priceFlag && !TextUtils.isEmpty(plandate)) {
            getRecommend(imageListId, explain, day, routeName.getText().toString(), plandate);
        } else {
            Tip.showTip(this, R.string.up_to_date);
        }
    }

    /**
     * Builds the recommendation from the parameters and the form fields (expiry, price, departure,
     * destination, attachments, category, messageId) and posts it. The fileName parameter carries
     * the route title read from routeName.
     */
    private void getRecommend(List<String> imageListId, String explain, int days, String fileName, String plandate) {
        try {
            JSONObject jsonObject = new RequestParams().getRecommendProgramme(touristId, false, plandate,
                    byDate, null, price, imageListId, days, destination, countryAndCity, fileIdList,
                    promiseFlag, fileName, explain, messageId, productCategory);
            Type type = new TypeToken<JsonRootBean>() {
            }.getType();
            ((BaseActivity) mActivity).request("/tourist/saveworkermarket/1.0", jsonObject, "recommend", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    Tip.showTip(mActivity, R.string.recommend_success);
                    RecommendParameterBean recommendParameterBean = new RecommendParameterBean();
                    // Navigation after success. If touristId and wishId are both present, a
                    // details screen opens with both ids, and flag 2 picks the Vip variant. If
                    // only touristId is present, the customer or Vip customer details open.
                    // Otherwise the home screen opens.
                    int flag = recommendParameterBean.getFlag();
                    if (!TextUtils.isEmpty(recommendParameterBean.getTouristId()) &&
                            !TextUtils.isEmpty(recommendParameterBean.getWishId())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("touristId", recommendParameterBean.getTouristId());
                        bundle.putString("wishId", recommendParameterBean.getWishId());
                        if (flag == 2) {
                            ((BaseActivity) mActivity).startIntentFor(VipDestomersDetailsActivity.class, false, bundle);
                        } else {
                            ((BaseActivity) mActivity).startIntentFor(DestomersDetailsActivity.class, false, bundle);
                        }
                    } else if (!TextUtils.isEmpty(recommendParameterBean.getTouristId()) &&
                            TextUtils.isEmpty(recommendParameterBean.getWishId())) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("touristId", recommendParameterBean.getTouristId());
                        if (flag == 2) {
                            startIntentFor(VipDetailsActivity.class, false, bundle);
                        } else {
                            startIntentFor(CustomerDetailsActivity.class, false, bundle);
                        }
                    } else {
                        startIntentFor(HomeActivity.class, false, null);
                    }
                }

                @Override
                public void handlerResultErrorListener(Object object) {
                    // Any failure just shows request_failed and leaves the form as it is for
                    // another try.
                    Tip.showTip(RecommendWebUploadActivity.this, R.string.request_failed);
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.showTip(RecommendWebUploadActivity.this, R.string.request_failed);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
