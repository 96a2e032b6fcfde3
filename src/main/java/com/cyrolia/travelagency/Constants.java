/*
 * Holds app-wide values: fixed server and page addresses, a success code and page size as
 * constants, plus mutable static fields for tokens and device or app details that are filled in at
 * runtime.
 */
package com.cyrolia.travelagency;

public class Constants {
    public static final  String HOSTURI = "http://wap.travelapp.example/traveltoolc/productbapppre/";

    /**
     * Not final, unlike HOSTURI, so this and the other non-final addresses can be reassigned at
     * runtime.
     */
    public static String SERVER_UPLOAD_URL = "http://op.image.travelapp.example/app_imageserver/image/upload/ugc/1.0";

    public final static String TEST_IMAGE_URL ="";

    public static String FILE_UPLOAD_URL = "http://op.image.travelapp.example/app_imageserver/doc/upload/1/";

    /**
     * Kept as a string rather than an int so its leading zeros are preserved.
     */
    public final static String REQUEST_OK = "0000";

    public final static int REQUEST_CODE = 1;
    public final static int PAGESIZE = 8;

    public static String SERVER_URL = "http://interface.ibus.travelapp.example/app_traveltools/";
    public static String SERVER_MULTIMAGE_UPLOAD_URL = "http://op.image.travelapp.example/app_imageserver/multimage/upload/ugc/1.0";


    public static  String TOKEN;           // 全局的
    public static  String AUTH_TOKEN; // 个人的(auth_token)

    /**
     * This field, DEVICE_VERSION and APP_VERSION are set in XinApplication.onCreate, so they stay
     * null until the application is created.
     */
    public static String DEVICEID;
	
	public static String DEVICE_VERSION;

	public static String APP_VERSION;

	public static final  String ABOUT_URL = "http://test.wap.travelapp.example/traveltoolb/aboutus";
	public static final  String HELP_URL = "http://test.wap.travelapp.example/traveltoolb/help";
	public static final  String SERVER_AGREEMENT_URL = "http://test.wap.travelapp.example/traveltoolb/agreement";
	public static boolean APPLY_STATUS;

}
