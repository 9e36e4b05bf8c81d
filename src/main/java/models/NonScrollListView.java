/*
 * ListView that measures itself at the full height of its content and writes that height into its
 * own layout params. As a result, the whole list takes its content height instead of a bounded
 * scrolling window.
 */
package models;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class NonScrollListView extends ListView {
    public NonScrollListView(Context context) {
        super(context);
    }
    public NonScrollListView(Context context, AttributeSet attrs){
        super(context,attrs);
    }
    public NonScrollListView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }
    /**
     * The size is shifted right by two because a MeasureSpec packs its mode into the top two bits,
     * leaving 30 bits for the size.
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Measure with the largest possible height so every row is laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
        ViewGroup.LayoutParams params = getLayoutParams();
        // Writing the measured height into the layout params makes later layout passes use the
        // full height. getLayoutParams must return non-null here, so the view needs params before
        // it is measured.
        params.height = getMeasuredHeight();
    }
}
