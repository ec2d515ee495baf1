/*
 * Binds the activity's four view fields from the inflated layout and routes clicks on the back and
 * confirm views to onViewClicked. It keeps those two views so that unbind can detach their
 * listeners. The listeners extend DebouncingOnClickListener, so taps that arrive together are
 * dropped. unbind clears every field and listener and may run only once.
 */
package io.dcloud.chengmei.layout.zxing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

/**
 * Binds CaptureActivity's views and sends clicks on back and confirm to onViewClicked.
 */
public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  private View myBackView;
  private View captureConfirmView;


  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.my_title, "field 'title'", TextView.class);
    target.capturePreview = Utils.findRequiredViewAsType(source, R.id.capture_preview, "field 'capturePreview'", ImageView.class);
    target.captureTip = Utils.findRequiredViewAsType(source, R.id.capture_tip, "field 'captureTip'", TextView.class);
    // The confirm view is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.capture_confirm, "field 'captureConfirm' and method 'onViewClicked'");
    target.captureConfirm = Utils.castView(view, R.id.capture_confirm, "field 'captureConfirm'", TextView.class);
    captureConfirmView = view;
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
  }

  @Override
  public void unbind() {
    CaptureActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.capturePreview = null;
    target.captureTip = null;
    target.captureConfirm = null;

    // Removing the listeners stops the views from holding references back to the activity.
    myBackView.setOnClickListener(null);
    myBackView = null;
    captureConfirmView.setOnClickListener(null);
    captureConfirmView = null;
  }
}
