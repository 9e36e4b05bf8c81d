package com.org.regentparkfc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import adapter.InvitedMemberAdapter;

import java.util.ArrayList;

import models.ListMembers;

import org.json.JSONObject;

import utils.SharedPre;
import utils.Utils;

/**
 * The parent's invited family members from list_members. "Invite a family member" opens SendInviteToMemberActivity; a row
 * of an active member opens RemoveMemberActivity (InvitedMemberAdapter, request code 13). The list is loaded
 * again when either returns its result code (23 invited, 24 removed).
 */
public class InviteFamilyActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    TextView txtInvite;
    ImageView img_back;
    String TAG = "InviteFamilyActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_family);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        txtInvite = (TextView) findViewById(R.id.txtInvite);
        img_back = (ImageView) findViewById(R.id.img_back);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        txtInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(InviteFamilyActivity.this, SendInviteToMemberActivity.class), 12);
            }
        });

        getMembers();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 23 || resultCode == 24) {
            getMembers();
        }
    }

    private void getMembers() {
        if (!Utils.isInternetConnected(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "No Internet Connection!!", Toast.LENGTH_LONG).show();
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("user_id", SharedPre.getFromChildInfo(this, "parent_id"));
        params.put("user_token", SharedPre.getToken(this));

        client.post(InviteFamilyActivity.this, "https://www.club-site.example/api/index.php/v1_test_2/list_members", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    Log.e(TAG, "onSuccess--====>" + response);
                    if (response.has("statuscode") && response.getInt("statuscode") == 200) {
                        ArrayList<ListMembers> members = new Gson().fromJson(response.getJSONArray("members").toString(),
                                new TypeToken<ArrayList<ListMembers>>() {}.getType());
                        recyclerView.setAdapter(new InvitedMemberAdapter(InviteFamilyActivity.this, members));
                    } else {
                        if (response.has("msg"))
                            Toast.makeText(getApplicationContext(), response.getString("msg"), Toast.LENGTH_SHORT).show();
                        // status code 100 means the session has expired
                        if (response.has("status_code") && response.getInt("status_code") == 100) {
                            SharedPre.clearSharePreferances(InviteFamilyActivity.this);
                            Intent intent = new Intent(InviteFamilyActivity.this, DashboardActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e(TAG, "onFailure" + throwable.getMessage());
            }
        });
    }
}
