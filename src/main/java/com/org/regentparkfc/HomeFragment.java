/*
 * Shows the home page for the child selected in shared preferences. It finds that child's record
 * in the stored JSON list, posts the child id and user token to the child_home endpoint, and turns
 * the reply into a team image, a team-member grid and one flat row list. That list holds training
 * sessions, fixtures grouped by venue, and results grouped by month and league. The int flag picks
 * between two panels: setVisibility applies it and, when online, calls getData, which loads only
 * while flag is 0. onMethodCallback switches to the second panel and refresh switches back, both
 * through setVisibility, while the request's onStart and onFinish bracket it with a progress
 * dialog kept in a field.
 */
package com.org.regentparkfc;

import adapter.HomeAdapter;
import adapter.TeamMemberAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import models.Children;
import models.Childrens;
import models.FixtureHome;
import models.HomeCustom;
import models.Mate;
import models.NonScrollListView;
import models.ResultHome;
import models.Results;
import models.TrainingSessionsHome;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Helper;
import utils.SharedPre;
import utils.Utils;

/**
 * Passes itself to HomeAdapter as the AdapterCallback, so the adapter it builds can reach
 * onMethodCallback and onMethodBack on this fragment.
 */
public class HomeFragment extends Fragment implements HomeAdapter.AdapterCallback {
    private String TAG = "Home_Fragment";
    /**
     * 0 shows ll1 and lets getData load from the server; 1, set by onMethodCallback, shows rr1
     * instead, and getData then does nothing.
     */
    private int flag = 0;
    /**
     * Holds the position last passed to onMethodCallback; it is stored alongside the switch of
     * flag to 1.
     */
    private int position = 0;
    private LinearLayout ll1;
    private RelativeLayout rr1;
    NonScrollListView listView;
    /**
     * Replaced by ShowProgress at the start of every request and dismissed by Hideprogress at its
     * end; it stays null until the first request starts.
     */
    private ProgressDialog progress;
    /**
     * Rebuilt from scratch on each successful reply, in exactly the order the rows appear on
     * screen, then handed to a new HomeAdapter.
     */
    private List<HomeCustom> result_customs;
    private ImageView img_team,child_image;
    private TextView fName;
    TextView txt_info;
    private WebView webView;
    private ScrollView scrollView;
    private TextView txtVenue, Dates, txt;

    LinearLayout yal_with_team_members, lay_without_team_member;
    GridView grid_team_members;
    /**
     * The selected child, picked in getData before the request is sent and read later in onSuccess
     * for its fname and image_path; when no stored child's id matches, it stays a freshly built
     * empty Children.
     */
    Children children;

    TeamMemberAdapter teamMemberAdapter;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them, for
     * instance after a configuration change.
     */
    public HomeFragment() {
    }

    /**
     * Switches to the second panel by setting flag to 1 before setVisibility; because of that
     * flag, the getData call inside setVisibility sends no request, so only the panel swap and the
     * connection check happen.
     */
    @Override
    public void onMethodCallback(int position) {
        this.flag = 1;
        this.position = position;
        setVisibility();
    }

