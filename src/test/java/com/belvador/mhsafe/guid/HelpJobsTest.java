/*
 * Walks the help screens as user g0603. The category list opens the questions of the tapped
 * category, and a question opens its answer. Each next screen is built from the intent the
 * previous click started. The linkage-test page only needs to show its title and close on back.
 */
package com.belvador.mhsafe.guid;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.detection.DetectionMainActivity;
import com.belvador.mhsafe.activity.help.HelpInfoDetailActivity;
import com.belvador.mhsafe.activity.help.HelpMainActivity;
import com.belvador.mhsafe.activity.help.HelpSecondActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Help: categories, the questions of one, a question's answer; the linkage-test page. */
@RunWith(RobolectricTestRunner.class)
public class HelpJobsTest {

	@Before
	public void setUp() throws Exception {
		login("g0603");
	}

	@Test
	public void helpCategoryQuestionAndAnswer() {
		HelpMainActivity main = Robolectric.buildActivity(HelpMainActivity.class).setup().get();
		ListView classes = (ListView) main.findViewById(R.id.mlistview);
		// Waits for at least two categories before reading row 0, since the list fills only after
		// loading.
		rowsAtLeast(classes, 2);
		assertEquals("登录与账号", text(row(classes, 0), R.id.tv_name));
		click(classes, 0);

		HelpSecondActivity second = Robolectric.buildActivity(HelpSecondActivity.class,
				started(HelpSecondActivity.class)).setup().get();
		ListView questions = (ListView) second.findViewById(R.id.mlistview);
		rowsAtLeast(questions, 1);
		assertEquals("忘记密码怎么办？", text(row(questions, 0), R.id.tv_name));
		click(questions, 0);

		Intent detail = started(HelpInfoDetailActivity.class);
		HelpInfoDetailActivity d = Robolectric.buildActivity(HelpInfoDetailActivity.class, detail).setup().get();
		assertEquals("忘记密码怎么办？", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
		// The title is read at once, but the answer text is waited for with shows.
		shows((TextView) d.findViewById(R.id.tv_content), "请联系管理员重置密码，或在设置中修改密码。");
	}

	@Test
	public void linkageTestPageShowsItsTitle() {
		DetectionMainActivity a = Robolectric.buildActivity(DetectionMainActivity.class).setup().get();
		assertEquals("联动检测", ((TextView) a.findViewById(R.id.title_str_tv)).getText().toString());
		a.findViewById(R.id.back_btn).performClick();
		assertTrue(a.isFinishing());
	}
}
