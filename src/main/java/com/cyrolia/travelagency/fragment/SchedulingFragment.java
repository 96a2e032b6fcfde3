/*
 * Fragment that only inflates the fragment_scheduling layout and adds no behaviour of its own.
 */
package com.cyrolia.travelagency.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrolia.travelagency.R;

public class SchedulingFragment extends Fragment {


    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public SchedulingFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_scheduling, container, false);
    }

}
