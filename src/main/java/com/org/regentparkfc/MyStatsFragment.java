/*
 * Shows one child's training and match attendance figures, along with the child's picture and team
 * image, for the parent id saved in the child info. onCreateView binds the views and then posts
 * the parent id and user token to the child list service. The callback stores the raw response in
 * SharedPre and keeps the parsed Childrens in a field. When status is 1 and the list is not empty,
 * it calls setData, which picks the child whose id matches the stored "id" and copies its stats
 * into the labels. A status_code of 100 in the reply clears all saved preferences and starts the
 * dashboard as a fresh task.
 */
package com.org.regentparkfc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import models.Children;
import models.Childrens;

import org.json.JSONException;
import org.json.JSONObject;

import utils.SharedPre;

public class MyStatsFragment extends Fragment {


    private String TAG ="MyStats_Fragment";
    private TextView txt_Training_sessions_this_term_data;
    private TextView txt_You_have_Attended_data;
    private TextView Total_Sessions_missed_data;
    private TextView txt_Attendance_rate_data;
    private TextView txt_Matches_this_term;
    private TextView txt_You_have_missed;
    private TextView txt__matched_You_have_Attended_data;
    private TextView txt_Total_Matches_missed_data;
    private TextView txt_Matched_Attendance_rate_data;

    private ImageView child_image;
    private ImageView img_team;
    /**
     * Holds the last child list with status 1, set by the request callback before setData reads
     * it; null until then.
     */
    Childrens childrens;

