/*
 * Wires a PerfectInfoDialog to its inflated layout. The constructor looks up each required view
 * under source and stores the typed ones in the dialog's fields. It also sends clicks on the
 * avatar, the four info rows, the open text and the close image to the dialog's single OnClick. It
 * keeps its own reference to every clickable view so that unbind can detach their listeners later.
 * unbind reverses the constructor by nulling the dialog's fields and this object's references, and
 * it can succeed only once per binding.
 */
package com.yz.live.basicres.bussiness;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basicres.R;

public class PerfectInfoDialog_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null here marks the binding as already cleared.
     */
    public PerfectInfoDialog target;

    /**
     * These views are kept only so unbind can remove their click listeners; the dialog has no
     * fields for the layout rows.
     */
    public View avatarView;
    public View ageLayout;
    public View jobLayout;
    public View heightLayout;
    public View hobbyLayout;
    public View openView;
    public View closeView;

    @UiThread
    public PerfectInfoDialog_ViewBinding(final PerfectInfoDialog target, View source) {
        this.target = target;

        View view;
        // Utils puts the description string in the exception it raises when the id is absent from
        // source, so a missing view fails at bind time instead of later as a null field.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'avatarImg' and method 'OnClick'");
        target.avatarImg = Utils.castView(view, R.id.iv_avatar, "field 'avatarImg'", RoundedImageView.class);
        avatarView = view;
        // The debouncing listener filters out repeat clicks that come in quick succession, so a
        // fast double tap reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // Views that need no click handling are found and cast in one call; a view of the wrong
        // class throws here.
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
        target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
        target.jobTv = Utils.findRequiredViewAsType(source, R.id.job_tv, "field 'jobTv'", TextView.class);
        target.heightTv = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightTv'", TextView.class);
        target.hobbyTv = Utils.findRequiredViewAsType(source, R.id.hobby_tv, "field 'hobbyTv'", TextView.class);
        target.maleRb = Utils.findRequiredViewAsType(source, R.id.gender_male, "field 'maleRb'", RadioButton.class);
        target.femaleRb = Utils.findRequiredViewAsType(source, R.id.gender_female, "field 'femaleRb'", RadioButton.class);
        // From here on the views carry only click handling, so they are stored in this object and
        // not in the dialog. All of them share one OnClick, which has to tell them apart by the id
        // of v.
        view = Utils.findRequiredView(source, R.id.age_layout, "method 'OnClick'");
        ageLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.job_layout, "method 'OnClick'");
        jobLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.height_layout, "method 'OnClick'");
        heightLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hobby_layout, "method 'OnClick'");
        hobbyLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.open_tv, "method 'OnClick'");
        openView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_img, "method 'OnClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PerfectInfoDialog target = this.target;
        // The field is read into a local and checked before anything is cleared, so a second call
        // throws instead of failing on the null listener references below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatarImg = null;
        target.nameEt = null;
        target.ageTv = null;
        target.jobTv = null;
        target.heightTv = null;
        target.hobbyTv = null;
        target.maleRb = null;
        target.femaleRb = null;

        // Detaching each listener drops the anonymous class that captured target, so the views no
        // longer keep the dialog reachable.
        avatarView.setOnClickListener(null);
        avatarView = null;
        ageLayout.setOnClickListener(null);
        ageLayout = null;
        jobLayout.setOnClickListener(null);
        jobLayout = null;
        heightLayout.setOnClickListener(null);
        heightLayout = null;
        hobbyLayout.setOnClickListener(null);
        hobbyLayout = null;
        openView.setOnClickListener(null);
        openView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
