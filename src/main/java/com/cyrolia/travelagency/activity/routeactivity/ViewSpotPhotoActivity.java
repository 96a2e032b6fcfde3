/*
 * Lays out the "images" list as a three-column grid through ViewPhotoAdapter. A tap opens
 * ViewPhotoGalleryActivity at that photo, passing the list and the index under "images" and
 * "position", the keys the gallery reads.
 */
package com.cyrolia.travelagency.activity.routeactivity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.adapter.ViewPhotoAdapter;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点照片
 *
 */
public class ViewSpotPhotoActivity extends ChildBaseActivity {
    private RecyclerView recyclerView;

    @Override
    protected View addContentView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_view_spot_photo, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyler);
        return view;
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        setTopTitle(getString(R.string.view_spot_photo));
        topLeftContainerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Bundle bundle = getIntent().getExtras();
        // With no extras the grid keeps no adapter and stays empty.
        if (bundle != null) {
            final List<String> images = bundle.getStringArrayList("images");
            // Three columns.
            final GridLayoutManager manager = new GridLayoutManager(mActivity, 3);
            recyclerView.setLayoutManager(manager);
            ViewPhotoAdapter adapter = new ViewPhotoAdapter(mActivity, images);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemListener(new RecylerViewItemEventListener() {
                @Override
                public void onClickListener(View view, int position) {
                    Bundle b = new Bundle();
                    // getStringArrayList already returns an ArrayList, so this cast holds.
                    b.putStringArrayList("images", (ArrayList<String>) images);
                    // Zero-based index of the tapped cell; the gallery opens on it and adds 1 for
                    // its caption.
                    b.putInt("position", position);
                    startIntentFor(ViewPhotoGalleryActivity.class, false, b);
                }
            });
        }
    }
}
