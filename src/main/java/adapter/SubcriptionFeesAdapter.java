/*
 * Shows one remotely loaded image per list row, taking each image location from a list of strings
 * the caller supplies, with the row count equal to that list's size. getView recycles rows through
 * a tag-held ViewHolder and hands the string at each position to Glide, which loads it into the
 * row's ImageView.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.org.regentparkfc.R;

import java.util.ArrayList;

import models.CustomAgeGroup;

/**
 * Adapter showing one subscription fee image per row.
 */
public class SubcriptionFeesAdapter extends BaseAdapter {
  /**
   * The image URLs.
   */
  ArrayList<String> stringArrayListImage1 = new ArrayList<>();
  Context context;

  public SubcriptionFeesAdapter(Context context, ArrayList<String> stringArrayListImage1) {

    this.context = context;
    // The list is kept by reference, and its strings are later passed to Glide exactly as stored,
    // with no scheme added.
    this.stringArrayListImage1 = stringArrayListImage1;
  }

  @Override
  public int getCount() {
    return stringArrayListImage1.size();
  }

  @Override
  public Object getItem(int position) {
    return stringArrayListImage1.get(position);
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  public interface AdapterCallback {
    void onMethodCallback(ArrayList<CustomAgeGroup> customAgeGroupArrayList);
  }

  /**
   * The Class ViewHolder.
   */
  class ViewHolder {

    ImageView img_image1;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = LayoutInflater.from(context).inflate(R.layout.member_ship_images_item, parent, false);


      holder.img_image1 = (ImageView) convertView.findViewById(R.id.imgMemberImage1);


      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    System.out.println("sam the image position is " + position);

    holder.img_image1.setVisibility(View.VISIBLE);

    // Glide first shows a thumbnail at half the target size, cross-fades to the full image and
    // caches both the source and the resized result on disk; a new into() on a recycled ImageView
    // replaces any earlier request for that view.
    Glide.with(context)
        .load(stringArrayListImage1.get(position))
        .thumbnail(0.5f)
        .crossFade()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(holder.img_image1);


    return convertView;
  }
}
