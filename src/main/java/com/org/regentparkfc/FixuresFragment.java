/*
 * Fetches one child's fixtures from a web API and shows them in a ListView, grouped by month and
 * then by league. onCreateView checks connectivity and calls setData, which posts the stored child
 * id and user token. The response handler shows a progress dialog on start, hides it on finish,
 * and on success parses the JSON with Gson. It then sorts fixtures into twelve month buckets and
 * flattens them into ResultCustom rows whose flag marks each row's kind for FixtureAdapter. The
 * listView and progress fields are shared between the view setup and the asynchronous callbacks,
 * so ShowProgress must run before Hideprogress.
 */
package com.org.regentparkfc;

import adapter.FixtureAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import models.AllFixtures;
import models.FixtureHome;
import models.ResultCustom;

import org.json.JSONException;
import org.json.JSONObject;

import utils.SharedPre;
import utils.Utils;

/**
 * Each time the view is created, it sends one request with no caching. Recreating the view, for
 * example after the fragment returns from the back stack, fetches the fixtures again and rebuilds
 * every row.
 */
public class FixuresFragment extends Fragment {
    /**
     * Assigned in onCreateView and read later by onSuccess, so a response can only be shown after
     * the view exists; setData is called only from onCreateView after this assignment.
     */
    ListView listView;
    /**
     * Log tag for every Log.e call in this class, including the URL, the raw response, each month
     * substring and failure messages.
     */
    private String TAG = "Fixures_Fragment";
    /**
     * Stays null until ShowProgress runs in onStart. Each request replaces it with a new dialog,
     * and Hideprogress dismisses whichever dialog it currently holds.
     */
    private ProgressDialog progress;

