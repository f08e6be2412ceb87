/*
 * Attaches the upload screen's grid, buttons and detail sections to the activity's fields. Clicks
 * on the add and next buttons are routed to AddDocuments and next through debouncing listeners.
 * The two buttons are also kept in their own fields so unbind can detach those listeners after
 * nulling every bound field. A second unbind call throws IllegalStateException.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class DocumentUploadAc_ViewBinding implements Unbinder {
  private DocumentUploadAc target;

  private View view2131296387;

  private View view2131296406;

  public DocumentUploadAc_ViewBinding(DocumentUploadAc target) {
    // Binding from the window's decor view needs setContentView to have run first, so the layout's
    // views can be found.
    this(target, target.getWindow().getDecorView());
  }

  public DocumentUploadAc_ViewBinding(final DocumentUploadAc target, View source) {
    this.target = target;

    View view;
    target.rvDocuments = Utils.findRequiredViewAsType(source, R.id.rvDocuments, "field 'rvDocuments'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnAddDocuments, "field 'btnAddDocuments' and method 'AddDocuments'");
    target.btnAddDocuments = Utils.castView(view, R.id.btnAddDocuments, "field 'btnAddDocuments'", Button.class);
    // The button is kept here so unbind can remove its click listener.
    view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AddDocuments();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'next'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    view2131296406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.llCompanyDocuments = Utils.findRequiredViewAsType(source, R.id.llCompanyDocuments, "field 'llCompanyDocuments'", LinearLayout.class);
    target.llSupportingDetails2 = Utils.findRequiredViewAsType(source, R.id.llSupportingDetails2, "field 'llSupportingDetails2'", LinearLayout.class);
    target.llSupportingDetails3 = Utils.findRequiredViewAsType(source, R.id.llSupportingDetails3, "field 'llSupportingDetails3'", LinearLayout.class);
    target.llSupportingDetails5 = Utils.findRequiredViewAsType(source, R.id.llSupportingDetails5, "field 'llSupportingDetails5'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DocumentUploadAc target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDocuments = null;
    target.btnAddDocuments = null;
    target.btnNext = null;
    target.llCompanyDocuments = null;
    target.llSupportingDetails2 = null;
    target.llSupportingDetails3 = null;
    target.llSupportingDetails5 = null;

    // Removing the listeners drops the activity reference each one captured through target.
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
  }
}
