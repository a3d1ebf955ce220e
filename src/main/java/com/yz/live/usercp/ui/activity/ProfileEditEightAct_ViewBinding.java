/*
 * Binds the two edit fields of ProfileEditEightAct by looking each id up in a source view and
 * assigning it to the activity's field. unbind clears both fields and the stored target, and a
 * second unbind call throws.
 */
package com.yz.live.usercp.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.usercp.R;

public class ProfileEditEightAct_ViewBinding implements Unbinder {
    public ProfileEditEightAct target;

    @UiThread
    public ProfileEditEightAct_ViewBinding(ProfileEditEightAct target) {
        // With no source given, the activity window's decor view is searched, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfileEditEightAct_ViewBinding(ProfileEditEightAct target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field when the id is missing or
        // the view is not an EditText.
        target.mEtHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'mEtHeight'", EditText.class);
        target.mEtWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'mEtWeight'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileEditEightAct target = this.target;
        // target doubles as the bound flag: it is null after the first unbind, so a second call
        // throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtHeight = null;
        target.mEtWeight = null;
    }
}
