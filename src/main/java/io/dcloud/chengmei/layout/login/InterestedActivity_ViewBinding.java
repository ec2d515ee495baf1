/*
 * Ties InterestedActivity's list and sure button to their layout views, failing at bind time if
 * either id is missing or of another type.
 */
package io.dcloud.chengmei.layout.login;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

/**
 * Binds the project list of InterestedActivity and sends clicks on the sure button to onViewClicked.
 */
public class InterestedActivity_ViewBinding implements Unbinder {
  private InterestedActivity target;

  private View sureView;

  public InterestedActivity_ViewBinding(InterestedActivity target) {
    // The one-argument form searches the activity's whole window, its decor view, as the root.
    this(target, target.getWindow().getDecorView());
  }

  public InterestedActivity_ViewBinding(final InterestedActivity target, View source) {
    this.target = target;

    View view;
    target.interestedList = Utils.findRequiredViewAsType(source, R.id.interested_list, "field 'interestedList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.interested_sure, "field 'interestedSure' and method 'onViewClicked'");
    target.interestedSure = Utils.castView(view, R.id.interested_sure, "field 'interestedSure'", Button.class);
    sureView = view;
    // The listener holds the final target, so clicks reach the activity until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InterestedActivity target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.interestedList = null;
    target.interestedSure = null;

    // sureView is kept separately because the activity's own field is already null at this point.
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
