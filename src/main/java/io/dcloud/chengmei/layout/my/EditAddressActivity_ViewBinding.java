/*
 * Connects an EditAddressActivity to its inflated layout. The constructor looks up each required
 * view by ID, stores it in the activity's fields, and routes clicks on the back, save and delete
 * views to the activity's single onViewClicked handler. The three clickable views are also kept
 * here so that unbind can later detach their listeners. The binding must be constructed before
 * use, and unbind may run only once, since a second call throws.
 */
package io.dcloud.chengmei.layout.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

/**
 * Binds EditAddressActivity's fields and sends clicks on back, save and delete to onViewClicked.
 */
public class EditAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the binding as already cleared.
   */
  private EditAddressActivity target;

  private View myBackView;
  private View editSaveView;
  private View editDeleteView;


  /**
   * Each lookup throws if the ID is absent or the view has the wrong type, so a layout missing any
   * of these views fails here rather than later with a null field.
   */
  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.my_title, "field 'title'", TextView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editArea = Utils.findRequiredViewAsType(source, R.id.edit_area, "field 'editArea'", EditText.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", EditText.class);
    target.editDefault = Utils.findRequiredViewAsType(source, R.id.edit_default, "field 'editDefault'", CheckBox.class);
    // The delete view is both stored as a field and given a click listener, which is why it is
    // fetched untyped first and cast afterwards.
    view = Utils.findRequiredView(source, R.id.edit_delete, "field 'editDelete' and method 'onViewClicked'");
    target.editDelete = Utils.castView(view, R.id.edit_delete, "field 'editDelete'", TextView.class);
    editDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_back, "method 'onViewClicked'");
    myBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_save, "method 'onViewClicked'");
    editSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.editName = null;
    target.editPhone = null;
    target.editArea = null;
    target.editAddress = null;
    target.editDefault = null;
    target.editDelete = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // target captured by each callback.
    myBackView.setOnClickListener(null);
    myBackView = null;
    editSaveView.setOnClickListener(null);
    editSaveView = null;
    editDeleteView.setOnClickListener(null);
    editDeleteView = null;
  }
}
