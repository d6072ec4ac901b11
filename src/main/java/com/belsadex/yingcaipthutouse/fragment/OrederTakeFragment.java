/*
 * Shows the static fragment_takeorder layout, inflated without attaching it to the container; it
 * has no data, listeners or state.
 */
package com.belsadex.yingcaipthutouse.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsadex.yingcaipthutouse.R;

public class OrederTakeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_takeorder, container, false);

        return view;
    }
}
