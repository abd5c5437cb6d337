/*
 * Binds a HelpSecondActivity's list view and background image to its fields through ButterKnife's
 * Finder. bind looks up each required view by id and casts it to the field's type; unbind clears
 * both fields.
 */
package com.belvador.mhsafe.activity.help;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.belvador.mhsafe.R;

public class HelpSecondActivity$$ViewBinder<T extends HelpSecondActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mlistview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.mlistview, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.img_bg, "field 'imgBg'");
    target.imgBg = finder.castView(view, R.id.img_bg, "field 'imgBg'");
  }

  /**
   * Nulling the fields lets the activity drop its view references once it is unbound.
   */
  @Override public void unbind(T target) {
    target.mListview = null;
    target.imgBg = null;
  }
}