    public static MyStatsFragment newInstance(String param1, String param2) {
        MyStatsFragment fragment = new MyStatsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public MyStatsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_stats, container, false);
        // Views are bound before the request starts, because the callback writes straight into
        // them.
        init(view);
        // The parent id comes from the child info saved in SharedPre, not from the fragment
        // arguments.
        String parent_id = SharedPre.getFromChildInfo(getActivity(),"parent_id");
        getChildData(parent_id);
        return view;
    }

    private void init(View view) {
        txt_Training_sessions_this_term_data= (TextView) view.findViewById(R.id.txt_Training_sessions_this_term_data);
        txt_You_have_Attended_data= (TextView) view.findViewById(R.id.txt_You_have_Attended_data);
        Total_Sessions_missed_data= (TextView) view.findViewById(R.id.Total_Sessions_missed_data);
        txt_Attendance_rate_data= (TextView) view.findViewById(R.id.txt_Attendance_rate_data);
        txt_You_have_missed= (TextView) view.findViewById(R.id.txt_You_have_missed_data);
        txt_Matches_this_term= (TextView) view.findViewById(R.id.txt_Matches_this_term);
        txt__matched_You_have_Attended_data= (TextView) view.findViewById(R.id.txt__matched_You_have_Attended_data);
        txt_Total_Matches_missed_data= (TextView) view.findViewById(R.id.txt_Total_Matches_missed_data);
        txt_Matched_Attendance_rate_data= (TextView) view.findViewById(R.id.txt_Matched_Attendance_rate_data);
        txt_Training_sessions_this_term_data= (TextView) view.findViewById(R.id.txt_Training_sessions_this_term_data);
        child_image = (ImageView) view.findViewById(R.id.child_image);
        img_team = (ImageView) view.findViewById(R.id.img_team);
    }

    /**
     * Needs childrens to be set and its list to be non-empty, which the caller checks before
     * calling. Any exception thrown here is caught and printed by the caller, so the labels filled
     * before it keep their values.
     */
    private void setData() {

        // The stored raw response is only logged; the figures come from the parsed childrens
        // field.
        String response = SharedPre.getFromChildInfo(getActivity(),"data");
        Log.e(TAG, "response:"+response);

        String id = SharedPre.getFromChildInfo(getActivity(),"id");
        // Starts as a new Children, so if no id matches, the rest of the method works on that
        // object's default fields.
        Children child = new Children();
        Log.e(TAG, childrens.listChildern.get(0).id+"=="+id);
        for (int i = 0; i <childrens.listChildern.size() ; i++) {
            Log.e(TAG, childrens.listChildern.get(i).id+"=="+id);
            // The first child whose id equals the stored id is taken, and the loop stops there.
            if(childrens.listChildern.get(i).id.equals(id)){

                child = childrens.listChildern.get(i);
                break;
            }
        }

        String image = child.image_path;
        // image_path is appended to the service's upload path, so it must be relative; a null path
        // becomes the text "null".
        image = "https://www.sportsclub.example/api/index.php/v1_test_2/upload/"+image;
        Glide.with(getActivity()).load(image).centerCrop().into(child_image);

        // Without coach details the team image is cleared, so a picture from an earlier load
        // doesn't stay on screen.
        if (child.coachedetail != null){
            Glide.with(getActivity()).load(child.coachedetail.team_image).centerCrop().into(img_team);
        }else{
            img_team.setImageDrawable(null);
        }

        Log.e("setData: ", ""+child);
        // The "" + prefix turns each value into text. If a field is an int, setText on it alone
        // would treat the number as a string resource id.
        txt_Training_sessions_this_term_data.setText(""+child.trainingSessions.training_sessions_this_term);
        txt_You_have_Attended_data.setText(""+child.trainingSessions.you_have_attanded);

        Total_Sessions_missed_data.setText(""+child.trainingSessions.total_sessions_missed);

        txt_Attendance_rate_data.setText(""+child.trainingSessions.attandance_rate);

        txt_You_have_missed.setText(""+child.trainingSessions.you_have_missed);
        txt_Matches_this_term.setText(""+child.matchesStats.matches_this_term);

        txt__matched_You_have_Attended_data.setText(""+child.matchesStats.you_have_attanded);
        txt_Total_Matches_missed_data.setText(""+child.matchesStats.total_matches_missed);
        txt_Matched_Attendance_rate_data.setText(""+child.matchesStats.attandance_rate);
    }


    /*
        Get Childern Data
   */
    private void getChildData(String id) {
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is in milliseconds: 1000 * 50 is 50 seconds.
        client.setTimeout(1000 * 50);
        RequestParams rp = new RequestParams();
        // uri is used only for the log line; the post goes to the same address without the
        // trailing question mark.
        String uri = "https://www.sportsclub.example/api/index.php/v1_test_2/list_of_child?";
        rp.put("parent_id",id);
        rp.put("user_token",SharedPre.getToken(getActivity()));
        // the user token is left out of the log
        Log.e(TAG, "URL:" + uri + "parent_id=" + id);
        client.post(getActivity(), "https://www.sportsclub.example/api/index.php/v1_test_2/list_of_child", rp, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e(TAG, "onSuccess JSONObject:" + response);
                // The user left the page before the answer came: there is nothing to fill.
                if (getActivity() == null) {
                    return;
                }
                try {
                    if(response.has("status_code")){
                        int statuscode = response.getInt("status_code");
                        // A status_code of 100 clears every saved preference and restarts at the
                        // dashboard, with CLEAR_TASK and NEW_TASK removing the current activity
                        // stack. The code then carries on and still decodes and saves the response
                        // below.
                        if(statuscode==100){

                            SharedPre.clearSharePreferances(getActivity());
                            Intent i = new Intent(getActivity(),DashboardActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }



                // "" + response turns the JSONObject back into text so Gson can map it to
                // Childrens.
                final Childrens response_data = new Gson().fromJson("" + response, Childrens.class);
                //for saving value at share preferance
                SharedPre.saveToChildInfo(getActivity(), "data", "" + response);
                // Only status 1 replaces the kept list. Any other status shows the server's
                // message, and the labels keep their earlier values.
                if (response_data.status == 1) {

                    childrens = response_data;

                    try {
                        // setData reads the first element, so an empty list skips it.
                        if(response_data.listChildern.size()>0){
                            setData();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(getActivity(), response_data.message, Toast.LENGTH_SHORT).show();
                }

            }



            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Failures are only logged, and the labels keep whatever they showed before.
                Log.e(TAG, "onFailure" + throwable.getMessage());

            }
        });
    }

}
