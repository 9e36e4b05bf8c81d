/*
 * Tab page with no behaviour of its own; it inflates the activity_login layout as its view.
 */
package com.org.regentparkfc.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.org.regentparkfc.R;

public class TabFragment5 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Passing false leaves attaching the view to the fragment manager.
        return inflater.inflate(R.layout.activity_login, container, false);
    }
}
