/*
 * Resizes a full-screen activity's content when the soft keyboard shows or hides. assistActivity
 * attaches a global-layout listener to the first child of the content frame. On each layout pass
 * the listener compares the visible window height with the last one, and only on a change sets the
 * child's height to the visible area or back to the full root height.
 */
package com.belvador.mhsafe.activity.login;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏页面中软键盘弹出时 adjustResize 不起作用，这里按可见区域调整内容高度
 */
public class KeybroadUtil {

	private View mChildOfContent;
	private int usableHeightPrevious;
	private FrameLayout.LayoutParams frameLayoutParams;

	public static void assistActivity(Activity activity) {
		new KeybroadUtil(activity);
	}

	private KeybroadUtil(Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		// The listener registered on this view's tree holds the instance, so assistActivity does
		// not need to keep a reference.
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						possiblyResizeChildOfContent();
					}
				});
		// The cast holds because the content view's parent is a FrameLayout.
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
	}

	private void possiblyResizeChildOfContent() {
		int usableHeightNow = computeUsableHeight();
		// usableHeightPrevious starts at 0, so the first layout pass always sets a height.
		if (usableHeightNow != usableHeightPrevious) {
			int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// A gap of more than a quarter of the root height is taken as the keyboard. With a
			// 1920 root and 1000 visible, the gap is 920 > 480, so the height becomes 1000. With
			// 1850 visible, the gap is 70, so the height returns to 1920.
			if (heightDifference > (usableHeightSansKeyboard / 4)) {
				// 键盘弹出
				frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
			} else {
				// 键盘收起
				frameLayoutParams.height = usableHeightSansKeyboard;
			}
			mChildOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}

	private int computeUsableHeight() {
		Rect r = new Rect();
		// The visible display frame excludes the area covered by system bars and the keyboard, so
		// its height shrinks while the keyboard is up.
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		return (r.bottom - r.top);
	}
}