    /**
     * Builds the list with its empty view first, so the empty view is in place before any request
     * can finish. With no connection it only shows a toast and never calls setData, so the list
     * stays on its empty view until the view is created again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fixures, container, false);
        listView = (ListView) rootView.findViewById(R.id.listview);
        // The empty view stays visible in every path that never sets an adapter: offline, a failed
        // request, a non-1 status, status 1 with no fixtures, and a swallowed
        // NullPointerException. It also shows when an adapter is set with zero rows.
        listView.setEmptyView(rootView.findViewById(R.id.empty));
        // The connectivity check only gates sending the request. Losing the connection after this
        // point surfaces through onFailure, not through this toast.
        if (Utils.isInternetConnected(getActivity())) {
            setData();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection!!",Toast.LENGTH_LONG).show();
        }
        return rootView;
    }

    /**
     * Sends the POST and handles its result through the anonymous JsonHttpResponseHandler below.
     * The call is asynchronous and returns at once, and all list updates happen later in
     * onSuccess.
     */
    private void setData() {
        // The child id and the token both come from SharedPre and go unchanged into the form
        // parameters. The same stored values are cleared further down when the server replies with
        // status_code 100.
        String childId = SharedPre.getFromChildInfo(getActivity(),"id");
        // A new client is created per call. loopj handlers created on the main thread deliver
        // their callbacks back on that thread, which is what lets onSuccess touch listView and
        // show toasts directly.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Both values are sent as form fields named children_id and user_token in the POST body,
        // not in the URL.
        params.put("children_id", childId);
        params.put("user_token", SharedPre.getToken(getActivity()));

        String url = "https://www.club.example/api/index.php/v1_test_2/all_fixtures";
        Log.e(TAG, "URL:"+url);

        // getActivity() is passed as the request context. setData only runs from onCreateView,
        // while the fragment is attached, so it is non-null here.
        client.post(getActivity(),url,params,new JsonHttpResponseHandler(){
            // Runs before the request goes out and opens the blocking progress dialog.
            @Override
            public void onStart() {
                super.onStart();
                ShowProgress();

            }

            // Runs after either onSuccess or onFailure, so the dialog is closed once per request
            // whatever the outcome, including when onSuccess swallowed a NullPointerException.
            @Override
            public void onFinish() {
                super.onFinish();
                Hideprogress();
            }

            // Parses the body, builds the flattened row list and sets the adapter, or reports the
            // server message when status is not 1. A NullPointerException anywhere in the parsing
            // or grouping is caught at the end and leaves the list unchanged with no message.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e(TAG, "onSuccess JSONObject:" + response);
                try {
                    // Concatenating with an empty string turns the JSONObject into its JSON text,
                    // which Gson then maps onto AllFixtures. Only its status, msg and fixtures
                    // fields are read below.
                    AllFixtures fixtures = new Gson().fromJson(""+response, AllFixtures.class);
                    // Holds every row handed to FixtureAdapter, in display order: months from
                    // December down to January, and within a month each league's header followed
                    // by that league's fixtures.
                    ArrayList<ResultCustom> fixturesList = new ArrayList<>();

                    // There is one bucket per calendar month. A fixture lands in at most one
                    // bucket, and a fixture whose two month characters are not 01 to 12 lands in
                    // none and never appears.
                    ArrayList<FixtureHome> lJan = new ArrayList<>();
                    ArrayList<FixtureHome> lFeb = new ArrayList<>();
                    ArrayList<FixtureHome> lMar = new ArrayList<>();
                    ArrayList<FixtureHome> lApril = new ArrayList<>();
                    ArrayList<FixtureHome> lMay = new ArrayList<>();
                    ArrayList<FixtureHome> lJun = new ArrayList<>();
                    ArrayList<FixtureHome> lJul = new ArrayList<>();
                    ArrayList<FixtureHome> lAug = new ArrayList<>();
                    ArrayList<FixtureHome> lSep = new ArrayList<>();
                    ArrayList<FixtureHome> lOct = new ArrayList<>();
                    ArrayList<FixtureHome> lNov = new ArrayList<>();
                    ArrayList<FixtureHome> lDec = new ArrayList<>();

                    // Only status 1 takes the data path. Any other value goes to the else branch,
                    // which shows msg and may reset the app.
                    if (fixtures.status == 1) {
                        // An empty fixtures list sets no adapter and shows no toast, so the empty
                        // view stays. A null fixtures field throws here and is swallowed by the
                        // catch at the end.
                        if (fixtures.fixtures.size() > 0) {
                            // group fixtures by the month part (characters 5-7) of match_date
                            for (FixtureHome cl : fixtures.fixtures) {
                                // match_date must have at least seven characters. A shorter value
                                // makes substring throw StringIndexOutOfBoundsException, which the
                                // NullPointerException catch does not handle.
                                Log.e(TAG, "month:" + cl.match_date.substring(5,7));
                                // Each branch recomputes substring(5,7) and compares it as text,
                                // so the month must be two zero-padded digits. If characters 5 and
                                // 6 are 0 and 3 the fixture goes to lMar, while a single digit
                                // followed by another character matches no branch.
                                if (cl.match_date.substring(5,7).equals("01")) {
                                    lJan.add(cl);
                                }else if (cl.match_date.substring(5,7).equals("02")) {
                                    lFeb.add(cl);
                                } else if (cl.match_date.substring(5,7).equals("03")) {
                                    lMar.add(cl);
                                } else if (cl.match_date.substring(5,7).equals("04")) {
                                    lApril.add(cl);
                                } else if (cl.match_date.substring(5,7).equals("05")) {
                                    lMay.add(cl);
                                } else if (cl.match_date.substring(5,7).equals("06")) {
                                    lJun.add(cl);
                                } else if (cl.match_date.substring(5,7).equals("07")) {
                                    lJul.add(cl);
                                } else if (cl.match_date.substring(5,7).equals("08")) {
                                    lAug.add(cl);
                                } else if (cl.match_date.substring(5,7).equals("09")) {
                                    lSep.add(cl);
                                } else if (cl.match_date.substring(5,7).equals("10")) {
                                    lOct.add(cl);
                                } else if (cl.match_date.substring(5,7).equals("11")) {
                                    lNov.add(cl);
                                } else if (cl.match_date.substring(5,7).equals("12")) {
                                    lDec.add(cl);
                                }
                            }


                            // The month blocks run as independent if statements, not else-if, so
                            // every non-empty month adds its rows. December is handled first,
                            // giving a descending month order that ignores the year entirely.
                            if(lDec.size()>0)
                            {
                                // The set removes duplicate league names within the month. Its
                                // iteration order comes from hashing, not from input or
                                // alphabetical order, so leagues may appear in a different order
                                // than the server sent them.
                                HashSet<String> lLeagues = new HashSet<>();
                                for(FixtureHome cl : lDec)
                                {
                                    lLeagues.add(cl.name);
                                }
                                // This is a raw Iterator, so each element needs the String cast on
                                // the next line.
                                Iterator itr = lLeagues.iterator();
                                // The counter i is only a first-league marker. It goes from 0 to 1
                                // once and is never read as a count.
                                int i = 0;
                                while(itr.hasNext()) {
                                    String lID = (String) itr.next();
                                    // The first league of the month gets a flag 1 row that carries
                                    // both the month label and the league name, so a month never
                                    // has a separate header row without a league.
                                    if (i == 0) {
                                        ResultCustom lRc = new ResultCustom();
                                        // The flag values 1, 2 and 3 are what tell FixtureAdapter
                                        // which kind of row each ResultCustom is. Rows of kinds 1
                                        // and 2 carry no fixtureHome.
                                        lRc.flag = 1;
                                        lRc.month_name = "December Results";
                                        lRc.league_name = lID;
                                        fixturesList.add(lRc);
                                        i++;

                                    }
                                    else
                                    {
                                        ResultCustom lRc = new ResultCustom();
                                        // Every later league in the month gets a flag 2 row with
                                        // only league_name set; month_name stays at its default.
                                        lRc.flag = 2;
                                        lRc.league_name = lID;
                                        fixturesList.add(lRc);
                                    }
                                    // This rescans the whole month bucket once per league and
                                    // keeps the server's order within each league. Because names
                                    // are de-duplicated, each fixture is emitted exactly once. For
                                    // example, fixtures A in league X, B in Y and C in X give:
                                    // header for X (or Y, by hash order), A, C, then header Y, B.
                                    for(FixtureHome cl : lDec) {
                                        // A fixture with a null name puts null into the set, so
                                        // lID.equals throws here. The catch swallows that
                                        // exception and no adapter is set for the whole response.
                                        if (lID.equals(cl.name)) {
                                            ResultCustom lRc = new ResultCustom();
                                            lRc.flag = 3;
                                            lRc.fixtureHome = cl;
                                            fixturesList.add(lRc);
                                        }
                                    }

                                }

                            }if(lNov.size()>0)
                            {
                                // This block follows the same pattern as December with the label
                                // November Results, and its rows follow December's in the list. A
                                // month with one league yields one flag 1 row plus that league's
                                // fixtures.
                                HashSet<String> lLeagues = new HashSet<>();
                                for(FixtureHome cl : lNov)
                                {
                                    lLeagues.add(cl.name);
                                }
                                Iterator itr = lLeagues.iterator();
                                int i = 0;
                                while(itr.hasNext()) {
                                    String lID = (String) itr.next();
                                    if (i == 0) {
                                        ResultCustom lRc = new ResultCustom();
                                        lRc.flag = 1;
                                        // Each month block hard-codes its own label. Changing the
                                        // wording or language means editing all twelve blocks.
                                        lRc.month_name = "November Results";
                                        lRc.league_name = lID;
                                        fixturesList.add(lRc);
                                        i++;

                                    }
                                    else
                                    {
                                        ResultCustom lRc = new ResultCustom();
                                        lRc.flag = 2;
                                        lRc.league_name = lID;
                                        fixturesList.add(lRc);
                                    }
                                    for(FixtureHome cl : lNov) {
                                        if (lID.equals(cl.name)) {
                                            ResultCustom lRc = new ResultCustom();
                                            lRc.flag = 3;
                                            lRc.fixtureHome = cl;
                                            fixturesList.add(lRc);
                                        }
                                    }

                                }

                            }if(lOct.size()>0)
                            {
                                // October is grouped the same way. Its flag 1 row starts a new
                                // month section directly after November's last fixture row.
                                HashSet<String> lLeagues = new HashSet<>();
                                for(FixtureHome cl : lOct)
                                {
                                    lLeagues.add(cl.name);
                                }
                                Iterator itr = lLeagues.iterator();
                                int i = 0;
                                while(itr.hasNext()) {
                                    String lID = (String) itr.next();
                                    if (i == 0) {
                                        ResultCustom lRc = new ResultCustom();
                                        lRc.flag = 1;
                                        lRc.month_name = "October Results";
                                        lRc.league_name = lID;
                                        fixturesList.add(lRc);
                                        i++;

                                    }
                                    else
                                    {
                                        ResultCustom lRc = new ResultCustom();
                                        lRc.flag = 2;
                                        lRc.league_name = lID;
                                        fixturesList.add(lRc);
                                    }
                                    for(FixtureHome cl : lOct) {
                                        if (lID.equals(cl.name)) {
                                            ResultCustom lRc = new ResultCustom();
                                            lRc.flag = 3;
                                            lRc.fixtureHome = cl;
                                            fixturesList.add(lRc);
                                        }
                                    }

                                }

                            }if(lSep.size()>0)
                            {
                                // September is grouped the same way. The HashSet and the counter
                                // are local to each block, so league names from other months do
                                // not affect which September league receives the month header.
                                HashSet<String> lLeagues = new HashSet<>();
                                for(FixtureHome cl : lSep)
                                {
                                    lLeagues.add(cl.name);
                                }
                                Iterator itr = lLeagues.iterator();
                                int i = 0;
                                while(itr.hasNext()) {
                                    String lID = (String) itr.next();
                                    if (i == 0) {
                                        ResultCustom lRc = new ResultCustom();
                                        lRc.flag = 1;
                                        lRc.month_name = "September Results";
                                        lRc.league_name = lID;
                                        fixturesList.add(lRc);
                                        i++;

                                    }
                                    else
                                    {
                                        ResultCustom lRc = new ResultCustom();
                                        lRc.flag = 2;
                                        lRc.league_name = lID;
                                        fixturesList.add(lRc);
                                    }
                                    for(FixtureHome cl : lSep) {
                                        if (lID.equals(cl.name)) {
                                            ResultCustom lRc = new ResultCustom();
                                            lRc.flag = 3;
                                            lRc.fixtureHome = cl;
                                            fixturesList.add(lRc);
                                        }
                                    }

                                }

                            }if(lAug.size()>0)
                            {
                                // August is grouped the same way, with its header row marked flag
                                // 1 and the label August Results.
                                HashSet<String> lLeagues = new HashSet<>();
                                for(FixtureHome cl : lAug)
                                {
                                    lLeagues.add(cl.name);
                                }
                                Iterator itr = lLeagues.iterator();
                                int i = 0;
                                while(itr.hasNext()) {
                                    String lID = (String) itr.next();
                                    if (i == 0) {
                                        ResultCustom lRc = new ResultCustom();
                                        lRc.flag = 1;
                                        lRc.month_name = "August Results";
                                        lRc.league_name = lID;
                                        fixturesList.add(lRc);
                                        i++;

                                    }
                                    else
                                    {
                                        ResultCustom lRc = new ResultCustom();
                                        lRc.flag = 2;
                                        lRc.league_name = lID;
                                        fixturesList.add(lRc);
                                    }
                                    for(FixtureHome cl : lAug) {
                                        if (lID.equals(cl.name)) {
                                            ResultCustom lRc = new ResultCustom();
                                            lRc.flag = 3;
                                            lRc.fixtureHome = cl;
                                            fixturesList.add(lRc);
                                        }
                                    }

                                }

                            }if(lJul.size()>0)
                            {
                                // July is grouped the same way. A league that plays in both July
                                // and August appears under both months, once in each section.
                                HashSet<String> lLeagues = new HashSet<>();
                                for(FixtureHome cl : lJul)
                                {
                                    lLeagues.add(cl.name);
                                }
                                Iterator itr = lLeagues.iterator();
                                int i = 0;
                                while(itr.hasNext()) {
                                    String lID = (String) itr.next();
                                    if (i == 0) {
                                        ResultCustom lRc = new ResultCustom();
                                        lRc.flag = 1;
                                        lRc.month_name = "July Results";
                                        lRc.league_name = lID;
                                        fixturesList.add(lRc);
                                        i++;

                                    }
                                    else
                                    {
                                        ResultCustom lRc = new ResultCustom();
                                        lRc.flag = 2;
                                        lRc.league_name = lID;
                                        fixturesList.add(lRc);
                                    }
                                    for(FixtureHome cl : lJul) {
                                        if (lID.equals(cl.name)) {
                                            ResultCustom lRc = new ResultCustom();
                                            lRc.flag = 3;
                                            lRc.fixtureHome = cl;
                                            fixturesList.add(lRc);
                                        }
                                    }

                                }

                            }if(lJun.size()>0)
                            {
                                // June is grouped the same way, with its rows placed after July's.
                                HashSet<String> lLeagues = new HashSet<>();
                                for(FixtureHome cl : lJun)
                                {
                                    lLeagues.add(cl.name);
                                }
                                Iterator itr = lLeagues.iterator();
                                int i = 0;
                                while(itr.hasNext()) {
                                    String lID = (String) itr.next();
                                    if (i == 0) {
                                        ResultCustom lRc = new ResultCustom();
                                        lRc.flag = 1;
                                        lRc.month_name = "June Results";
                                        lRc.league_name = lID;
                                        fixturesList.add(lRc);
                                        i++;

                                    }
                                    else
                                    {
                                        ResultCustom lRc = new ResultCustom();
                                        lRc.flag = 2;
                                        lRc.league_name = lID;
                                        fixturesList.add(lRc);
                                    }
                                    for(FixtureHome cl : lJun) {
                                        if (lID.equals(cl.name)) {
                                            ResultCustom lRc = new ResultCustom();
                                            lRc.flag = 3;
                                            lRc.fixtureHome = cl;
                                            fixturesList.add(lRc);
                                        }
                                    }

                                }

                            }if(lMay.size()>0)
                            {
                                // May is grouped the same way. The league order inside May again
                                // follows hash order, not fixture order.
                                HashSet<String> lLeagues = new HashSet<>();
                                for(FixtureHome cl : lMay)
                                {
                                    lLeagues.add(cl.name);
                                }
                                Iterator itr = lLeagues.iterator();
                                int i = 0;
                                while(itr.hasNext()) {
                                    String lID = (String) itr.next();
                                    if (i == 0) {
                                        ResultCustom lRc = new ResultCustom();
                                        lRc.flag = 1;
                                        lRc.month_name = "May Results";
                                        lRc.league_name = lID;
                                        fixturesList.add(lRc);
                                        i++;

                                    }
                                    else
                                    {
                                        ResultCustom lRc = new ResultCustom();
                                        lRc.flag = 2;
                                        lRc.league_name = lID;
                                        fixturesList.add(lRc);
                                    }
                                    for(FixtureHome cl : lMay) {
                                        if (lID.equals(cl.name)) {
                                            ResultCustom lRc = new ResultCustom();
                                            lRc.flag = 3;
                                            lRc.fixtureHome = cl;
                                            fixturesList.add(lRc);
                                        }
                                    }

                                }

                            }if(lApril.size()>0)
                            {
                                // April is grouped the same way, with the label April Results set
                                // on the first league's row.
                                HashSet<String> lLeagues = new HashSet<>();
                                for(FixtureHome cl : lApril)
                                {
                                    lLeagues.add(cl.name);
                                }
                                Iterator itr = lLeagues.iterator();
                                int i = 0;
                                while(itr.hasNext()) {
                                    String lID = (String) itr.next();
                                    if (i == 0) {
                                        ResultCustom lRc = new ResultCustom();
                                        lRc.flag = 1;
                                        lRc.month_name = "April Results";
                                        lRc.league_name = lID;
                                        fixturesList.add(lRc);
                                        i++;

                                    }
                                    else
                                    {
                                        ResultCustom lRc = new ResultCustom();
                                        lRc.flag = 2;
                                        lRc.league_name = lID;
                                        fixturesList.add(lRc);
                                    }
                                    for(FixtureHome cl : lApril) {
                                        if (lID.equals(cl.name)) {
                                            ResultCustom lRc = new ResultCustom();
                                            lRc.flag = 3;
                                            lRc.fixtureHome = cl;
                                            fixturesList.add(lRc);
                                        }
                                    }

                                }

                            }if(lMar.size()>0)
                            {
                                // March is grouped the same way. Fixtures whose month characters
                                // are 03 were put into lMar by the bucketing loop above.
                                HashSet<String> lLeagues = new HashSet<>();
                                for(FixtureHome cl : lMar)
                                {
                                    lLeagues.add(cl.name);
                                }
                                Iterator itr = lLeagues.iterator();
                                int i = 0;
                                while(itr.hasNext()) {
                                    String lID = (String) itr.next();
                                    if (i == 0) {
                                        ResultCustom lRc = new ResultCustom();
                                        lRc.flag = 1;
                                        lRc.month_name = "March Results";
                                        lRc.league_name = lID;
                                        fixturesList.add(lRc);
                                        i++;

                                    }
                                    else
                                    {
                                        ResultCustom lRc = new ResultCustom();
                                        lRc.flag = 2;
                                        lRc.league_name = lID;
                                        fixturesList.add(lRc);
                                    }
                                    for(FixtureHome cl : lMar) {
                                        if (lID.equals(cl.name)) {
                                            ResultCustom lRc = new ResultCustom();
                                            lRc.flag = 3;
                                            lRc.fixtureHome = cl;
                                            fixturesList.add(lRc);
                                        }
                                    }

                                }

                            }
                            // February starts on its own line, but it is still an independent if
                            // like the others, so it runs regardless of the months before it.
                            if(lFeb.size()>0)
                            {
                                HashSet<String> lLeagues = new HashSet<>();
                                for(FixtureHome cl : lFeb)
                                {
                                    lLeagues.add(cl.name);
                                }
                                Iterator itr = lLeagues.iterator();
                                int i = 0;
                                while(itr.hasNext()) {
                                    String lID = (String) itr.next();
                                    if (i == 0) {
                                        ResultCustom lRc = new ResultCustom();
                                        lRc.flag = 1;
                                        lRc.month_name = "February Results";
                                        lRc.league_name = lID;
                                        fixturesList.add(lRc);
                                        i++;

                                    }
                                    else
                                    {
                                        ResultCustom lRc = new ResultCustom();
                                        lRc.flag = 2;
                                        lRc.league_name = lID;
                                        fixturesList.add(lRc);
                                    }
                                    for(FixtureHome cl : lFeb) {
                                        if (lID.equals(cl.name)) {
                                            ResultCustom lRc = new ResultCustom();
                                            lRc.flag = 3;
                                            lRc.fixtureHome = cl;
                                            fixturesList.add(lRc);
                                        }
                                    }

                                }

                            }
                            // January is processed last, so its rows end the list. Fixtures from
                            // January of a later season still appear below December of an earlier
                            // one.
                            if(lJan.size()>0)
                            {
                                HashSet<String> lLeagues = new HashSet<>();
                                for(FixtureHome cl : lJan)
                                {
                                    lLeagues.add(cl.name);
                                }
                                Iterator itr = lLeagues.iterator();
                                int i = 0;
                                while(itr.hasNext()) {
                                    String lID = (String) itr.next();
                                    if (i == 0) {
                                        ResultCustom lRc = new ResultCustom();
                                        lRc.flag = 1;
                                        lRc.month_name = "January Results";
                                        lRc.league_name = lID;
                                        fixturesList.add(lRc);
                                        i++;

                                    }
                                    else
                                    {
                                        ResultCustom lRc = new ResultCustom();
                                        lRc.flag = 2;
                                        lRc.league_name = lID;
                                        fixturesList.add(lRc);
                                    }
                                    for(FixtureHome cl : lJan) {
                                        if (lID.equals(cl.name)) {
                                            ResultCustom lRc = new ResultCustom();
                                            lRc.flag = 3;
                                            lRc.fixtureHome = cl;
                                            fixturesList.add(lRc);
                                        }
                                    }

                                }

                            }

                            // The adapter is replaced only on this path. If no fixture had a valid
                            // month, fixturesList is empty and the list shows its empty view.
                            listView.setAdapter(new FixtureAdapter(getActivity(), fixturesList));
                        }
                    } else {
                        // String concatenation turns a null msg into the text null rather than
                        // throwing. The toast is shown before the status_code check, so it appears
                        // even when a navigation follows.
                        Toast.makeText(getActivity(), "Message:" + fixtures.msg, Toast.LENGTH_SHORT).show();

                        try {
                            // status_code 100: clear stored preferences and restart at the dashboard
                            if (response.has("status_code") && response.getInt("status_code") == 100)
                            {
                                // Preferences are cleared before the dashboard starts, so the new
                                // task starts without the values SharedPre held before this call.
                                SharedPre.clearSharePreferances(getActivity());
                                Intent intent = new Intent(getActivity(),DashboardActivity.class);
                                // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
                                // FLAG_ACTIVITY_NEW_TASK. Together they finish the current task's
                                // activities, including this fragment's host, so Back cannot
                                // return here.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            // This is reached only when status_code exists but getInt cannot read
                            // it as an integer. The stack trace is printed and no navigation
                            // happens.
                            e.printStackTrace();
                        }

                    }

                } catch (NullPointerException ne) {

                }
            }

            // This override only logs. The user sees no message, and the list keeps its empty view
            // or whatever adapter an earlier response set.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // getMessage() can return null, in which case the log line reads onFailurenull.
                Log.e(TAG, "onFailure" + throwable.getMessage());
            }
        });
    }

    /**
     * This relies on ShowProgress having run first in onStart. The isShowing check is needed
     * because the dialog is cancelable and the user may have dismissed it already. Once the
     * activity is gone (left or rotated) its window is too, and dismissing would throw.
     */
    private void Hideprogress() {
        if (getActivity() != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Called from onStart for every request. It builds a fresh dialog tied to the current activity
     * and overwrites the field.
     */
    private void ShowProgress() {
        progress = new ProgressDialog(getActivity());
        progress.setMessage("Please wait...");
        // Cancelling only closes the dialog, because no cancel listener is attached. The request
        // keeps running, and onFinish later finds the dialog no longer showing.
        progress.setCancelable(true);
        progress.show();
    }
}
