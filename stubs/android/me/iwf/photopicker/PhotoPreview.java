// Stand-in for PhotoPicker's PhotoPreview: starts the full-screen swipeable preview of the photos; the list comes back through onActivityResult.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Built with builder()...start(activity). With action 1 the preview can delete photos. On close,
 * the remaining list comes back to the activity's onActivityResult, where
 * PhotoPickUtils.onActivityResult passes it to PickHandler.onPreviewBack.
 */
public class PhotoPreview {
    private PhotoPreview() {
    }

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {
        private ArrayList<String> photos = new ArrayList<String>();
        private int action;
        private int currentItem;

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) {
            this.photos = photos == null ? new ArrayList<String>() : new ArrayList<String>(photos);
            return this;
        }

        /** 1: the photos can be deleted; any other value only shows them. */
        public PhotoPreviewBuilder setAction(int action) {
            this.action = action;
            return this;
        }

        /** Index of the photo shown first. */
        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPreviewActivity.class)
                    .putStringArrayListExtra(PhotoPickUtils.EXTRA_PHOTOS, photos)
                    .putExtra(PhotoPreviewActivity.EXTRA_CURRENT, currentItem)
                    .putExtra(PhotoPreviewActivity.EXTRA_DELETABLE, action == 1);
            activity.startActivityForResult(intent, PhotoPickUtils.REQUEST_PREVIEW);
        }
    }
}
