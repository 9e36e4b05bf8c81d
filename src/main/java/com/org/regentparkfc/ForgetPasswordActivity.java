package com.org.regentparkfc;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import utils.Utils;

/**
 * Forgotten password (LoginFragment's link): checks the email as the login screen does, posts it to
 * forgot_password and shows the server's message.
 */
public class ForgetPasswordActivity extends AppCompatActivity {
    private String TAG = "ForgetPasswordActivity";
    private EditText etEmail;
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        etEmail = (EditText) findViewById(R.id.et_email);
        Button send = (Button) findViewById(R.id.btn_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = etEmail.getText().toString();
                if (email.trim().equals("")) {
                    etEmail.setError("please enter your EmailId ");
                    etEmail.requestFocus();
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    etEmail.setError("Invalid email address");
                    etEmail.requestFocus();
                } else if (Utils.isInternetConnected(ForgetPasswordActivity.this)) {
                    forgotPassword(email);
                } else {
                    Toast.makeText(ForgetPasswordActivity.this, "No Internet Connection!!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void forgotPassword(String email) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("email", email);
        Log.e(TAG, "URL:https://www.clubsite.example/api/index.php/v1_test_2/forgot_password?" + params);
        client.post(this, "https://www.clubsite.example/api/index.php/v1_test_2/forgot_password", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                ShowProgress();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Hideprogress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    Log.e(TAG, "onSuccess--====>" + response);
                    if (response.getString("status").equalsIgnoreCase("0")
                            || response.getString("status").equalsIgnoreCase("1")) {
                        Toast.makeText(ForgetPasswordActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e(TAG, "" + throwable.getMessage());
            }
        });
    }

    private void Hideprogress() {
        if (progress.isShowing()) {
            progress.dismiss();
        }
    }

    private void ShowProgress() {
        progress = new ProgressDialog(this);
        progress.setMessage("Please wait...");
        progress.setCancelable(true);
        progress.show();
    }
}
