/*
 * Binds the alarm statistics screen's views to its activity: it stores the top-right text view in
 * the activity's field and hooks debounced click listeners onto twelve views. Every listener
 * forwards the clicked view to the activity's single onClick method, which tells the views apart
 * by id. bind must run after the layout is set, because each lookup needs the view to exist.
 * unbind clears only the stored field.
 */
package com.belvador.mhsafe.activity.alarm;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvador.mhsafe.R;

/**
 * T is the activity type being bound, so the field writes and onClick calls go straight to that
 * instance.
 */
public class AlarmStatisticsActivity$$ViewBinder<T extends AlarmStatisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error if the id is not in the layout; the quoted text names
    // the field or method in that error.
    view = finder.findRequiredView(source, R.id.tv_right_btn, "field 'mTvRightBtn'");
    target.mTvRightBtn = finder.castView(view, R.id.tv_right_btn, "field 'mTvRightBtn'");
    // This is the first of twelve identical lookups; only the view id changes, and every listener
    // ends in the same target.onClick.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fire_total_num_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fire_error_num_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fire_confirm_num_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fire_notprocessed_num_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.water_total_num_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.water_error_num_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.level_total_num_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.level_error_num_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.camera_errorpost, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.camera_blockage, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.infrared_error, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field is cleared here; the click listeners stay on the views and still hold the
   * target.
   */
  @Override public void unbind(T target) {
    target.mTvRightBtn = null;
  }
}
