/*
 * Supplies the home-screen menu items from a list of MenuPermissionsResp entries, one view per
 * entry. getView reuses recycled item views through a ViewHolder kept in each view's tag. It then
 * styles each item in two independent steps: the menu name decides the title text and the item
 * background, and the menu code picks the icon, its coloured background and, for three codes in
 * each family, a pending-count badge. The codes come in two families, MENU_1001 to MENU_1031 and
 * SHOP_A001 to SHOP_A009, and several SHOP codes reuse MENU icons.
 */
package com.belvador.mhsafe.activity.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.MenuPermissionsResp;

import java.util.List;

/**
 * Top 菜单
 *
 */
public class MenuTopAdapter extends BaseAdapter {
    /**
     * Used only to inflate item layouts in getView.
     */
    private Context mContext;
    /**
     * Stored as given, without copying. The position in this list is both the item id and the
     * index getView reads.
     */
    private List<MenuPermissionsResp> mData;

    public MenuTopAdapter(Context context,List<MenuPermissionsResp> mData) {
        this.mContext = context;
        this.mData = mData;
    }
    
    /**
     * One item per list entry, so an empty list gives an empty menu.
     */
    public int getCount() {
        return mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * The position doubles as the id, so an item's id changes whenever entries before it are added
     * or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds the entry at position onto either a fresh or a recycled view. Every view property set
     * in one branch below is set again in the matching branch, except where noted, so that
     * recycled views do not carry over another row's state.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
    	MenuPermissionsResp mInfo = mData.get(position);
        ViewHolder viewHolder;
        // Child views are looked up only when a new view is inflated. A recycled view returns the
        // holder stored in its tag, so findViewById runs once per view rather than once per bind.
        if (convertView == null) {
            // Inflated with a null parent, so the item layout's root keeps its own layout params
            // and is not attached here. The adapter view attaches it after getView returns.
            convertView = View.inflate(mContext, R.layout.item_common_fragment_top_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tv_initiated_num = (TextView) convertView.findViewById(R.id.tv_initiated_num);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.img_content);
            // Kept as a plain View because only its background is ever set.
            viewHolder.top_rl = convertView.findViewById(R.id.top_rl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A blank menu name gets a plain white background with no press selector, and the title
        // text is cleared.
        if(!TextUtils.isEmpty(mInfo.getMenuname())){
        	 viewHolder.title.setText(mInfo.getMenuname());
        	 viewHolder.top_rl.setBackgroundResource(R.drawable.common_tran_gray_selector);
        }else{
        	viewHolder.title.setText("");
        	viewHolder.top_rl.setBackgroundResource(R.color.white);
        }
        // An entry without a menucode has its badge and icon cleared and its whole item background
        // set to white.
        if(!TextUtils.isEmpty(mInfo.getMenucode())){
        	// The badge is hidden first because a recycled view may still show a count from
        	// another row. Only the three count-carrying codes in each family turn it back on.
        	viewHolder.tv_initiated_num.setVisibility(View.GONE);
        	/**
        	 * “现场记录”
        	 */
        	if(mInfo.getMenucode().equals("MENU_1001")){
        		// Codes are matched with exact, case-sensitive equals, in this order. Four
        		// selector backgrounds (yellow, green, blue, red) are shared across codes, so
        		// colour is not unique per code. For example, MENU_1003 and MENU_1004 both use
        		// blue with different icons.
        		viewHolder.image.setImageResource(R.drawable.home_menu_xcjilu);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_yellow);
        		/**
        		 * “日常巡查”
        		 */
        	}else if(mInfo.getMenucode().equals("MENU_1002")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_rcxuncha);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_green);
        		/**
        		 *  “查岗”
        		 */
        	}else if(mInfo.getMenucode().equals("MENU_1003")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_chagang);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_blue);
        		/**
        		 * “培训学习”
        		 */
        	}else if(mInfo.getMenucode().equals("MENU_1004")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_pxxuexi);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_blue);
        		/**
        		 * “报警”
        		 */
        	}else if(mInfo.getMenucode().equals("MENU_1005")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_baojing);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_red);
        		/**
        		 *  “商户统计”
        		 */
        	}else if(mInfo.getMenucode().equals("MENU_1006")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_shtongji);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_yellow);
        		/**
        		 * “桃圣图”
        		 */
        	}else if(mInfo.getMenucode().equals("MENU_1007")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_taoshengtu);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_red);
        		/**
        		 * “人员管理”
        		 */
        	}else if(mInfo.getMenucode().equals("MENU_1008")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_ryguanli);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_yellow);
        		/**
        		 * “检点”
        		 */
        	}else if(mInfo.getMenucode().equals("MENU_1009")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_jiandao);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_blue);
        		/**
        		 * “上报”
        		 */
        	}else if(mInfo.getMenucode().equals("MENU_1010")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_shangbao);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_green);
        		/**
        		 *   "发起"
        		 */
        	}else if(mInfo.getMenucode().equals("MENU_1011")){
        		// The badge shows only when the count is non-blank and above zero, and values
        		// above 99 are capped. For example, "7" shows 7, "150" shows "99+", and "0" leaves
        		// the badge hidden. Integer.parseInt throws NumberFormatException on a non-numeric
        		// string, and nothing here catches it.
        		if(!TextUtils.isEmpty(mInfo.getMynum()) && Integer.parseInt(mInfo.getMynum())>0){
    				viewHolder.tv_initiated_num.setVisibility(View.VISIBLE);
    				if (Integer.parseInt(mInfo.getMynum())>99) {
    					viewHolder.tv_initiated_num.setText("99+");
					}else{
						// Shows the original string rather than the parsed number, so a value such
						// as "07" is displayed as written.
						viewHolder.tv_initiated_num.setText(mInfo.getMynum());
					}
    			}
        		viewHolder.image.setImageResource(R.drawable.home_menu_faqi);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_yellow);
        		/**
        		 *   "待审批"
        		 */
        	}else if(mInfo.getMenucode().equals("MENU_1012")){
        		// Same rule as the initiated badge above, but driven by the untreated count. For
        		// example, "100" becomes "99+".
        		if(!TextUtils.isEmpty(mInfo.getUntreatednum()) && Integer.parseInt(mInfo.getUntreatednum())>0){
    				viewHolder.tv_initiated_num.setVisibility(View.VISIBLE);
    				if (Integer.parseInt(mInfo.getUntreatednum())>99) {
    					viewHolder.tv_initiated_num.setText("99+");
					}else{
						viewHolder.tv_initiated_num.setText(mInfo.getUntreatednum());
					}
    			}
        		viewHolder.image.setImageResource(R.drawable.home_menu_daishenpi);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_red);
        		/**
        		 *   "抄送"
        		 */
        	}else if(mInfo.getMenucode().equals("MENU_1013")){
        		// Same rule again, this time driven by the copy count.
        		if(!TextUtils.isEmpty(mInfo.getCopynum()) && Integer.parseInt(mInfo.getCopynum())>0){
    				viewHolder.tv_initiated_num.setVisibility(View.VISIBLE);
    				if (Integer.parseInt(mInfo.getCopynum())>99) {
    					viewHolder.tv_initiated_num.setText("99+");
					}else{
						viewHolder.tv_initiated_num.setText(mInfo.getCopynum());
					}
    			}
        		viewHolder.image.setImageResource(R.drawable.home_menu_chaosong);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_yellow);
        		/**
        		 *    设备信息录入
        		 */
        	}else if(mInfo.getMenucode().equals("MENU_1014")){
        		// MENU_1014 to MENU_1016 each have their own device-related icon. The colours
        		// follow the same four-selector scheme as the earlier codes.
        		viewHolder.image.setImageResource(R.drawable.home_menu_sbxinzeng);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_blue);
        		/**
        		 *   "设备报废"
        		 */
        	}else if(mInfo.getMenucode().equals("MENU_1015")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_sbbaofei);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_red);
        		/**
        		 * "设备更换"
        		 */
        	}else if(mInfo.getMenucode().equals("MENU_1016")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_sbgenhuan);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_green);
        		/**
        		 *   "设备关联"
        		 */
        	}else if(mInfo.getMenucode().equals("MENU_1017")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_guanlian);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_green);
        		/**
        		 *   "材电绑定"
        		 */
        	}else if(mInfo.getMenucode().equals("MENU_1018")){
        		// MENU_1018 and MENU_1019 differ only in icon and colour. Neither carries a badge.
        		viewHolder.image.setImageResource(R.drawable.home_menu_caidian);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_blue);
        		/**
        		 *  "取卡/绑卡"
        		 */
        	}else if(mInfo.getMenucode().equals("MENU_1019")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_cardbinding);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_yellow);
        		/**
        		 *  自查
        		 */
        	}else if(mInfo.getMenucode().equals("MENU_1020")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_zicha);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_red);
        		/**
        		 *   "视频监控"
        		 */
        	}else if(mInfo.getMenucode().equals("MENU_1021")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_spjiankong);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_yellow);
        	}else if(mInfo.getMenucode().equals("MENU_1022")){
        		// MENU_1022 to MENU_1031 carry no label comments. Each one still maps to its own
        		// icon, and only background colours repeat among them.
        		viewHolder.image.setImageResource(R.drawable.home_menu_penling);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_yellow);
        	}else if(mInfo.getMenucode().equals("MENU_1023")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_xiaohuoshuan);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_green);
        	}else if(mInfo.getMenucode().equals("MENU_1024")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_huozaibaojin);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_red);
        	}else if(mInfo.getMenucode().equals("MENU_1025")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_jiankong);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_blue);
        	}else if(mInfo.getMenucode().equals("MENU_1026")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_dianli);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_blue);
        	}else if(mInfo.getMenucode().equals("MENU_1027")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_hongwai);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_red);
        	}else if(mInfo.getMenucode().equals("MENU_1028")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_shuixitong);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_green);
        	}else if(mInfo.getMenucode().equals("MENU_1029")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_sszhuangtai);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_green);
        	}else if(mInfo.getMenucode().equals("MENU_1030")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_shbiangen);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_blue);
        	}else if(mInfo.getMenucode().equals("MENU_1031")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_shshangbao);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_blue);
        		
        		
        		
        	}else if(mInfo.getMenucode().equals("SHOP_A001")){
        		// SHOP_A001 to SHOP_A007 and SHOP_A009 repeat the icon and colour of MENU_1004,
        		// 1007, 1008, 1011, 1012, 1013, 1020 and 1031 respectively. SHOP_A008 uses the
        		// icon of MENU_1030 on yellow rather than blue.
        		viewHolder.image.setImageResource(R.drawable.home_menu_pxxuexi);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_blue);
        	}else if(mInfo.getMenucode().equals("SHOP_A002")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_taoshengtu);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_red);
        	}else if(mInfo.getMenucode().equals("SHOP_A003")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_ryguanli);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_yellow);
        	}else if(mInfo.getMenucode().equals("SHOP_A004")){
        		//发起
        		if(!TextUtils.isEmpty(mInfo.getMynum()) && Integer.parseInt(mInfo.getMynum())>0){
    				viewHolder.tv_initiated_num.setVisibility(View.VISIBLE);
    				if (Integer.parseInt(mInfo.getMynum())>99) {
    					viewHolder.tv_initiated_num.setText("99+");
					}else{
						viewHolder.tv_initiated_num.setText(mInfo.getMynum());
					}
    			}
        		viewHolder.image.setImageResource(R.drawable.home_menu_faqi);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_yellow);
        		/**
        		 *   "待审批"
        		 */
        	}else if(mInfo.getMenucode().equals("SHOP_A005")){
        		// Same logic as MENU_1012, using the untreated count.
        		if(!TextUtils.isEmpty(mInfo.getUntreatednum()) && Integer.parseInt(mInfo.getUntreatednum())>0){
    				viewHolder.tv_initiated_num.setVisibility(View.VISIBLE);
    				if (Integer.parseInt(mInfo.getUntreatednum())>99) {
    					viewHolder.tv_initiated_num.setText("99+");
					}else{
						viewHolder.tv_initiated_num.setText(mInfo.getUntreatednum());
					}
    			}
        		viewHolder.image.setImageResource(R.drawable.home_menu_daishenpi);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_red);
        		/**
        		 *   "抄送"
        		 */
        	}else if(mInfo.getMenucode().equals("SHOP_A006")){
        		// Same logic as MENU_1013, using the copy count.
        		if(!TextUtils.isEmpty(mInfo.getCopynum()) && Integer.parseInt(mInfo.getCopynum())>0){
    				viewHolder.tv_initiated_num.setVisibility(View.VISIBLE);
    				if (Integer.parseInt(mInfo.getCopynum())>99) {
    					viewHolder.tv_initiated_num.setText("99+");
					}else{
						viewHolder.tv_initiated_num.setText(mInfo.getCopynum());
					}
    			}
        		viewHolder.image.setImageResource(R.drawable.home_menu_chaosong);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_yellow);
        		/**
        		 *自查
        		 */
        	}else if(mInfo.getMenucode().equals("SHOP_A007")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_zicha);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_red);
        	}else if(mInfo.getMenucode().equals("SHOP_A008")){
        		// Unlike MENU_1030, which shares this icon, this code pairs it with the yellow
        		// selector.
        		viewHolder.image.setImageResource(R.drawable.home_menu_shbiangen);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_yellow);
        	}else if(mInfo.getMenucode().equals("SHOP_A009")){
        		viewHolder.image.setImageResource(R.drawable.home_menu_shshangbao);
        		viewHolder.image.setBackgroundResource(R.drawable.selector_home_menu_bg_blue);
        	}
        }else{
        	viewHolder.tv_initiated_num.setVisibility(View.GONE);
        	// The drawable is cleared and the background resource is reset to 0. Together these
        	// leave the icon slot empty instead of showing a recycled row's image.
        	viewHolder.image.setImageDrawable(null);
        	viewHolder.image.setBackgroundResource(0);
        	convertView.setBackgroundResource(R.color.white);
        }
        // The returned view still holds its ViewHolder in the tag, so the adapter view can hand it
        // back as convertView for a later position.
        return convertView;
    }

    /**
     * Caches the four child views found at inflate time. It is a non-static inner class, so each
     * holder also keeps a reference to its adapter.
     */
    class ViewHolder {
        public TextView title;
        public ImageView image;
        public TextView tv_initiated_num;
        public View top_rl;
    }
}
