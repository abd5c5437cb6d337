/*
 * Shows photo file paths as a grid or list of square thumbnails, one per path. getView decodes
 * each file at reduced size every time a row is shown, and myNotifyDataSetChanged swaps in a new
 * path list and redraws.
 */
package com.belvador.mhsafe.activity.assets;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 入库照片缩略图适配器：每个路径一张缩略图
 */
public class InputPicAdapter extends BaseAdapter {

    private Activity activity;
    private List<String> pathList;

    public InputPicAdapter(Activity activity, ArrayList<String> pathList) {
        this.activity = activity;
        this.pathList = pathList;
    }

    public void myNotifyDataSetChanged(List<String> pathList) {
        this.pathList = pathList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pathList.size();
    }

    @Override
    public Object getItem(int position) {
        return pathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast straight to ImageView, because this adapter only ever returns
        // ImageViews.
        ImageView image = convertView == null ? new ImageView(activity) : (ImageView) convertView;
        // Converts 80 dp to pixels, for example 80 × 2.0 = 160 px on a screen with density 2.0.
        int size = (int) (80 * activity.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new AbsListView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height, one sixteenth of the pixels, so a
        // 4000×3000 photo becomes 1000×750; decodeFile gives null for an unreadable file, leaving
        // the row blank.
        options.inSampleSize = 4;
        image.setImageBitmap(BitmapFactory.decodeFile(pathList.get(position), options));
        return image;
    }
}
