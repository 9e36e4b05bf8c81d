/*
 * Lets the user choose between two membership types using a pair of checkboxes that behave like
 * radio buttons. On submit, the chosen type is stored through SharedPre.setMembershipType and
 * RegisterActivity is opened. If nothing is checked, a toast is shown instead.
 */
package com.org.regentparkfc.util;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.org.regentparkfc.R;

import utils.SharedPre;

public class RegisterClubTypeFragment extends Fragment {

    private TextView btnSubmit;
    private String TAG = "RegisterClubFragment";
    CheckBox chkFullTimePlayer, chkTrailPlayer;
    SharedPre sharedPreVariable;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_club_type_register, container, false);

        btnSubmit = (TextView)v.findViewById(R.id.btnSubmit);
        chkFullTimePlayer = (CheckBox)v.findViewById(R.id.chkFullTime);
        chkTrailPlayer =(CheckBox)v.findViewById(R.id.chkTrailList);

        // Clicking one box clears the other. setChecked does not fire click listeners, so user
        // clicks can never leave both boxes checked. Clicking a checked box unchecks it and leaves
        // none selected.
        chkFullTimePlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                chkTrailPlayer.setChecked(false);
            }
        });

        chkTrailPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                chkFullTimePlayer.setChecked(false);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because at most one box can be checked, only one of the two blocks below runs
                // per tap.
                if(chkTrailPlayer.isChecked() || chkFullTimePlayer.isChecked())
                {
                    if(chkFullTimePlayer.isChecked())
                    {
                        Intent intent = new Intent(getActivity(),RegisterActivity.class);

                        // The choice is written before the activity starts, so the stored value is
                        // in place when RegisterActivity opens.
                        SharedPre.setMembershipType(getActivity(),"full_member");

                        getActivity().startActivity(intent);

                    }
                    if(chkTrailPlayer.isChecked())
                    {
                        Intent intent = new Intent(getActivity(),RegisterActivity.class);
                        SharedPre.setMembershipType(getActivity(),"trail_member");

                        getActivity().startActivity(intent);

                    }

                }
                else
                {
                    // Reached when both boxes are clear, which includes the case where the user
                    // unticked their only choice.
                    Toast.makeText(getContext(),"Please Select Membership Type",Toast.LENGTH_LONG).show();
                }
            }
        });
        return v;
    }


}
