package com.org.regentparkfc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The login screen on its own (ClubFragment's Login link): hosts LoginFragment.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new LoginFragment()).commit();
        }
    }
}
