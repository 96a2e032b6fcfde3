/*
 * Collects device and app details for the rest of the app, reading system services through
 * XinApplication.getInstances(). Device identity comes from a fallback chain: the phone device ID,
 * then the Wi-Fi MAC, then the Bluetooth MAC, and finally the Android ID. Each source reports the
 * string "UNKNOWN" instead of null. Other helpers read the version name and code, the OS release,
 * the screen size, manifest metadata and Wi-Fi state, and rename a file.
 */
package com.cyrolia.travelagency.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.cyrolia.travelagency.XinApplication;

import java.io.File;

public class AppInfo {

    /** The address that Android 6 and newer report for the Wi-Fi and Bluetooth MAC. */
    private static final String PLACEHOLDER_MAC = "02:00:00:00:00:00";

    /**
     * 获取设备的独立标识，此方法不会为 null
     *
     * @return
     */
    public static String getDeviceUUID() {
        // Each step runs only when the one before returned "UNKNOWN". The Android ID at the end
        // may itself be "UNKNOWN", and in that case "UNKNOWN" is returned.
        String uuid = getDeviceID();
        if (uuid.equals("UNKNOWN")) {
            uuid = getMacAddress();
            if (uuid.equals("UNKNOWN")) {
                uuid = getBluetoothMACAddress();
                if (uuid.equals("UNKNOWN")) {
                    uuid = getAndroidID();
                }
            }
        }
        return uuid;
    }

    /**
     * 获取设备的ID，可能是UNKNOWN，不为null,不为""
     *
     * @return
     */
    private static String getDeviceID() {
        String deviceid = "";
        TelephonyManager tm = (TelephonyManager) XinApplication.getInstances().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // A SecurityException, such as the one thrown when the phone-state permission is not
            // granted, is folded into the null case below.
            deviceid = tm.getDeviceId();
        } catch (SecurityException e) {
            deviceid = null;
        }
        if (deviceid == null) {
            deviceid = "UNKNOWN";
        }
        return deviceid;
    }

    /**
     * 获取设备号，可能是UNKNOWN，
     *
     * @return 设备号
     */
    public static String getAndroidID() {
        // Settings.Secure may return null, which is mapped to "UNKNOWN" so the fallback chain can
        // compare with equals.
        String androidid = Settings.Secure.getString(XinApplication.getInstances().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidid == null) {
            androidid = "UNKNOWN";
        }
        return androidid;
    }

    /**
     * 得到Wifi的mac地址，可能是UNKNOWN,
     *
     * @return
     */
    private static String getMacAddress() {
        String macaddr = "UNKNOWN";
        WifiManager wifi = (WifiManager) XinApplication.getInstances().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // On recent Android versions this returns a fixed placeholder address rather than null,
        // which is no device's own.
        macaddr = info.getMacAddress();
        if (macaddr == null || PLACEHOLDER_MAC.equals(macaddr)) {
            macaddr = "UNKNOWN";
        }
        return macaddr;
    }

    /**
     * 得到蓝牙的mac地址，可能是UNKNOWN,
     *
     * @return
     */
    private static String getBluetoothMACAddress() {
        String bluetoothmac = "UNKNOWN";
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no default adapter, so the result stays "UNKNOWN".
        if (mBluetoothAdapter == null) {
            bluetoothmac = "UNKNOWN";
        } else {
            bluetoothmac = mBluetoothAdapter.getAddress();
        }
        if (bluetoothmac == null || PLACEHOLDER_MAC.equals(bluetoothmac)) {
            bluetoothmac = "UNKNOWN";
        }
        return bluetoothmac;
    }

    /**
     * 获取应用程序版本名称信息
     *
     * @param
     * @return versionName 版本名称
     */
    public static String getAppVersionName() {
        String versionName = "1.0";
        try {
            XinApplication application = XinApplication.getInstances();
            String pkName = application.getPackageName();
            // Any exception while looking up the package leaves the default "1.0".
            versionName = application.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * 获取应用程序版本号信息
     *
     * @param
     * @return versionCode 版本号
     */
    public static String getAppVersionCode() {
        String versionCode = "1";
        try {
            XinApplication application = XinApplication.getInstances();
            String pkName = application.getPackageName();
            int value = application.getPackageManager().getPackageInfo(pkName, 0).versionCode;
            // The int versionCode is returned as text, so 12 becomes "12". Any exception leaves
            // the default "1".
            versionCode = value + "";
        } catch (Exception e) {
        }
        return versionCode;
    }

    /**
     * 获取系统版本号
     *
     * @return
     */
    public static String getDeviceVersion() {
        String version = Build.VERSION.RELEASE;
        return version;
    }

    /**
     * 获取设备屏幕分辨率
     *
     * @return
     */
    public static String getScreenSize() {
        DisplayMetrics dm = XinApplication.getInstances().getResources().getDisplayMetrics();
        // Formatted as width*height in pixels, for example 1080*1920 on a portrait screen.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * AndroidManifest中配置标签
     *
     * @param context
     * @param metaKey
     * @return
     */
    public static String getAppMetaData(Context context, String metaKey) {
        // Returns null when the context is missing, the key is empty, the app has no metadata
        // bundle, the key is absent, or the package lookup fails.
        if (context == null || TextUtils.isEmpty(metaKey)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // Bundle.getString yields null when the stored value is not a string, such
                        // as a numeric meta-data value.
                        resultData = applicationInfo.metaData.getString(metaKey);
                    }
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return resultData;
    }

    public static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // True only for an active connection of Wi-Fi type. No active network, or mobile data,
        // gives false.
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }


    public static void renameFile(String path, String oldname, String newname) {
        // Both files are resolved under path with "/". Nothing happens when the old file is
        // missing, and an existing target is left untouched and only reported on standard output.
        if (!oldname.equals(newname)) {//新的文件名和以前文件名不同时,才有必要进行重命名
            File oldfile = new File(path + "/" + oldname);
            File newfile = new File(path + "/" + newname);
            if (oldfile.exists()) {
                //若在该目录下已经有一个文件和新文件名相同，则不允许重命名
                if (newfile.exists()) {
                    System.out.println(newname + "已经存在！");
                } else {
                    oldfile.renameTo(newfile);
                }
            }
        } else {
            System.out.println("新文件名和旧文件名相同...");
        }
    }

}
