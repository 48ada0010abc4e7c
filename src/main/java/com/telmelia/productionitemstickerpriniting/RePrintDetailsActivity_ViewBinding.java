/*
 * Connects the views of RePrintDetailsActivity to its annotated fields by id, and clears those
 * fields again on unbind.
 */
package com.telmelia.productionitemstickerpriniting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RePrintDetailsActivity_ViewBinding implements Unbinder {

    private RePrintDetailsActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set.
     */
    public RePrintDetailsActivity_ViewBinding(RePrintDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws, naming the field, when the id is missing or the view has another type.
     */
    public RePrintDetailsActivity_ViewBinding(RePrintDetailsActivity target, View source) {

        this.target = target;
        target.vsHeader = Utils.findRequiredViewAsType(source, R.id.vsHeader, "field 'vsHeader'", ViewStub.class);
        target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'myRecyclerView'", RecyclerView.class);
        target.btnShow = Utils.findRequiredViewAsType(source, R.id.btnShow, "field 'btnShow'", Button.class);
        target.inputSearch = Utils.findRequiredViewAsType(source, R.id.inputSearch, "field 'inputSearch'", EditText.class);
        target.textviewocunt = Utils.findRequiredViewAsType(source, R.id.textviewocunt, "field 'textviewocunt'", TextView.class);

    }

    @Override
    public void unbind() {
        RePrintDetailsActivity target = this.target;
        // A second unbind throws, because the target reference was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.vsHeader = null;
        target.myRecyclerView = null;
        target.btnShow = null;
        target.inputSearch = null;
        target.textviewocunt = null;

    }
}
