// Stand-in for NineGridImageView's NineGridImageViewAdapter: loads one image into a cell, makes the cell views, handles taps.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public abstract class NineGridImageViewAdapter<T> {
    /** Shows item t in imageView. */
    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    /** Makes the view of one cell; by default a center-cropped ImageView. */
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /** Called when the cell at index is tapped; list is the grid's whole data. */
    protected void onItemImageClick(Context context, int index, List<T> list) {
    }
}
