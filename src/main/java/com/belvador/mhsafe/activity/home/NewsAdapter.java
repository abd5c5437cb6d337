/*
 * Binds a list of news messages to rows of new_list_item and recycles row views through a tag-held
 * NewsHolder. Each row shows a type label and icon picked from ftype, the release time reformatted
 * by DateUtils, the title text, and an optional picture loaded by Glide. The list passed to the
 * constructor is held by reference and exposed as mList, so count and rows always reflect its
 * current contents.
 */
package com.belvador.mhsafe.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.NewsMessageResp;
import com.belvador.mhsafe.util.DateUtils;

import java.util.List;

@SuppressLint("NewApi")
class NewsAdapter extends BaseAdapter {
    /**
     * Held as passed in, not copied; getCount, getItem and getView all read it directly.
     */
    public List<NewsMessageResp> mList;
    private Context context;

    public NewsAdapter(List<NewsMessageResp> data, Context context) {
        this.mList = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public NewsMessageResp getItem(int position) {
        return mList.get(position);// 返回索引对应的数据项
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift when items are inserted or removed.
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsMessageResp item = mList.get(position);
        NewsHolder holder = null;
        // Inflation and findViewById happen only for new rows; recycled rows get their holder back
        // from the tag.
        if (convertView == null) {
            holder = new NewsHolder();
            convertView = View.inflate(context, R.layout.new_list_item, null);
            // 对ViewHolder中的控件进行初始化
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_conten = (TextView) convertView.findViewById(R.id.tv_conten);
            holder.iv_mid = (ImageView) convertView.findViewById(R.id.iv_mid);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            convertView.setTag(holder);
        } else {
            holder = (NewsHolder) convertView.getTag();
        }
        // 更新数据。
        holder.tv_title.setText("");
        // With the title cleared just before, removing the icon keeps a recycled row from showing
        // the previous item's type when ftype is empty or unrecognised.
        holder.iv_pic.setBackgroundDrawable(null);
        if (!TextUtils.isEmpty(item.getFtype())) {
            // ftype "01", "02" and "03" select the title text and icon; any other value leaves
            // both empty.
            if ("01".equals(item.getFtype())) {
                holder.tv_title.setText("产品公告");
                holder.iv_pic.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.home_ico_gonggao));
            } else if ("02".equals(item.getFtype())) {
                holder.tv_title.setText("企业公告");
                holder.iv_pic.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.home_ico_chuanping));
            } else if ("03".equals(item.getFtype())) {
                holder.tv_title.setText("消防新闻");
                holder.iv_pic.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.home_ico_news));
            }
        }

        if (!TextUtils.isEmpty(item.getRelease_time())) {
            // Every field below is either set or cleared, never left alone, for the same recycling
            // reason.
            holder.tv_date.setText(DateUtils.strDateToYMdshString(item.getRelease_time()));
        } else {
            holder.tv_date.setText("");
        }
        if (!TextUtils.isEmpty(item.getFtitle())) {
            holder.tv_conten.setText(item.getFtitle());
        } else {
            holder.tv_conten.setText("");
        }
        // The picture view is shown only when a URL exists; otherwise GONE collapses its space in
        // the row.
        if (!TextUtils.isEmpty(item.getFtitle_pic_url())) {
            holder.iv_mid.setVisibility(View.VISIBLE);
            String url = item.getFtitle_pic_url();
            Glide.with(context).load(url).into(holder.iv_mid);
        } else {
            holder.iv_mid.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches one row's views so getView skips repeated lookups.
     */
    public class NewsHolder {
        private TextView tv_title;// 类型
        private TextView tv_conten;// 标题。
        private TextView tv_date;// 日期
        private ImageView iv_mid;// 图片
        private ImageView iv_pic;// 图标
    }

}
