/*
 * Application object that, on create, stores a static instance, saves device and app version data
 * to both a ShareDB and Constants, installs a process-wide uncaught-exception handler, then starts
 * the sharing, QR, push, download, crash-reporting and image libraries. Callers register
 * activities in two lists; onTerminate finishes the first and exits the process, onFinish finishes
 * the second.
 */
package com.cyrolia.travelagency;

import android.app.Activity;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.bugtags.library.Bugtags;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.liulishuo.filedownloader.FileDownloader;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.cyrolia.travelagency.net.UnCeHandler;
import com.cyrolia.travelagency.util.AppInfo;
import com.cyrolia.travelagency.util.ShareDB;

import java.util.ArrayList;
import java.util.List;

public class XinApplication extends MultiDexApplication {

	
	private static XinApplication instances;
	private ShareDB shareDB;

	private List<Activity> activitys = new ArrayList<Activity>();
	private List<Activity> activityss = new ArrayList<Activity>();
	{
		PlatformConfig.setWeixin("", ""); // 需要自己去申请来参看官网申请
		PlatformConfig.setSinaWeibo("", "", "http://sns.whalecloud.com");
		PlatformConfig.setQQZone("", "");
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so the ShareDB below can use it; getInstances returns null before this
		// line runs.
		instances = this;
		shareDB = new ShareDB(instances, "globalVariable");
		shareDB.setDeviceVersion(AppInfo.getDeviceVersion());
		shareDB.setAppVersion(AppInfo.getAppVersionName());
		
		Constants.DEVICE_VERSION = AppInfo.getDeviceVersion();
		Constants.APP_VERSION = AppInfo.getAppVersionName();
		Constants.DEVICEID = AppInfo.getDeviceUUID();
		shareDB.setDeviceid(Constants.DEVICEID);
		initCatch();
		//友盟
		UMShareAPI.get(this);
		Config.DEBUG = true;
		//二维码
    	ZXingLibrary.initDisplayOpinion(this);

		// 极光推送
		JPushInterface.init(this);

		//下载
		FileDownloader.init(instances);
		//错误上传
		Bugtags.start("", this, 0);
		Fresco.initialize(this);


		//重置虚拟机策略
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		// A builder with no detections set yields an empty VM policy, replacing any policy set
		// earlier.
		StrictMode.setVmPolicy(builder.build());
	}

	public static XinApplication getInstances() {
		return instances;
	}
	
	public  void initCatch(){
		UnCeHandler catchExcep = new UnCeHandler(this);  
		Thread.setDefaultUncaughtExceptionHandler(catchExcep);
	}
	

	public void onTerminate() {
		super.onTerminate();
		try {
			for (Activity activity : activitys) {
				activity.finish();
			}
		} catch (Exception e) {
			return;
		} finally {
			// Runs even after the catch returns, so the process always exits here.
			System.exit(0);
		}
	}

	public void onFinish() {
		try {
			for (Activity activity : activityss) {
				activity.finish();
			}
		} catch (Exception e) {
			return;
		}
	}

	public void addActivity(Activity activity) {
		activitys.add(activity);
	}

	public void addActivitys(Activity activity) {
		activityss.add(activity);
	}

}
