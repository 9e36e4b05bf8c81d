/*
 * Shows the membership fee for a full member, taken from a JSON response passed in the intent, and
 * leads on to choosing training sessions. onCreate parses the extra with Gson only to check its
 * status, then parses it again with org.json to read the membership object. The object's amount
 * and desc are shown in several labels and stored in SharedPre, and its images are split into two
 * lists for a two-column adapter. The member type from the intent is saved to SharedPre and read
 * back to pick the branch. Only "full_member" fills the screen and wires the Proceed button. The
 * back key goes to the dashboard unless the stored register flag is set.
 */
package com.org.regentparkfc;

import adapter.SubcriptionMemberShipFeesAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;

import models.AllGroupSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.SharedPre;

public class MemberShipFeesActivity extends AppCompatActivity {
    private String TAG = MemberShipFeesActivity.class.getName();
    TextView txtMembershipDetail,txtmembershipAmount;
    Button btnProceed;
    TextView txtFinalMemberDesc,txtFinalMemberAmount,txtTotalPay;
    /**
     * Parsed only so its status can be read; the fee data itself is read with org.json.
     */
    AllGroupSession ageGroupTrainingSession;
    TextView mainDescription;
String strjsonDescription;
String strjsonDesc;
String strjsonFees;
ListView listView;
/**
 * Gets the images at even positions, shown in the adapter's first column; arrayListImage2 gets the
 * odd positions.
 */
ArrayList<String> arrayListImage1 = new ArrayList<>();
ArrayList<String> arrayListImage2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_ship_fees);

        String member_type = getIntent().getStringExtra("member_type");
        Toast.makeText(getApplicationContext(),"the member is "+member_type,Toast.LENGTH_LONG).show();
        listView=(ListView)findViewById(R.id.listviewFees);
        mainDescription=(TextView)findViewById(R.id.main_description);
        txtMembershipDetail= (TextView) findViewById(R.id.txtMemberFeesDetail);
        txtmembershipAmount= (TextView) findViewById(R.id.txtMemberFeesAmount);
        txtFinalMemberDesc=(TextView)findViewById(R.id.txtFinalMemberDesc);
        txtFinalMemberAmount=(TextView)findViewById(R.id.txtFinalMemberAmount);
        txtTotalPay=(TextView)findViewById(R.id.txtGrandToPay);

        btnProceed=(Button)findViewById(R.id.btnMemberShipFeesProceed);

        // Raw JSON text from the caller; final so the Proceed listener can forward it unchanged.
        final String response = getIntent().getStringExtra("data");
        String user_type = getIntent().getStringExtra("member_type");
        // Clears two stored membership keys; for a full member a new amount and description are
        // stored further down.
        SharedPre.clearKey(this," user_Membership_desc");
        SharedPre.clearKey(this," user_Membership_total");
        System.out.println("alex the user type io is"+user_type);
        // The "" + prefix turns a null extra into the text "null" before Gson reads it.
        ageGroupTrainingSession = new Gson().fromJson("" + response, AllGroupSession.class);
        // The type is saved first and then read back, so the branch below follows the value the
        // intent passed.
        SharedPre.setMembershipType(MemberShipFeesActivity.this, user_type);
        // With any other status the labels and list stay as laid out and Proceed gets no click
        // handler.
        if (ageGroupTrainingSession.status == 1) {
            ArrayList<String> list = new ArrayList<>();
            if (SharedPre.getMembershipType(MemberShipFeesActivity.this) != null) {
                // Only this type has a branch, so for any other type no fees are shown and Proceed
                // does nothing.
                if (SharedPre.getMembershipType(MemberShipFeesActivity.this).equals("full_member")) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject jsonMembership = jsonObject.getJSONObject("membership");
                        // If the amount, desc or description key is missing, getString throws,
                        // control jumps to the catch, and the image list is not built.
                        if (null != jsonMembership.getString("amount")) {
                            strjsonFees = jsonMembership.getString("amount");
                            strjsonDesc = jsonMembership.getString("desc");
                            strjsonDescription = jsonMembership.getString("description");
                            SharedPre.setMemberShipAmount(MemberShipFeesActivity.this, strjsonFees);
                            SharedPre.setMemberShipDesc(MemberShipFeesActivity.this, strjsonDesc);

                            txtMembershipDetail.setText(strjsonDesc);
                            // The amount is shown as the raw string after a pound sign, so "25"
                            // becomes "£25". The same value fills the fee, final amount and
                            // total-to-pay labels.
                            txtmembershipAmount.setText("£" + strjsonFees);
                            txtTotalPay.setText("£" + strjsonFees);

                            txtFinalMemberAmount.setText("£" + strjsonFees);
                            txtFinalMemberDesc.setText(strjsonDesc);

                            Log.e(TAG, "my======" + strjsonDescription);
                            // fromHtml followed by toString keeps only the text, so "<p>Kit
                            // included</p>" shows as "Kit included". trim removes the trailing
                            // line breaks that paragraph tags leave.
                            mainDescription.setText(Html.fromHtml(strjsonDescription).toString().trim());
                        }
                        JSONArray jsonArrayImage = jsonMembership.getJSONArray("images");
                        // images come in pairs, one per list column
                        for (int i = 0; i < jsonArrayImage.length(); i++) {
                            // Index i goes to the first list and i+1 to the second, and the extra
                            // i++ makes the step two. So ["a","b","c","d"] gives [a, c] and [b,
                            // d].
                            arrayListImage1.add(jsonArrayImage.getString(i));
                            arrayListImage2.add(jsonArrayImage.getString(i+1));
                            i++;
                        }
                        System.out.println("alex the json onjkecv "+jsonMembership.getString("amount"));
                        System.out.println("alex the json onjkecv "+jsonMembership.getString("desc"));

                        System.out.println("alex the image array list have 1 "+arrayListImage1);
                        System.out.println("alex the image array list have 2 "+arrayListImage2);
                        // The adapter is set only when the whole try block succeeds, so a JSON
                        // error leaves the list empty.
                        listView.setAdapter(new SubcriptionMemberShipFeesAdapter(MemberShipFeesActivity.this,arrayListImage1,arrayListImage2));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Set outside the try, so Proceed works for a full member even when parsing
                    // failed.
                    btnProceed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(MemberShipFeesActivity.this, ExampleAvailableTrainingSessionActivity.class);
                            in.putExtra("data", response);
                            // The register extra is passed on exactly as it came in the intent
                            // that opened this screen.
                            in.putExtra("register", getIntent().getStringExtra("register"));
                            startActivity(in);
                            // finish removes this screen, so pressing back on the next one doesn't
                            // return here.
                            finish();

                        }
                    });
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // When SharedPre.getBoolen returns true for "register", the key does nothing, because
        // super.onBackPressed is not called. Otherwise the dashboard opens and this screen closes.
        if (!SharedPre.getBoolen(this,"register")) {
            Intent i = new Intent(this, DashboardActivity.class);
            startActivity(i);
            finish();
        }
    }
}
