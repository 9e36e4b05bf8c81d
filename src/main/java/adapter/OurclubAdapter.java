/*
 * Lists club entries with an image, name and description, using the same row layout as the news
 * list. Tapping a row opens the club detail screen with the entry's id. A ViewHolder kept in the
 * view tag lets a recycled row skip the view lookups.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.org.regentparkfc.ClubDetailActivity;
import com.org.regentparkfc.R;

import java.util.ArrayList;

import models.Ourclub;

public class OurclubAdapter extends BaseAdapter {

    private String TAG = OurclubAdapter.class.getSimpleName();

    ArrayList<Ourclub> ourclubs = new ArrayList<Ourclub>();
    Context context;
    public OurclubAdapter(Context context , ArrayList<Ourclub> ourclubs)
    {
        this.context = context;
        this.ourclubs = ourclubs;
    }


    @Override
    public int getCount() {
        return ourclubs.size();
    }

    @Override
    public Object getItem(int position) {
        return ourclubs.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Returns 0 for every entry, so item ids do not distinguish clubs.
        return 0;
    }

    class ViewHolder {
        private ImageView imagebg;
        private TextView title;
        private TextView subtitle;
        private LinearLayout llNews;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // With no row to reuse, one is inflated and its views cached in the holder; otherwise the
        // holder saved on the recycled row is read back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate( R.layout.news_row, parent, false);
            holder.imagebg = (ImageView) convertView.findViewById(R.id.img_bg);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            holder.llNews = (LinearLayout) convertView.findViewById(R.id.ll_news);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Set again on every bind so a recycled row opens the club now at this position, not the
        // one it first showed.
        holder.llNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ClubDetailActivity.class);
                intent.putExtra("id",ourclubs.get(position).id);
                context.startActivity(intent);
            }
        });
        Glide.with(context).load("https://"+ourclubs.get(position).image).centerCrop().into(holder.imagebg);
        // Logs the ImageView object, not the image address.
        Log.e(TAG,"IMAGE==>"+holder.imagebg);
        holder.title.setText(ourclubs.get(position).name);
        holder.subtitle.setText(ourclubs.get(position).description);
        return convertView;
    }

}
