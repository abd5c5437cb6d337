package com.belvador.mhsafe.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.shopcommon.RunDrawingActivity;
import com.belvador.mhsafe.activity.shopcommon.RunDrawingInfoActivity;
import com.belvador.mhsafe.activity.shopmanage.BusinessInformationActivity;
import com.belvador.mhsafe.activity.shopmanage.ShopChangeTextActivity;
import com.belvador.mhsafe.activity.shopmanage.ShopHomeFragementActivity;
import com.belvador.mhsafe.activity.shopmanage.ShopIDCardActivity;
import com.belvador.mhsafe.activity.shopmanage.ShopInfomationHistorysActivity;
import com.belvador.mhsafe.paramatable.PartitionInfoResp;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.ImageTouchView;
import com.belvador.mhsafe.util.SharedConfiger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Partitions and escape drawings; merchant information and its change request. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	@Test
	public void partitionOpensItsEscapeDrawing() throws Exception {
		login("zonemgr");
		RunDrawingActivity screen = open(RunDrawingActivity.class, new Intent());
		ListView list = rowsExactly((ListView) screen.findViewById(R.id.ref_lv), 2);
		assertEquals("B区商铺", text(row(list, 1), R.id.tv_fpartition_name));
		list.performItemClick(row(list, 1), 1, 1);
		Intent next = next(screen, RunDrawingInfoActivity.class);
		assertEquals("PT0002", ((PartitionInfoResp) next.getSerializableExtra("personManagement")).getFpartition_uuid());

		RunDrawingInfoActivity drawing = open(RunDrawingInfoActivity.class, next);
		final ImageTouchView img = (ImageTouchView) drawing.findViewById(R.id.run_img);
		// the drawing's file (RD0002.jpg) from the backend: its placeholder is green, 16 x 10
		waitFor(() -> img.getDrawable() instanceof BitmapDrawable);
		Bitmap shown = ((BitmapDrawable) img.getDrawable()).getBitmap();
		assertEquals(16, shown.getWidth());
		assertEquals(10, shown.getHeight());
		assertEquals(0xFF2E7D32, shown.getPixel(8, 5));
	}

	@Test
	public void changeRequestIsSentAndListed() throws Exception {
		login("shopmgr");
		ShopHomeFragementActivity home = open(ShopHomeFragementActivity.class, new Intent());
		home.findViewById(R.id.rl_business).performClick();
		BusinessInformationActivity screen = open(BusinessInformationActivity.class,
				next(home, BusinessInformationActivity.class));
		final TextView name = (TextView) screen.findViewById(R.id.Fmerchant_name);
		waitFor(() -> "滨江便利店".equals(name.getText().toString()));
		assertEquals("80", ((TextView) screen.findViewById(R.id.Farea)).getText().toString());

		screen.findViewById(R.id.ll_Fchange_desc).performClick();
		Intent edit = next(screen, ShopChangeTextActivity.class);
		assertEquals("申请理由", edit.getStringExtra("titlename"));
		ShopChangeTextActivity text = open(ShopChangeTextActivity.class, edit);
		((EditText) text.findViewById(R.id.account_name)).setText("扩大营业面积");
		text.findViewById(R.id.tv_right_btn).performClick();
		assertTrue(text.isFinishing());

		screen.findViewById(R.id.submit).performClick();
		sure();
		waitFor(() -> screen.isFinishing());
		Map<String, Object> change = row("merchant_changes", "fchange_desc", "扩大营业面积");
		assertEquals("0", change.get("fstatus"));
		assertEquals("0", row("merchants", "fmerchant_uuid", "M0001").get("fstatus"));

		ShopInfomationHistorysActivity history = open(ShopInfomationHistorysActivity.class,
				new Intent().putExtra("fmerchant_uuid", "M0001"));
		ListView list = rowsExactly((ListView) history.findViewById(R.id.ref_lv), 2);
		assertEquals("申请审核中", text(row(list, 0), R.id.Fstatus));
		assertEquals("申请已审核", text(row(list, 1), R.id.Fstatus));
	}

	/** Sends a change request from a new opening of the screen: a picked shop image (if asked) and a reason. */
	private static Map<String, Object> changeRequest(boolean shopImage, String reason) throws Exception {
		BusinessInformationActivity screen = open(BusinessInformationActivity.class, new Intent());
		final TextView name = (TextView) screen.findViewById(R.id.Fmerchant_name);
		waitFor(() -> "滨江便利店".equals(name.getText().toString()));
		if (shopImage) {
			screen.findViewById(R.id.ll_Shopimg).performClick();
			photoFromGallery(screen);
		}
		screen.findViewById(R.id.ll_Fchange_desc).performClick();
		ShopChangeTextActivity text = open(ShopChangeTextActivity.class, next(screen, ShopChangeTextActivity.class));
		((EditText) text.findViewById(R.id.account_name)).setText(reason);
		text.findViewById(R.id.tv_right_btn).performClick();
		screen.findViewById(R.id.submit).performClick();
		sure();
		waitFor(() -> screen.isFinishing());
		return row("merchant_changes", "fchange_desc", reason);
	}

	@Test
	public void laterRequestCarriesNoImageOfAnEarlierOne() throws Exception {
		login("shopmgr");
		assertEquals(1, ((java.util.List<?>) changeRequest(true, "更换门头照片").get("attachmentlist")).size());
		row("merchants", "fmerchant_uuid", "M0001").put("fstatus", "1"); // the first request was audited
		ClickUtil.clearTime();
		assertEquals(0, ((java.util.List<?>) changeRequest(false, "扩大营业面积").get("attachmentlist")).size());
	}

	@Test
	public void imageThatCannotBeUploadedStopsTheRequest() throws Exception {
		login("shopmgr");
		BusinessInformationActivity screen = open(BusinessInformationActivity.class, new Intent());
		final TextView name = (TextView) screen.findViewById(R.id.Fmerchant_name);
		waitFor(() -> "滨江便利店".equals(name.getText().toString()));
		screen.findViewById(R.id.ll_Shopimg).performClick();
		photoFromGallery(screen);
		screen.findViewById(R.id.ll_Fchange_desc).performClick();
		ShopChangeTextActivity text = open(ShopChangeTextActivity.class, next(screen, ShopChangeTextActivity.class));
		((EditText) text.findViewById(R.id.account_name)).setText("更换门头照片");
		text.findViewById(R.id.tv_right_btn).performClick();
		SharedConfiger.saveString(app(), "HostUrl", "http://127.0.0.1:1/tolspp"); // the phone is offline
		screen.findViewById(R.id.submit).performClick();
		sure();
		toasted("上传失败");
		assertTrue(!screen.isFinishing());
	}

	@Test
	public void merchantWithThreePersonImagesShowsTwo() throws Exception {
		login("shopmgr");
		rows("merchant_attachments").add(map("fmerchant_uuid", "M0001", "fattach_type", "01", "fattach_name", "M0001-id3.jpg"));
		BusinessInformationActivity screen = open(BusinessInformationActivity.class, new Intent());
		waitFor(() -> String.valueOf(BusinessInformationActivity.personimg[1]).endsWith("M0001-id2.jpg"));
		screen.findViewById(R.id.ll_Personimg).performClick();
		ShopIDCardActivity ids = open(ShopIDCardActivity.class, next(screen, ShopIDCardActivity.class));
		assertEquals(2, ((ListView) ids.findViewById(R.id.listView)).getAdapter().getCount());
	}

	@Test
	public void pendingMerchantIsReadOnlyAndEditsAreChecked() throws Exception {
		login("shopmgr");
		row("merchants", "fmerchant_uuid", "M0001").put("fstatus", "0");
		BusinessInformationActivity screen = open(BusinessInformationActivity.class, new Intent());
		final TextView submiting = (TextView) screen.findViewById(R.id.submiting);
		waitFor(() -> submiting.getVisibility() == android.view.View.VISIBLE);
		screen.findViewById(R.id.ll_Personimg).performClick();
		assertEquals("-1", next(screen, ShopIDCardActivity.class).getStringExtra("photo"));

		ShopChangeTextActivity phone = open(ShopChangeTextActivity.class, new Intent().putExtra("titlename", "电话"));
		((EditText) phone.findViewById(R.id.account_name)).setText("13800");
		phone.findViewById(R.id.tv_right_btn).performClick();
		assertEquals("请输入11位手机号码", notice());

		ShopIDCardActivity ids = open(ShopIDCardActivity.class, new Intent().putExtra("photo", "0"));
		ids.findViewById(R.id.tv_right_btn).performClick();
		assertEquals("请上传身份证正反两张照片", toast());
	}
}
