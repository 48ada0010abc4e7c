/*
 * Fills the five ButterKnife fields of StickerPrnitingActivity from a root view and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that root. Each
 * lookup finds the view by id and casts it to the field's type, and the quoted field name is used
 * in the error raised when the view is missing. unbind sets target to null on its first call, so a
 * second call throws IllegalStateException.
 */
package com.telmelia.productionitemstickerpriniting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StickerPrnitingActivity_ViewBinding implements Unbinder {
    private StickerPrnitingActivity target;

    @UiThread
    public StickerPrnitingActivity_ViewBinding(StickerPrnitingActivity target) {
        // The activity's layout must already be set, since the decor view is the root searched for
        // every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StickerPrnitingActivity_ViewBinding(StickerPrnitingActivity target, View source) {
        this.target = target;

        target.vsHeader = Utils.findRequiredViewAsType(source, R.id.vsHeader, "field 'vsHeader'", ViewStub.class);
        target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'myRecyclerView'", RecyclerView.class);
        target.btnShow = Utils.findRequiredViewAsType(source, R.id.btnShow, "field 'btnShow'", Button.class);
        target.inputSearch = Utils.findRequiredViewAsType(source, R.id.inputSearch, "field 'inputSearch'", EditText.class);
        target.textviewocunt = Utils.findRequiredViewAsType(source, R.id.textviewocunt, "field 'textviewocunt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StickerPrnitingActivity target = this.target;
        // Guards against a second unbind, because the first one has already dropped the reference
        // to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vsHeader = null;
        target.myRecyclerView = null;
        target.btnShow = null;
        target.inputSearch = null;
        target.textviewocunt = null;
    }
}
