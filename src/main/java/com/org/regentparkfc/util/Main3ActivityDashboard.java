package com.org.regentparkfc.util;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.org.regentparkfc.R;

public class Main3ActivityDashboard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3_activity_dashboard);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The layout must contain R.id.toolbar, which becomes this activity's action bar.
        setSupportActionBar(toolbar);



    }



}
