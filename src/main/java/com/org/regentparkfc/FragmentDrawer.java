/*
 * Builds the app's navigation drawer: a horizontal list of the parent's children loaded from the
 * server, a header showing the selected child's coach, and menu entries that close the drawer and
 * switch tabs on HomeActivity. The host activity must call setUp before any drawer interaction,
 * because it assigns the static mDrawerLayout and containerView that the click handlers use to
 * open or close the drawer. The selected child is kept in SharedPre under "id" and
 * "is_payment_remaining", and the handlers read it from there rather than from fields. Join Now
 * and the amount entry both lead to setData, which stores the child_subscription response in
 * SharedPre; resetData then parses it and starts one of several payment activities.
 */
package com.org.regentparkfc;

import adapter.NavigationDrawerAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.org.regentparkfc.util.SubscriptionFees;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import models.Children;
import models.Childrens;
import models.FinalCheckOutList;
import models.Subscription;
import models.Subscriptions;

import org.json.JSONException;
import org.json.JSONObject;

import utils.SharedPre;
import utils.Utils;

/**
 * The click handlers cast getActivity() to HomeActivity, so the fragment only works inside that
 * activity. The static view fields are shared by every instance and are overwritten each time
 * onCreateView or setUp runs.
 */
public class FragmentDrawer extends Fragment {
    private static String TAG = "FragmentDrawer";
    private RecyclerView recyclerView;
    private NavigationDrawerAdapter childAdapter;
    /**
     * Assigned only in setUp and null until then, so a drawer-related click before setUp has run
     * throws.
     */
    public static DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * The drawer panel itself, found in the activity by the id passed to setUp; it is the argument
     * to every openDrawer and closeDrawer call.
     */
    public static View containerView;
    /**
     * Called without a null check when a paid-up child is tapped, so setDrawerListener must be
     * called before the list can be clicked.
     */
    private FragmentDrawerListener drawerListener;
    /**
     * Parsed list_of_child response; it stays null until that request succeeds, and the item click
     * handler indexes into it.
     */
    private Childrens childrens;
    private ImageView coachImage;
    private TextView coachName, coachM;
    private TextView socialMedia, contactUs, news, club;
    private CircularProgressView progressView;
    private TextView myHome, myStates, txtInvite, results, fixtures;
    public static TextView addChild;
    public static TextView addSubcriptionAmount;
    public static TextView txtJoinNow;
    /**
     * Recreated empty on every onCreateView and cleared again in resetData before a new payment
     * flow starts.
     */
    public static ArrayList<FinalCheckOutList> finalCheckOutLists;
    /**
     * Raw child_subscription JSON, reloaded from SharedPre in resetData and forwarded as the
     * "data" extra to the payment screens.
     */
    String response = "";
    Subscription subscription;
    /**
     * Selected child id, read in resetData and compared against each subscription entry's id.
     */
    private String id = "";
    /**
     * Read once in onCreateView and sent by setData; a parent_id saved later is not seen until the
     * view is recreated.
     */
    String parent_id;
    int cardless = 0;

    /**
     * Receives the item-selected callback; only a tap on a child with no remaining payment
     * triggers it.
     */
    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each inflation empties the static checkout list and sets
        // PaymentTrainingActivity.payment_from back to 0.
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        finalCheckOutLists = new ArrayList<>();
        PaymentTrainingActivity.payment_from = 0;

        recyclerView = (RecyclerView) view.findViewById(R.id.drawerList);
        coachImage = (ImageView) view.findViewById(R.id.img_coach);
        coachName = (TextView) view.findViewById(R.id.txt_coach_name);
        coachM = (TextView) view.findViewById(R.id.txt_coach_m);
        contactUs = (TextView) view.findViewById(R.id.txt_ContactUs);
        news = (TextView) view.findViewById(R.id.txtNews);
        club = (TextView) view.findViewById(R.id.txtOurClub);
        socialMedia = (TextView) view.findViewById(R.id.txtSocial);
        progressView = (CircularProgressView) view.findViewById(R.id.progress_view);
        addChild = (TextView) view.findViewById(R.id.txtAddChild);
        addSubcriptionAmount = (TextView) view.findViewById(R.id.txtAddAmount);
        txtJoinNow = (TextView) view.findViewById(R.id.txtJoinNow);
        // Family accounts, marked by is_family "1", cannot add children or join, so both entries
        // are hidden; any other value shows them.
        if (SharedPre.getFromChildInfo(getActivity(), "is_family").equalsIgnoreCase("1")) {
            addChild.setVisibility(View.GONE);
            txtJoinNow.setVisibility(View.GONE);
        } else {
            txtJoinNow.setVisibility(View.VISIBLE);
            addChild.setVisibility(View.VISIBLE);
        }

        addChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the drawer first, then asks HomeActivity to swap in its fragment.
                FragmentDrawer.this.mDrawerLayout.closeDrawer(containerView);
                ((HomeActivity) getActivity()).setFragment();
            }
        });

        txtJoinNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the join request. On success it opens the drawer and loads subscription
                // data, so the user does not need to press the amount entry as well.
                CallJoinNowApi();
            }
        });
        parent_id = SharedPre.getFromChildInfo(getActivity(), "parent_id");
        addSubcriptionAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer opens before the request starts, so the progress spinner inside it is
                // visible while the subscription data loads.
                mDrawerLayout.openDrawer(containerView);
                if (Utils.isInternetConnected(getContext())) {
                    setData();
                } else {
                    Toast.makeText(getContext(), "No Internet Connection!!", Toast.LENGTH_LONG).show();
                }

            }
        });
        // The four info entries use HomeActivity.setTabs: news 0, club 1, contact 2, social 3. The
        // menu entries below use setTab instead.
        news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(containerView);
                ((HomeActivity) getActivity()).setTabs(0);
            }
        });
        contactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(containerView);
                ((HomeActivity) getActivity()).setTabs(2);
            }
        });


        club.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(containerView);
                ((HomeActivity) getActivity()).setTabs(1);
            }
        });
        socialMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(containerView);
                ((HomeActivity) getActivity()).setTabs(3);
            }
        });
        myHome = (TextView) view.findViewById(R.id.txtHome);
        myStates = (TextView) view.findViewById(R.id.txtMyStats);
        txtInvite = (TextView) view.findViewById(R.id.txtInvite);
        results = (TextView) view.findViewById(R.id.txtResult);
        fixtures = (TextView) view.findViewById(R.id.txtFixtures);

        // The personal entries map to setTab indexes: home 0, fixtures 1, results 2, stats 3.
        myHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(containerView);
                ((HomeActivity) getActivity()).setTab(0);
            }
        });
        myStates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(containerView);
                ((HomeActivity) getActivity()).setTab(3);
            }
        });
        txtInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(containerView);
                // Invite is the only menu entry that opens a separate activity instead of
                // switching a tab.
                Intent intent = new Intent(getActivity(), InviteFamilyActivity.class);
                startActivity(intent);
            }
        });
        results.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(containerView);
                ((HomeActivity) getActivity()).setTab(2);
            }
        });
        fixtures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(containerView);
                ((HomeActivity) getActivity()).setTab(1);
            }
        });
        // With no connection the list request is skipped and childrens stays null, so a tap on the
        // list has nothing to index.
        if (Utils.isInternetConnected(getActivity())) {
            getChildData(SharedPre.getFromChildInfo(getActivity(), "parent_id"));
        } else {
            Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_LONG).show();
        }
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The tapped child's id and payment flag are saved first, because the lookup below
                // and every later screen read the selection back from SharedPre.
                SharedPre.saveToChildInfo(getActivity(), "id", childrens.listChildern.get(position).id);
                SharedPre.saveToChildInfo(getActivity(), "is_payment_remaining", childrens.listChildern.get(position).is_payment_remaining);
                String selectId = SharedPre.getFromChildInfo(getActivity(), "id");
                // Falls back to a new Children when no id matches. The coach views are then
                // cleared only if that object's coachedetail is null.
                Children itemSelect = new Children();
                for (int i = 0; i < childrens.listChildern.size(); i++) {
                    String ids = childrens.listChildern.get(i).id.toString();
                    if (ids.equals(selectId)) {
                        itemSelect = childrens.listChildern.get(i);
                        break;
                    }
                }
                // Shows the coach photo, full name and mobile number for the selected child, or
                // blanks all three views when the child has no coach.
                if (itemSelect.coachedetail != null) {
                    Glide.with(getActivity()).load(itemSelect.coachedetail.image)
                            .centerCrop()
                            .into(coachImage);
                    coachName.setText("Name: " + itemSelect.coachedetail.fname + " " + itemSelect.coachedetail.lname);
                    coachM.setText("M: " + itemSelect.coachedetail.mnumber);
                } else {
                    coachImage.setImageDrawable(null);
                    coachName.setText("");
                    coachM.setText("");
                }

                // A child whose is_payment_remaining is "1" is sent to SubscriptionActivity with
                // the parent's id and name; the drawer stays open and the listener is not told.
                // Any other value re-saves the selection, notifies the listener and closes the
                // drawer.
                if (childrens.listChildern.get(position).is_payment_remaining.equals("1")) {
                    Intent skipIntent = new Intent(getActivity(), SubscriptionActivity.class);
                    skipIntent.putExtra("parent_id", SharedPre.getFromChildInfo(getActivity(), "parent_id"));
                    skipIntent.putExtra("parent_name", SharedPre.getFromChildInfo(getActivity(), "parent_name"));
                    startActivity(skipIntent);
                } else {
                    SharedPre.saveToChildInfo(getActivity(), "id", childrens.listChildern.get(position).id);
                    SharedPre.saveToChildInfo(getActivity(), "is_payment_remaining", childrens.listChildern.get(position).is_payment_remaining);
                    drawerListener.onDrawerItemSelected(view, position);
                    mDrawerLayout.closeDrawer(containerView);
                }

                NavigationDrawerAdapter.getPosition();
                Log.e(TAG, "selected child......." + SharedPre.getFromChildInfo(getContext(), "id"));
                // Rebinds every row after the new id has been stored, so the list redraws with the
                // current selection.
                childAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return view;
    }

    /**
     * Posts the selected child's id and the user token, with a 50 000 ms timeout. The spinner is
     * shown in onStart and hidden in onFinish whether the request succeeds or fails.
     */
    private void CallJoinNowApi() {
        AsyncHttpClient requestPremissionData = new AsyncHttpClient();
        requestPremissionData.setTimeout(50000);
        RequestParams allDataParmas = new RequestParams();
        allDataParmas.put("children_id", SharedPre.getFromChildInfo(getContext(),"id"));
        allDataParmas.put("user_token", SharedPre.getToken(getActivity()));

        Log.e(TAG, "URL:https://www.sportsclub.example/api/index.php/v1_test_2/join_now");
        requestPremissionData.post(getActivity(), "https://www.sportsclub.example/api/index.php/v1_test_2/join_now", allDataParmas, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                progressView.startAnimation();
                progressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e(TAG, "onSuccess JSONObject:" + response);
                try {
                    // On Android, org.json's getString turns a numeric status into text, so a
                    // status of 1 and a status of "1" both match here.
                    if ("1".equals(response.getString("status"))) {
                        mDrawerLayout.openDrawer(containerView);
                        if (Utils.isInternetConnected(getContext())) {
                            setData();
                        } else {
                            Toast.makeText(getContext(), "No Internet Connection!!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Shows the server's msg. If status_code is 100, all preferences are
                        // cleared and DashboardActivity starts as a fresh task, which removes this
                        // screen from the back stack.
                        Toast.makeText(getContext(), response.getString("msg"), Toast.LENGTH_SHORT).show();
                        if ((response.has("status_code")) && (response.getInt("status_code")) == 100) {
                            SharedPre.clearSharePreferances(getActivity());
                            Intent i = new Intent(getActivity(), DashboardActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // HTTP and network failures are only logged, so the user sees the spinner
                // disappear without any message.
                Log.e(TAG, "onFailure" + throwable.getMessage());
            }
        });
    }

    /**
     * Posts parent_id and the token to child_subscription with the client's default timeout. The
     * response is handed to resetData through SharedPre, not passed as an argument.
     */
    private void setData() {
        final AsyncHttpClient requestPremissionData = new AsyncHttpClient();
        final RequestParams allDataParmas = new RequestParams();
        allDataParmas.put("parent_id", parent_id);
        allDataParmas.put("user_token", SharedPre.getToken(getActivity()));
        requestPremissionData.post(getContext(), "https://www.sportsclub.example/api/index.php/v1_test_2/child_subscription", allDataParmas, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressView.startAnimation();
                progressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e(TAG, "onSuccess JSONObject:" + response);
                try {
                    // Checked before anything is stored, so status_code 100 clears preferences and
                    // restarts at DashboardActivity without saving the response.
                    if (response.has("status_code") && (response.getInt("status_code")) == 100) {
                        SharedPre.clearSharePreferances(getActivity());
                        Intent i = new Intent(getActivity(), DashboardActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } else {
                        System.out.println("sam the sub url have this " + response);
                        // The old key is removed before the new response is written, so resetData
                        // always parses the latest reply.
                        SharedPre.clearKey(getContext(), "subscription");
                        SharedPre.saveToChildInfo(getContext(), "subscription", "" + response);

                        resetData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e(TAG, "onFailure" + throwable.getMessage());
            }
        });
        Log.e(this.TAG, "URL:https://www.sportsclub.example/api/index.php/v1_test_2/child_subscription");
    }

    /**
     * Resets the checkout list and the six boolean flags to false and drops the stored
     * concatenated values, then parses the saved subscription and routes the selected child to a
     * payment screen.
     */
    private void resetData() {
        if (finalCheckOutLists != null) {
            finalCheckOutLists.clear();
        }
        SharedPre.saveBoolen(getContext(), "TF", false);
        SharedPre.saveBoolen(getContext(), "TC", false);
        SharedPre.saveBoolen(getContext(), "LF", false);
        SharedPre.saveBoolen(getContext(), "LC", false);
        SharedPre.saveBoolen(getContext(), "OF", false);
        SharedPre.saveBoolen(getContext(), "OC", false);
        SharedPre.clearKey(getContext(), " concat_invoice_id");
        SharedPre.clearKey(getContext(), "concat_amount");
        SharedPre.clearKey(getContext(), " user_Training_amount");
        response = SharedPre.getFromChildInfo(getContext(), "subscription");
        subscription = new Gson().fromJson("" + response, Subscription.class);
        id = SharedPre.getFromChildInfo(getContext(), "id");

        // When status is not 1 no activity starts and no message is shown.
        if (subscription.status == 1) {
            for (Subscriptions model : subscription.subscriptions) {
                // Only entries whose id equals the selected child id are routed. The checks below
                // run in a fixed order: membership fee, training session, league, other, then
                // PaymentTrainingActivity.
                if (model.id.equals(id)) {
                    // A non-zero membership fee goes first to SubscriptionFees, whatever other
                    // fees exist. For example, a membership of 0 with a training famount of 15 and
                    // a league set goes to the training screen, because that is tested before the
                    // league.
                    if (model.membership.amount != 0) {
                        String number = String.format("%.2f", model.membership.amount);
                        SharedPre.clearKey(getContext(), " concat_invoice_id");
                        SharedPre.clearKey(getContext(), "concat_amount");
                        SharedPre.clearKey(getContext(), " concat_invoice_id");
                        SharedPre.clearKey(getContext(), "concat_amount");

                        // String.valueOf on the fractional amount keeps one decimal, so a fee of
                        // 25 is stored as "25.0".
                        SharedPre.setMemberShipAmount(getContext(), String.valueOf(model.membership.amount));
                        SharedPre.setMemberShipDesc(getContext(), String.valueOf(model.membership.desc));
                        Intent i = new Intent(getActivity(), SubscriptionFees.class);
                        i.putExtra("parent_id", SharedPre.getFromChildInfo(getActivity(), "parent_id"));
                        startActivity(i);
                    } else {

                        // Training applies only when a session exists and its famount is above
                        // zero; a session with famount 0 falls through to league.
                        if (model.tranning_session != null && model.tranning_session.famount > 0) {
                            Intent intent = new Intent(getContext(), SubscriptionTrainingSeason.class);
                            intent.putExtra("data", "" + response);
                            // This branch runs only when the membership amount is 0, so the extra
                            // always holds its zero value as text, for example "0.0".
                            intent.putExtra("membership_amount", "" + model.membership.amount);
                            startActivity(intent);
                        } else if (model.league != null) {
                            Intent intent = new Intent(getContext(), SubscriptionLeagueSessionFees.class);
                            intent.putExtra("data", response);
                            startActivity(intent);
                        } else if (model.other != null) {
                            Intent intent = new Intent(getContext(), SubscriptionOtherFees.class);
                            intent.putExtra("data", response);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), PaymentTrainingActivity.class);
                            intent.putExtra("data", response);
                            startActivity(intent);

                        }
                    }
                }
            }
        }
    }

    /**
     * Must be called by the host activity before the drawer is used. It stores the drawer view and
     * layout in the static fields and attaches a toggle tied to the toolbar's navigation icon.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar, final LinearLayout frameLayout) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Rebuilds the options menu on both open and close so menu items can reflect
                // whether the drawer is showing.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Fades the toolbar from alpha 1 to 0.5 as the drawer opens. Half open, a
                // slideOffset of 0.5, gives alpha 0.75.
                toolbar.setAlpha(1 - slideOffset / 2);
                // Pushes the content sideways with the drawer instead of covering it; at an offset
                // of 0.5 on a 600 px drawer, the content shifts 300 px.
                frameLayout.setTranslationX(slideOffset * drawerView.getWidth());
                // Keeps the drawer drawn above the shifted content on every slide step.
                mDrawerLayout.bringChildToFront(drawerView);
                mDrawerLayout.requestLayout();
            }
        };
        mDrawerToggle.setDrawerIndicatorEnabled(true);

        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState is posted so it runs after the layout has restored its open or closed state,
        // keeping the icon in step with the drawer.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }

    /**
     * Posts parent_id and the token with a 50 000 ms timeout. On success it fills the list and
     * restores the coach header for the child id already saved in SharedPre.
     */
    private void getChildData(String parent_id) {
        AsyncHttpClient listOfChild = new AsyncHttpClient();
        listOfChild.setTimeout(50000);
        RequestParams listOfChildParmas = new RequestParams();
        listOfChildParmas.put("parent_id", parent_id);
        listOfChildParmas.put("user_token", SharedPre.getToken(getActivity()));

        Log.e(TAG, "URL:https://www.sportsclub.example/api/index.php/v1_test_2/list_of_child");
        listOfChild.post(getActivity(), "https://www.sportsclub.example/api/index.php/v1_test_2/list_of_child", listOfChildParmas, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                progressView.startAnimation();
                progressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e(TAG, "onSuccess JSONObject:" + response);
                try {
                    // After the status_code 100 redirect, execution still continues into the
                    // parsing below.
                    if ((response.has("status_code")) && (response.getInt("status_code")) == 100) {
                        SharedPre.clearSharePreferances(getActivity());
                        Intent i = new Intent(getActivity(), DashboardActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The whole response is parsed into Childrens and also saved raw under "data" in
                // SharedPre.
                childrens = new Gson().fromJson("" + response, Childrens.class);
                SharedPre.saveToChildInfo(getActivity(), "data", "" + response);
                if (childrens.status == 1) {
                    try {
                        // An empty list leaves the previous adapter and coach header untouched.
                        if (!(childrens.listChildern.size() <= 0)) {
                            childAdapter = new NavigationDrawerAdapter(getActivity(), childrens.listChildern);
                            recyclerView.setAdapter(childAdapter);
                            // A horizontal LinearLayoutManager lays the child entries out side by
                            // side across the drawer.
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                            String selectId = SharedPre.getFromChildInfo(getActivity(), "id");
                            Children itemSelect = new Children();
                            for (int i = 0; i < childrens.listChildern.size(); i++) {
                                String ids = childrens.listChildern.get(i).id.toString();
                                if (ids.equals(selectId)) {
                                    itemSelect = childrens.listChildern.get(i);
                                    break;
                                }
                            }
                            if (itemSelect.coachedetail != null) {
                                Glide.with(getActivity()).load(itemSelect.coachedetail.image)
                                        .centerCrop()
                                        .into(coachImage);
                                coachName.setText("Name: " + itemSelect.coachedetail.fname + " " + itemSelect.coachedetail.lname);
                                coachM.setText("M: " + itemSelect.coachedetail.mnumber);
                            } else {
                                coachImage.setImageDrawable(null);
                                coachName.setText("");
                                coachM.setText("");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A status other than 1 shows the server's message and leaves the list as it
                    // was.
                    Toast.makeText(getActivity(), childrens.message, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e(TAG, "onFailure" + throwable.getMessage());
            }
        });
    }

    /**
     * The activity implements this to respond when a paid-up child is chosen; position is the
     * tapped row's index in the list.
     */
    public interface FragmentDrawerListener {
        public void onDrawerItemSelected(View view, int position);
    }

    /**
     * Turns raw touches on the RecyclerView into tap and long-press callbacks, finding the row
     * under the finger from the event's coordinates.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recycleView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // The order of checks matters: the row and listener are tested first, but every event
            // is still fed to the detector whenever a row is under the finger, so it can follow
            // the whole gesture.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Never intercepts, so the RecyclerView keeps scrolling normally and taps still reach
            // the row views.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /**
     * Callback used by RecyclerTouchListener. The drawer implements onClick to select a child and
     * leaves onLongClick empty.
     */
    public static interface ClickListener {
        public void onClick(View view, int position);

        public void onLongClick(View view, int position);
    }
}
