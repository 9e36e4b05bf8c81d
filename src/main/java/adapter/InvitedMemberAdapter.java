/*
 * Binds ListMembers entries to row_member rows in a RecyclerView, showing each member's name, a
 * status line and either a mail icon or a profile photo. Members for whom Is_hide is false get an
 * arrow and a click that sends the member as JSON to RemoveMemberActivity for a result with
 * request code 13. That path casts the context to AppCompatActivity, so the adapter must be built
 * with such an activity.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.org.regentparkfc.R;
import com.org.regentparkfc.RemoveMemberActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import models.ListMembers;

public class InvitedMemberAdapter extends RecyclerView.Adapter<InvitedMemberAdapter.MyViewHolder> {

    Context context;
    /**
     * The caller's list is kept by reference, and getItemCount and onBindViewHolder read it at
     * call time.
     */
    private ArrayList<ListMembers> members;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtName, txtRole;
        ImageView imgNext;
        CircleImageView imgProfile;

        public MyViewHolder(View view) {
            super(view);
            imgProfile = view.findViewById(R.id.imgProfile);
            txtName = view.findViewById(R.id.txtName);
            txtRole = view.findViewById(R.id.txtRole);
            imgNext = view.findViewById(R.id.imgNext);

        }
    }


    public InvitedMemberAdapter(Context context, ArrayList<ListMembers> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ListMembers member = members.get(position);
        holder.txtName.setText(member.getName());
        // Only is_active "0", compared without regard to case, gives "Invite Sent". Every other
        // value, such as "1", shows "Active".
        if (member.getIs_active().equalsIgnoreCase("0")) {
            holder.txtRole.setText("Invite Sent");
        } else {
            holder.txtRole.setText("Active");
        }
        // Is_hide decides the icon: hidden members show the fixed mail drawable and no arrow, and
        // the others show their loaded image and the arrow.
        if (member.Is_hide()) {
            // invited user
            holder.imgNext.setVisibility(View.GONE);
            holder.imgProfile.setImageResource(R.drawable.ic_email);
        } else {
            // active member
            holder.imgNext.setVisibility(View.VISIBLE);
            // Glide loads user_image with a centre crop into the recycled image view, replacing
            // any mail icon left from an invited row.
            Glide.with(context).load(member.getUser_image()).centerCrop().into(holder.imgProfile);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows for hidden members still receive a listener, but the check inside it makes
                // their taps do nothing.
                if (!member.Is_hide()) {
                    String memberJson = new Gson().toJson(member);
                    Intent in = new Intent(context, RemoveMemberActivity.class);
                    // The member crosses to the next screen as a Gson JSON string under "item", so
                    // that screen must parse the same ListMembers shape.
                    in.putExtra("item", memberJson);
                    ((AppCompatActivity) context).startActivityForResult(in, 13);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_member, parent, false);

        return new MyViewHolder(itemView);
    }

}
