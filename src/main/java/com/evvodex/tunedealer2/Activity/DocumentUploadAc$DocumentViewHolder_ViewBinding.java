/*
 * Attaches a document grid cell's thumbnail and delete icon from its item layout to the holder's
 * fields, and clears them again in unbind. Unbind can run only once after construction.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class DocumentUploadAc$DocumentViewHolder_ViewBinding implements Unbinder {
  private DocumentUploadAc.DocumentViewHolder target;

  public DocumentUploadAc$DocumentViewHolder_ViewBinding(DocumentUploadAc.DocumentViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    DocumentUploadAc.DocumentViewHolder target = this.target;
    // Nulling target first makes a second unbind throw here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.ivDelete = null;
  }
}
