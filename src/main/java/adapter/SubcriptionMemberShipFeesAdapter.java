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
 * Adapter showing two membership fee images per row.
 */
public class SubcriptionMemberShipFeesAdapter extends BaseAdapter {
  /**
   * The image hosts/paths for the left and right images.
   */
  ArrayList<String> stringArrayListImage1 = new ArrayList<>(), stringArrayListImage2 = new ArrayList<>();
  Context context;
  /**
   * The adapterCallback.
   */
  private AdapterCallback mAdapterCallback;
  private float amount = 0, total;
  int count = 0;
  String strAmount = null, strDesc = null;

  public SubcriptionMemberShipFeesAdapter(Context context, ArrayList<String> stringArrayListImage1, ArrayList<String> stringArrayListImage2) {

    this.context = context;


    // Both lists are kept by reference, and nothing here makes them the same length.
    this.stringArrayListImage1 = stringArrayListImage1;
    this.stringArrayListImage2 = stringArrayListImage2;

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

    ImageView img_image1, img_image2;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = LayoutInflater.from(context).inflate(R.layout.row_subcription_raw, parent, false);


      holder.img_image1 = (ImageView) convertView.findViewById(R.id.imgMemberImage1);

      holder.img_image2 = (ImageView) convertView.findViewById(R.id.imgMemberImage2);

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    System.out.println("sam the image position is " + position);

    if (position < stringArrayListImage1.size()) {

      holder.img_image1.setVisibility(View.VISIBLE);
      holder.img_image2.setVisibility(View.VISIBLE);
      Glide.with(context)
          .load("http://" + stringArrayListImage1.get(position))
          .thumbnail(0.5f)
          .crossFade()
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .into(holder.img_image1);


    } else {
      holder.img_image1.setVisibility(View.GONE);
    }

    // the second list may be shorter; hide the right image when it has no entry
    if (position < stringArrayListImage2.size()) {
      holder.img_image1.setVisibility(View.VISIBLE);
      holder.img_image2.setVisibility(View.VISIBLE);
      Glide.with(context)
          .load("http://" + stringArrayListImage2.get(position))
          .thumbnail(0.5f)
          .crossFade()
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .into(holder.img_image2);

    } else {
      // INVISIBLE rather than GONE keeps the space the right image takes in the layout, so a lone
      // left image stays in its usual place; with three left and two right entries, row 2 shows
      // only the left image.
      holder.img_image2.setVisibility(View.INVISIBLE);
    }
    return convertView;
  }
}
