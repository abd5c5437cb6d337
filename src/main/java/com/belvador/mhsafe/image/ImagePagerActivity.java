/*
 * Full-screen image viewer. It reads a URL array, a start index and an optional remark from the
 * launching intent, shows each URL as a ViewPager page loaded by Glide, and keeps a position/total
 * indicator in step with the selected page. Tapping any image closes the activity.
 */
package com.belvador.mhsafe.image;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.bumptech.glide.Glide;

/**
 * 图片浏览：左右滑动查看大图，点击图片关闭
 * extras：image_urls(String[])图片地址，image_index(int)先显示第几张，image_remark(String)备注，可无
 */
public class ImagePagerActivity extends Activity {

	private static final String EXTRA_IMAGE_URLS = "image_urls";
	private static final String EXTRA_IMAGE_INDEX = "image_index";
	private static final String EXTRA_IMAGE_REMARK = "image_remark";

	private ViewPager mPager;
	private TextView indicator;
	private String[] urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);

		// The start index defaults to 0 when the extra is absent.
		int pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		// urls is read without a fallback, and getCount and setIndicator both use urls.length, so
		// the intent has to carry image_urls.
		urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
		String remark = getIntent().getStringExtra(EXTRA_IMAGE_REMARK);

		mPager = (ViewPager) findViewById(R.id.pager);
		indicator = (TextView) findViewById(R.id.indicator);
		TextView image_remark = (TextView) findViewById(R.id.image_remark);
		// When the remark is empty, the remark view keeps its layout visibility.
		if (!TextUtils.isEmpty(remark)) {
			image_remark.setVisibility(View.VISIBLE);
			image_remark.setText(remark);
		}

		mPager.setAdapter(new ImagePagerAdapter());
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setIndicator(position);
			}
		});
		mPager.setCurrentItem(pagerPosition);
		// The indicator is set from getCurrentItem rather than pagerPosition, so it shows the page
		// the pager actually selected, because ViewPager clamps an out-of-range index.
		setIndicator(mPager.getCurrentItem());
	}

	private void setIndicator(int position) {
		// position is zero-based, hence the +1. Position 0 with 4 URLs formats as 1 and 4 into
		// viewpager_indicator.
		indicator.setText(getString(R.string.viewpager_indicator, position + 1, urls.length));
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ImagePagerActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// An image that fails to load shows a dark gray fill in its place.
			Glide.with(ImagePagerActivity.this).load(urls[position])
					.error(new ColorDrawable(Color.DKGRAY)).into(imageView);
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// The ImageView itself is the page key. That is why isViewFromObject can compare by
			// identity and destroyItem can remove the object directly.
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

}