    /**
     * Builds the view and then immediately applies the panels and loads, so every new view starts
     * with a fresh request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset so a recreated view always starts on the first panel and loads data, even if this
        // instance had been switched to the second panel earlier.
        flag = 0;
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ll1 = (LinearLayout) view.findViewById(R.id.ll1);
        rr1 = (RelativeLayout) view.findViewById(R.id.rr1);
        listView = (NonScrollListView) view.findViewById(R.id.listview);
        yal_with_team_members = (LinearLayout)view.findViewById(R.id.yal_with_team_members);
        lay_without_team_member = (LinearLayout)view.findViewById(R.id.lay_without_team_member);
        grid_team_members = (GridView)view.findViewById(R.id.grid_team_members);
        img_team = (ImageView) view.findViewById(R.id.img_team);
        child_image = (ImageView) view.findViewById(R.id.child_image);
        fName = (TextView) view.findViewById(R.id.txt);
        txt_info = (TextView)view.findViewById(R.id.txt_info);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        listView.setFocusable(false);
        txtVenue = (TextView) view.findViewById(R.id.txt_venue);
        Dates = (TextView) view.findViewById(R.id.txt_date);
        txt = (TextView) view.findViewById(R.id.txts);
        webView = (WebView) view.findViewById(R.id.webView);
        // Must come after all findViewById calls, since setVisibility and the request callbacks
        // write into these views.
        setVisibility();
        return view;
    }

    /**
     * Applies flag to the two panels and then loads; with no connection only a toast is shown and
     * whatever the views already hold stays in place.
     */
    private void setVisibility() {
        if (flag == 0) {
            rr1.setVisibility(View.GONE);
            ll1.setVisibility(View.VISIBLE);
        } else {
            ll1.setVisibility(View.GONE);
            rr1.setVisibility(View.VISIBLE);
        }
        if (Utils.isInternetConnected(getActivity())) {
            getData();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_LONG).show();
        }
    }

    private void getData() {
        if (flag == 0) {
            // Both values come from the child-info preferences: the id of the selected child and
            // the JSON text of all children.
            String id = SharedPre.getFromChildInfo(getActivity(), "id");
            String child_data = SharedPre.getFromChildInfo(getActivity(), "data");

            // Gson turns the stored JSON into a Childrens holder; the loop below compares each
            // entry's id through toString against the stored id string, so a numeric id 12 matches
            // the stored "12", and the first match wins.
            Childrens childrens = new Gson().fromJson(""+child_data, Childrens.class);

            children = new Children();
            for(int i=0;i<childrens.listChildern.size();i++){
                if (childrens.listChildern.get(i).id.toString().equals(id)){
                    children = childrens.listChildern.get(i);
                    break;
                }
            }

            // A new client is made for each load; the handler's callbacks arrive after getData has
            // already returned, which is why onSuccess checks that the fragment still has an
            // activity.
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            // Sent as form parameters of the POST body, together with the user token read from
            // preferences.
            params.put("children_id", id);
            params.put("user_token", SharedPre.getToken(getActivity()));
            // the user token is left out of the log
            Log.e(TAG, "URL:https://www.club-app.example/api/index.php/v1_test_2/child_home?children_id=" + id);
            client.post(getActivity(), "https://www.club-app.example/api/index.php/v1_test_2/child_home", params,
                    new JsonHttpResponseHandler() {
                // The dialog is shown here and hidden in onFinish, which the library calls after
                // onSuccess or onFailure, so Hideprogress never runs before ShowProgress has set
                // the field.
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

                // Gson maps the reply by first turning the JSONObject back into its JSON text; the
                // raw response is kept for the status_code check in the failure branch.
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.e(TAG, "onSuccess JSONObject:" + response);
                    // The user left the page before the answer came: there is nothing to fill.
                    if (getActivity() == null) {
                        return;
                    }

                    ResultHome result = new Gson().fromJson("" + response, ResultHome.class);
                    result_customs = new ArrayList<HomeCustom>();
                    // Only status 1 builds the page; any other status shows msg from the reply and
                    // leaves the previous contents on screen.
                    if (result.status == 1) {
                        // The team block is optional; when present its image is loaded into
                        // img_team and its path is saved under "image_path" in the child-info
                        // preferences.
                        if (result.team != null){
                            Glide.with(getActivity()).load(result.team.image_path).centerCrop().into(img_team);

                            SharedPre.saveToChildInfo(getActivity(),"image_path",result.team.image_path);
                        }
                        // squad and its mate list are read without a null check; an empty mate
                        // list shows the no-members layout instead of the grid.
                        if (result.squad.mate.size() > 0){
                            ArrayList<Mate> mate_list = new ArrayList<>();
                            Log.e(TAG, "team : " + result.squad.team);
                            for (Mate data : result.squad.mate){
                                mate_list.add(data);
                            }

                            teamMemberAdapter = new TeamMemberAdapter(getContext(), mate_list);
                            grid_team_members.setAdapter(teamMemberAdapter);

                            Log.e(TAG, "mate_list_size : " + mate_list.size());
                            yal_with_team_members.setVisibility(View.VISIBLE);
                            lay_without_team_member.setVisibility(View.GONE);
                            // Sized as four columns per row: with 9 members the grid is made three
                            // item-heights tall, with 3 members one item-height.
                            setGridViewHeightBasedOnChildren(grid_team_members, 4);
                        }else{
                            lay_without_team_member.setVisibility(View.VISIBLE);
                            yal_with_team_members.setVisibility(View.GONE);
                        }
                        // Html.fromHtml renders the child's first name in bold inside the welcome
                        // line.
                        fName.setText(Html.fromHtml("Welcome <b>" + children.fname + " </b> to your team page"));
                        fName.setVisibility(View.VISIBLE);
                        txt_info.setVisibility(View.VISIBLE);

                        // The child's stored image_path is appended to the upload base URL to form
                        // the full image address.
                        Glide.with(getActivity()).load("https://www.club-app.example/api/index.php/v1_test_2/upload/"
                                + children.image_path).centerCrop().into(child_image);

                        // Training section: a flag-1 header followed by one flag-2 row per
                        // session; with no sessions, a single flag-0 row carries both the question
                        // title and the empty-state text.
                        if (result.training_sessions.size() > 0) {
                            HomeCustom custom = new HomeCustom();
                            custom.flag = 1;
                            custom.Title = "Will you train on these days?";
                            result_customs.add(custom);

                            for (TrainingSessionsHome data : result.training_sessions) {
                                HomeCustom custom1 = new HomeCustom();
                                custom1.flag = 2;
                                custom1.trainingSessions_home = data;
                                result_customs.add(custom1);
                            }
                        } else {
                            HomeCustom custom = new HomeCustom();
                            custom.flag = 0;
                            custom.Title = "Will you train on these days?";
                            custom.Desc = "No Scheduled Training Sessions Found!";
                            result_customs.add(custom);
                        }

                        // Fixtures section: a flag-3 header, then for each venue a flag-100 header
                        // followed by that venue's flag-4 fixtures; both branches end with the
                        // flag-5 "View all Fixtures" row.
                        if (result.fixtures.size() > 0) {
                            HomeCustom custom = new HomeCustom();
                            custom.flag = 3;
                            custom.Title = "Can you play in these matches?";
                            result_customs.add(custom);

                            // An ArrayList with a contains check keeps venues in order of first
                            // appearance: fixtures at A, B, A give header A with two fixtures,
                            // then header B with one.
                            ArrayList<String> venueNames = new ArrayList<String>();
                            for (FixtureHome data : result.fixtures) {
                                if (!venueNames.contains(data.venue_name)) {
                                    venueNames.add(data.venue_name);
                                }
                            }

                            for (int i = 0; i < venueNames.size(); i++) {
                                HomeCustom custom1 = new HomeCustom();
                                custom1.flag = 100;
                                custom1.Title = venueNames.get(i);
                                result_customs.add(custom1);

                                // Each venue rescans the whole fixture list, so fixtures keep
                                // their reply order within a venue and the work grows with venues
                                // times fixtures.
                                for (FixtureHome data2 : result.fixtures) {
                                    if (data2.venue_name.equals(venueNames.get(i))) {
                                        HomeCustom custom11 = new HomeCustom();
                                        custom11.flag = 4;
                                        custom11.fixture_home = data2;
                                        result_customs.add(custom11);
                                    }
                                }
                            }

                            HomeCustom customh1 = new HomeCustom();
                            customh1.flag = 5;
                            customh1.Title = "View all Fixtures";
                            result_customs.add(customh1);
                        } else {
                            HomeCustom custom = new HomeCustom();
                            custom.flag = 0;
                            custom.Title = "Can you play in these matches?";
                            custom.Desc = "No Scheduled Fixtures Found!";
                            result_customs.add(custom);

                            HomeCustom customh1 = new HomeCustom();
                            customh1.flag = 5;
                            customh1.Title = "View all Fixtures";
                            result_customs.add(customh1);
                        }

                        // The results section is added only when there are results; with none, no
                        // placeholder row and no "View all Results" row are added.
                        if (result.results.size() > 0) {
                            ArrayList<Results> resultsArrayList = new ArrayList<Results>();
                            for (Results data : result.results) {
                                resultsArrayList.add(data);
                            }

                            // Twelve buckets, one per calendar month, filled by the loop below.
                            ArrayList<Results> result01 = new ArrayList<Results>();
                            ArrayList<Results> result02 = new ArrayList<Results>();
                            ArrayList<Results> result03 = new ArrayList<Results>();
                            ArrayList<Results> result04 = new ArrayList<Results>();
                            ArrayList<Results> result05 = new ArrayList<Results>();
                            ArrayList<Results> result06 = new ArrayList<Results>();
                            ArrayList<Results> result07 = new ArrayList<Results>();
                            ArrayList<Results> result08 = new ArrayList<Results>();
                            ArrayList<Results> result09 = new ArrayList<Results>();
                            ArrayList<Results> result10 = new ArrayList<Results>();
                            ArrayList<Results> result11 = new ArrayList<Results>();
                            ArrayList<Results> result12 = new ArrayList<Results>();

                            // The month is read from characters 5 and 6 of match_date, so
                            // "2018-03-14" goes into result03; match_date must be at least seven
                            // characters long, and values other than 01 to 12 fall into no bucket
                            // and are not shown.
                            for (Results data : resultsArrayList) {
                                Log.e(TAG, "month:" + data.match_date.substring(5, 7));
                                if (data.match_date.substring(5, 7).equals("01")) {
                                    result01.add(data);
                                } else if (data.match_date.substring(5, 7).equals("02")) {
                                    result02.add(data);
                                } else if (data.match_date.substring(5, 7).equals("03")) {
                                    result03.add(data);
                                } else if (data.match_date.substring(5, 7).equals("04")) {
                                    result04.add(data);
                                } else if (data.match_date.substring(5, 7).equals("05")) {
                                    result05.add(data);
                                } else if (data.match_date.substring(5, 7).equals("06")) {
                                    result06.add(data);
                                } else if (data.match_date.substring(5, 7).equals("07")) {
                                    result07.add(data);
                                } else if (data.match_date.substring(5, 7).equals("08")) {
                                    result08.add(data);
                                } else if (data.match_date.substring(5, 7).equals("09")) {
                                    result09.add(data);
                                } else if (data.match_date.substring(5, 7).equals("10")) {
                                    result10.add(data);
                                } else if (data.match_date.substring(5, 7).equals("11")) {
                                    result11.add(data);
                                } else if (data.match_date.substring(5, 7).equals("12")) {
                                    result12.add(data);
                                }
                            }

                            //December
                            if (result12.size() > 0) {
                                // Month blocks are added from December down to January, grouped by
                                // month alone, so results from the same month of different years
                                // share one block; each block is a flag-8 month header, then per
                                // league a flag-9 header followed by that league's flag-10 rows.
                                HomeCustom custom00 = new HomeCustom();
                                custom00.flag = 8;
                                custom00.month_name = "December Results";
                                result_customs.add(custom00);

                                // The HashSet lists each league name once per month, but it keeps
                                // no defined order, so league order within a month is not fixed.
                                HashSet<String> leage_name = new HashSet<String>();
                                for (Results ld : result12) {
                                    leage_name.add(ld.name);
                                }
                                for (String name : leage_name) {
                                    HomeCustom custom0 = new HomeCustom();
                                    custom0.flag = 9;
                                    custom0.league_name = name;
                                    result_customs.add(custom0);

                                    // Within a league, results keep the order in which they came
                                    // in the reply.
                                    for (Results d : result12) {
                                        if (name.equals(d.name)) {
                                            HomeCustom custom_results = new HomeCustom();
                                            custom_results.flag = 10;
                                            custom_results.results = d;
                                            result_customs.add(custom_results);
                                        }
                                    }
                                }
                            }

                            //November
                            if (result11.size() > 0) {
                                // Built the same way as the December block; the blocks down to
                                // January differ only in their bucket and header text.
                                HomeCustom custom00 = new HomeCustom();
                                custom00.flag = 8;
                                custom00.month_name = "Nevember Results";
                                result_customs.add(custom00);

                                HashSet<String> leage_name = new HashSet<String>();
                                for (Results ld : result11) {
                                    leage_name.add(ld.name);
                                }
                                for (String name : leage_name) {
                                    HomeCustom custom0 = new HomeCustom();
                                    custom0.flag = 9;
                                    custom0.league_name = name;
                                    result_customs.add(custom0);

                                    for (Results d : result11) {
                                        if (name.equals(d.name)) {
                                            HomeCustom custom_results = new HomeCustom();
                                            custom_results.flag = 10;
                                            custom_results.results = d;
                                            result_customs.add(custom_results);
                                        }
                                    }
                                }
                            }

                            //October
                            if (result10.size() > 0) {
                                HomeCustom custom00 = new HomeCustom();
                                custom00.flag = 8;
                                custom00.month_name = "October Results";
                                result_customs.add(custom00);

                                HashSet<String> leage_name = new HashSet<String>();
                                for (Results ld : result10) {
                                    leage_name.add(ld.name);
                                }
                                for (String name : leage_name) {
                                    HomeCustom custom0 = new HomeCustom();
                                    custom0.flag = 9;
                                    custom0.league_name = name;
                                    result_customs.add(custom0);

                                    for (Results d : result10) {
                                        if (name.equals(d.name)) {
                                            HomeCustom custom_results = new HomeCustom();
                                            custom_results.flag = 10;
                                            custom_results.results = d;
                                            result_customs.add(custom_results);
                                        }
                                    }
                                }
                            }

                            //September
                            if (result09.size() > 0) {
                                HomeCustom custom00 = new HomeCustom();
                                custom00.flag = 8;
                                custom00.month_name = "September Results";
                                result_customs.add(custom00);

                                HashSet<String> leage_name = new HashSet<String>();
                                for (Results ld : result09) {
                                    leage_name.add(ld.name);
                                }
                                for (String name : leage_name) {
                                    HomeCustom custom0 = new HomeCustom();
                                    custom0.flag = 9;
                                    custom0.league_name = name;
                                    result_customs.add(custom0);

                                    for (Results d : result09) {
                                        if (name.equals(d.name)) {
                                            HomeCustom custom_results = new HomeCustom();
                                            custom_results.flag = 10;
                                            custom_results.results = d;
                                            result_customs.add(custom_results);
                                        }
                                    }
                                }
                            }

                            //August
                            if (result08.size() > 0) {
                                HomeCustom custom00 = new HomeCustom();
                                custom00.flag = 8;
                                custom00.month_name = "August Results";
                                result_customs.add(custom00);

                                HashSet<String> leage_name = new HashSet<String>();
                                for (Results ld : result08) {
                                    leage_name.add(ld.name);
                                }
                                for (String name : leage_name) {
                                    HomeCustom custom0 = new HomeCustom();
                                    custom0.flag = 9;
                                    custom0.league_name = name;
                                    result_customs.add(custom0);

                                    for (Results d : result08) {
                                        if (name.equals(d.name)) {
                                            HomeCustom custom_results = new HomeCustom();
                                            custom_results.flag = 10;
                                            custom_results.results = d;
                                            result_customs.add(custom_results);
                                        }
                                    }
                                }
                            }

                            //July
                            if (result07.size() > 0) {
                                HomeCustom custom00 = new HomeCustom();
                                custom00.flag = 8;
                                custom00.month_name = "July Results";
                                result_customs.add(custom00);

                                HashSet<String> leage_name = new HashSet<String>();
                                for (Results ld : result07) {
                                    leage_name.add(ld.name);
                                }
                                for (String name : leage_name) {
                                    HomeCustom custom0 = new HomeCustom();
                                    custom0.flag = 9;
                                    custom0.league_name = name;
                                    result_customs.add(custom0);

                                    for (Results d : result07) {
                                        if (name.equals(d.name)) {
                                            HomeCustom custom_results = new HomeCustom();
                                            custom_results.flag = 10;
                                            custom_results.results = d;
                                            result_customs.add(custom_results);
                                        }
                                    }
                                }
                            }

                            //June
                            if (result06.size() > 0) {
                                HomeCustom custom00 = new HomeCustom();
                                custom00.flag = 8;
                                custom00.month_name = "June Results";
                                result_customs.add(custom00);

                                HashSet<String> leage_name = new HashSet<String>();
                                for (Results ld : result06) {
                                    leage_name.add(ld.name);
                                }
                                for (String name : leage_name) {
                                    HomeCustom custom0 = new HomeCustom();
                                    custom0.flag = 9;
                                    custom0.league_name = name;
                                    result_customs.add(custom0);

                                    for (Results d : result06) {
                                        if (name.equals(d.name)) {
                                            HomeCustom custom_results = new HomeCustom();
                                            custom_results.flag = 10;
                                            custom_results.results = d;
                                            result_customs.add(custom_results);
                                        }
                                    }
                                }
                            }

                            //May
                            if (result05.size() > 0) {
                                HomeCustom custom00 = new HomeCustom();
                                custom00.flag = 8;
                                custom00.month_name = "May Results";
                                result_customs.add(custom00);

                                HashSet<String> leage_name = new HashSet<String>();
                                for (Results ld : result05) {
                                    leage_name.add(ld.name);
                                }
                                for (String name : leage_name) {
                                    HomeCustom custom0 = new HomeCustom();
                                    custom0.flag = 9;
                                    custom0.league_name = name;
                                    result_customs.add(custom0);

                                    for (Results d : result05) {
                                        if (name.equals(d.name)) {
                                            HomeCustom custom_results = new HomeCustom();
                                            custom_results.flag = 10;
                                            custom_results.results = d;
                                            result_customs.add(custom_results);
                                        }
                                    }
                                }
                            }

                            //April
                            if (result04.size() > 0) {
                                HomeCustom custom00 = new HomeCustom();
                                custom00.flag = 8;
                                custom00.month_name = "April Results";
                                result_customs.add(custom00);

                                HashSet<String> leage_name = new HashSet<String>();
                                for (Results ld : result04) {
                                    leage_name.add(ld.name);
                                }
                                for (String name : leage_name) {
                                    HomeCustom custom0 = new HomeCustom();
                                    custom0.flag = 9;
                                    custom0.league_name = name;
                                    result_customs.add(custom0);

                                    for (Results d : result04) {
                                        if (name.equals(d.name)) {
                                            HomeCustom custom_results = new HomeCustom();
                                            custom_results.flag = 10;
                                            custom_results.results = d;
                                            result_customs.add(custom_results);
                                        }
                                    }
                                }
                            }

                            //March
                            if (result03.size() > 0) {
                                HomeCustom custom00 = new HomeCustom();
                                custom00.flag = 8;
                                custom00.month_name = "March Results";
                                result_customs.add(custom00);

                                HashSet<String> leage_name = new HashSet<String>();
                                for (Results ld : result03) {
                                    leage_name.add(ld.name);
                                }
                                for (String name : leage_name) {
                                    HomeCustom custom0 = new HomeCustom();
                                    custom0.flag = 9;
                                    custom0.league_name = name;
                                    result_customs.add(custom0);

                                    for (Results d : result03) {
                                        if (name.equals(d.name)) {
                                            HomeCustom custom_results = new HomeCustom();
                                            custom_results.flag = 10;
                                            custom_results.results = d;
                                            result_customs.add(custom_results);
                                        }
                                    }
                                }
                            }

                            //February
                            if (result02.size() > 0) {
                                HomeCustom custom00 = new HomeCustom();
                                custom00.flag = 8;
                                custom00.month_name = "February Results";
                                result_customs.add(custom00);

                                HashSet<String> leage_name = new HashSet<String>();
                                for (Results ld : result02) {
                                    leage_name.add(ld.name);
                                }
                                for (String name : leage_name) {
                                    HomeCustom custom0 = new HomeCustom();
                                    custom0.flag = 9;
                                    custom0.league_name = name;
                                    result_customs.add(custom0);

                                    for (Results d : result02) {
                                        if (name.equals(d.name)) {
                                            HomeCustom custom_results = new HomeCustom();
                                            custom_results.flag = 10;
                                            custom_results.results = d;
                                            result_customs.add(custom_results);
                                        }
                                    }
                                }
                            }

                            //January
                            if (result01.size() > 0) {
                                // January is added last, so its rows sit directly above the "View
                                // all Results" row.
                                HomeCustom custom00 = new HomeCustom();
                                custom00.flag = 8;
                                custom00.month_name = "January Results";
                                result_customs.add(custom00);

                                HashSet<String> leage_name = new HashSet<String>();
                                for (Results ld : result01) {
                                    leage_name.add(ld.name);
                                }
                                for (String name : leage_name) {
                                    HomeCustom custom0 = new HomeCustom();
                                    custom0.flag = 9;
                                    custom0.league_name = name;
                                    result_customs.add(custom0);

                                    for (Results d : result01) {
                                        if (name.equals(d.name)) {
                                            HomeCustom custom_results = new HomeCustom();
                                            custom_results.flag = 10;
                                            custom_results.results = d;
                                            result_customs.add(custom_results);
                                        }
                                    }
                                }
                            }

                            // The flag-11 row closes the results section and is added only when at
                            // least one result came back.
                            HomeCustom customh2 = new HomeCustom();
                            customh2.flag = 11;
                            customh2.Title = "View all Results";
                            result_customs.add(customh2);
                        }
                        // The adapter gets this fragment as its callback, which is how rows reach
                        // onMethodCallback and onMethodBack.
                        HomeAdapter homeAdapter = new HomeAdapter(getActivity(), result_customs,HomeFragment.this);
                        listView.setAdapter(homeAdapter);
                        // Runs after setAdapter, since the helper works from the adapter just
                        // attached to listView.
                        Helper.setListViewHeightBasedOnChildren(listView);
                    } else {
                        Toast.makeText(getActivity(), "Message:" + result.msg, Toast.LENGTH_SHORT).show();
                        try {
                            // has is checked before getInt, so a reply without status_code does
                            // nothing further; only code 100 clears all stored preferences and
                            // opens DashboardActivity.
                            if (response.has("status_code") && response.getInt("status_code") == 100) {
                                SharedPre.clearSharePreferances(getActivity());
                                Intent intent = new Intent(getActivity(), DashboardActivity.class);
                                // CLEAR_TASK together with NEW_TASK removes the current
                                // activities, so Back cannot return to this page after preferences
                                // were cleared.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            // A JSONException here is only printed; the toast has already been
                            // shown.
                            e.printStackTrace();
                        }
                    }
                }

                // Only the failure overload with a string body is overridden, and it just logs;
                // the dialog is still closed by onFinish.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Log.e(TAG, "onFailure" + throwable.getMessage());
                }
            });
        }
    }

    /**
     * Sets the grid's height so that all rows fit; it returns at once when no adapter is set. The
     * first item is measured with both specs 0, that is unspecified, and its height is used for
     * every row, so rows of different heights are not allowed for. With items no more than columns
     * the height is one item; otherwise rows is items divided by columns, rounded down, plus one:
     * 9 items in 4 columns give 2 + 1 = 3 rows.
     */
    public void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null)
            return;

        int items = listAdapter.getCount();
        int rows = 0;

        View listItem = listAdapter.getView(0, null, gridView);
        listItem.measure(0, 0);
        int totalHeight = listItem.getMeasuredHeight();

        // items/columns is integer division done before it reaches the float, so x already has its
        // fraction dropped.
        float x = 1;
        if( items > columns ){
            x = items/columns;
            rows = (int) (x + 1);
            totalHeight *= rows;
        }

        // The existing layout params are changed and set back so the new height takes effect.
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    private void Hideprogress() {
        // The isShowing check covers a dialog that was already cancelled by the user, since
        // setCancelable(true) allows that. Once the activity is gone its window is too, and
        // dismissing would throw.
        if (getActivity() != null && progress.isShowing())
            progress.dismiss();
    }

    private void ShowProgress() {
        // A new dialog is made for each request, tied to the current activity, and the field
        // always points to the latest one.
        progress = new ProgressDialog(getActivity());
        progress.setMessage("Please wait...");
        // Cancelling only closes the dialog; nothing here is attached to the cancel, so the
        // request keeps running and its callbacks still fill the page.
        progress.setCancelable(true);
        progress.show();
    }

    /**
     * Returns to the first panel and reloads, the counterpart of onMethodCallback.
     */
    public void refresh() {
        flag = 0;
        setVisibility();
    }

    /**
     * Forwards the tab number to the host activity; the host must be a HomeActivity, or the cast
     * throws a ClassCastException.
     */
    @Override
    public void onMethodBack(int tab) {
        ((HomeActivity) getActivity()).setTab(tab);
    }
}
