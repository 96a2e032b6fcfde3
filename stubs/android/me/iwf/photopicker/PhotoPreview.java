// Stand-in for PhotoPicker's PhotoPreview: opens a full-screen swipeable preview of the photos; the list comes back through onActivityResult.
package me.iwf.photopicker;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Built with builder()...start(activity). With action 1 the preview can delete photos. On close,
 * the remaining list is sent to the activity's onActivityResult, where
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
            new PreviewDialog(activity, photos, currentItem, action == 1).show();
        }
    }
}
