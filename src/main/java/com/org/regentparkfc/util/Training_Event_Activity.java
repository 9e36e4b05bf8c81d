/*
 * Android activity that inflates the activity_training__event_ layout when created and adds no
 * state or behaviour beyond that.
 */
package com.org.regentparkfc.util;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.org.regentparkfc.R;

public class Training_Event_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training__event_);
    }
}
