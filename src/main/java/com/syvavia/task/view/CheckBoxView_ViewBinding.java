/*
 * Fills CheckBoxView's checkBox and progressBar fields by looking up children of a source view by
 * id, and clears them again in unbind. The one-argument constructor uses the view itself as the
 * lookup root. Both lookups are required, so a missing or wrongly typed child fails at bind time.
 */
package com.syvavia.task.view;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ekocustom.tm.R;

public class CheckBoxView_ViewBinding implements Unbinder {
    private CheckBoxView target;

    public CheckBoxView_ViewBinding(CheckBoxView target) {
        this(target, target);
    }

    public CheckBoxView_ViewBinding(CheckBoxView target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", AppCompatCheckBox.class);
    }

    @Override
    public void unbind() {
        CheckBoxView target = this.target;
        // A second unbind throws. The target reference is cleared before the fields, so this
        // binding stops holding the view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.checkBox = null;
    }
}
