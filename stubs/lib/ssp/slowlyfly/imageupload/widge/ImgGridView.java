// Stand-in for ssp.slowlyfly.imageupload.widge ImgGridView (library not served): a GridView that
// measures all its rows, so a photo or person grid can sit inside a ScrollView.
package ssp.slowlyfly.imageupload.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ImgGridView extends GridView {

    public ImgGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
