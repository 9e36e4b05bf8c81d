/*
 * Builds a fixtures list from ResultCustom entries, where each entry's flag picks its row form: 1
 * is a month heading with a league title, 2 a league title alone, and 3 a single fixture. Fixture
 * rows reformat the match date and the start and end times from fixtureHome. They also set a
 * button whose label and background follow the child's status, and tapping it opens MapActivity
 * with the fixture attached. Rows are recycled through a ViewHolder kept in the view tag, so every
 * bind must reset the visibility it relies on.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.org.regentparkfc.MapActivity;
import com.org.regentparkfc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import models.ResultCustom;

public class FixtureAdapter extends BaseAdapter {

    Context context;

    ArrayList<ResultCustom> fixtureArrayList = new ArrayList<>();


    public FixtureAdapter(Context context, ArrayList<ResultCustom> fixtureArrayList) {
        this.context = context;
        this.fixtureArrayList = fixtureArrayList;
    }


    @Override
    public int getCount() {
        return fixtureArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return fixtureArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, and entries are looked up by position.
        return 0;
    }

    /**
     * Caches the views of one fixure_raw row: the header block, the title block, and the fixture
     * row block with its fields and button.
     */
    class ViewHolder {
        LinearLayout ll_header, ll_row, ll_title;
        TextView txt_Month_Result, txt_League_Name, txt_Date, txt_Venue, txt_Time, txt_Meet;
        Button btn_Details;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        final ResultCustom results = fixtureArrayList.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.fixure_raw, parent, false);
            viewHolder.ll_header = (LinearLayout) convertView.findViewById(R.id.ll_header);
            viewHolder.txt_Month_Result = (TextView) convertView.findViewById(R.id.txt_Month_Result);
            viewHolder.txt_League_Name = (TextView) convertView.findViewById(R.id.txt_League_Name);
            viewHolder.ll_row = (LinearLayout) convertView.findViewById(R.id.ll_raw);
            viewHolder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
            viewHolder.txt_Date = (TextView) convertView.findViewById(R.id.txt_Date);
            viewHolder.txt_Venue = (TextView) convertView.findViewById(R.id.txt_Venue);
            viewHolder.txt_Time = (TextView) convertView.findViewById(R.id.txt_Time);
            viewHolder.txt_Meet = (TextView) convertView.findViewById(R.id.txt_Meet);
            viewHolder.btn_Details = (Button) convertView.findViewById(R.id.btn_Details);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set on every bind because a recycled view may come from a row of another
        // flag; a view last used for flag 3, for example, has its header hidden and must show it
        // again for flag 1. Any flag other than 1, 2 or 3 changes neither visibility nor text.
        if (results.flag == 1) {
            viewHolder.ll_header.setVisibility(View.VISIBLE);
            viewHolder.ll_row.setVisibility(View.GONE);
            viewHolder.ll_title.setVisibility(View.VISIBLE);
            viewHolder.txt_Month_Result.setVisibility(View.VISIBLE);

        } else if (results.flag == 2) {
            viewHolder.ll_header.setVisibility(View.VISIBLE);
            viewHolder.ll_title.setVisibility(View.VISIBLE);
            viewHolder.ll_row.setVisibility(View.GONE);
            // Without this, a flag 2 row drawn into a view last used for flag 1 would keep that
            // row's month name showing.
            viewHolder.txt_Month_Result.setVisibility(View.GONE);
        } else if (results.flag == 3) {
            viewHolder.ll_header.setVisibility(View.GONE);
            viewHolder.ll_title.setVisibility(View.GONE);
            viewHolder.ll_row.setVisibility(View.VISIBLE);
        }
        if (results.flag == 1) {
            viewHolder.txt_Month_Result.setText("" + results.month_name);
            viewHolder.txt_League_Name.setText("" + results.league_name);
        } else if (results.flag == 2) {
            viewHolder.txt_League_Name.setText("" + results.league_name);
        } else if (results.flag == 3) {
            // The match date is expected as yyyy-MM-dd, and a failed parse is printed and leaves
            // date null.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = formatter.parse(results.fixtureHome.match_date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Output is a short day name, a two-digit day and a short month name. The names follow
            // the device's default locale. A date in another form is shown as it came.
            SimpleDateFormat newFormat = new SimpleDateFormat("EEE dd MMM");
            String finalMonthString = date == null ? results.fixtureHome.match_date : newFormat.format(date);
            viewHolder.txt_Date.setText("" + finalMonthString);
            // The venue field is always blanked for fixture rows.
            viewHolder.txt_Venue.setText("");
            Date time1 = null, time2 = null;

            // start_time and end_time are expected as HH:mm:ss and shown without seconds, so
            // "18:30:00" becomes "18:30". A time in another form is shown as it came, and a missing
            // one as nothing.
            SimpleDateFormat formatterr = new SimpleDateFormat("HH:mm:ss");
            // Both times are parsed in one try. If start_time fails, end_time is never parsed and
            // both are shown as they came, while a good start_time with a bad end_time formats
            // only the start.
            try {

                time1 = formatterr.parse(results.fixtureHome.start_time);
                time2 = formatterr.parse(results.fixtureHome.end_time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SimpleDateFormat newFormatt = new SimpleDateFormat("HH:mm");
            viewHolder.txt_Time.setText(time1 == null ? results.fixtureHome.start_time : newFormatt.format(time1));
            viewHolder.txt_Meet.setText(time2 == null ? results.fixtureHome.end_time : newFormatt.format(time2));

            // child_status is matched case-insensitively: "a" shows Accepted, "r" Decline and "n"
            // Reply, each with its own background, and each tap opens MapActivity with fixtureHome
            // as the "map_fixture" extra. Any other status leaves the button's text, background
            // and listener as the recycled view had them.
            if (results.fixtureHome.child_status.toString().equalsIgnoreCase("a")) {
                viewHolder.btn_Details.setText("Accepted");
                viewHolder.btn_Details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, MapActivity.class);
                        intent.putExtra("map_fixture", results.fixtureHome);
                        context.startActivity(intent);

                    }
                });

                viewHolder.btn_Details.setBackgroundResource(R.drawable.layout_accepted);

            } else if (results.fixtureHome.child_status.toString().equalsIgnoreCase("r")) {
                viewHolder.btn_Details.setText("Decline");
                viewHolder.btn_Details.setBackgroundResource(R.drawable.layout_decline);
                viewHolder.btn_Details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, MapActivity.class);
                        intent.putExtra("map_fixture", results.fixtureHome);
                        context.startActivity(intent);

                    }
                });

            } else if (results.fixtureHome.child_status.toString().equalsIgnoreCase("n")) {
                viewHolder.btn_Details.setText("Reply");
                viewHolder.btn_Details.setBackgroundResource(R.drawable.layout_reply);
                viewHolder.btn_Details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, MapActivity.class);
                        intent.putExtra("map_fixture", results.fixtureHome);
                        context.startActivity(intent);

                    }
                });

            }

        }


        return convertView;
    }
}
