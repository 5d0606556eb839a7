/*
 * Fragment whose view is the fragment_videoplayer layout, inflated without a parent, so no
 * container layout parameters apply.
 */
package com.s2s.viralshots;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class VideoPlayerFragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_videoplayer, null);
    }
}
