/*
 * Shows the club's content list under a header that offers enrol and login links. onCreateView
 * builds the list and header, hides the user block for logged-in users, and starts one request.
 * The response handler turns the returned JSON array into an OurclubAdapter. A progress dialog
 * covers the request from start to finish, whether it succeeds or fails.
 */
package com.org.regentparkfc;

import adapter.OurclubAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import models.Ourclub;

import org.json.JSONException;
import org.json.JSONObject;

import utils.SharedPre;

public class ClubFragment extends Fragment {
    private String TAG=ClubFragment.class.getSimpleName();
    private ListView lvourclub;
    OurclubAdapter adapter;
    private TextView register,login;
    private ProgressDialog progress;
    private View views;

    private LinearLayout llWhereTrain,llGothia,llOurClass,user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ourclub, container, false);
        lvourclub=(ListView)view.findViewById(R.id.lv_ourclub);
        View header = inflater.inflate(R.layout.ourclub_header, null);
        // The header scrolls with the rows and takes position 0 in the list.
        lvourclub.addHeaderView(header);
        register = (TextView) header.findViewById(R.id.txt_enroll);
        login=(TextView)header.findViewById(R.id.txt_login);

        // The request is asynchronous, so the header lookups below finish before any response
        // arrives.
        getResponse();
        user=(LinearLayout)header.findViewById(R.id.ll_user);
        views=header.findViewById(R.id.view);

        // Logged-in users see neither the enrol/login block nor the separate view after it.
        Boolean is_login = SharedPre.getBoolen(getActivity(), "is_login");
        if (is_login){
            user.setVisibility(View.GONE);
            views.setVisibility(View.GONE);
        }

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enrol switches the host screen to tab index 3, so this fragment must sit inside
                // a DashboardActivity or the cast throws.
                DashboardActivity dash = (DashboardActivity) getActivity();
                dash.setTab(3);
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),LoginActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    private void getResponse(){

        AsyncHttpClient client=new AsyncHttpClient();
        RequestParams params=new RequestParams();
        Log.e(TAG,"URL:https://www.sportsclub.example/api/index.php/v1_test_2/get_cms_list?"+params);
        client.get("https://www.sportsclub.example/api/index.php/v1_test_2/get_cms_list",params,new GetDataResponseHandler());
    }


    private class GetDataResponseHandler extends AsyncHttpResponseHandler{

        @Override
        public void onStart() {
            super.onStart();
            ShowProgress();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Closing the dialog here covers both success and failure, since onFinish follows
            // either one.
            Hideprogress();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            Log.e(TAG,"Response-"+ new String(response));
            JSONObject jsonObject;
            String stringReponse=new String(response);
            try {
                jsonObject=new JSONObject(stringReponse);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Gson gson=new Gson();
            Type notedata = new TypeToken<Collection<Ourclub>>() {}.getType();
            // The body must be a JSON array; each element becomes an Ourclub and is copied into an
            // ArrayList for the adapter.
            Collection<Ourclub> enums = gson.fromJson(stringReponse, notedata);
            ArrayList<Ourclub> ourclubList = new ArrayList<Ourclub>();
            // With a null result no adapter is set, so only the header shows.
            if (enums != null) {
                for (Ourclub p : enums) {
                    ourclubList.add(p);
                }
                adapter = new OurclubAdapter(getActivity(), ourclubList);
                lvourclub.setAdapter(adapter);
            }

        }

        /**
         * A failure leaves the list as it is; onFinish still closes the dialog.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        }
    }


    /**
     * Relies on onStart having created the dialog; for a request, onStart always runs before
     * onFinish.
     */
    private void Hideprogress() {
        if(progress.isShowing())
            progress.dismiss();
    }

    private void ShowProgress() {
        progress=new ProgressDialog(getActivity());
        progress.setMessage("Please wait...");
        progress.setCancelable(true);
        progress.show();
    }
}
