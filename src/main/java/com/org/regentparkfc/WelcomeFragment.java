/*
 * Shows a club welcome page by fetching welcome entries from the web API and rendering the first
 * entry's HTML in a WebView. onCreateView wires the views, sets the WebView zoom from screen
 * density and starts the request. The response handler opens a progress dialog when the request
 * starts. The dialog is closed by a request failure, an unparseable body, a WebView load error or
 * a finished page. The content layout stays hidden until the page has finished loading. Tapping
 * the register text asks the hosting dashboard to switch to tab 3.
 */
package com.org.regentparkfc;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Iterator;

import models.Welcome;
import utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeFragment extends Fragment {

    private TextView register;
    private LinearLayout user,layout;
    private View views;
    private WebView content;
    /**
     * A new dialog is created by ShowProgress each time a request starts, so this field is null
     * until the first onStart runs.
     */
    private ProgressDialog progress;
    private String TAG = WelcomeFragment.class.getSimpleName();
    private ProgressDialog pd;
    private TextView login;

    public WelcomeFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_welcome, container, false);
        register = (TextView)v.findViewById(R.id.txt_enroll);
        layout=(LinearLayout)v.findViewById(R.id.layout);
        // Kept hidden so nothing is shown until onPageFinished has rendered the welcome HTML.
        layout.setVisibility(View.GONE);
        user=(LinearLayout)v.findViewById(R.id.ll_user);
        views=v.findViewById(R.id.view);
        content = (WebView)v.findViewById(R.id.content);
        content.getSettings().setJavaScriptEnabled(true);
        content.getSettings().setLoadsImagesAutomatically(true);
        // Swallow move events so the WebView itself does not scroll
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Returning false for down and up events still lets taps and link clicks reach the
                // page.
                return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

        content.setWebViewClient(new WebViewClient() {

            public void onPageStarted(WebView view, String urls, Bitmap favicon) {


            }
            // A load error only closes the dialog; the layout stays as it was.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                Hideprogress();
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // The dialog is closed before the content is revealed, so the page is never shown
                // behind an open dialog.
                Hideprogress();
                layout.setVisibility(View.VISIBLE);
            }


        });

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // setInitialScale takes a percentage. Low, medium, high and xhigh screens get 50. Any
        // other bucket gets 100, for example xxhigh at 480 dpi.
        int density= metrics.densityDpi;
        if (density==DisplayMetrics.DENSITY_HIGH) {

            content.setInitialScale(50);
        }
        else if (density==DisplayMetrics.DENSITY_MEDIUM)
            content.setInitialScale(50);
        else if (density==DisplayMetrics.DENSITY_LOW)
            content.setInitialScale(50);
        else if (density==DisplayMetrics.DENSITY_XHIGH)
            content.setInitialScale(50);
        else
            content.setInitialScale(100);

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the host to be DashboardActivity; any other host throws
                // ClassCastException on tap.
                DashboardActivity fca = (DashboardActivity) getActivity();
                fca.setTab(3);
            }
        });
        // The request runs on every view creation, so returning to this fragment fetches the
        // welcome text again.
        getResponse();
        return v;
    }

    private void getResponse() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        Log.e(TAG, "URL:" + "https://www.sports-club.example/api/index.php/v1_test_2/get_welcomes" + "?" + params);
        // The GET carries no parameters. Its callbacks come back on the main thread that created
        // the handler, which is why they can touch views directly.
        client.get("https://www.sports-club.example/api/index.php/v1_test_2/get_welcomes", params, new GetDataResponseHandler());
    }
    private class GetDataResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
            ShowProgress();
        }

        @Override
        public void onFinish() {
            super.onFinish();

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.e(TAG, "Response-" + new String(responseBody));
            String response = new String(responseBody);
            try {
                JSONObject jsonObject = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // TypeToken keeps the generic type Collection<Welcome> that erasure would otherwise
            // drop, so Gson knows which element type to build.
            Type type = new TypeToken<Collection<Welcome>>(){}.getType();
            Collection<Welcome> welcome = Utils.fromJsonOrNull(response, type);
            // An error object, an empty body or null instead of the array: no page will load to
            // close the dialog.
            if (welcome == null) {
                Hideprogress();
                return;
            }
            // Only the first welcome entry is shown
            Iterator<Welcome> iterator = welcome.iterator();
            // An empty array loads nothing, and the dialog is left for the user to cancel.
            if (iterator.hasNext()) {
                Welcome welcome1 = iterator.next();
                // A null base URL makes the page resolve against about:blank, so relative links
                // and images in the HTML have no host to load from.
                content.loadDataWithBaseURL(null, welcome1.content, "text/html", "UTF-8", null);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
            // A failed request never reaches the WebView, so the dialog is closed here.
            Hideprogress();
        }
    }
    /**
     * Relies on onStart having called ShowProgress first, because onStart runs before any success
     * or failure callback.
     */
    private void Hideprogress() {
        // Once the activity is gone its window is too, and dismissing would throw.
        if (getActivity() != null && progress.isShowing())
            progress.dismiss();
    }

    private void ShowProgress() {
        progress = new ProgressDialog(getActivity());
        progress.setMessage("Please wait...");
        // Cancelable, so the back key can also close the dialog.
        progress.setCancelable(true);
        progress.show();
    }
}
