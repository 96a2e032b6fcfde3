/*
 * Shows one sightseeing spot taken from the Serializable "view" extra: its name, its description
 * and a pager of its images with an index-of-count caption. Pictures load from the host prefix
 * plus each image id. The first page loads at start; on each selection both that page and the next
 * one, wrapping to the first, are requested. Tapping any image opens ViewSpotPhotoActivity with
 * the full id list.
 */
package com.cyrolia.travelagency.activity.routeactivity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.model.Schedul;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点描述
 *
 */
public class ViewSpotDescriptionActivity extends ChildBaseActivity {
    private static final String IMAGE_BASE_URL = "http://img.example/";
    private TextView imageSizeTv;
    private TextView titleTv;
    private TextView descTv;
    private ViewPager viewPager;
    private List<String> images;
    /**
     * One view per image id, at the same index, reused by FocusAdapter.
     */
    private ImageView[] imageViews;
    private String str;
    private Schedul.ViewList viewList;

    @Override
    protected View addContentView() {
        View view = LayoutInflater.from(this.mActivity).inflate(R.layout.activity_view_spot_description, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.foucus_images);
        imageSizeTv = (TextView) view.findViewById(R.id.image_size);
        titleTv = (TextView) view.findViewById(R.id.title);
        descTv = (TextView) view.findViewById(R.id.desc);
        // The top bar is hidden in initChildData, so this layout's own back view closes the
        // screen.
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewSpotDescriptionActivity.this.finish();
            }
        });
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        hideTopBar();
        // The caller must pass extras; a missing bundle throws here.
        viewList = (Schedul.ViewList) getIntent().getExtras().getSerializable("view");
        str = getString(R.string.image_size);
        if (viewList != null) {
            images = viewList.getImageIdList();
            titleTv.setText(viewList.getName());
            descTv.setText(viewList.getDescription());
            if (null != images && images.size() > 0) {
                // Caption starts at 1 because the pager opens on the first page.
                imageSizeTv.setText(String.format(str, "1", images.size() + ""));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageViews = new ImageView[images.size()];
                for (int i = 0; i < imageViews.length; i++) {
                    ImageView imageview = new ImageView(this);
                    // All views share one full-size params object and stretch their pictures to
                    // fill it.
                    imageview.setLayoutParams(lp);
                    imageview.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageViews[i] = imageview;
                }
                // Only the first page is requested up front.
                Glide.with(mActivity).load(IMAGE_BASE_URL + images.get(0)).placeholder(R.drawable.focus_default).error(R.drawable.focus_default)
                        .thumbnail(0.1f).into(imageViews[0]);

                viewPager.setAdapter(new FocusAdapter());
                viewPager.setCurrentItem(0);
            }
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                imageSizeTv.setText(String.format(str, (position + 1) + "", images.size() + ""));
                Glide.with(mActivity).load(IMAGE_BASE_URL + images.get(position)).placeholder(R.drawable.focus_default).thumbnail(
                        0.1f).crossFade().error(R.drawable.focus_default).into(imageViews[position]);
                // Preloads the following page, wrapping at the end: with 4 images, selecting index
                // 3 preloads index 0.
                Glide.with(mActivity).load(IMAGE_BASE_URL + images.get((position + 1) % images.size())).placeholder(R.drawable.focus_default).crossFade()
                        .thumbnail(0.1f).error(R.drawable.focus_default).into(imageViews[(position + 1) % images.size()]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public class FocusAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // No pages when the spot has no images.
            return null == imageViews ? 0 : imageViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imageViews[position]);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = imageViews[position];
            container.addView(view, 0);
            // Sets the tap handler each time a page is added; any page opens the grid with the
            // whole list.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (images != null && images.size() > 0) {
                        Bundle b = new Bundle();
                        // The cast holds only if getImageIdList returned an ArrayList; any other
                        // list type throws ClassCastException here.
                        b.putStringArrayList("images", (ArrayList<String>) images);
                        startIntentFor(ViewSpotPhotoActivity.class, false, b);
                    }
                }
            });
            return imageViews[position];
        }
    }
}
