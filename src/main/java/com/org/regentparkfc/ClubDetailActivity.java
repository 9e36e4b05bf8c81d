/*
 * Shows one club content entry, chosen by the id in the launching intent, as a header image, a
 * title, an HTML description and a WebView body. onCreate sets up the WebView and starts the
 * request, and the response handler fills the views and loads the body HTML into the WebView. One
 * progress dialog, opened when the request starts, is shared by the handler and the WebView
 * client, and whichever ends the flow closes it.
 */
package com.org.regentparkfc;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Iterator;

import models.NewsDetail;
import utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubDetailActivity extends AppCompatActivity {
    private String TAG=ClubDetailActivity.class.getSimpleName();

    private ImageView bgImage;
    private TextView title,description;
    private WebView content;
    private ProgressDialog progress;

    private String ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_detail);
        getSupportActionBar().setTitle("Club Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bgImage=(ImageView)findViewById(R.id.bgImage);
        title=(TextView)findViewById(R.id.title);
        description=(TextView)findViewById(R.id.description);
        content=(WebView)findViewById(R.id.content);

        // JavaScript is on for the body HTML, which is loaded from a string rather than fetched
        // from a URL.
        content.getSettings().setJavaScriptEnabled(true);
        content.getSettings().setLoadsImagesAutomatically(true);

        // Swallow move events so the content cannot be scrolled
        content.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });
        // A finished load and a load error both close the progress dialog, because the request
        // handler leaves it open once it hands the body to the WebView.
        content.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Hideprogress();
            }

            @Override
            public void onPageStarted(WebView view, String url,Bitmap bitmap) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Hideprogress();
            }

        });

        // The screen's density bucket picks the WebView's starting zoom percentage below.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int density = metrics.densityDpi;


        // Smaller initial zoom for low, medium, high and extra-high density screens
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                content.setInitialScale(50);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                content.setInitialScale(50);
                break;

            case DisplayMetrics.DENSITY_HIGH:
                content.setInitialScale(50);
                break;

            // Densities above xhdpi, and any other value, fall to the default
            // of 100.
            case DisplayMetrics.DENSITY_XHIGH:
                content.setInitialScale(50);
                break;

            default:
                content.setInitialScale(100);
                break;

        }


        // The id is sent as the only query parameter of the request.
        ID = getIntent().getStringExtra("id");
        getResponse();
    }


    /**
     * Fetches the entry asynchronously; the handler's callbacks come back on the main thread, so
     * they can update the views directly.
     */
    private void getResponse() {
        AsyncHttpClient clint = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        Log.e(TAG, "URL:https://www.sportsclub.example/api/index.php/v1_test_2/get_single_cms?" + params);
        params.put("id", ID);
        clint.get("https://www.sportsclub.example/api/index.php/v1_test_2/get_single_cms", params, new GetDataResponseHandler());
    }

    /**
     * onStart shows the progress dialog, and onFinish leaves it open. It is closed once the
     * WebView finishes or fails to load the page, or when the request fails or brings no list.
     */
    private class GetDataResponseHandler extends AsyncHttpResponseHandler{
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
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            Log.e(TAG, "Response-" + new String(response));
            JSONObject jsonObject;
            String stringResponse = new String(response);
            try {
                jsonObject = new JSONObject(stringResponse);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The body is expected to be a JSON array of entries, so it is read as a collection of
            // NewsDetail.
            Type notedata = new TypeToken<Collection<NewsDetail>>() {}.getType();
            Collection<NewsDetail> enums = Utils.fromJsonOrNull(stringResponse, notedata);
            // An error object, an empty body or null instead of the array: no page will load to
            // close the dialog.
            if (enums == null) {
                Hideprogress();
                return;
            }
            Iterator<NewsDetail> iterator = enums.iterator();
            // Only the first entry is shown
            if (iterator.hasNext()) {
                NewsDetail p = iterator.next();

                Glide.with(getApplicationContext()).load("http://" + p.image).centerCrop().into(bgImage);
                Log.e(TAG,"Image=====>"+p.image);
                title.setText(p.title);
                // The description arrives as HTML markup and is shown as styled text.
                description.setText(Html.fromHtml(p.description));
                // The body HTML is loaded as inline data with no base URL; when that load ends,
                // onPageFinished closes the dialog.
                content.loadDataWithBaseURL(null, p.content,"text/html", "UTF-8", null);

            }
        }

        /**
         * Network or HTTP errors only print and close the dialog; the views keep the values from
         * the layout.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            e.printStackTrace();
            Hideprogress();
        }
    }

    /**
     * Assumes ShowProgress has already created the dialog.
     */
    private void Hideprogress() {
        if (progress.isShowing()){
            progress.dismiss();
        }
    }
    /**
     * A new dialog is made each time a request starts, and the user can dismiss it with back.
     */
    private void ShowProgress() {
        progress=new ProgressDialog(this);
        progress.setMessage("Please wait...");
        progress.setCancelable(true);
        progress.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow acts the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
