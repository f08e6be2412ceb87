/*
 * Binds the fragment's search icon and text input to its fields from a given root view, and clears
 * them again on unbind. The constructor fills the fields, and unbind may run only once, since a
 * second call throws.
 */
package com.evvodex.tunedealer2.Activity.Postpaid.PayBill;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class PostpaidBillFragment_ViewBinding implements Unbinder
{
    private PostpaidBillFragment target;
    
    public PostpaidBillFragment_ViewBinding(final PostpaidBillFragment target, final View view) {
        this.target = target;
        target.ivSearch = Utils.findRequiredViewAsType(view, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
        target.etUserInput = Utils.findRequiredViewAsType(view, R.id.etUserInput, "field 'etUserInput'", EditText.class);
    }
    
    @Override
    public void unbind() {
        final PostpaidBillFragment target = this.target;
        // A null target means unbind has already run, so a double unbind fails loudly here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivSearch = null;
        target.etUserInput = null;
    }
}
