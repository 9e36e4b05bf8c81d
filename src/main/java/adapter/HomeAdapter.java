/*
 * Fills an AdapterView list from HomeCustom items, where each item's flag picks what its recycled
 * home_raw row shows: headers, empty text, training sessions, fixtures, footers, month and league
 * headings, and match results. getView first reuses or builds a ViewHolder. It then runs one chain
 * of flag checks to set which sections are visible, and a second chain to fill text, colours and
 * click handlers. Training and fixture buttons open MapActivity with the item's session or fixture
 * as an extra. The two footer kinds report taps to the host through AdapterCallback.onMethodBack
 * with 1 or 2.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.org.regentparkfc.MapActivity;
import com.org.regentparkfc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import models.HomeCustom;

/**
 * Every row kind shares one layout and one ViewHolder. So a section switched on for one flag must
 * be switched off by the other branches, or a recycled row that changes kind keeps showing it.
 */
public class HomeAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list object, so getCount and
     * getItem read whatever that list holds at call time.
     */
    List<HomeCustom> homeArrayList = new ArrayList<HomeCustom>();
    Context context;

    /**
     * Set once in the constructor and read inside the footer click listeners. It must be non-null
     * when a footer is tapped, because those listeners run outside getView's try block.
     */
    private AdapterCallback mAdapterCallback;

    public HomeAdapter(Context context, List<HomeCustom> homeArrayList, AdapterCallback adapterCallback) {
        this.context = context;
        this.homeArrayList = homeArrayList;
        this.mAdapterCallback = adapterCallback;
    }

    /**
     * Implemented by the host. In this adapter only onMethodBack is invoked: flag 5 footers pass 1
     * and flag 11 footers pass 2.
     */
    public interface AdapterCallback {
        void onMethodCallback(int index);

        void onMethodBack(int index);
    }

    @Override
    public int getCount() {
        return homeArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return homeArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows can be told apart only by position.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        try {
            // results is captured by the click listeners created below, which read its session or
            // fixture when the button is tapped, not when the row is bound.
            HomeCustom results = homeArrayList.get(position);

            final ViewHolder viewHolder;
            // A recycled view already carries its ViewHolder as its tag from its first bind, so
            // the findViewById lookups run once per inflated row.
            if (view != null) {
                viewHolder = (ViewHolder) view.getTag();
            } else {
                viewHolder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                // Passing parent with false sizes the row from the parent's layout params without
                // attaching it, because the list attaches the returned view itself.
                view = inflater.inflate(R.layout.home_raw, parent, false);
                viewHolder.ll_header = (LinearLayout) view.findViewById(R.id.ll_header);
                viewHolder.txt_Title = (TextView) view.findViewById(R.id.txt_Title);
                viewHolder.ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
                viewHolder.ll_title1 = (LinearLayout) view.findViewById(R.id.ll_title1);
                // The holder field ll_row maps to the layout id ll_raw, so look for that id when
                // editing the layout.
                viewHolder.ll_row = (LinearLayout) view.findViewById(R.id.ll_raw);
                viewHolder.ll_footer = (LinearLayout) view.findViewById(R.id.ll_footer);
                viewHolder.txt_footer = (TextView) view.findViewById(R.id.txt_footer);
                viewHolder.txt_Date = (TextView) view.findViewById(R.id.txt_Date);
                viewHolder.txt_opponent = (TextView) view.findViewById(R.id.txt_opponent);
                viewHolder.txt_Time = (TextView) view.findViewById(R.id.txt_Time);
                viewHolder.txt_Meet = (TextView) view.findViewById(R.id.txt_Meet);

                viewHolder.btn_Details = (Button) view.findViewById(R.id.btn_Details);

                viewHolder.ll_raw_empty = (LinearLayout) view.findViewById(R.id.ll_raw_empty);
                viewHolder.txt_Empty = (TextView) view.findViewById(R.id.txt_Empty);

                viewHolder.llResult = (LinearLayout) view.findViewById(R.id.llResult);
                viewHolder.ll_Month_Results = (LinearLayout) view.findViewById(R.id.ll_Month_Results);
                viewHolder.txt_Month_Result = (TextView) view.findViewById(R.id.txt_Month_Result);
                viewHolder.ll_League_Name = (LinearLayout) view.findViewById(R.id.ll_League_Name);
                viewHolder.txt_League_Name = (TextView) view.findViewById(R.id.txt_League_Name);
                viewHolder.txt_venue_Name = (TextView) view.findViewById(R.id.txt_venue_Name);
                viewHolder.rr_row = (RelativeLayout) view.findViewById(R.id.rr_row);
                viewHolder.txt_Home_Team = (TextView) view.findViewById(R.id.txt_Home_Team);
                viewHolder.txt_HS_SCORE = (TextView) view.findViewById(R.id.txt_HS_SCORE);
                viewHolder.txt_AS_SCORE = (TextView) view.findViewById(R.id.txt_AS_SCORE);
                viewHolder.txt_Opposite_Team = (TextView) view.findViewById(R.id.txt_Opposite_Team);
                // The tag must be set before the row is returned, otherwise the cast at the top of
                // this method would get null on reuse.
                view.setTag(viewHolder);
            }
            // condition for show hide layout ....

            if (results.flag == 0) {
                // flag 0 shows the header and the ll_raw_empty block, both filled later from Title
                // and Desc. A flag with no branch here, such as 6 or 7, changes nothing and keeps
                // the visibility and text of the row it was recycled from.
                viewHolder.ll_header.setVisibility(View.VISIBLE);
                viewHolder.ll_row.setVisibility(View.GONE);
                viewHolder.ll_title.setVisibility(View.GONE);
                viewHolder.ll_footer.setVisibility(View.GONE);
                viewHolder.ll_title1.setVisibility(View.GONE);
                viewHolder.ll_raw_empty.setVisibility(View.VISIBLE);
                viewHolder.llResult.setVisibility(View.GONE);
                viewHolder.txt_Meet.setVisibility(View.GONE);
                viewHolder.txt_venue_Name.setVisibility(View.GONE);
            } else if (results.flag == 1) {
                // flag 1 shows the header with ll_title1 in place of the empty block. Only Title
                // is filled for it later.
                viewHolder.txt_venue_Name.setVisibility(View.GONE);
                viewHolder.ll_header.setVisibility(View.VISIBLE);
                viewHolder.ll_row.setVisibility(View.GONE);
                viewHolder.ll_title.setVisibility(View.GONE);
                viewHolder.ll_footer.setVisibility(View.GONE);
                viewHolder.ll_title1.setVisibility(View.VISIBLE);
                viewHolder.ll_raw_empty.setVisibility(View.GONE);
                viewHolder.llResult.setVisibility(View.GONE);
                viewHolder.txt_Meet.setVisibility(View.GONE);
            } else if (results.flag == 2) {
                // flag 2 is a training row: only ll_row is shown, and its date, venue, time and
                // button are filled later.
                viewHolder.txt_venue_Name.setVisibility(View.GONE);
                viewHolder.ll_header.setVisibility(View.GONE);
                viewHolder.ll_title.setVisibility(View.GONE);
                viewHolder.ll_footer.setVisibility(View.GONE);
                viewHolder.ll_row.setVisibility(View.VISIBLE);
                viewHolder.ll_title1.setVisibility(View.GONE);
                viewHolder.ll_raw_empty.setVisibility(View.GONE);
                viewHolder.llResult.setVisibility(View.GONE);
                viewHolder.txt_Meet.setVisibility(View.GONE);
            } else if (results.flag == 3) {
                // flag 3 shows the header together with ll_League_Name. The data step sets only
                // txt_Title for this flag.
                viewHolder.ll_header.setVisibility(View.VISIBLE);
                viewHolder.ll_row.setVisibility(View.GONE);
                viewHolder.ll_title.setVisibility(View.GONE);
                viewHolder.ll_footer.setVisibility(View.GONE);
                viewHolder.ll_title1.setVisibility(View.GONE);
                viewHolder.ll_raw_empty.setVisibility(View.GONE);
                viewHolder.llResult.setVisibility(View.GONE);
                viewHolder.txt_Meet.setVisibility(View.GONE);
                viewHolder.ll_League_Name.setVisibility(View.VISIBLE);
                viewHolder.txt_venue_Name.setVisibility(View.GONE);
            } else if (results.flag == 4) {
                // flag 4 is a fixture row. It uses the same ll_row block as training rows and also
                // shows txt_Meet, which holds the end time.
                viewHolder.txt_venue_Name.setVisibility(View.GONE);
                viewHolder.ll_header.setVisibility(View.GONE);
                viewHolder.ll_row.setVisibility(View.VISIBLE);
                viewHolder.ll_title.setVisibility(View.GONE);
                viewHolder.ll_footer.setVisibility(View.GONE);
                viewHolder.ll_title1.setVisibility(View.GONE);
                viewHolder.txt_Meet.setVisibility(View.GONE);
                viewHolder.ll_raw_empty.setVisibility(View.GONE);
                viewHolder.llResult.setVisibility(View.GONE);
                // This later call overrides the GONE set a few lines up, so fixture rows end with
                // txt_Meet shown.
                viewHolder.txt_Meet.setVisibility(View.VISIBLE);
            } else if (results.flag == 5) {
                // flag 5 shows only the footer, which gets its text from Title and a tap handler
                // later.
                viewHolder.txt_venue_Name.setVisibility(View.GONE);
                viewHolder.ll_header.setVisibility(View.GONE);
                viewHolder.ll_title.setVisibility(View.GONE);
                viewHolder.ll_footer.setVisibility(View.VISIBLE);
                viewHolder.ll_row.setVisibility(View.GONE);
                viewHolder.ll_title1.setVisibility(View.GONE);
                viewHolder.ll_raw_empty.setVisibility(View.GONE);
                viewHolder.llResult.setVisibility(View.GONE);
                viewHolder.txt_Meet.setVisibility(View.GONE);
            } else if (results.flag == 8) {
                // flags 8, 9 and 10 all sit inside llResult and differ only in the inner block
                // they show: 8 shows the month heading, 9 the league name, and 10 the score row
                // rr_row.
                viewHolder.txt_venue_Name.setVisibility(View.GONE);
                viewHolder.ll_header.setVisibility(View.GONE);
                viewHolder.ll_title.setVisibility(View.GONE);
                viewHolder.ll_footer.setVisibility(View.GONE);
                viewHolder.ll_row.setVisibility(View.GONE);
                viewHolder.ll_title1.setVisibility(View.GONE);
                viewHolder.ll_raw_empty.setVisibility(View.GONE);
                viewHolder.llResult.setVisibility(View.VISIBLE);
                viewHolder.ll_Month_Results.setVisibility(View.VISIBLE);
                viewHolder.ll_League_Name.setVisibility(View.GONE);
                viewHolder.rr_row.setVisibility(View.GONE);
            } else if (results.flag == 9) {
                viewHolder.ll_header.setVisibility(View.GONE);
                viewHolder.ll_title.setVisibility(View.GONE);
                viewHolder.ll_footer.setVisibility(View.GONE);
                viewHolder.ll_row.setVisibility(View.GONE);
                viewHolder.ll_title1.setVisibility(View.GONE);
                viewHolder.ll_raw_empty.setVisibility(View.GONE);
                viewHolder.llResult.setVisibility(View.VISIBLE);
                viewHolder.ll_Month_Results.setVisibility(View.GONE);
                viewHolder.ll_League_Name.setVisibility(View.VISIBLE);
                viewHolder.rr_row.setVisibility(View.GONE);
                viewHolder.txt_venue_Name.setVisibility(View.GONE);
            } else if (results.flag == 100) {
                // flag 100 shows ll_title with the venue text, which the data step takes from
                // Title.
                viewHolder.txt_venue_Name.setVisibility(View.VISIBLE);
                viewHolder.ll_header.setVisibility(View.GONE);
                viewHolder.ll_title.setVisibility(View.VISIBLE);
                viewHolder.ll_footer.setVisibility(View.GONE);
                viewHolder.ll_row.setVisibility(View.GONE);
                viewHolder.ll_title1.setVisibility(View.GONE);
                viewHolder.ll_raw_empty.setVisibility(View.GONE);
                viewHolder.llResult.setVisibility(View.GONE);
                viewHolder.ll_Month_Results.setVisibility(View.GONE);
                viewHolder.ll_League_Name.setVisibility(View.GONE);
                viewHolder.rr_row.setVisibility(View.GONE);
            } else if (results.flag == 10) {

                viewHolder.txt_venue_Name.setVisibility(View.GONE);
                viewHolder.ll_header.setVisibility(View.GONE);
                viewHolder.ll_title.setVisibility(View.GONE);
                viewHolder.ll_footer.setVisibility(View.GONE);
                viewHolder.ll_row.setVisibility(View.GONE);
                viewHolder.ll_title1.setVisibility(View.GONE);
                viewHolder.ll_raw_empty.setVisibility(View.GONE);
                viewHolder.llResult.setVisibility(View.VISIBLE);
                viewHolder.ll_Month_Results.setVisibility(View.GONE);
                viewHolder.ll_League_Name.setVisibility(View.GONE);
                viewHolder.rr_row.setVisibility(View.VISIBLE);
            } else if (results.flag == 11) {
                // flag 11 is the results footer. It shows the same footer block as flag 5, but its
                // tap sends 2 instead of 1.
                viewHolder.txt_venue_Name.setVisibility(View.GONE);
                viewHolder.ll_header.setVisibility(View.GONE);
                viewHolder.ll_title.setVisibility(View.GONE);
                viewHolder.ll_footer.setVisibility(View.VISIBLE);
                viewHolder.ll_row.setVisibility(View.GONE);
                viewHolder.ll_title1.setVisibility(View.GONE);
                viewHolder.ll_raw_empty.setVisibility(View.GONE);
                viewHolder.llResult.setVisibility(View.GONE);

            }
            // condition for set data ..... start
            if (results.flag == 0) {
                // The empty-string prefix turns a null Title or Desc into the text "null" instead
                // of passing null to setText.
                viewHolder.txt_Title.setText("" + results.Title);
                viewHolder.txt_Empty.setText("" + results.Desc);
            } else if (results.flag == 1) {
                viewHolder.txt_Title.setText("" + results.Title);

            } else if (results.flag == 2) {
                // Training start_time carries date and time together, so one parse feeds both the
                // "EEE dd MMM" date label and txt_Time. For example, a value ending in "18:45:00"
                // gives txt_Time "18:45". Weekday and month names follow the device's default
                // locale.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date dateObj = null;
                try {
                    dateObj = sdf.parse(results.trainingSessions_home.start_time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SimpleDateFormat formatter = new SimpleDateFormat("EEE dd MMM");
                String date = formatter.format(dateObj);
                viewHolder.txt_Date.setText("" + date);
                // txt_opponent holds the venue on training rows but the opposition name on fixture
                // rows.
                viewHolder.txt_opponent.setText("" + results.trainingSessions_home.venue);

                SimpleDateFormat timeFormet = new SimpleDateFormat("HH:mm");
                viewHolder.txt_Time.setText("" + timeFormet.format(dateObj));

                // attendance is compared without regard to case. "a" gives Accepted, "n" gives
                // Reply and "r" gives Declined, each with its own background, and all three open
                // MapActivity with the session under map_training. Any other value leaves the
                // button's text, background and listener as the recycled row had them.
                if (results.trainingSessions_home.attendance.toString().equalsIgnoreCase("a")) {
                    viewHolder.btn_Details.setText("Accepted");
                    viewHolder.btn_Details.setBackgroundResource(R.drawable.layout_accepted);
                    viewHolder.btn_Details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(context, MapActivity.class);
                            i.putExtra("map_training", results.trainingSessions_home);
                            context.startActivity(i);
                        }
                    });
                } else if (results.trainingSessions_home.attendance.toString().equalsIgnoreCase("n")) {
                    viewHolder.btn_Details.setText("Reply");
                    viewHolder.btn_Details.setBackgroundResource(R.drawable.layout_reply);
                    viewHolder.btn_Details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(context, MapActivity.class);
                            i.putExtra("map_training", results.trainingSessions_home);
                            context.startActivity(i);
                        }
                    });
                } else if (results.trainingSessions_home.attendance.toString().equalsIgnoreCase("r")) {
                    viewHolder.btn_Details.setText("Declined");
                    viewHolder.btn_Details.setBackgroundResource(R.drawable.layout_decline);
                    viewHolder.btn_Details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(context, MapActivity.class);
                            i.putExtra("map_training", results.trainingSessions_home);
                            context.startActivity(i);
                        }
                    });
                }

            } else if (results.flag == 3) {
                viewHolder.txt_Title.setText("" + results.Title);
            } else if (results.flag == 100) {
                // The venue heading takes the item's Title as is, without the empty-string prefix
                // the other branches use.
                viewHolder.txt_venue_Name.setText(results.Title);

            } else if (results.flag == 4) {
                // For fixtures, match_date holds only "yyyy-MM-dd". The times arrive separately as
                // "HH:mm:ss" and are trimmed to "HH:mm", so "10:30:00" shows as "10:30". txt_Time
                // gets the start time and txt_Meet gets the end time. A date or time in another
                // form is shown as it came, and a missing time as nothing.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date dateObj = null;
                try {
                    dateObj = sdf.parse(results.fixture_home.match_date);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SimpleDateFormat formatter = new SimpleDateFormat("EEE dd MMM");
                String date = dateObj == null ? results.fixture_home.match_date : formatter.format(dateObj);
                viewHolder.txt_Date.setText("" + date);
                viewHolder.txt_opponent.setText(results.fixture_home.opposition_team_name);
                SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");
                Date dateObj1 = null;
                Date dateObj2 = null;
                try {
                    dateObj1 = sdf1.parse(results.fixture_home.start_time);
                    dateObj2 = sdf1.parse(results.fixture_home.end_time);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SimpleDateFormat timeFormet = new SimpleDateFormat("HH:mm");
                viewHolder.txt_Time.setText(dateObj1 == null ? results.fixture_home.start_time : timeFormet.format(dateObj1));
                viewHolder.txt_Meet.setText(dateObj2 == null ? results.fixture_home.end_time : timeFormet.format(dateObj2));

                // is_invited must equal "1" exactly, case included. If it is null, equals throws
                // the NullPointerException that the outer catch turns into a partly bound row.
                if (results.fixture_home.is_invited.equals("1")) {
                    // child_status uses the same a, n and r mapping as training attendance. Here
                    // the button is also made visible, and the fixture travels to MapActivity
                    // under map_fixture.
                    if (results.fixture_home.child_status.toString().equalsIgnoreCase("a")) {
                        viewHolder.btn_Details.setText("Accepted");
                        viewHolder.btn_Details.setBackgroundResource(R.drawable.layout_accepted);
                        viewHolder.btn_Details.setVisibility(View.VISIBLE);
                        viewHolder.btn_Details.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(context, MapActivity.class);
                                i.putExtra("map_fixture", results.fixture_home);
                                context.startActivity(i);
                            }
                        });
                    } else if (results.fixture_home.child_status.toString().equalsIgnoreCase("n")) {
                        viewHolder.btn_Details.setText("Reply");
                        viewHolder.btn_Details.setBackgroundResource(R.drawable.layout_reply);
                        viewHolder.btn_Details.setVisibility(View.VISIBLE);
                        viewHolder.btn_Details.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(context, MapActivity.class);
                                i.putExtra("map_fixture", results.fixture_home);
                                context.startActivity(i);
                            }
                        });
                    } else if (results.fixture_home.child_status.toString().equalsIgnoreCase("r")) {
                        viewHolder.btn_Details.setText("Declined");
                        viewHolder.btn_Details.setBackgroundResource(R.drawable.layout_decline);
                        viewHolder.btn_Details.setVisibility(View.VISIBLE);
                        viewHolder.btn_Details.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(context, MapActivity.class);
                                i.putExtra("map_fixture", results.fixture_home);
                                context.startActivity(i);
                            }
                        });
                    }
                } else {
                    // A fixture without an invite shows the layout's label on the disabled
                    // background and opens nothing, whatever the recycled row held.
                    viewHolder.btn_Details.setText("Reply");
                    viewHolder.btn_Details.setBackgroundResource(R.drawable.btn_dissble);
                    viewHolder.btn_Details.setOnClickListener(null);

                }

            } else if (results.flag == 5) {
                // Footer taps only forward onMethodBack(1) to the host. The adapter does not
                // change its own list in response.
                viewHolder.txt_footer.setText(results.Title);
                viewHolder.ll_footer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAdapterCallback.onMethodBack(1);
                    }
                });
            }

            // condition for set data ..... END

            // Results data set start ...
            if (results.flag == 8) {
                // These are separate ifs, but each tests a different flag value, so at most one of
                // them fills anything for a given row.
                viewHolder.txt_Month_Result.setText("" + results.month_name);
            }
            if (results.flag == 9) {
                viewHolder.txt_League_Name.setText("" + results.league_name);
            }
            if (results.flag == 10) {
                // home_team "1" puts club_name in the home slot. Any other value swaps the names,
                // so the opposition appears first and club_name second.
                if (results.results.home_team.equals("1")) {
                    viewHolder.txt_Home_Team.setText("" + results.results.club_name);
                    viewHolder.txt_Opposite_Team.setText("" + results.results.opposition_team_name);
                    // When both scores are present and the club is at home, hscore above ascore
                    // gives #CCFDD4, and anything else, including a draw, gives #FBD1D2. For
                    // example, 3 and 1 gives #CCFDD4, and 2 and 2 gives #FBD1D2. If either score
                    // is missing, the row gets #FCF9D2.
                    if (results.results.hscore != null && results.results.ascore != null) {
                        if (Integer.parseInt(results.results.hscore) > Integer.parseInt(results.results.ascore)) {
                            viewHolder.rr_row.setBackgroundColor(Color.parseColor("#CCFDD4"));
                        } else {
                            viewHolder.rr_row.setBackgroundColor(Color.parseColor("#FBD1D2"));
                        }
                    } else {
                        viewHolder.rr_row.setBackgroundColor(Color.parseColor("#FCF9D2"));
                    }
                } else {
                    viewHolder.txt_Home_Team.setText("" + results.results.opposition_team_name);
                    viewHolder.txt_Opposite_Team.setText("" + results.results.club_name);
                    // This mirrors the home case with the colours swapped. Away scores of 1 and 3
                    // give #CCFDD4, and a 2 and 2 draw also gives #CCFDD4.
                    if (results.results.hscore != null && results.results.ascore != null) {
                        if (Integer.parseInt(results.results.hscore) > Integer.parseInt(results.results.ascore)) {
                            viewHolder.rr_row.setBackgroundColor(Color.parseColor("#FBD1D2"));
                        } else {
                            viewHolder.rr_row.setBackgroundColor(Color.parseColor("#CCFDD4"));
                        }
                    } else {
                        viewHolder.rr_row.setBackgroundColor(Color.parseColor("#FCF9D2"));
                    }
                }
                // A missing score is displayed as "0". The background above still uses the
                // separate missing-score colour, so a 0 and 0 row with null scores looks different
                // from a real nil draw.
                if (results.results.hscore != null) {
                    viewHolder.txt_HS_SCORE.setText("" + results.results.hscore);
                } else {
                    viewHolder.txt_HS_SCORE.setText("0");
                }

                if (results.results.ascore != null) {
                    viewHolder.txt_AS_SCORE.setText("" + results.results.ascore);
                } else {
                    viewHolder.txt_AS_SCORE.setText("0");
                }

            } else if (results.flag == 11) {
                // The listener is set on ll_footer at every bind. This replaces any flag 5 handler
                // left on a recycled footer row, so the tap sends 2.
                viewHolder.txt_footer.setText(results.Title);
                viewHolder.ll_footer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAdapterCallback.onMethodBack(2);
                    }
                });
            }
            // Results data set end ...

        } catch (NullPointerException ne) {
            // A NullPointerException from any missing field ends binding early and returns the row
            // as far as it was bound, with stale parts kept from recycling.
            return view;
        }


        return view;
    }

    /**
     * One holder type covers every section of home_raw, so each field is filled for every row
     * kind, whichever sections its flag shows.
     */
    class ViewHolder {
        LinearLayout ll_header, ll_title, ll_title1, ll_row, ll_Month_Results, ll_League_Name, ll_raw_empty, ll_footer;
        TextView txt_Title, txt_footer, txt_Date, txt_opponent, txt_Time, txt_Meet, txt_Empty, txt_Home_Team, txt_HS_SCORE, txt_AS_SCORE, txt_Opposite_Team;
        TextView txt_Month_Result, txt_League_Name, txt_venue_Name;
        LinearLayout llResult;
        RelativeLayout rr_row;
        Button btn_Details;
    }

}
