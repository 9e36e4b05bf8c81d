package com.org.regentparkfc;

import android.support.v7.app.AppCompatActivity;

// SCAFFOLD: written in full by its issue.
public class PaymentTrainingActivity extends AppCompatActivity {
    public static float amount;
    public static int payment_from;
}
