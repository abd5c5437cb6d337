/*
 * Binds the detail screen's views into MaintainRecordDetailActivity's fields and releases them
 * again. bind looks up each view id in source, casts it to the field's type and assigns it to
 * target, pairing every id with one field. unbind nulls the same thirteen fields.
 * ButterKnife.bind(this) in the activity finds and runs this binder, so the fields must stay
 * non-private and in this package.
 */
package com.belvador.mhsafe.activity.maintain;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.image.NoScrollGridView;
import com.belvador.mhsafe.zoom.CircleImageView;

import ssp.slowlyfly.imageupload.widge.ImgGridView;

public class MaintainRecordDetailActivity$$ViewBinder<T extends MaintainRecordDetailActivity>
implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with an error that names the field in quotes if the id is
     * absent from source. castView then fails if the view is not of the field's type. So a layout
     * missing any of these ids stops binding at that point.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        target.backBtn = (ImageView)finder.castView(view, R.id.back_btn, "field 'backBtn'");
        view = (View)finder.findRequiredView(source, R.id.title_str_tv, "field 'titleStrTv'");
        target.titleStrTv = (TextView)finder.castView(view, R.id.title_str_tv, "field 'titleStrTv'");
        view = (View)finder.findRequiredView(source, R.id.tv_project_name, "field 'tvProjectName'");
        target.tvProjectName = (TextView)finder.castView(view, R.id.tv_project_name, "field 'tvProjectName'");
        view = (View)finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView)finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = (View)finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = (TextView)finder.castView(view, R.id.tv_content, "field 'tvContent'");
        // The id is gridView but the field is scrollview. The quoted text names the field, not the
        // id, so errors point to scrollview.
        view = (View)finder.findRequiredView(source, R.id.gridView, "field 'scrollview'");
        target.scrollview = (NoScrollGridView)finder.castView(view, R.id.gridView, "field 'scrollview'");
        view = (View)finder.findRequiredView(source, R.id.as_gridview, "field 'asGridview'");
        target.asGridview = (ImgGridView)finder.castView(view, R.id.as_gridview, "field 'asGridview'");
        view = (View)finder.findRequiredView(source, R.id.tv_person, "field 'tvPerson'");
        target.tvPerson = (TextView)finder.castView(view, R.id.tv_person, "field 'tvPerson'");
        view = (View)finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
        target.tvState = (TextView)finder.castView(view, R.id.tv_state, "field 'tvState'");
        view = (View)finder.findRequiredView(source, R.id.img_confiremer_icon, "field 'imgConfiremerIcon'");
        target.imgConfiremerIcon = (CircleImageView)finder.castView(view, R.id.img_confiremer_icon, "field 'imgConfiremerIcon'");
        view = (View)finder.findRequiredView(source, R.id.tv_fconfiremer_name, "field 'tvFconfiremerName'");
        target.tvFconfiremerName = (TextView)finder.castView(view, R.id.tv_fconfiremer_name, "field 'tvFconfiremerName'");
        view = (View)finder.findRequiredView(source, R.id.pass, "field 'pass'");
        target.pass = (Button)finder.castView(view, R.id.pass, "field 'pass'");
        view = (View)finder.findRequiredView(source, R.id.bottom_bt, "field 'bottomBt'");
        target.bottomBt = (LinearLayout)finder.castView(view, R.id.bottom_bt, "field 'bottomBt'");
    }

    /**
     * Clears exactly the fields set in bind, so the target keeps no view references after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.backBtn = null;
        target.titleStrTv = null;
        target.tvProjectName = null;
        target.tvTime = null;
        target.tvContent = null;
        target.scrollview = null;
        target.asGridview = null;
        target.tvPerson = null;
        target.tvState = null;
        target.imgConfiremerIcon = null;
        target.tvFconfiremerName = null;
        target.pass = null;
        target.bottomBt = null;
    }
}
