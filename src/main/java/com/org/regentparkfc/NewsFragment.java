/*
 * Lists news items fetched from the news list service under a fixed header row. onCreateView
 * inflates the layout, adds the header and starts the request. The handler shows a progress dialog
 * on start and hides it on finish. On success it decodes the body into News objects and sets a new
 * NewsAdapter on the list.
 */
package com.org.regentparkfc;

import adapter.NewsAdapter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import models.News;
import utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment {

    private TextView register;
    private TextView login;
    private String TAG = "NewsFragment";
    private ListView lvnews;
    NewsAdapter adapter;
    String id;

    private ProgressDialog progress;

    private View views;
    private TextView title;
    private TextView subtitle;
    private LinearLayout user;
    ArrayList<News> newses = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        register = (TextView) view.findViewById(R.id.txt_enroll);
        login = (TextView) view.findViewById(R.id.txt_login);
        lvnews = (ListView) view.findViewById(R.id.lv_news);
        // Inflated without a parent, so the layout params on news_header's root are not applied.
        View header = inflater.inflate(R.layout.news_header,null);
        // Added before setAdapter, which older Android releases require. The header takes position
        // 0, so adapter items start at position 1.
        lvnews.addHeaderView(header);
        // The request starts each time the view is created, so coming back to this fragment
        // fetches the list again.
        getResponse();
        return view;
    }



    private void getResponse() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        String uri = "https://www.sportsclub.example/api/index.php/v1_test_2/get_news_list?";
        Log.e(TAG, "URL:" + uri + rp);
        // A GET with no parameters.
        client.get("https://www.sportsclub.example/api/index.php/v1_test_2/get_news_list", rp, new GetDataResponseHandler());
    }

    private class GetDataResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
            // A new dialog is shown for each request.
            ShowProgress();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // onFinish runs after both success and failure, so the dialog closes either way.
            Hideprogress();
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


            Type type = new TypeToken<Collection<News>>() {
            }.getType();

            Collection<News> enums = Utils.fromJsonOrNull(str_response, type);
            // An error object, an empty body or null instead of the array lists nothing.
            if (enums == null) {
                return;
            }
            // The items are copied into an ArrayList for the adapter, in the order they arrived.
            ArrayList<News> list = new ArrayList<>();
            for (News news : enums
                    ) {
                list.add(news);
            }

            // A new adapter replaces any earlier one on each successful load.
            adapter = new NewsAdapter(getActivity(), list);
            lvnews.setAdapter(adapter);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }
    }

    /**
     * Requires ShowProgress to have run, since progress is null until then. Once the activity is
     * gone its window is too, and dismissing would throw.
     */
    private void Hideprogress() {
        if (getActivity() != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Uses the host activity as its context, so the fragment must be attached when onStart runs.
     */
    private void ShowProgress() {
        progress = new ProgressDialog(getActivity());
        progress.setMessage("Please wait...");
        progress.setCancelable(true);
        progress.show();
    }


}
