/*
 * Connects the three views of one document grid item to the fields of a DocumentViewHolder, so its
 * adapter can reach them. The constructor looks each one up by id in the item view. If any is
 * missing, setup fails with an error that names the field. Calling unbind() empties the fields.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class RegistrationSummaryAc$DocumentViewHolder_ViewBinding implements Unbinder {
    private RegistrationSummaryAc.DocumentViewHolder target;

    public RegistrationSummaryAc$DocumentViewHolder_ViewBinding(RegistrationSummaryAc.DocumentViewHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
        target.pbThumbnail = Utils.findRequiredViewAsType(source, R.id.pbThumbnail, "field 'pbThumbnail'", ProgressBar.class);
    }

    /**
     * Unbinding can happen only once: a second call finds the target already cleared and throws,
     * rather than silently doing nothing.
     */
    @Override
    public void unbind() {
        RegistrationSummaryAc.DocumentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.ivDelete = null;
        target.pbThumbnail = null;
    }
}
