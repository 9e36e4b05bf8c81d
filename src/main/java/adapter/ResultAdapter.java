/*
 * Feeds a list widget from a flat list of ResultCustom rows, where each row's flag picks one of
 * three sections inside the same inflated layout: a month heading, a league heading or a match.
 * The caller supplies the rows already in display order, so the grouping comes only from where it
 * places headers among the matches. getView inflates result_raw once per recycled view, keeps its
 * child views in a ViewHolder stored as the view's tag, then shows and fills the section for the
 * flag. Match rows also get a background colour picked from the two scores and from which side the
 * club is on.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.org.regentparkfc.R;

import java.util.ArrayList;
import java.util.List;

import models.ResultCustom;

/**
 * Adapter listing match results grouped by month and league.
 */
public class ResultAdapter extends BaseAdapter {
  /**
   * The result rows: month headers, league headers and matches.
   */
  List<ResultCustom> resultArrayList = new ArrayList<ResultCustom>();
  /**
   * The context.
   */
  Context context;

  /**
   * Instantiates a new result adapter.
   *
   * @param context   the context
   * @param resultCus the resultCus
   */
  public ResultAdapter(Context context, List<ResultCustom> resultCus) {
    // The caller's list is kept by reference and replaces the empty initial list, so getCount and
    // getView read whatever it holds when they are called.
    this.context = context;
    resultArrayList = resultCus;
  }

  /**
   * Count the total items.
   */
  @Override
  public int getCount() {
    return resultArrayList.size();
  }

  /* (non-Javadoc)
   * @see android.widget.Adapter#getItem(int)
   */
  @Override
  public Object getItem(int position) {
    return resultArrayList.get(position);
  }

  /* (non-Javadoc)
   * @see android.widget.Adapter#getItemId(int)
   */
  @Override
  public long getItemId(int position) {
    return 0;
  }

  /**
   * The Class ViewHolder.
   */
  class ViewHolder {
    LinearLayout ll_Month_Results, ll_League_Name;
    RelativeLayout rr_row;
    TextView txt_Month_Result, txt_League_Name,
        txt_Home_Team, txt_Opposite_Team, txt_HS_SCORE, txt_AS_SCORE;
  }

  /**
   * Set the values and detail of items
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    if (convertView == null) {
      holder = new ViewHolder();
      // Passing parent with attachToRoot false applies the row root's layout params while leaving
      // the list to attach the view itself.
      convertView = LayoutInflater.from(context).inflate(R.layout.result_raw, parent, false);


      holder.ll_Month_Results = (LinearLayout) convertView.findViewById(R.id.ll_Month_Results);
      holder.txt_Month_Result = (TextView) convertView.findViewById(R.id.txt_Month_Result);

      holder.ll_League_Name = (LinearLayout) convertView.findViewById(R.id.ll_League_Name);
      holder.txt_League_Name = (TextView) convertView.findViewById(R.id.txt_League_Name);

      holder.rr_row = (RelativeLayout) convertView.findViewById(R.id.rr_row);
      holder.txt_Home_Team = (TextView) convertView.findViewById(R.id.txt_Home_Team);
      holder.txt_HS_SCORE = (TextView) convertView.findViewById(R.id.txt_HS_SCORE);
      holder.txt_AS_SCORE = (TextView) convertView.findViewById(R.id.txt_AS_SCORE);
      holder.txt_Opposite_Team = (TextView) convertView.findViewById(R.id.txt_Opposite_Team);

      // Keeping the holder as the tag lets a recycled view skip these findViewById lookups on
      // later calls.
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    ResultCustom custom = resultArrayList.get(position);
    // flag 1 = month header, 2 = league header, 3 = match row
    if (custom.flag == 1) {
      // Each branch sets all three sections, because a recycled view may still show the section of
      // the row it displayed before.
      holder.ll_Month_Results.setVisibility(View.VISIBLE);
      holder.ll_League_Name.setVisibility(View.GONE);
      holder.rr_row.setVisibility(View.GONE);
    } else if (custom.flag == 2) {
      holder.ll_Month_Results.setVisibility(View.GONE);
      holder.ll_League_Name.setVisibility(View.VISIBLE);
      holder.rr_row.setVisibility(View.GONE);
    } else if (custom.flag == 3) {
      holder.ll_Month_Results.setVisibility(View.GONE);
      holder.ll_League_Name.setVisibility(View.GONE);
      holder.rr_row.setVisibility(View.VISIBLE);
    }

    if (custom.flag == 1)
      holder.txt_Month_Result.setText("" + custom.month_name);
    if (custom.flag == 2)
      holder.txt_League_Name.setText("" + custom.league_name);
    if (custom.flag == 3) {
      // When home_team is the string "1" the club name goes on the left and the opposition on the
      // right; any other value swaps the two names.
      if (custom.results.home_team.equals("1")) {
        holder.txt_Home_Team.setText("" + custom.results.club_name);
        holder.txt_Opposite_Team.setText("" + custom.results.opposition_team_name);
        // Both scores must be present and parse as integers, or Integer.parseInt throws
        // NumberFormatException. With hscore "3" and ascore "1" the row gets #CCFDD4; with "1" and
        // "1" it gets #FBD1D2, since only a strictly greater hscore picks the first colour; a
        // missing score gives #FCF9D2.
        if (custom.results.hscore != null && custom.results.ascore != null)
          if (Integer.parseInt(custom.results.hscore) > Integer.parseInt(custom.results.ascore))
            holder.rr_row.setBackgroundColor(Color.parseColor("#CCFDD4"));
          else
            holder.rr_row.setBackgroundColor(Color.parseColor("#FBD1D2"));
        else
          holder.rr_row.setBackgroundColor(Color.parseColor("#FCF9D2"));
      } else {
        holder.txt_Home_Team.setText("" + custom.results.opposition_team_name);
        holder.txt_Opposite_Team.setText("" + custom.results.club_name);

        // The two colours are swapped against the branch above: hscore "3" over ascore "1" gives
        // #FBD1D2 here, and a tie or lower hscore gives #CCFDD4.
        if (custom.results.hscore != null && custom.results.ascore != null)
          if (Integer.parseInt(custom.results.hscore) > Integer.parseInt(custom.results.ascore))
            holder.rr_row.setBackgroundColor(Color.parseColor("#FBD1D2"));

          else
            holder.rr_row.setBackgroundColor(Color.parseColor("#CCFDD4"));
        else
          holder.rr_row.setBackgroundColor(Color.parseColor("#FCF9D2"));
      }
      // A missing score is shown as "0", while the background set above still uses the
      // missing-score colour.
      if (custom.results.hscore != null)
        holder.txt_HS_SCORE.setText("" + custom.results.hscore);
      else
        holder.txt_HS_SCORE.setText("0");
      if (custom.results.ascore != null)
        holder.txt_AS_SCORE.setText("" + custom.results.ascore);
      else
        holder.txt_AS_SCORE.setText("0");
    }
    return convertView;
  }
}
