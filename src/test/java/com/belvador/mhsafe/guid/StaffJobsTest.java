/*
 * Drives the merchant staff screens under Robolectric after logging in as shopmgr. Each test
 * starts from the staff list built in setUp and clicks through to the add screen or a clerk's info
 * screen. Afterwards it checks the toast and the merchant_persons rows held by the test server.
 * setUp must run first, because open scans the list field it fills. rowsAtLeast waits for at least
 * two rows, so no test scans a list that is still loading. Every child screen is built from the
 * Intent that the preceding click started, so each step depends on the click before it.
 */
package com.belvador.mhsafe.guid;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.personmanagement.AddMerchantPersonActivity;
import com.belvador.mhsafe.activity.personmanagement.MerchantPersonInfoActivity;
import com.belvador.mhsafe.activity.personmanagement.PersonManagementMainActivity;
import com.belvador.mhsafe.support.UiWait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Merchant staff: the list, adding a clerk, editing and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class StaffJobsTest {

	private PersonManagementMainActivity main;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		login("shopmgr");
		main = Robolectric.buildActivity(PersonManagementMainActivity.class).setup().get();
		list = (ListView) main.findViewById(R.id.listview_AuditorInFo);
		// Waits for at least two rows before any test runs, so open never scans a list that is
		// only half loaded.
		rowsAtLeast(list, 2);
	}

	/**
	 * Sets the text directly rather than typing key events; an id that is not an EditText fails
	 * the cast with a ClassCastException.
	 */
	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void clerkIsAdded() {
		main.findViewById(R.id.img_right_btn3).performClick();
		AddMerchantPersonActivity a = Robolectric.buildActivity(AddMerchantPersonActivity.class,
				started(AddMerchantPersonActivity.class)).setup().get();
		type(a, R.id.tv_name, "吴店员");
		type(a, R.id.tv_phone, "13800000999");
		type(a, R.id.tv_password, "abc123");
		type(a, R.id.tv_repassword, "abc123");
		type(a, R.id.tv_card, "330106199505050033");
		// The day field opens a dialog, and confirming it replaces the 请选择 placeholder; the next
		// wait polls for up to 5 s, so saving is never tried before a birth day is set.
		a.findViewById(R.id.tv_num_selected_day).performClick();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final TextView day = (TextView) a.findViewById(R.id.tv_num_selected_day);
		assertTrue(UiWait.until(5000, () -> !"请选择".equals(day.getText().toString())));
		a.findViewById(R.id.tv_save).performClick();

		toasted("上传成功");
		assertTrue(a.isFinishing());
		Map<String, Object> clerk = row("merchant_persons", "fmperson_name", "吴店员");
		assertEquals("M0001", clerk.get("fmerchant_uuid"));
		assertEquals("13800000999", clerk.get("fmobile_tel"));
		assertEquals("abc123", clerk.get("flogin_pwd"));
		// Only the length is checked, because the stored day depends on the dialog's default;
		// eight characters is the length of a value such as 19900101.
		assertEquals(8, String.valueOf(clerk.get("fbirth_date")).length());
	}

	/**
	 * Compares each row's person_name text with name and clicks the first row that matches, then
	 * builds the info screen from the Intent that click started; a name not in the list fails the
	 * test with an AssertionError carrying that name.
	 */
	private MerchantPersonInfoActivity open(String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(text(row(list, i), R.id.person_name))) {
				click(list, i);
				Intent info = started(MerchantPersonInfoActivity.class);
				return Robolectric.buildActivity(MerchantPersonInfoActivity.class, info).setup().get();
			}
		}
		throw new AssertionError(name);
	}

	@Test
	public void clerkIsEditedAndSaved() {
		MerchantPersonInfoActivity a = open("孙店员");
		assertEquals("13800000901", ((EditText) a.findViewById(R.id.tv_phone)).getText().toString());
		// The first tap on the right button switches the screen to editing, shown by its label
		// turning to 保存; the second tap saves, and the save asks for confirmation in a dialog.
		a.findViewById(R.id.tv_right_btn).performClick();
		assertEquals("保存", ((TextView) a.findViewById(R.id.tv_right_btn)).getText().toString());
		type(a, R.id.tv_phone, "13900000901");
		a.findViewById(R.id.tv_right_btn).performClick();
		clickInDialog(R.id.sure_notify);

		toasted("上传成功");
		assertEquals("13900000901", row("merchant_persons", "fmperson_uuid", "MP0001").get("fmobile_tel"));
		// The birth date must come back unchanged, so editing the phone may not alter the clerk's
		// other fields.
		assertEquals("19900101", row("merchant_persons", "fmperson_uuid", "MP0001").get("fbirth_date"));
	}

	@Test
	public void clerkIsDeleted() {
		MerchantPersonInfoActivity a = open("孙店员");
		a.findViewById(R.id.delete).performClick();
		dialogShows(R.id.tv_dialog_notify_content, "是否删除该员工？");
		clickInDialog(R.id.sure_notify);
		toasted("上传成功");
		// The row may leave the server only after the toast, so its removal is polled for up to 5
		// s before the plain assertion.
		assertTrue(UiWait.until(5000, () -> row("merchant_persons", "fmperson_uuid", "MP0001") == null));
		assertNull(row("merchant_persons", "fmperson_uuid", "MP0001"));
	}
}
