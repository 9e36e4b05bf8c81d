/*
 * Collects a name, email, subject and message from a contact form, checks them on the device, and
 * posts them to the server's contact endpoint. The submit click validates the fields one by one,
 * then checks connectivity before callContactUs sends the trimmed values. A progress dialog covers
 * the request, and the server's reply message is shown as a toast.
 */
package com.org.regentparkfc;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import utils.Utils;

public class ContactUs extends Fragment {
    private String TAG=ContactUs.class.getSimpleName();
    private EditText name,email,subject,body;
    private TextView submit;
    private ProgressDialog progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_contactus,container,false);
        name=(EditText)view.findViewById(R.id.et_name);
        email=(EditText)view.findViewById(R.id.et_email);
        subject=(EditText)view.findViewById(R.id.et_subject);
        body=(EditText)view.findViewById(R.id.et_body);
        submit=(TextView)view.findViewById(R.id.txt_submit);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking stops at the first bad field, which gets an error and the focus; e.g. a
                // filled name with the email "abc" flags the email and leaves subject and body
                // unchecked.
                if(name.getText().toString().trim().isEmpty()){
                    name.setError("please enter your Name ");
                    name.requestFocus();
                }
                else if(email.getText().toString().trim().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches()){

                    email.setError("please enter Correct Email ");
                    email.requestFocus();
                }
                else if(subject.getText().toString().trim().isEmpty()){
                    subject.setError("please enter your Subject ");
                    subject.requestFocus();
                }else if(body.getText().toString().trim().isEmpty()){
                    body.setError("please enter your Body ");
                    body.requestFocus();
                }
                else if (Utils.isInternetConnected(getActivity())) {
                    callContactUs();
                } else {
                    Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_LONG).show();
                }
            }
        });
        return view;
    }

    /**
     * Sends the four fields as form parameters in a POST, trimming each again so spaces typed
     * around the values are not sent.
     */
    private void callContactUs() {
        AsyncHttpClient clint = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("name",name.getText().toString().trim());
        params.put("email",email.getText().toString().trim());
        params.put("subject",subject.getText().toString().trim());
        params.put("body",body.getText().toString().trim());
        Log.e(TAG, "URL:https://www.sportsclub.example/api/index.php/v1_test_2/contact_us?" + params);
        clint.post(getActivity(), "https://www.sportsclub.example/api/index.php/v1_test_2/contact_us", params, new JsonHttpResponseHandler() {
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
                    // Status "0" and "1" both just show the server's msg; any other status shows
                    // nothing, but the form is still cleared.
                    if (response.getString("status").equalsIgnoreCase("0")) {
                        Toast.makeText(getActivity(), response.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else if (response.getString("status").equalsIgnoreCase("1")) {
                        Toast.makeText(getActivity(), response.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    // The form is cleared only if reading status and msg did not throw; a reply
                    // with no status, or with status 0 or 1 but no msg, keeps what the user typed.
                    name.setText("");
                    email.setText("");
                    subject.setText("");
                    body.setText("");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request is only logged; the typed text stays, so the user can send it
            // again.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e(TAG, "onFailure" + throwable.getMessage());
            }
        });

    }

    /**
     * Needs ShowProgress to have run first, because progress is only created there. Once the
     * activity is gone its window is too, and dismissing would throw.
     */
    private void Hideprogress() {
        if (getActivity() != null && progress.isShowing()){
            progress.dismiss();
        }
    }
    /**
     * Each request start builds a new dialog on the current activity, which the user can cancel
     * with back.
     */
    private void ShowProgress() {
        progress=new ProgressDialog(getActivity());
        progress.setMessage("Please wait...");
        progress.setCancelable(true);
        progress.show();
    }
}
