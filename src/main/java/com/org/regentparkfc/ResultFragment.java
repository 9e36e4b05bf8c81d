/*
 * Fetches the stored child's match results from the server and shows them in a ListView grouped by
 * month and then by league. getData posts the child id and stored token, and the response handler
 * opens the progress dialog in onStart and closes it in onFinish. When status is 1, each result
 * goes into a month bucket by the two-digit month in match_date. Each non-empty bucket, from
 * December back to January, is then flattened into ResultCustom rows flagged 1 for the month
 * header, 2 for a league header and 3 for a single result, which ResultAdapter renders. Other
 * statuses show the server message, and a status_code of 100 also clears stored preferences and
 * restarts at DashboardActivity.
 */
package com.org.regentparkfc;

import adapter.ResultAdapter;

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
import java.util.List;

import models.ResultChild;
import models.ResultCustom;
import models.Results;

import org.json.JSONException;
import org.json.JSONObject;

import utils.SharedPre;

/**
 * A simple {@link Fragment} subclass.
 */
public class ResultFragment extends Fragment {

    /**
     * Receives the flattened month, league and result rows once a reply succeeds; its empty view
     * covers both the wait and an empty result set.
     */
    ListView listView;
    /**
     * Shared by ShowProgress and Hideprogress and replaced on every request.
     */
    private ProgressDialog progress;
    private String TAG = "Result_Fragment";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_result_, container, false);
        listView=(ListView)view.findViewById(R.id.listview);
        // AdapterView shows the empty view while the adapter is null or empty, so it stays up
        // until results arrive and remains when there are none.
        listView.setEmptyView(view.findViewById(R.id.empty));
        // Sent each time the view is created, so coming back to this fragment fetches the results
        // again.
        getData();
        return view;
    }

    private void getData() {
        // The child whose results are listed is read from stored child info under the key "id".
        String child_id = SharedPre.getFromChildInfo(getActivity(),"id");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("children_id", child_id);
        // The stored token is sent along with the child id; a reply carrying status_code 100 is
        // handled further down by clearing stored preferences.
        params.put("user_token", SharedPre.getToken(getActivity()));
        Log.e(TAG, "URL:https://www.football-club.example/api/index.php/v1_test_2/all_matches_result");
        // getActivity() serves as the request context and the dialog context, so the fragment must
        // be attached when getData runs.
        client.post(getActivity(), "https://www.football-club.example/api/index.php/v1_test_2/all_matches_result", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // onFinish runs after onSuccess or onFailure, so the dialog opened here is closed
                // whichever way the request ends.
                ShowProgress();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Hideprogress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // This try ends in catches for NullPointerException and IllegalStateException that
                // swallow them without logging, leaving the list as it was; other runtime
                // exceptions are not caught here.
                try {
                    Log.e(TAG, "onSuccess JSONObject:" + response);
                    // Concatenating with "" turns the JSONObject back into JSON text, which Gson
                    // maps onto ResultChild's status, msg and results.
                    ResultChild mObj = new Gson().fromJson(response + "", ResultChild.class);
                    // mlist is the flat row list the adapter reads; the twelve month lists are
                    // buckets filled from the results and then flattened into it.
                    List<ResultCustom> mlist = new ArrayList<>();
                    ArrayList<Results> mlistJan = new ArrayList<>();
                    ArrayList<Results> mlistFeb = new ArrayList<>();
                    ArrayList<Results> mlistMarch = new ArrayList<>();
                    ArrayList<Results> mlistApril = new ArrayList<>();
                    ArrayList<Results> mlistMay = new ArrayList<>();
                    ArrayList<Results> mlistJune = new ArrayList<>();
                    ArrayList<Results> mlistJuly = new ArrayList<>();
                    ArrayList<Results> mlistAugust = new ArrayList<>();
                    ArrayList<Results> mlistSep = new ArrayList<>();
                    ArrayList<Results> mlistOct = new ArrayList<>();
                    ArrayList<Results> mlistNov = new ArrayList<>();
                    ArrayList<Results> mlistDec = new ArrayList<>();

                    // status 1 marks success; any other value goes to the message and status_code
                    // handling in the else branch.
                    if (mObj.status == 1) {
                        // With no results the grouping is skipped, and the adapter below still
                        // receives an empty mlist, which keeps the empty view showing.
                        if (mObj.results.size() > 0) {
                            // group results by the month part of match_date
                            for (Results temp : mObj.results) {
                                // match_date is expected in the shape yyyy-MM-dd, so characters 5
                                // and 6 hold the two-digit month; a value shorter than seven
                                // characters throws StringIndexOutOfBoundsException, which neither
                                // catch below handles. Results from different years with the same
                                // month share one bucket.
                                Log.e(TAG, "month:" + temp.match_date.substring(5, 7));
                                // A month string outside 01 to 12 matches no branch, and that
                                // result is dropped without notice.
                                if (temp.match_date.substring(5, 7).equals("01"))
                                    mlistJan.add(temp);
                                else if (temp.match_date.substring(5, 7).equals("02"))
                                    mlistFeb.add(temp);
                                else if (temp.match_date.substring(5, 7).equals("03"))
                                    mlistMarch.add(temp);
                                else if (temp.match_date.substring(5, 7).equals("04"))
                                    mlistApril.add(temp);
                                else if (temp.match_date.substring(5, 7).equals("05"))
                                    mlistMay.add(temp);
                                else if (temp.match_date.substring(5, 7).equals("06"))
                                    mlistJune.add(temp);
                                else if (temp.match_date.substring(5, 7).equals("07"))
                                    mlistJuly.add(temp);
                                else if (temp.match_date.substring(5, 7).equals("08"))
                                    mlistAugust.add(temp);
                                else if (temp.match_date.substring(5, 7).equals("09"))
                                    mlistSep.add(temp);
                                else if (temp.match_date.substring(5, 7).equals("10"))
                                    mlistOct.add(temp);
                                else if (temp.match_date.substring(5, 7).equals("11"))
                                    mlistNov.add(temp);
                                else if (temp.match_date.substring(5, 7).equals("12"))
                                    mlistDec.add(temp);

                            }

                            // Months are emitted from December back to January, so December's
                            // section comes first whatever order the server used. Each section is
                            // one flag 1 row with the month title, then for each league a flag 2
                            // row followed by flag 3 rows for that league's results.
                            if (mlistDec.size() > 0) {
                                ResultCustom objMonth = new ResultCustom();
                                objMonth.flag = 1;
                                objMonth.month_name = "December Results";
                                mlist.add(objMonth);

                                // The HashSet keeps each league name once, but its iteration order
                                // is not defined, so league sections within a month need not
                                // follow server order.
                                HashSet<String> leagues = new HashSet<String>();
                                for (Results temp : mlistDec)
                                    leagues.add(temp.name);

                                for (String league : leagues) {
                                    ResultCustom objLeague = new ResultCustom();
                                    objLeague.flag = 2;
                                    objLeague.league_name = league;
                                    mlist.add(objLeague);


                                    // Rescanning the whole month list for each league keeps
                                    // results in server order inside a league. Example: A and C in
                                    // league X and B in league Y give the rows month, X, A, C, Y,
                                    // B, or the Y section first.
                                    for (Results temp : mlistDec) {
                                        if (league.equals(temp.name)) {
                                            ResultCustom objResult = new ResultCustom();
                                            objResult.flag = 3;
                                            objResult.results = temp;
                                            mlist.add(objResult);
                                        }
                                    }
                                }

                            }

                            // November follows December with the same header, league and result
                            // layout.
                            if (mlistNov.size() > 0) {
                                ResultCustom objMonth = new ResultCustom();
                                objMonth.flag = 1;
                                objMonth.month_name = "Nevember Results";
                                mlist.add(objMonth);

                                HashSet<String> leagues = new HashSet<String>();
                                for (Results temp : mlistNov)
                                    leagues.add(temp.name);

                                for (String league : leagues) {
                                    ResultCustom objLeague = new ResultCustom();
                                    objLeague.flag = 2;
                                    objLeague.league_name = league;
                                    mlist.add(objLeague);


                                    for (Results temp : mlistNov) {
                                        if (league.equals(temp.name)) {
                                            ResultCustom objResult = new ResultCustom();
                                            objResult.flag = 3;
                                            objResult.results = temp;
                                            mlist.add(objResult);
                                        }
                                    }
                                }

                            }

                            // October gets a section only when at least one result fell in month
                            // 10; empty months add no header row.
                            if (mlistOct.size() > 0) {
                                ResultCustom objMonth = new ResultCustom();
                                objMonth.flag = 1;
                                objMonth.month_name = "October Results";
                                mlist.add(objMonth);

                                HashSet<String> leagues = new HashSet<String>();
                                for (Results temp : mlistOct)
                                    leagues.add(temp.name);

                                for (String league : leagues) {
                                    ResultCustom objLeague = new ResultCustom();
                                    objLeague.flag = 2;
                                    objLeague.league_name = league;
                                    mlist.add(objLeague);


                                    for (Results temp : mlistOct) {
                                        if (league.equals(temp.name)) {
                                            ResultCustom objResult = new ResultCustom();
                                            objResult.flag = 3;
                                            objResult.results = temp;
                                            mlist.add(objResult);
                                        }
                                    }
                                }

                            }

                            // The league set is rebuilt for every month, so a league played in
                            // several months shows a header in each of them.
                            if (mlistSep.size() > 0) {
                                ResultCustom objMonth = new ResultCustom();
                                objMonth.flag = 1;
                                objMonth.month_name = "September Results";
                                mlist.add(objMonth);

                                HashSet<String> leagues = new HashSet<String>();
                                for (Results temp : mlistSep)
                                    leagues.add(temp.name);

                                for (String league : leagues) {
                                    ResultCustom objLeague = new ResultCustom();
                                    objLeague.flag = 2;
                                    objLeague.league_name = league;
                                    mlist.add(objLeague);


                                    for (Results temp : mlistSep) {
                                        if (league.equals(temp.name)) {
                                            ResultCustom objResult = new ResultCustom();
                                            objResult.flag = 3;
                                            objResult.results = temp;
                                            mlist.add(objResult);
                                        }
                                    }
                                }

                            }

                            // August's section sits below every later month that had results.
                            if (mlistAugust.size() > 0) {
                                ResultCustom objMonth = new ResultCustom();
                                objMonth.flag = 1;
                                objMonth.month_name = "August Results";
                                mlist.add(objMonth);

                                HashSet<String> leagues = new HashSet<String>();
                                for (Results temp : mlistAugust)
                                    leagues.add(temp.name);

                                for (String league : leagues) {
                                    ResultCustom objLeague = new ResultCustom();
                                    objLeague.flag = 2;
                                    objLeague.league_name = league;
                                    mlist.add(objLeague);


                                    for (Results temp : mlistAugust) {
                                        if (league.equals(temp.name)) {
                                            ResultCustom objResult = new ResultCustom();
                                            objResult.flag = 3;
                                            objResult.results = temp;
                                            mlist.add(objResult);
                                        }
                                    }
                                }

                            }

                            // Each block reads only its own bucket, so the order of these blocks
                            // alone sets the order of the sections.
                            if (mlistJuly.size() > 0) {
                                ResultCustom objMonth = new ResultCustom();
                                objMonth.flag = 1;
                                objMonth.month_name = "July Results";
                                mlist.add(objMonth);

                                HashSet<String> leagues = new HashSet<String>();
                                for (Results temp : mlistJuly)
                                    leagues.add(temp.name);

                                for (String league : leagues) {
                                    ResultCustom objLeague = new ResultCustom();
                                    objLeague.flag = 2;
                                    objLeague.league_name = league;
                                    mlist.add(objLeague);


                                    for (Results temp : mlistJuly) {
                                        if (league.equals(temp.name)) {
                                            ResultCustom objResult = new ResultCustom();
                                            objResult.flag = 3;
                                            objResult.results = temp;
                                            mlist.add(objResult);
                                        }
                                    }
                                }

                            }

                            // June uses the same three-level rows as the other months.
                            if (mlistJune.size() > 0) {
                                ResultCustom objMonth = new ResultCustom();
                                objMonth.flag = 1;
                                objMonth.month_name = "June Results";
                                mlist.add(objMonth);

                                HashSet<String> leagues = new HashSet<String>();
                                for (Results temp : mlistJune)
                                    leagues.add(temp.name);

                                for (String league : leagues) {
                                    ResultCustom objLeague = new ResultCustom();
                                    objLeague.flag = 2;
                                    objLeague.league_name = league;
                                    mlist.add(objLeague);


                                    for (Results temp : mlistJune) {
                                        if (league.equals(temp.name)) {
                                            ResultCustom objResult = new ResultCustom();
                                            objResult.flag = 3;
                                            objResult.results = temp;
                                            mlist.add(objResult);
                                        }
                                    }
                                }

                            }

                            // A flag 3 row holds the Results object itself, so the adapter reads
                            // the match fields directly from it.
                            if (mlistMay.size() > 0) {
                                ResultCustom objMonth = new ResultCustom();
                                objMonth.flag = 1;
                                objMonth.month_name = "May Results";
                                mlist.add(objMonth);

                                HashSet<String> leagues = new HashSet<String>();
                                for (Results temp : mlistMay)
                                    leagues.add(temp.name);

                                for (String league : leagues) {
                                    ResultCustom objLeague = new ResultCustom();
                                    objLeague.flag = 2;
                                    objLeague.league_name = league;
                                    mlist.add(objLeague);


                                    for (Results temp : mlistMay) {
                                        if (league.equals(temp.name)) {
                                            ResultCustom objResult = new ResultCustom();
                                            objResult.flag = 3;
                                            objResult.results = temp;
                                            mlist.add(objResult);
                                        }
                                    }
                                }

                            }

                            // A month produces 1 + leagues + results rows; for example, 2 leagues
                            // and 5 results in April give 8 rows.
                            if (mlistApril.size() > 0) {
                                ResultCustom objMonth = new ResultCustom();
                                objMonth.flag = 1;
                                objMonth.month_name = "April Results";
                                mlist.add(objMonth);

                                HashSet<String> leagues = new HashSet<String>();
                                for (Results temp : mlistApril)
                                    leagues.add(temp.name);

                                for (String league : leagues) {
                                    ResultCustom objLeague = new ResultCustom();
                                    objLeague.flag = 2;
                                    objLeague.league_name = league;
                                    mlist.add(objLeague);


                                    for (Results temp : mlistApril) {
                                        if (league.equals(temp.name)) {
                                            ResultCustom objResult = new ResultCustom();
                                            objResult.flag = 3;
                                            objResult.results = temp;
                                            mlist.add(objResult);
                                        }
                                    }
                                }

                            }

                            // March's section comes after April's and before February's.
                            if (mlistMarch.size() > 0) {
                                ResultCustom objMonth = new ResultCustom();
                                objMonth.flag = 1;
                                objMonth.month_name = "March Results";
                                mlist.add(objMonth);

                                HashSet<String> leagues = new HashSet<String>();
                                for (Results temp : mlistMarch)
                                    leagues.add(temp.name);

                                for (String league : leagues) {
                                    ResultCustom objLeague = new ResultCustom();
                                    objLeague.flag = 2;
                                    objLeague.league_name = league;
                                    mlist.add(objLeague);


                                    for (Results temp : mlistMarch) {
                                        if (league.equals(temp.name)) {
                                            ResultCustom objResult = new ResultCustom();
                                            objResult.flag = 3;
                                            objResult.results = temp;
                                            mlist.add(objResult);
                                        }
                                    }
                                }

                            }

                            // February's section, built from the bucket for month 02.
                            if (mlistFeb.size() > 0) {
                                ResultCustom objMonth = new ResultCustom();
                                objMonth.flag = 1;
                                objMonth.month_name = "February Results";
                                mlist.add(objMonth);

                                HashSet<String> leagues = new HashSet<String>();
                                for (Results temp : mlistFeb)
                                    leagues.add(temp.name);

                                for (String league : leagues) {
                                    ResultCustom objLeague = new ResultCustom();
                                    objLeague.flag = 2;
                                    objLeague.league_name = league;
                                    mlist.add(objLeague);


                                    for (Results temp : mlistFeb) {
                                        if (league.equals(temp.name)) {
                                            ResultCustom objResult = new ResultCustom();
                                            objResult.flag = 3;
                                            objResult.results = temp;
                                            mlist.add(objResult);
                                        }
                                    }
                                }

                            }

                            // January's section is built last and closes the list.
                            if (mlistJan.size() > 0) {
                                ResultCustom objMonth = new ResultCustom();
                                objMonth.flag = 1;
                                objMonth.month_name = "January Results";
                                mlist.add(objMonth);

                                HashSet<String> leagues = new HashSet<String>();
                                for (Results temp : mlistJan)
                                    leagues.add(temp.name);

                                for (String league : leagues) {
                                    ResultCustom objLeague = new ResultCustom();
                                    objLeague.flag = 2;
                                    objLeague.league_name = league;
                                    mlist.add(objLeague);


                                    for (Results temp : mlistJan) {
                                        if (league.equals(temp.name)) {
                                            ResultCustom objResult = new ResultCustom();
                                            objResult.flag = 3;
                                            objResult.results = temp;
                                            mlist.add(objResult);
                                        }
                                    }
                                }

                            }

                        }
                        // Runs whenever status is 1 and replaces any earlier adapter; with an
                        // empty mlist, the empty view stays visible.
                        listView.setAdapter(new ResultAdapter(getActivity(),mlist));





                    } else {
                        // On a failure status, the server's msg is shown with a "Message:" prefix.
                        Toast.makeText(getActivity(), "Message:" + mObj.msg, Toast.LENGTH_SHORT).show();
                        try {
                            // has() guards the lookup so replies without status_code skip it; a
                            // value of 100 clears stored preferences and restarts
                            // DashboardActivity as the only activity in a new task, like the
                            // logout in RemoveMemberActivity.
                            if (response.has("status_code") && response.getInt("status_code") == 100) {
                                SharedPre.clearSharePreferances(getActivity());
                                Intent intent = new Intent(getActivity(), DashboardActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            // getInt throws JSONException when status_code is not numeric; the
                            // exception is printed and the fragment stays as it is.
                            e.printStackTrace();
                        }
                    }
                } catch (NullPointerException e) {
                } catch (IllegalStateException e) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                // Transport and HTTP failures are only logged; the list and its empty view stay
                // unchanged, and onFinish still closes the progress dialog.
                Log.e(TAG, "onFailure" + t.getMessage());
            }
        });


    }

    /**
     * Uses the dialog created in ShowProgress, which onStart calls before onFinish can call this.
     * Once the activity is gone (left or rotated) its window is too, and dismissing would throw.
     */
    private void Hideprogress() {

        // The isShowing check skips the dismiss when the user has already cancelled the dialog
        // with the back key.
        if (getActivity() != null && progress.isShowing())
            progress.dismiss();
    }

    private void ShowProgress() {
        // A new dialog is created for each request and bound to the host activity; being
        // cancelable, it can be hidden while the request carries on, and the list is still filled
        // on success.
        progress = new ProgressDialog(getActivity());
        progress.setMessage("Please wait...");
        progress.setCancelable(true);
        progress.show();
    }
}
