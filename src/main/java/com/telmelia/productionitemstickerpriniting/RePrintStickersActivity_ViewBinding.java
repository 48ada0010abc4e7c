/*
 * Assigns RePrintStickersActivity's annotated view fields by looking each one up by id in a root
 * view, and sets them all back to null on unbind.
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

public class RePrintStickersActivity_ViewBinding implements Unbinder {
  private RePrintStickersActivity target;

  public RePrintStickersActivity_ViewBinding(RePrintStickersActivity target) {
    // With no root given, the activity window's decor view is searched, so the binding needs the
    // content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public RePrintStickersActivity_ViewBinding(RePrintStickersActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field; for example, "field 'vsHeader'".
    target.vsHeader = Utils.findRequiredViewAsType(source, R.id.vsHeader, "field 'vsHeader'", ViewStub.class);
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'myRecyclerView'", RecyclerView.class);
    target.btnShow = Utils.findRequiredViewAsType(source, R.id.btnShow, "field 'btnShow'", Button.class);
    target.inputSearch = Utils.findRequiredViewAsType(source, R.id.inputSearch, "field 'inputSearch'", EditText.class);
    target.textviewocunt = Utils.findRequiredViewAsType(source, R.id.textviewocunt, "field 'textviewocunt'", TextView.class);
  }

  @Override
  public void unbind() {
    RePrintStickersActivity target = this.target;
    // Unbinding twice throws, because the target is cleared to null before the fields are
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vsHeader = null;
    target.myRecyclerView = null;
    target.btnShow = null;
    target.inputSearch = null;
    target.textviewocunt = null;
  }
}
