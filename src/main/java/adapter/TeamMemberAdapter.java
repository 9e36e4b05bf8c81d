package adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.org.regentparkfc.R;

import java.util.ArrayList;

import models.Mate;

public class TeamMemberAdapter extends BaseAdapter {

    Context context;
    ArrayList<Mate> mates_list;
    /**
     * Holds only the image view of the last bound row; each getView call overwrites it.
     */
    ImageView member_image;
    LayoutInflater layoutInflater;

    public TeamMemberAdapter(Context context, ArrayList<Mate> mates_list) {
        this.context = context;
        this.mates_list = mates_list;
        layoutInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mates_list.size();
    }

    @Override
    public Object getItem(int position) {
        return mates_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // A fresh row is inflated on each call, and convertView is not reused.
        convertView = layoutInflater.inflate(R.layout.team_members_items, null);

        member_image = (ImageView) convertView.findViewById(R.id.member_image);

        Log.e("Teammates : ",""+mates_list.get(position).image);
        Glide.with(context).load("https://www."+mates_list.get(position).image).centerCrop()
                .into(member_image);


        return convertView;
    }
}
