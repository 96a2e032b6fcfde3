/*
 * Pages through the "images" name list one picture at a time, opening at the "position" extra and
 * captioning each page as index of count. Every ImageView is built up front, but a picture is
 * requested from the host prefix plus its name only for the opening page and then for each page as
 * it becomes selected. FocusAdapter hands those pre-built views to the ViewPager.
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

import java.util.List;

/**
 * 图片浏览
 *
 */
public class ViewPhotoGalleryActivity extends ChildBaseActivity {
    private static final String IMAGE_BASE_URL = "http://img.example/";
    private ViewPager viewPager;
    /**
     * One view per entry of images, at the same index; the adapter adds and removes these same
     * instances.
     */
    private ImageView[] imageViews;
    private String imageSizeFormat;
    private TextView text;
    private List<String> images;

    @Override
    protected View addContentView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_view_photo_gallery, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        text = (TextView) view.findViewById(R.id.text);
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        changeTopBackground(R.color.black_color);
        topLeftContainerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imageSizeFormat = getString(R.string.image_size);
        // 设置Page间间距
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.viewpager_distance));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            images = bundle.getStringArrayList("images");
            int pos = bundle.getInt("position");
            if (null != images && images.size() > 0) {
                text.setText(String.format(imageSizeFormat, pos + "", images.size() + ""));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 450));
                imageViews = new ImageView[images.size()];
                for (int i = 0; i < imageViews.length; i++) {
                    ImageView imageview = new ImageView(this);
                    imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageViews[i] = imageview;
                }
                // Loads only the opening page here; thumbnail(0.1f) shows a tenth-size version
                // first, and the placeholder stays if the load fails.
                Glide.with(mActivity).load(IMAGE_BASE_URL + images.get(pos)).placeholder(R.drawable.focus_default).error(R.drawable.focus_default).thumbnail(0.1f)
                        .into(imageViews[pos]);

                viewPager.setAdapter(new FocusAdapter());
                // Opens on the tapped photo.
                viewPager.setCurrentItem(pos);
                // Caption is one-based: position 2 of 5 images reads 3 and 5.
                text.setText(String.format(imageSizeFormat, (pos + 1) + "", images.size() + ""));
            }
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each selection requests that page again, so any page the user reaches gets its
                // picture.
                text.setText(String.format(imageSizeFormat, (position + 1) + "", images.size() + ""));
                Glide.with(mActivity).load(IMAGE_BASE_URL + images.get(position)).placeholder(R.drawable.focus_default)
                        .error(R.drawable.focus_default).thumbnail(0.1f).into(imageViews[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public class FocusAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // No pages at all when the intent carried no images.
            return null == imageViews ? 0 : imageViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A removed view keeps its index, so instantiateItem can add the same instance again
            // later.
            container.removeView(imageViews[position]);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            container.addView(imageViews[position], 0);

            return imageViews[position];
        }
    }
}
