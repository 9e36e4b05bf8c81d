/*
 * Fills a list of news items, each row showing an image, a title and a description; tapping a row
 * opens the news detail screen with that item's id. A ViewHolder kept in the row's tag means child
 * views are looked up only when a row is first inflated.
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
import com.org.regentparkfc.NewsDetailActivity;
import com.org.regentparkfc.R;

import java.util.ArrayList;

import models.News;

public class NewsAdapter extends BaseAdapter  {
    private String TAG = NewsAdapter.class.getSimpleName();

    ArrayList<News> newses = new ArrayList<News>();
    Context context;
    public NewsAdapter(Context context , ArrayList<News> newses)
    {
        this.context = context;
        this.newses = newses;
    }

    @Override
    public int getCount() {
        return newses.size();
    }

    @Override
    public Object getItem(int position) {
        return newses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell news items apart.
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
        // A null convertView means there is no row to reuse, so one is inflated and its views
        // cached in the tag; otherwise the cached holder is read back.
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
        // Set on every bind, replacing the listener left from the row's earlier item, so a tap
        // opens the item now at this position.
        holder.llNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("id",newses.get(position).id);
                Log.e(TAG,"NEWSFRAID==>"+newses.get(position).id);
                context.startActivity(intent);
            }
        });
        Glide.with(context).load("https://"+newses.get(position).image).centerCrop().into(holder.imagebg);
        holder.title.setText(newses.get(position).title);
        holder.subtitle.setText(newses.get(position).description);
        return convertView;
    }

}
