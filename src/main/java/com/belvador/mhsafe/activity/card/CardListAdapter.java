/*
 * Adapts a list of people into rows for a ListView: each row shows the person's name, an icon that
 * depends on whether an RFID value is present, and a background highlight for the one selected
 * position. Rows are grouped by the one-character letter stored on each item. A row shows a letter
 * header only when it is the first row of its group. getSectionForPosition and
 * getPositionForSection turn the character code of that letter into a section id and back, which
 * drives the headers, the side index bar and the sticky header in the hosting screen. The list is
 * replaced whole through updateListView, and selection is tracked by row position.
 */
package com.belvador.mhsafe.activity.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.entity.base.AuditorInFo;
import com.belvador.mhsafe.util.FuncUtils;

import java.util.List;

public class CardListAdapter extends BaseAdapter implements SectionIndexer
{

    /**
     * Rows are shown in this list's order. The section lookups assume that items sharing a letter
     * sit next to each other.
     */
    public List<AuditorInFo> devList;
    public LayoutInflater mInflater;
    /**
     * The highlighted row position; -1 means no row is highlighted.
     */
    private int mSelect = -1;
    public Context context;
    private ListView listView;

    public CardListAdapter(Context context, List<AuditorInFo> _devList)
    {
        this.devList = _devList;
        mInflater = LayoutInflater.from(context);
        this.context = context;

    }

    public ListView getListView()
    {
        return listView;
    }

    public void setListView(ListView listView)
    {
        this.listView = listView;
    }

    /**
     * Swaps in a new list and redraws every row. Any previous selection position is kept, even
     * though it may now point at a different person.
     */
    public void updateListView(List<AuditorInFo> list)
    {
        this.devList = list;
        notifyDataSetChanged();
    }

    public int getCount()
    {
        // A null list is treated as empty, so the ListView shows no rows instead of failing.
        return (devList == null) ? 0 : devList.size();
    }

    public AuditorInFo getItem(int position)
    {
        return (devList == null) ? null : devList.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Holder pattern: child views are looked up only when a row is first inflated, then reused
        // from the tag on recycled rows.
        final AuditorInFo d = devList.get(position);
        BuildHolder holder;
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.cardactivity_main_item, null);
            holder = new BuildHolder();
            holder.device_detail = (TextView) convertView.findViewById(R.id.device_detail);
            holder.device_address = (TextView) convertView.findViewById(R.id.device_address);
            holder.relative_btn = (TextView) convertView.findViewById(R.id.relative_btn);
            holder.device_fposition = (TextView) convertView.findViewById(R.id.device_fposition);
            holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            holder.item_relate_bg = (RelativeLayout) convertView.findViewById(R.id.item_relate_bg);

            convertView.setTag(holder);
        }
        else
        {
            holder = (BuildHolder) convertView.getTag();
        }
        // The header shows only on the first row of a group. For example, with letters A, A, B,
        // rows 0 and 2 show "A" and "B" and row 1 hides its header.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section))
        {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(d.getFsoLetters());
        }
        else
        {
            holder.tvLetter.setVisibility(View.GONE);
        }
        // Recycled views keep their old background, so both branches must set it.
        if (mSelect == position)
        {
            holder.item_relate_bg.setBackgroundResource(R.color.item_long_choice_color);
        }
        else
        {
            holder.item_relate_bg.setBackgroundResource(R.color.white);
        }
        // Picks the linked icon when FuncUtils.isNull reports that the item has an RFID value, and
        // the unlinked icon otherwise.
        if(!FuncUtils.isNull(d.getFRFID())){
            holder.relative_btn.setBackgroundResource(R.drawable.relate_icon2);
        }else {
            holder.relative_btn.setBackgroundResource(R.drawable.no_relate_icon2);
        }
        holder.device_detail.setText(d.getFperson_name());
        convertView.setFocusable(false);
        return convertView;
    }

    /**
     * 选中操作
     */
    public void changeSelected(int positon)
    {
        // The redraw happens only when the selection really changes. Passing -1 clears the
        // highlight.
        if (positon != mSelect)
        {
            mSelect = positon;
            notifyDataSetChanged();
        }
    }

    /**
     * 更新item
     */
    public void updateView(int index)
    {
        // Changes the icon of one row in place without a full redraw, and only if that row is on
        // screen. For example, with the first visible row at 10 and 6 children, index 12 maps to
        // child 2. It requires setListView to have been called first.
        int visiblePosition = listView.getFirstVisiblePosition();
        if (index - visiblePosition >= 0 && index - visiblePosition < listView.getChildCount())
        {
            View view = listView.getChildAt(index - visiblePosition);
            BuildHolder holder = (BuildHolder) view.getTag();
            holder.relative_btn.setBackgroundResource(R.drawable.run_icon2);
        }
    }

    /**
     * Caches the child views of one row, and is stored as the row view's tag.
     */
    public static class BuildHolder
    {
        TextView device_detail;
        TextView device_address;
        TextView system_uuid;
        TextView relative_btn;
        TextView device_fposition;
        TextView tvLetter;
        // 选中背景
        RelativeLayout item_relate_bg;
    }

    @Override
    public int getSectionForPosition(int position)
    {
        // The section id is the numeric char code of the item's stored letter, for example 66 for
        // "B". The letter must be non-empty.
        return devList.get(position).getFsoLetters().charAt(0);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public int getPositionForSection(int section)
    {
        // Linear scan that returns the first row whose upper-cased letter has this char code, or
        // -1 when no row has it.
        for (int i = 0; i < getCount(); i++)
        {
            String sortStr = devList.get(i).getFsoLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section)
            {
                return i;
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections()
    {
        return null;
    }

    public String getAlpha(String str)
    {
        // Trims the string and upper-cases its first character. It returns that letter for A–Z and
        // "#" for anything else, so the trimmed string must not be empty.
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]"))
        {
            return sortStr;
        }
        else
        {
            return "#";
        }
    }

}
