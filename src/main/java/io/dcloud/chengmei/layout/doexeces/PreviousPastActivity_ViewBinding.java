/*
 * Fills PreviousPastActivity's title, empty label and list fields from its layout. Clicks on
 * im_back go through a debouncing listener to onViewClicked. unbind nulls the fields, detaches the
 * listener and may run only once.
 */
package io.dcloud.chengmei.layout.doexeces;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

/**
 * Binds PreviousPastActivity's views and sends clicks on im_back to onViewClicked.
 */
public class PreviousPastActivity_ViewBinding implements Unbinder {
  private PreviousPastActivity target;

  /**
   * Kept only so unbind can detach the back button's listener.
   */
  private View imBackView;

  public PreviousPastActivity_ViewBinding(PreviousPastActivity target) {
    // Uses the window's decor view as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  public PreviousPastActivity_ViewBinding(final PreviousPastActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.pastEmpty = Utils.findRequiredViewAsType(source, R.id.past_empty, "field 'pastEmpty'", TextView.class);
    target.pastList = Utils.findRequiredViewAsType(source, R.id.past_list, "field 'pastList'", ListView.class);
  }

  @Override
  public void unbind() {
    PreviousPastActivity target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.pastEmpty = null;
    target.pastList = null;

    // Detaching the listener drops its reference to the activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
