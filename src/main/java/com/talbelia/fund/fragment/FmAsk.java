/*
 * Shows the fm_ask layout: onCreateView inflates it without attaching it to the container, binds
 * ButterKnife on the inflated view, and keeps that view in rootView before returning it.
 */
package com.talbelia.fund.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.talbelia.fund.R;

public class FmAsk extends Fragment {

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fm_ask,null);
        ButterKnife.bind(rootView);
        return rootView;
    }
}
