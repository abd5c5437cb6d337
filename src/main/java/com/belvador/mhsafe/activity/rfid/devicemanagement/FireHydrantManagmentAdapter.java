/*
 * Backs a device grid from a list of ExtinguisherRespList and always adds one trailing cell that
 * shows only the add icon. editDataSetChanged sets every item's delete flag, so each bound item
 * shows a delete icon. Tapping that icon opens a confirm dialog, and confirming sends a delete
 * request on a worker thread. When the server reports success, the handler removes the item from
 * the shared list on the main thread. It then tells the InterfaceCallBack whether any items
 * remain.
 */
package com.belvador.mhsafe.activity.rfid.devicemanagement;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.paramatable.DelExtinguisherParam;
import com.belvador.mhsafe.paramatable.ExtinguisherRespList;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.util.InterfaceCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录适配器
 */
public class FireHydrantManagmentAdapter extends BaseAdapter {
  
  /**
   * The caller's list object is used directly, so removals made by the handler also change the
   * caller's list.
   */
  private List<ExtinguisherRespList> devList;
  private FisApp fisApp;
  public AlertDialog alertDialog2;
  private InterfaceCallBack callBack;
  /**
   * Message code that carries a confirmed deletion from the worker thread to the handler.
   */
  private final int SET_REFRESH_FLAG = 0x10;
  private Context mContext;

  public FireHydrantManagmentAdapter(Context mContext, List<ExtinguisherRespList> devList, InterfaceCallBack callBack) {
    this.mContext = mContext;
    this.devList = devList;
    this.callBack = callBack;
    fisApp = (FisApp) mContext.getApplicationContext();

    // Clears every delete flag so the grid starts with no delete icons showing.
    if (devList != null && devList.size() > 0) {
      for (int i = 0; i < devList.size(); i++) {
        devList.get(i).setIddelete(false);
      }
    }

  }

  @Override
  public int getCount() {
    // Swaps a null list for an empty one so getView and later size checks can rely on devList. The
    // extra one is the add tile: 3 devices give 4 cells, and none gives 1.
    if (devList == null) {
      devList = new ArrayList<ExtinguisherRespList>();
    }
    return devList.size() + 1;
  }


  @Override
  public Object getItem(int position) {
    // Only positions below devList.size() have a backing item; the trailing add tile has none.
    return devList.get(position);
  }


  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // This fresh holder is only used for a newly inflated view; a recycled view's tagged holder
    // replaces it.
    GridHolder holder = new GridHolder();
    if (convertView == null) {
      convertView = View.inflate(mContext, R.layout.item_firehydrant_management, null);

      holder.img_add = (ImageView) convertView.findViewById(R.id.img_add);
      holder.img_location = (ImageView) convertView.findViewById(R.id.img_location);
      holder.tv_hydrant_name = (TextView) convertView.findViewById(R.id.tv_hydrant_name);
      holder.tv_hydrant_id = (TextView) convertView.findViewById(R.id.tv_hydrant_id);
      holder.tv_hydrant_location = (TextView) convertView.findViewById(R.id.tv_hydrant_location);
      holder.img_del = (ImageView) convertView.findViewById(R.id.img_del);
      holder.ll_grid_item = (RelativeLayout) convertView.findViewById(R.id.ll_grid_item);

      convertView.setTag(holder);

    } else {

      holder = (GridHolder) convertView.getTag();
    }

