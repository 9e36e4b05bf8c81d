/*
 * Lists children in a drawer, gives the selected child a different text colour and puts its age
 * group name on the home toolbar. The child list, context and selected index are static, so the
 * constructor's getPosition call and any later static call work on the newest instance's list.
 * getPosition finds the child matching the stored child id, saves its index, and sets the drawer's
 * subscription amount button and join-now link. A row tap applies the same visibility rules to the
 * tapped child.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.org.regentparkfc.FragmentDrawer;
import com.org.regentparkfc.HomeActivity;
import com.org.regentparkfc.R;

import java.util.List;

import models.Children;

import utils.SharedPre;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {

    /**
     * The constructor replaces this shared list, so every instance reads the list the newest
     * adapter was given.
     */
    static List<Children> data;
    private LayoutInflater inflater;
    private static Context context;
    /**
     * Highlighted row index; stays 0 until getPosition or a tap sets it, so row 0 is highlighted
     * when no stored id matches.
     */
    static int selectedPosition;

    public NavigationDrawerAdapter(Context context, List<Children> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        getPosition();
    }

    /**
     * selectedPosition keeps its number, so after an earlier row is removed it points at whichever
     * child moved into that index.
     */
    public void delete(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.welcome_raw_navigation, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Children current = data.get(position);
        // fromHtml turns the non-breaking space entity into a real one, so the line never breaks
        // between first and last name.
        holder.txt_childName.setText(Html.fromHtml(current.fname + "&nbsp;" + current.lname));
        holder.txt_age_group_name.setText(current.age_group_name);
        if (selectedPosition == position) {
            holder.txt_childName.setTextColor(Color.parseColor("#E2C402"));
            holder.txt_age_group_name.setTextColor(Color.parseColor("#E2C402"));
            // The toolbar title follows the highlighted child each time that row is bound.
            HomeActivity.toolbar.setTitle(holder.txt_age_group_name.getText().toString());
        } else {
            holder.txt_childName.setTextColor(Color.parseColor("#FFFFFF"));
            holder.txt_age_group_name.setTextColor(Color.parseColor("#FFFFFF"));
        }
        Log.e("navigation adapter : ", "" + selectedPosition);
        Glide.with(context).load("https://club.example/api/index.php/v1_test_2/upload/" + current.image_path).centerCrop().into(holder.child_image);

        holder.rr1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count fields are strings parsed here, so a non-numeric value throws
                // NumberFormatException on tap. A positive remaining payment moves the highlight:
                // the old and new rows both rebind. For example, with selectedPosition 0 and a tap
                // on row 2 owing 1, rows 0 and 2 redraw and the toolbar shows row 2's age group.
                // Other taps change only the button and the highlight stays where it was.
                if (data.size() != 0 && Integer.parseInt(current.is_payment_remaining) > 0) {
                    FragmentDrawer.addSubcriptionAmount.setVisibility(View.VISIBLE);
                    notifyItemChanged(selectedPosition);
                    selectedPosition = position;
                    notifyItemChanged(selectedPosition);
                } else {
                    // When trainings, leagues and other are all zero, a membership to pay (not null)
                    // shows the button. Any non-zero count shows it.
                    if (Integer.parseInt(current.trainings) == 0 && Integer.parseInt(current.leagues) == 0 &&
                            Integer.parseInt(current.other) == 0) {
                        if (current.membership != null) {
                            FragmentDrawer.addSubcriptionAmount.setVisibility(View.VISIBLE);
                        } else {
                            FragmentDrawer.addSubcriptionAmount.setVisibility(View.GONE);
                        }
                    } else {
                        FragmentDrawer.addSubcriptionAmount.setVisibility(View.VISIBLE);
                    }
                }

                // Trialist accounts, matched case-insensitively, show the join-now link and others
                // hide it; here add-child gets full width and height either way.
                if (!current.account_type.equals("") && current.account_type.toLowerCase().equals("trialist")) {
                    FragmentDrawer.txtJoinNow.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.WRAP_CONTENT);
                    FragmentDrawer.addChild.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                    ));
                } else {
                    FragmentDrawer.txtJoinNow.setVisibility(View.GONE);
                    FragmentDrawer.addChild.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                    ));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Takes the first child whose id string equals the stored child id. It saves that index in
     * selectedPosition and in child info under selected_child_position, then applies the tap's
     * button rules. If nothing matches, nothing changes. The stored id must be non-null, since
     * toString is called on it.
     */
    public static void getPosition() {
        String id = SharedPre.getFromChildInfo(context, "id");
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).id.toString().equals(id.toString())) {
                selectedPosition = i;
                SharedPre.saveToChildInfo(context, "selected_child_position", selectedPosition + "");

                if (data.size() != 0 && Integer.parseInt(data.get(i).is_payment_remaining) > 0) {
                    FragmentDrawer.addSubcriptionAmount.setVisibility(View.VISIBLE);
                } else {
                    if (Integer.parseInt(data.get(i).trainings) == 0 && Integer.parseInt(data.get(i).leagues) == 0 &&
                            Integer.parseInt(data.get(i).other) == 0) {
                        if (data.get(i).membership != null) {
                            FragmentDrawer.addSubcriptionAmount.setVisibility(View.VISIBLE);
                        } else {
                            FragmentDrawer.addSubcriptionAmount.setVisibility(View.GONE);
                        }
                    } else {
                        FragmentDrawer.addSubcriptionAmount.setVisibility(View.VISIBLE);
                    }
                }

                // For a trialist the join-now link and add-child share the row by weights 0.3 and
                // 0.7; otherwise add-child takes the whole row.
                if (!data.get(i).account_type.equals("") && data.get(i).account_type.toLowerCase().equals("trialist")) {
                    FragmentDrawer.txtJoinNow.setVisibility(View.VISIBLE);
                    FragmentDrawer.txtJoinNow.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 0.3f
                    ));
                    FragmentDrawer.addChild.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 0.7f
                    ));
                } else {
                    FragmentDrawer.txtJoinNow.setVisibility(View.GONE);
                    FragmentDrawer.addChild.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                    ));
                }
                // Only the first matching id is used.
                break;
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_childName, txt_age_group_name;
        ImageView child_image;
        LinearLayout rr1;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_childName = (TextView) itemView.findViewById(R.id.txt_childName);
            txt_age_group_name = (TextView) itemView.findViewById(R.id.txt_age_group_name);
            child_image = (ImageView) itemView.findViewById(R.id.child_image);
            rr1 = (LinearLayout) itemView.findViewById(R.id.rr1);
        }
    }
}
