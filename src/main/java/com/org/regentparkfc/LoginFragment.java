/*
 * Shows a sign-in form, checks the entered email and password on the device, and posts them to the
 * club's login endpoint when the device is online. A tap on the button runs getLogin, which
 * validates the form and then calls hideSoftKeyboard and logIn in that order. logIn's response
 * handler drives a progress dialog through ShowProgress and Hideprogress, which share the progress
 * field. A successful reply stores the login flag, token and parent details through SharedPre and
 * replaces the whole task with WelcomeActivity; a rejected reply only shows the server's message.
 */
package com.org.regentparkfc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import utils.SharedPre;
import utils.Utils;

public class LoginFragment extends Fragment {
    private ImageButton login;
    private EditText etuser, etpwd;
    private String email;
    private String TAG = "LoginFragment";
    /**
     * Result of the latest validation in getLogin; it is set again on every tap, so an earlier
     * failure never blocks a later valid attempt.
     */
    private Boolean flag = true;
    /**
     * Replaced with a new dialog each time a request starts, so Hideprogress only dismisses the
     * most recent one.
     */
    private ProgressDialog progress;
    private TextView forgetPassword;
    /**
     * The user object from the latest successful reply, kept for reading its id, name and
     * is_family.
     */
    private JSONObject jsonObject_user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_login, container, false);

        login = (ImageButton) view.findViewById(R.id.btnlogin);
        etuser = (EditText) view.findViewById(R.id.et_usr);
        etpwd = (EditText) view.findViewById(R.id.et_pwd);
        forgetPassword = (TextView) view.findViewById(R.id.txtForgetPassword);

        // The reset link opens a separate activity and leaves this fragment where it is.
        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent forget = new Intent(getActivity(), ForgetPasswordActivity.class);
                startActivity(forget);
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLogin();
            }
        });

        return view;
    }

    /**
     * Either failure of the login request: logged (the message may be null) and, while the
     * screen is there, told to the user.
     */
    private void loginFailed(Throwable throwable) {
        Log.e(TAG, "onFailure" + throwable.getMessage());
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "Login failed, please try again", Toast.LENGTH_SHORT).show();
        }
    }

    private void Hideprogress() {
        // Once the activity is gone its window is too, and dismissing would throw.
        if (getActivity() != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    private void ShowProgress() {
        progress = new ProgressDialog(getActivity());
        progress.setMessage("Please wait...");
        progress.setCancelable(true);
        progress.show();
    }

    /**
     * Checks run in order and the first failure wins: a blank or whitespace-only email, then an
     * email that fails the platform address pattern, then an empty password. Each one marks its
     * own field and moves focus there. The pattern is matched against the untrimmed text, so an
     * address with spaces around it is reported as invalid rather than blank. Only a fully valid
     * form reaches the connectivity check, and the keyboard is hidden before the request starts.
     */
    private void getLogin() {
        // Concatenation turns the editable text into a plain String.
        email = "" + etuser.getText();
        if (email.trim().equals("")) {
            etuser.setError("please enter your EmailId ");
            etuser.requestFocus();
            flag = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etuser.setError("Invalid email address");
            etuser.requestFocus();
            flag = false;
        } else if (etpwd.getText().toString().isEmpty()) {
            etpwd.setError("Please Enter Password");
            etpwd.requestFocus();
            flag = false;
        } else {
            flag = true;
        }
        if (flag) {
            if (Utils.isInternetConnected(getActivity())) {
                hideSoftKeyboard(getActivity());
                logIn();
            } else {
                Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Needs an activity with a focused view, because the window token is taken from
     * getCurrentFocus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Sends email, password and a fixed device token as form parameters. The handler's onStart and
     * onFinish open and close the progress dialog around the request whatever its outcome.
     */
    private void logIn() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("email", etuser.getText());
        params.put("password", etpwd.getText());
        params.put("device_token", "dsjjsjghdfghdhfghj");
        // params carry the password, so only the URL is logged
        Log.e(TAG, "URL:https://www.clubsite.example/api/index.php/v1_test_2/login");
        System.out.println("alex before login link is: " + "URL:https://www.clubsite.example/api/index.php/v1_test_2/login");
        client.post(getActivity(), "https://www.clubsite.example/api/index.php/v1_test_2/login", params, new JsonHttpResponseHandler() {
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
                    // the response carries the session token, so only its status is logged
                    Log.e(TAG, "onSuccess--====>" + response.optString("status"));
                    System.out.println("alex the login respoinse is " + response.optString("status"));
                    // Status arrives as a string: "0" shows the server's message and stays on this
                    // screen, "1" signs in, and any other value does nothing beyond the log.
                    if (response.getString("status").equalsIgnoreCase("0")) {
                        Toast.makeText(getActivity(), response.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else if (response.getString("status").equalsIgnoreCase("1")) {
                        Toast.makeText(getActivity(), response.getString("msg"), Toast.LENGTH_SHORT).show();
                        // Values are saved one by one before the later reads, so a reply that
                        // lacks token or user still leaves the earlier values stored when the
                        // exception below is caught.
                        SharedPre.saveBoolen(getActivity(), "is_login", true);
                        JSONObject jsonObject = new JSONObject("" + response);
                        SharedPre.setToken(getActivity(), jsonObject.getString("token"));
                        jsonObject_user = jsonObject.getJSONObject("user");
                        // The parent's id and name are what the signed-in screens read.
                        SharedPre.saveToChildInfo(getActivity(), "parent_id", jsonObject_user.getString("id"));
                        SharedPre.saveToChildInfo(getActivity(), "parent_name", jsonObject_user.getString("name"));
                        // optString lets a reply without is_family through, unlike the getString
                        // reads for id and name, which throw.
                        SharedPre.saveToChildInfo(getActivity(), "is_family", jsonObject_user.optString("is_family"));
                        Intent intent = new Intent(getActivity(), WelcomeActivity.class);
                        // CLEAR_TASK together with NEW_TASK leaves WelcomeActivity as the only
                        // activity, so back cannot return to the login form.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                loginFailed(throwable);
            }

            // A failure with a JSON body, or with none (no connection), comes here.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                loginFailed(throwable);
            }
        });
    }
}
