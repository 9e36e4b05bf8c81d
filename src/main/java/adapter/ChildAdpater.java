/*
 * Shows each child of a list as a row with name, age group and a photo that Glide fetches from the
 * club server's upload folder. Tapping the photo saves that child's details through SharedPre. It
 * then opens HomeActivity when the child's payment flag is "0", and otherwise passes the row
 * position to the hosting context through AdapterCallback. The context given to the constructor
 * therefore doubles as the callback target and must implement AdapterCallback.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.org.regentparkfc.HomeActivity;
import com.org.regentparkfc.R;

import java.util.ArrayList;
import java.util.List;

import models.Children;

import utils.SharedPre;

public class ChildAdpater extends BaseAdapter {
    Context context;

    /**
     * The empty list is replaced by the constructor's argument, so getCount, getView and the click
     * handler all read the caller's own list object.
     */
    List<Children> childrenArrayList = new ArrayList<>();
    private AdapterCallback mAdapterCallback;

    public ChildAdpater(Context context, List<Children> childrenArrayList) {
        this.context = context;
        this.childrenArrayList = childrenArrayList;
        // The cast throws ClassCastException at construction if the context does not implement
        // AdapterCallback, which the payment branch of the click handler needs.
        this.mAdapterCallback = ((AdapterCallback) context);

    }


    @Override
    public int getCount() {
        return childrenArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return childrenArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, and rows are addressed by position instead, as getView and the
        // click handler do.
        return 0;
    }

    /**
     * Holds the looked-up child views of one inflated row and is stored as that row's tag, so a
     * recycled row skips findViewById.
     */
    class ViewHolder {
        TextView txt_childName, txt_age_group_name;
        ImageView child_image;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A row is inflated only when the list has no recycled view to offer; otherwise its holder
        // is read back from the tag set below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.welcome_raw, parent, false);
            viewHolder.txt_childName = (TextView) convertView.findViewById(R.id.txt_childName);
            viewHolder.txt_age_group_name = (TextView) convertView.findViewById(R.id.txt_age_group_name);
            viewHolder.child_image = (ImageView) convertView.findViewById(R.id.child_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Html.fromHtml turns each &nbsp; into a non-breaking space, so the first and last names
        // stay on one line and are followed by a comma and a space.
        viewHolder.txt_childName.setText(Html.fromHtml(childrenArrayList.get(position).fname + "&nbsp;" +
                childrenArrayList.get(position).lname + ",&nbsp;"
        ));
        viewHolder.txt_age_group_name.setText(childrenArrayList.get(position).age_group_name);
        Log.e("Child_Adpater", "image_path:https://www.sportsclub.example/api/index.php/v1_test_2/upload/" + childrenArrayList.get(position).image_path);
        // The stored image_path is appended to the upload folder, and the image is cropped to fill
        // the view, falling back to the login logo when the load fails.
        Glide.with(context).load("https://www.sportsclub.example/api/index.php/v1_test_2/upload/" + childrenArrayList.get(position).image_path).error(R.drawable.login_logo).centerCrop().into(viewHolder.child_image);

        // A new listener is set on every bind, so a recycled photo view always acts on the child
        // now shown at this position.
        viewHolder.child_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Store the selected child's details for the following screens
                String id = "" + childrenArrayList.get(position).id;
                // Each value is turned into text with "" +, so a null object field is stored as
                // the string "null", and training_session_types is always stored as "f".
                SharedPre.saveToChildInfo(context, "id", id);
                SharedPre.saveToChildInfo(context, "fname", "" + childrenArrayList.get(position).fname);
                SharedPre.saveToChildInfo(context, "lname", "" + childrenArrayList.get(position).lname);
                SharedPre.saveToChildInfo(context, "bdate", "" + childrenArrayList.get(position).bdate);
                SharedPre.saveToChildInfo(context, "sex", "" + childrenArrayList.get(position).sex);
                SharedPre.saveToChildInfo(context, "age", "" + childrenArrayList.get(position).age);
                SharedPre.saveToChildInfo(context, "schoolyear", "" + childrenArrayList.get(position).schoolyear);
                SharedPre.saveToChildInfo(context, "team_id", "" + childrenArrayList.get(position).team_id);
                SharedPre.saveToChildInfo(context, "age_group_id", "" + childrenArrayList.get(position).age_group_id);
                SharedPre.saveToChildInfo(context, "training_session_types", "f");
                SharedPre.saveToChildInfo(context, "training_session_id", "" + childrenArrayList.get(position).trainingSessions.id);
                SharedPre.saveToChildInfo(context, "image_path", "" + childrenArrayList.get(position).image_path);
                SharedPre.saveToChildInfo(context, "is_payment_remaining", childrenArrayList.get(position).is_payment_remaining);
                // A flag of "0" opens HomeActivity with the child's id as the "id" extra; any
                // other value leaves navigation to the context through onMethodCallback with this
                // row's position.
                if (childrenArrayList.get(position).is_payment_remaining.equals("0")) {
                    Intent intent = new Intent(context, HomeActivity.class);
                    intent.putExtra("id", childrenArrayList.get(position).id);
                    context.startActivity(intent);
                } else {

                    mAdapterCallback.onMethodCallback(position);
                }
            }
        });
        return convertView;

    }
    /*
     * Callback used to communicate from an
     * Adapter to an Activity
     * */
    public interface AdapterCallback {
        /**
         * Receives the list position of a child whose payment flag is not "0", called only after
         * that child's details have been saved.
         */
        void onMethodCallback(int position);
    }
}