    // Both icons are reset first because a recycled view may still carry the visibility set for
    // another position.
    holder.img_add.setVisibility(View.GONE);
    holder.img_del.setVisibility(View.GONE);
    // With an empty list the only cell, position 0, shows just the add icon and hides the text and
    // location views.
    if (devList.size() == 0) {
      holder.img_add.setVisibility(View.VISIBLE);
      holder.img_del.setVisibility(View.GONE);
      holder.tv_hydrant_name.setVisibility(View.INVISIBLE);
      holder.tv_hydrant_id.setVisibility(View.INVISIBLE);
      holder.tv_hydrant_location.setVisibility(View.INVISIBLE);
      holder.img_location.setVisibility(View.INVISIBLE);
    } else if (position == devList.size()) {
      holder.img_add.setVisibility(View.VISIBLE);
      holder.img_del.setVisibility(View.GONE);
      holder.tv_hydrant_name.setVisibility(View.INVISIBLE);
      holder.ll_grid_item.setVisibility(View.INVISIBLE);
    } else {
      // Made visible again because a recycled add-tile view may have left the container invisible.
      holder.ll_grid_item.setVisibility(View.VISIBLE);
      final ExtinguisherRespList info = devList.get(position);
      // A null flag is treated as false so that unboxing it in the check below cannot throw.
      if (info.getIddelete() == null) {
        info.setIddelete(false);
      }

      holder.img_add.setVisibility(View.GONE);

      if (info.getIddelete()) {
        holder.img_del.setVisibility(View.VISIBLE);

      } else {
        holder.img_del.setVisibility(View.GONE);
      }
      // The concatenation always yields a String, so a null field shows as the text "null".
      holder.tv_hydrant_name.setText("" + info.getFobject_name());
      holder.tv_hydrant_location.setText("" + info.getUselocation());
      // The listener is set again on every bind so that it captures this call's position.
      holder.img_del.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          showNotifyDialog("您确定要删除吗？", position);
        }
      });

    }

    return convertView;
  }

  /**
   * 说明：表格刷新
   */
  public void myNotifyDataSetChanged(List<ExtinguisherRespList> devList) {
    // Only swaps the list reference and reports through the callback whether the list is non-null
    // and non-empty; it does not call notifyDataSetChanged itself.
    this.devList = devList;
    if (devList != null && devList.size() > 0) {
      callBack.CallBack(true);
    } else {
      callBack.CallBack(false);
    }
  }

  /**
   * 说明：编辑
   */
  public void editDataSetChanged(Boolean edit) {
    // Gives every item the same flag. A null argument stores null, which getView later turns into
    // false.
    if (devList != null && devList.size() > 0) {
      for (int i = 0; i < devList.size(); i++) {
        devList.get(i).setIddelete(edit);
      }
    }
    notifyDataSetChanged();
  }

  /**
   * 说明：删除确认对话框
   */
  public void showNotifyDialog(final String content, final int position) {
    // Closes any earlier dialog so that alertDialog2 only ever tracks one open dialog.
    if (alertDialog2 != null && alertDialog2.isShowing()) {
      alertDialog2.dismiss();
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
    builder.setCancelable(true);
    alertDialog2 = builder.create();
    alertDialog2.setCanceledOnTouchOutside(false);
    // The dialog is shown before its window content is replaced, because AlertDialog installs its
    // own layout when first shown.
    alertDialog2.show();
    Window window = alertDialog2.getWindow();
    window.setContentView(R.layout.notify_two_dialog);
    final TextView sure_notify = (TextView) window.findViewById(R.id.sure_notify);
    final TextView cancel_notify = (TextView) window.findViewById(R.id.cancel_notify);
    final TextView tv_dialog_notify_content = (TextView) window.findViewById(R.id.tv_dialog_notify_content);
    tv_dialog_notify_content.setText("" + content);

    cancel_notify.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (alertDialog2 != null && alertDialog2.isShowing()) {
          alertDialog2.dismiss();
        }
      }
    });

    sure_notify.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (alertDialog2 != null && alertDialog2.isShowing()) {
          alertDialog2.dismiss();
        }
        // Looks up the item at the moment of confirmation and passes it along with its index.
        removeSystem(devList.get(position), position);

      }
    });
  }

  /**
   * 说明：移除消火栓列表数据
   */
  public void removeSystem(final ExtinguisherRespList info, final int index) {

    // The server call runs off the main thread; the item is only removed once the handler is
    // reached.
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          DelExtinguisherParam param = new DelExtinguisherParam();
          param.setFobject_uuid(info.getFobject_uuid());
          Resp<RespondParam> rdata;
          rdata = fisApp.qxtExchange.delExtinguisherList(TransConf.TRANS_DET_DEVICE.path, param, 1);
          // Only a true state together with issuccess equal to "1" reaches the handler; any other
          // result, or an exception, leaves the item in the list.
          if (rdata.getState()) {
            if (rdata.getData().getIssuccess().equals("1")) {
              Message msg = new Message();
              msg.what = SET_REFRESH_FLAG;
              // The item object is sent rather than the index, so the handler removes it by
              // equality.
              msg.obj = info;
              handler.sendMessage(msg);

            }

          }
        } catch (Exception e) {
          Log.e("异常返回", "" + e.getMessage());
        }
      }
    }).start();
  }

  /**
   * Created without a Looper, so it is bound to the thread that constructs the adapter, and
   * handleMessage runs there.
   */
  Handler handler = new Handler() {
    public void handleMessage(android.os.Message msg) {
      switch (msg.what) {
        case SET_REFRESH_FLAG:
          // remove(Object) drops the first element equal to the deleted item, then the callback
          // gets the new emptiness state.
          devList.remove(msg.obj);
          myNotifyDataSetChanged(devList);
          break;
        default:
          break;
      }
    }
  };


  /**
   * Holds the child views of one cell so that rebinding a recycled view skips findViewById.
   */
  class GridHolder {
    ImageView img_add, img_del, img_location;
    TextView tv_hydrant_name, tv_hydrant_id, tv_hydrant_location;
    RelativeLayout ll_grid_item;

  }

}
