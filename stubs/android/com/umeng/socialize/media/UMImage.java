/* Stand-in for Umeng share's UMImage: an image by its URL (nothing is shared, so nothing is kept). */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}
