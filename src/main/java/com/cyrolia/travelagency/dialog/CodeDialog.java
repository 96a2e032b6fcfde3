/*
 * Shows a ticket's QR code in a dialog, along with the ticket's agency name, product name and
 * expiry date, and offers to save the code image to the phone gallery on a long press. The
 * constructor only stores the titles, the ticket and a mode flag. onCreate binds the views, fills
 * in the ticket text, hides sections according to the flag, and renders the ticket string into
 * mBitmap. A long press calls show, which opens a second confirm dialog; its confirm button hands
 * mBitmap to savePic2Phone. mBitmap is assigned only in onCreate, so saving depends on the dialog
 * having been created first.
 */
package com.cyrolia.travelagency.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.model.Ticket;
import com.cyrolia.travelagency.view.Tip;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 二维码Dialog
 */
public class CodeDialog extends AlertDialog {

    private TextView titleOneTv, titleTwoTv, travelagencyName, productName, date, productNameNew, lineDetails;
    private TextView longClick, longClickNew;
    private ImageView codeIv;        //二维码ImageView
    private String titleOne;       //标题内容
    private String titleTwo;
    /**
     * Source of the names, the expiry date and the string encoded into the QR image; all are read
     * in onCreate.
     */
    private Ticket code;
    /**
     * Chooses which sections stay visible in onCreate: 1, 2 or 3. Any other value leaves every
     * section shown.
     */
    private int flag;
    /**
     * Kept so the long-press handler can build the save dialog and show tips.
     */
    private Context context;
    /**
     * QR image made once in onCreate and reused when the user saves it.
     */
    private Bitmap mBitmap;
    private LinearLayout textLayout, changeLayout, termOfValidity, visitingCard;

    /**
     * Only sets the dialog as cancelable; the titles, ticket and flag stay unset.
     */
    protected CodeDialog(Context context) {
        super(context);
        // 设置可取消
        setCancelable(true);
    }

    /**
     * Nothing is rendered here; the stored values are used once the dialog is created.
     */
    public CodeDialog(Context context, int theme, String titleOne, String titleTwo, Ticket code, int flag) {
        super(context, theme);
        // 设置可取消
        setCancelable(true);
        this.titleOne = titleOne;
        this.titleTwo = titleTwo;
        this.code = code;
        this.context = context;
        this.flag = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById lookups below, or they find
        // nothing.
        setContentView(R.layout.activity_scan_record);
        codeIv = (ImageView) findViewById(R.id.code);
        titleOneTv = (TextView) findViewById(R.id.title);
        titleTwoTv = (TextView) findViewById(R.id.title_two);
        textLayout = (LinearLayout) findViewById(R.id.textLayout);
        changeLayout = (LinearLayout) findViewById(R.id.changeLayout);
        termOfValidity = (LinearLayout) findViewById(R.id.termOfValidity);
        travelagencyName = (TextView) findViewById(R.id.travelagencyName);
        productName = (TextView) findViewById(R.id.productName);
        date = (TextView) findViewById(R.id.date);
        visitingCard = (LinearLayout) findViewById(R.id.visitingCard);
        productNameNew = (TextView) findViewById(R.id.productNameNew);
        lineDetails = (TextView) findViewById(R.id.lineDetails);
        longClick = (TextView) findViewById(R.id.longClick);
        longClickNew = (TextView) findViewById(R.id.longClickNew);
        // Each field is filled only when its ticket value is non-empty, so empty values keep the
        // layout's default text.
        if (code != null) {
            String tName = code.getTravelagencyName();
            if (!TextUtils.isEmpty(tName)) {
                travelagencyName.setText(tName);
                productNameNew.setText(tName);
            }
            String pName = code.getProductName();
            if (!TextUtils.isEmpty(pName)) {
                productName.setText(pName);
            }
            String eDate = code.getExpireDate();
            if (!TextUtils.isEmpty(eDate)) {
                // The expiry date is split on "-" and rebuilt with 年, 月 and 日 after the first
                // three parts, so at least three parts are expected.
                String[] time = eDate.split("-");
                date.setText(time[0] + "年" + time[1] + "月" + time[2] + "日");
            }
        }
        // Flag 1 keeps changeLayout, lineDetails and longClick. Flag 2 keeps textLayout and
        // longClickNew. Flag 3 keeps visitingCard and longClickNew. termOfValidity is never
        // toggled.
        if (flag == 1) {
            textLayout.setVisibility(View.GONE);
            visitingCard.setVisibility(View.GONE);
            longClickNew.setVisibility(View.GONE);
        } else if (flag == 2) {
            changeLayout.setVisibility(View.GONE);
            visitingCard.setVisibility(View.GONE);
            lineDetails.setVisibility(View.GONE);
            longClick.setVisibility(View.GONE);
        } else if (flag == 3) {
            textLayout.setVisibility(View.GONE);
            changeLayout.setVisibility(View.GONE);
            lineDetails.setVisibility(View.GONE);
            longClick.setVisibility(View.GONE);
        }
        // Returning false leaves the long click unconsumed by this listener.
        codeIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                show(context);
                return false;
            }
        });
        // Encodes the ticket string as a 400x400 QR bitmap with no logo (null).
        mBitmap = CodeUtils.createImage(code.getTicket(), 400, 400, null);
        codeIv.setImageBitmap(mBitmap);
        titleOneTv.setText(titleOne);
        titleTwoTv.setText(titleTwo);
    }

    /**
     * 保存图片至手机相册
     *
     * @param context
     * @param bmp
     */
    private static void savePic2Phone(Context context, Bitmap bmp) {
        // Images go to a "dsh" folder at the external storage root; mkdir creates only that one
        // level.
        File appDir = new File(Environment.getExternalStorageDirectory(), "dsh");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // A millisecond timestamp names the file, so saves made in different milliseconds get
        // distinct files.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 100, the highest compression quality setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Tip.showTip(context, "保存失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            Tip.showTip(context, "保存失败");
            return;
        }
        try {
            // Runs only after the write above succeeded.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Tip.showTip(context, "保存失败");
            return;
        }
        // Asks the media scanner to scan, using a file URI for the external storage root rather
        // than for the saved file itself.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        // The success tip is shown only when both steps succeeded.
        Tip.showTip(context, "保存成功");
    }

    //Custom Dialog
    public void show(final Context context) {
        // A separate Dialog layered over this one that holds only the confirm and cancel buttons.
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.activity_save_image, null);
        Button ok = (Button) view.findViewById(R.id.sure);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        dialog.setContentView(view);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed whatever the save outcome; savePic2Phone reports the
                // result through its own tips.
                savePic2Phone(context, mBitmap);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The window is centred and sized to its content.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9.0f;  //透明度
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

}
