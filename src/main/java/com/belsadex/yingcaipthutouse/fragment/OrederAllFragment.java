package com.belsadex.yingcaipthutouse.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsadex.yingcaipthutouse.R;

/**
 * "全部" page of the old order screen (AllOrderActivity), beside OrederPay/Take/AppraiseFragment.
 */
public class OrederAllFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_allorder, container, false);
    }
}
