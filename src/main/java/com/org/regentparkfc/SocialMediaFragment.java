/*
 * Fetches an HTML fragment for a wall from the club API and shows it in a WebView with JavaScript
 * enabled. The GET starts when the view is created, and the handler loads the "data" field of the
 * JSON reply into the WebView. One progress field is shared by the request and by page loading.
 * Each ShowProgress call replaces the dialog, and each Hideprogress call dismisses the newest one.
 */
package com.org.regentparkfc;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialMediaFragment extends Fragment {

    private String TAG = "SocialMediaFragment";
    /**
     * progress always refers to the most recently created dialog; earlier ones are no longer
     * reachable through it.
     */
    private ProgressDialog progressBar, progress;
    private WebView webView;

    public SocialMediaFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_social_media, container, false);
        webView = (WebView) view.findViewById(R.id.webView);

        webView.getSettings().setJavaScriptEnabled(true);
        // Page start and finish show and hide the progress dialog; load errors are ignored.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ShowProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Hideprogress();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }
        });
        // The request starts at once, before the view is returned; its reply arrives
        // asynchronously and fills the WebView later.
        getResponse();
        return view;
    }

    private void getResponse() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String URL = "https://www.club-site.example/api/index.php/v1_test_2/get_wall?access_token=YOUR_ACCESS_TOKEN";
        Log.e(TAG, "URL:"+URL + "?" + params);

        client.get(URL, params,new GetDataResponseHandler());
    }
    private void Hideprogress() {
        // Once the activity is gone its window is too, and dismissing would throw.
        if (getActivity() != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Needs an attached activity to build the dialog, since getActivity supplies its context.
     */
    private void ShowProgress() {
        progress = new ProgressDialog(getActivity());
        progress.setMessage("Please wait...");
        progress.setCancelable(true);
        progress.show();
    }

    /**
     * Raw-byte handler: onStart and onFinish bracket the request with the progress dialog, and
     * onSuccess parses the body itself.
     */
    private class GetDataResponseHandler extends AsyncHttpResponseHandler {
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
        public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {

            Log.e(TAG, "Response-" + new String(binaryData));

            // The bytes are decoded with the platform default charset.
            String response = new String(binaryData);
            JSONObject jObj = null;
            String strData = null;
            try {
                jObj = new JSONObject(response);
            } catch (JSONException e) {
                // Not JSON, such as an error page: there is no wall to show.
                e.printStackTrace();
                return;
            }

            // Without a "data" key strData stays null, and the WebView is still asked to load it.
            try {
                strData = jObj.getString("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The HTML is loaded next with a null base URL, so relative links in it have no page
            // to resolve against.
            Log.e(TAG, "DATA=======>" + strData);

            //Display HTML Data in Webview
            webView.loadDataWithBaseURL(null, strData, "text/html", "UTF-8", null);
        }


        /**
         * Failures show nothing to the user; onFinish still runs and hides the dialog.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {

        }

    }
}
