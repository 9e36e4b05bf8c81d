/*
 * Builds a payment cart from the age groups passed in the intent and keeps its total and item
 * count current. The list holds one header row (flag 0), then a row (flag 1) for each flag 2 entry
 * whose id matches the given id and has a full or concession session chosen, then a total row
 * (flag 2). getTotal sums the session prices, shows or hides the pay bar and stores the amount.
 * When the adapter reports a change, onMethodCallback recomputes the total and rebuilds the list.
 * common mirrors the cart rows and goes to the payment screen with the amount on checkout.
 */
package com.org.regentparkfc;

import adapter.CartAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import models.CustomAgeGroup;

import utils.SharedPre;

public class ShoppingCartActivity extends AppCompatActivity implements CartAdapter.AdapterCallback {
    private static final String TAG = "ShoppingCartActivity";
    private ListView listView;
    String id = "";
    /**
     * Cart rows in display order: header, session rows, then the total row.
     */
    ArrayList<CustomAgeGroup> ageGroups = new ArrayList<>();
    private LinearLayout pay;
    private TextView counts, totals;
    private Button checkout;
    /**
     * The total from the latest getTotal call, sent to the payment screen at checkout.
     */
    private float amount = 0;
    /**
     * A copy of the cart rows, refreshed after each total so checkout sends the current list.
     */
    ArrayList<CustomAgeGroup> common = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shopping_cart);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = findViewById(R.id.lv_details);
        pay = findViewById(R.id.ll_pay);
        counts = findViewById(R.id.txt_count);
        totals = findViewById(R.id.txt_total);
        checkout = findViewById(R.id.btn_checkout);

        // The pay bar stays hidden until getTotal finds a total above zero.
        pay.setVisibility(View.GONE);

        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ShoppingCartActivity.this, PaymentTrainingActivity.class);
                // The list and amount are read when the button is tapped, so they reflect the last
                // recalculation.
                i.putExtra("data", common);
                i.putExtra("amount", amount);

                startActivity(i);
            }
        });

        // The intent must carry extras with a serializable "data" list; "id" picks which age
        // group's sessions go into the cart.
        ArrayList<CustomAgeGroup> customAgeGroups = (ArrayList<CustomAgeGroup>) getIntent().getExtras().getSerializable("data");
        id = getIntent().getExtras().getString("id");
        String strData= getIntent().getExtras().getString("data");
        System.out.println("sam the data in url; habe benemem "+strData);
        Log.e(TAG, "customAgeGroups:" + customAgeGroups.size());
        Log.e(TAG, "id:" + id);

        CustomAgeGroup ageGroup1 = new CustomAgeGroup();
        ageGroup1.flag = 0;
        ageGroups.add(ageGroup1);

        // Only entries with flag 2, a matching id and at least one session type chosen add a row.
        // The new row shares the same trainingSessions object, so changes through either row are
        // seen by both.
        for (CustomAgeGroup ageGroup : customAgeGroups) {
            if (ageGroup.flag == 2) {
                if (ageGroup.id.equals(id)) {
                    if (ageGroup.trainingSessions.concession || ageGroup.trainingSessions.full) {
                        CustomAgeGroup ageGroup2 = new CustomAgeGroup();
                        ageGroup2.flag = 1;
                        ageGroup2.trainingSessions = ageGroup.trainingSessions;
                        System.out.println("sam the data in iontent  os  "+getIntent().getExtras().getString("strMembershipDesc"));
                        ageGroups.add(ageGroup2);
                    }
                }
            }
        }

        // The total row goes last; ctotal holds the sum as text, for example "20.0".
        CustomAgeGroup ageGroup3 = new CustomAgeGroup();
        ageGroup3.flag = 2;
        ageGroup3.ctotal = "" + getTotal(ageGroups);
        ageGroups.add(ageGroup3);

        common.clear();
        common.addAll(ageGroups);

        // When both fee and description extras are present the adapter gets them; otherwise the
        // plain adapter is used.
        if (getIntent().getExtras().getString("strMembershipDesc") != null && getIntent().getExtras().getString("strMemberFees") != null) {
            String strMemberFees = getIntent().getExtras().getString("strMemberFees");
            String strMembershipDesc = getIntent().getExtras().getString
                    ("strMembershipDesc");
            listView.setAdapter(new CartAdapter(this, ageGroups, strMemberFees, strMembershipDesc));

        } else {
            listView.setAdapter(new CartAdapter(this, ageGroups));

        }
    }

    /**
     * Number of payable items, reset and recounted by each getTotal call.
     */
    int count = 0;

    /**
     * Full takes precedence over concession, so a session with both set adds only famount.
     * Example: one row with full set and famount "20" gives total 20 and count 1. If the stored
     * membership type is "full_member" the count becomes 2, giving "You have 2 items to pay" and
     * "Total £ 20.0".
     */
    private float getTotal(ArrayList<CustomAgeGroup> customAgeGroups) {

        // Recount the items on every recalculation
        count = 0;
        float total = 0;
        for (CustomAgeGroup ageGroup : customAgeGroups) {
            if (ageGroup.flag == 1) {
                if (ageGroup.trainingSessions.full) {
                    // The amount text must parse as a number, or parseFloat throws
                    // NumberFormatException.
                    total += Float.parseFloat(ageGroup.trainingSessions.famount);
                    count++;
                } else if (ageGroup.trainingSessions.concession) {
                    total += Float.parseFloat(ageGroup.trainingSessions.camount);
                    count++;
                }
            }
        }

        // At a total of zero the pay bar is hidden and the count and total texts keep their old
        // values. amount is still set to zero below.
        if (total > 0) {
            pay.setVisibility(View.VISIBLE);
            checkout.setVisibility(View.VISIBLE);

            // The extra item is counted only on a positive total and an exact, case-sensitive
            // "full_member" match.
            if (SharedPre.getMembershipType(this) != null)
                if (SharedPre.getMembershipType(this).equals("full_member")) {
                    count++;
                }

            counts.setText("You have " + count + " items to pay");
            totals.setText("Total £ " + total);
        } else
            pay.setVisibility(View.GONE);

        amount = total;

        return total;
    }

    /**
     * Writes the new total into every flag 2 row of the list the adapter passed, refreshes common,
     * then rebuilds the adapter with the fee and description extras, which may be null.
     */
    @Override
    public void onMethodCallback(ArrayList<CustomAgeGroup> customAgeGroups) {
        for (CustomAgeGroup ageGroup : customAgeGroups) {
            if (ageGroup.flag == 2) {
                ageGroup.ctotal = "" + getTotal(customAgeGroups);
            }
        }

        common.clear();
        common.addAll(ageGroups);

        listView.setAdapter(new CartAdapter(this, customAgeGroups, getIntent().getExtras().getString("strMemberFees"), getIntent().getExtras().getString("strMembershipDesc")));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
