/*
 * Binds an InformationActivity's list and empty-state views to its fields and routes clicks on the
 * back control to onViewClicked; unbind reverses this once.
 */
package io.dcloud.chengmei.layout.my;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

public class InformationActivity_ViewBinding implements Unbinder {
  private InformationActivity target;

  private View backView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set when
   * this runs.
   */
  public InformationActivity_ViewBinding(InformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both fields and the back view are required, and a missing view throws immediately.
   */
  public InformationActivity_ViewBinding(final InformationActivity target, View source) {
    this.target = target;

    View view;
    target.informationList = Utils.findRequiredViewAsType(source, R.id.home_information_list, "field 'informationList'", RecyclerView.class);
    target.informationEmpty = Utils.findRequiredViewAsType(source, R.id.home_information_empty, "field 'informationEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_information_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.informationList = null;
    target.informationEmpty = null;

    // Removing the listener stops the view's callback from reaching the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
  }
}
