// Stand-in for ssp.slowlyfly.imageupload.adapter PicGridAdapte (library not served): the photo
// grid of a report form. One cell per path, plus an "add" cell after the last photo while there
// are fewer than three. bitmapList holds each photo's bitmap at the index of its path; an entry
// is null while that photo is still loading.
package ssp.slowlyfly.imageupload.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import ssp.slowlyfly.imageupload.util.APIManager;

public class PicGridAdapte extends BaseAdapter {

    private static final int MAX_PHOTOS = 3;

    private final Context context;
    private final int cellSize;
    private List<String> pathList = new ArrayList<String>();
    /** The paths that the entries of bitmapList belong to, index by index. */
    private List<String> bitmapPaths = new ArrayList<String>();
    public List<Bitmap> bitmapList = new ArrayList<Bitmap>();

    public PicGridAdapte(Context context, List<String> pathList) {
        this.context = context;
        this.cellSize = (int) (80 * context.getResources().getDisplayMetrics().density);
        myNotifyDataSetChanged(pathList);
    }

    /** Takes the (changed) path list; keeps the bitmaps already loaded and loads the new ones. */
    public void myNotifyDataSetChanged(List<String> list) {
        pathList = list != null ? list : new ArrayList<String>();
        List<String> paths = new ArrayList<String>(pathList);
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        for (String path : paths) {
            int old = bitmapPaths.indexOf(path);
            Bitmap bitmap = old >= 0 ? bitmapList.get(old) : null;
            bitmaps.add(bitmap);
            if (bitmap == null) {
                load(path);
            }
        }
        bitmapPaths = paths;
        bitmapList = bitmaps;
        notifyDataSetChanged();
    }

    private void load(final String path) {
        APIManager.loadLocationPic(path, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                for (int i = 0; i < bitmapPaths.size(); i++) {
                    if (bitmapPaths.get(i).equals(path)) {
                        bitmapList.set(i, loadedImage);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        return pathList.size() < MAX_PHOTOS ? pathList.size() + 1 : pathList.size();
    }

    @Override
    public Object getItem(int position) {
        return position < pathList.size() ? pathList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < pathList.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position >= pathList.size()) {
            TextView add = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            add.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            add.setGravity(Gravity.CENTER);
            add.setTextSize(32);
            add.setTextColor(Color.GRAY);
            add.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
            add.setText("+");
            return add;
        }
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        image.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        Bitmap bitmap = position < bitmapList.size() ? bitmapList.get(position) : null;
        image.setImageBitmap(bitmap);
        return image;
    }
}
