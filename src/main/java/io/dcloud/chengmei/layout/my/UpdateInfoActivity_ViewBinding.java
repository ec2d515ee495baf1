/*
 * Connects UpdateInfoActivity to its layout. Four view fields are assigned from the source view,
 * and the back button, the avatar row and the save button are wired to onViewClicked. The three
 * clickable views are kept in fields so unbind can detach their listeners. unbind also clears the
 * activity's fields and refuses to run twice.
 */
package io.dcloud.chengmei.layout.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

/**
 * Binds UpdateInfoActivity's views and sends clicks on back, the avatar row and save to
 * onViewClicked.
 */
public class UpdateInfoActivity_ViewBinding implements Unbinder {
  private UpdateInfoActivity target;

  private View myBackView;
  private View infoHeadLinView;
  private View infoSaveView;


  public UpdateInfoActivity_ViewBinding(final UpdateInfoActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.my_title, "field 'title'", TextView.class);
    target.infoHead = Utils.findRequiredViewAsType(source, R.id.info_head, "field 'infoHead'", ImageView.class);
    // The nickname field must be an EditText, or the lookup throws with this field's name.
    target.infoName = Utils.findRequiredViewAsType(source, R.id.info_name, "field 'infoName'", EditText.class);
    target.infoPhone = Utils.findRequiredViewAsType(source, R.id.info_phone, "field 'infoPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_back, "method 'onViewClicked'");
    myBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The avatar row, not the image view itself, takes the click that starts picking.
    view = Utils.findRequiredView(source, R.id.info_head_lin, "method 'onViewClicked'");
    infoHeadLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_save, "method 'onViewClicked'");
    infoSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateInfoActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.infoHead = null;
    target.infoName = null;
    target.infoPhone = null;

    // Detaching the listeners drops their reference to the activity.
    myBackView.setOnClickListener(null);
    myBackView = null;
    infoHeadLinView.setOnClickListener(null);
    infoHeadLinView = null;
    infoSaveView.setOnClickListener(null);
    infoSaveView = null;
  }
}
