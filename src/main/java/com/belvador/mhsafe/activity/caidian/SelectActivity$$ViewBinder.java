/*
 * Connects SelectActivity's annotated fields and its click handler to views in its layout through
 * ButterKnife. bind looks up each view by id as a required view and casts it into the matching
 * field. For back_btn, bt_select_location, bt_select_device and bt_add it also attaches a
 * DebouncingOnClickListener that forwards to target.onClick. unbind clears the same seven fields
 * so the activity no longer holds the views.
 */
package com.belvador.mhsafe.activity.caidian;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvador.mhsafe.R;

public class SelectActivity$$ViewBinder<T extends com.belvador.mhsafe.activity.caidian.SelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method this lookup serves, and is used in the
    // message when the view cannot be found.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'back_btn' and method 'onClick'");
    target.back_btn = finder.castView(view, R.id.back_btn, "field 'back_btn'");
    // The debouncing listener drops taps that arrive before the previous one has been handled, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_str_tv, "field 'title_str_tv'");
    target.title_str_tv = finder.castView(view, R.id.title_str_tv, "field 'title_str_tv'");
    view = finder.findRequiredView(source, R.id.tu, "field 'img_tu'");
    target.img_tu = finder.castView(view, R.id.tu, "field 'img_tu'");
    view = finder.findRequiredView(source, R.id.bt_select_location, "field 'bt_select_location' and method 'onClick'");
    target.bt_select_location = finder.castView(view, R.id.bt_select_location, "field 'bt_select_location'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_select_device, "field 'bt_select_device' and method 'onClick'");
    target.bt_select_device = finder.castView(view, R.id.bt_select_device, "field 'bt_select_device'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_add, "field 'bt_add' and method 'onClick'");
    target.bt_add = finder.castView(view, R.id.bt_add, "field 'bt_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bt_add_Extinguisher only gets its field set; no click listener is attached to it.
    view = finder.findRequiredView(source, R.id.bt_add_Extinguisher, "field 'bt_add_Extinguisher'");
    target.bt_add_Extinguisher = finder.castView(view, R.id.bt_add_Extinguisher, "field 'bt_add_Extinguisher'");
  }

  /**
   * Only the fields are cleared; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.back_btn = null;
    target.title_str_tv = null;
    target.img_tu = null;
    target.bt_select_location = null;
    target.bt_select_device = null;
    target.bt_add = null;
    target.bt_add_Extinguisher = null;
  }
}
