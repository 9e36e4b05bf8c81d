package com.org.regentparkfc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.org.regentparkfc.util.RegisterClubTypeFragment;

import utils.SharedPre;

/**
 * Launcher and signed-out root: a row of tab labels over one container. Tabs are 0 welcome, 1 news,
 * 2 our club, 3 enrol, 4 log in. Logout and an expired session come back here.
 */
public class DashboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3_activity_dashboard);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The layout must contain R.id.toolbar, which becomes this activity's action bar.
        setSupportActionBar(toolbar);
        // Enrolling from here adds a new parent, not a child to a signed-in one.
        SharedPre.clearKey(this, "register");

        ViewGroup tabs = (ViewGroup) findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            final int index = i;
            tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTab(index);
                }
            });
        }
        setTab(0);
    }

    public void setTab(int index) {
        Fragment[] fragments = {new WelcomeFragment(), new NewsFragment(), new ClubFragment(),
                new RegisterClubTypeFragment(), new LoginFragment()};
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragments[index]).commit();
    }
}
