/*
 * Wires AssetsInStorageActivity's annotated view fields to views found in a layout source, and
 * sends clicks on four of them to the activity's single onClick handler. bind looks up each id as
 * a required view and casts it into the matching field. For ll_data, add, img_photo and submit it
 * also attaches a debouncing listener. unbind nulls the same nine fields so the activity stops
 * holding the views. bind has to run before any field is read, which is why the activity calls
 * ButterKnife.bind right after setContentView.
 */
package com.belvador.mhsafe.activity.assets;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvador.mhsafe.R;

public class AssetsInStorageActivity$$ViewBinder<T extends AssetsInStorageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id rather than returning null, and the description
    // string names the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.ll_data, "field 'llData' and method 'onClick'");
    target.llData = finder.castView(view, R.id.ll_data, "field 'llData'");
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields with no click binding get only the lookup and the cast.
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.img_photo, "field 'imgPhoto' and method 'onClick'");
    target.imgPhoto = finder.castView(view, R.id.img_photo, "field 'imgPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.return_gridView, "field 'returnGridView'");
    target.returnGridView = finder.castView(view, R.id.return_gridView, "field 'returnGridView'");
    view = finder.findRequiredView(source, R.id.tv_person, "field 'tvPerson'");
    target.tvPerson = finder.castView(view, R.id.tv_person, "field 'tvPerson'");
    view = finder.findRequiredView(source, R.id.person_gridView, "field 'personGridView'");
    target.personGridView = finder.castView(view, R.id.person_gridView, "field 'personGridView'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  /**
   * Clears exactly the fields that bind set, so reading them afterwards gives null.
   */
  @Override public void unbind(T target) {
    target.llData = null;
    target.add = null;
    target.mListView = null;
    target.imgPhoto = null;
    target.returnGridView = null;
    target.tvPerson = null;
    target.personGridView = null;
    target.submit = null;
    target.tvTime = null;
  }
}
