// Stand-in for the Google Maps fragment (not served by Maven Central): a plain framework Fragment
// with an empty view and one GoogleMap stand-in. It draws no map.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {

    /** As on a device without the map services, where getMap() answers null. */
    public static boolean servicesMissing;

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public final GoogleMap getMap() {
        return servicesMissing ? null : map;
    }
}
