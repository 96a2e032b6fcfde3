/*
 * Inherits all of its behaviour unchanged from WBShareCallBackActivity.
 */
package com.cyrolia.travelagency;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {


}
