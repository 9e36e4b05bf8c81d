/*
 * Loads one news item by the id passed in the intent and shows its image, title, HTML summary and
 * HTML body. getResponse sends a GET with the id. The handler shows a progress dialog on start,
 * decodes the body as a collection of NewsDetail, and fills the views from the first element. The
 * dialog is closed by the WebView client once the body page finishes or fails to load. It is
 * closed directly when the reply can't be decoded or the request fails, so the dialog covers both
 * the network call and the page rendering.
 */
package com.org.regentparkfc;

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

import models.NewsDetail;
import utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailActivity extends AppCompatActivity {

    private String TAG = "NewsDetailActivity";
    private ImageView bgImage;
    private TextView title;
    private TextView description;
    private WebView content;
    /**
     * A new dialog is made in each ShowProgress call; this is null until the first request starts.
     */
    private ProgressDialog progress;
    /**
     * The news id from the intent, read in onCreate before getResponse sends it.
     */
    private String ID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        getSupportActionBar().setTitle("News Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bgImage = (ImageView) findViewById(R.id.bgImage);
        title = (TextView) findViewById(R.id.title);
        description = (TextView) findViewById(R.id.description);
        content = (WebView) findViewById(R.id.content);

        content.getSettings().setJavaScriptEnabled(true);
        content.getSettings().setLoadsImagesAutomatically(true);

        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true for ACTION_MOVE consumes drags, so the WebView doesn't scroll or
                // pan inside itself. Taps and other actions return false and still reach it.
                return (motionEvent.getAction() == MotionEvent.ACTION_MOVE);
            }
        });
        content.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A load error closes the dialog too, so it doesn't stay open over a page that
                // will never finish.
                Hideprogress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The dialog also covers rendering, so it is closed here rather than in the
                // network handler's onFinish.
                Hideprogress();
            }
        });
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);


        // densityDpi is in dots per inch, for example 320 on an xhigh screen.
        int density = metrics.densityDpi;

        if (density == DisplayMetrics.DENSITY_MEDIUM || density == DisplayMetrics.DENSITY_LOW
                || density == DisplayMetrics.DENSITY_HIGH || density == DisplayMetrics.DENSITY_DEFAULT
                || density == DisplayMetrics.DENSITY_XHIGH) {
            // The listed densities, up to xhigh at 320 dpi, start at 50 percent. Others, such as
            // 213 or 480 dpi, start at 100 percent.
            content.setInitialScale(50);
        } else {
            content.setInitialScale(100);
        }


        ID = getIntent().getStringExtra("id");
        Log.e(TAG, "NEWSDE==>" + ID);
        // The request is sent after the WebView is set up, because the handler writes the body
        // into it.
        getResponse();
    }



    private void getResponse() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        String uri = "https://www.sportsclub.example/api/index.php/v1_test_2/get_single_news?";
        Log.e(TAG, "URL:" + uri + rp);
        rp.put("id",ID);
        // A GET with the id as a query parameter. Callbacks come back on the thread that made the
        // call, here the main thread.
        client.get("https://www.sportsclub.example/api/index.php/v1_test_2/get_single_news", rp, new GetDataResponseHandler());
    }

    private class GetDataResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
            // onStart runs before any success or failure callback, so progress exists by the time
            // Hideprogress is called.
            ShowProgress();
        }

        @Override
        public void onFinish() {
            // The dialog is left open here; the WebView client or the success and failure branches
            // close it.
            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.e(TAG, "Response-" + new String(responseBody));
            String str_response = new String(responseBody);

            try {
                JSONObject response = new JSONObject(str_response);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            

            Type type = new TypeToken<Collection<NewsDetail>>() {
            }.getType();
            Collection<NewsDetail> enums = Utils.fromJsonOrNull(str_response, type);
            // An error object, an empty body or null instead of the array: no page will load to
            // close the dialog.
            if (enums == null) {
                Hideprogress();
                return;
            }
            // only the first item is shown
            for (NewsDetail news : enums)
            {
              Glide.with(getApplicationContext()).load("http://" + news.image).centerCrop().into(bgImage);
                Log.e(TAG, "Image=====>" + news.image);
                title.setText(news.title);
                // The summary is shown as styled text, while the full content goes to the WebView.
                description.setText(Html.fromHtml(news.description));
                // With a null base URL, relative links and images in the content have no page
                // address to resolve against.
                content.loadDataWithBaseURL(null, news.content,"text/html","UTF-8", null);
                break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
            // A failed request never loads a page, so the dialog is closed here.
            Hideprogress();
        }
    }

    /**
     * Assumes ShowProgress has run, since progress is null before the first onStart.
     */
    private void Hideprogress() {
        if (progress.isShowing()) {
            progress.dismiss();
        }
    }

    private void ShowProgress() {
        progress = new ProgressDialog(this);
        progress.setMessage("Please wait...");
        // Cancelable, so the back key can close the dialog while loading.
        progress.setCancelable(true);
        progress.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The action bar's up arrow acts like the back key, and the result of super is still
            // returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
