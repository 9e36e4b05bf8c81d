package com.org.regentparkfc;

import android.support.v7.app.AppCompatActivity;

// SCAFFOLD: written in full by its issue.
public class InviteFamilyActivity extends AppCompatActivity {
}
