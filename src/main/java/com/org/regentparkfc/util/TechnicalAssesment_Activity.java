/*
 * Activity that only sets its content to the activity_technical_assesment_ layout, with no data or
 * listeners wired.
 */
package com.org.regentparkfc.util;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.org.regentparkfc.R;

public class TechnicalAssesment_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technical_assesment_);
    }
}
