/*
 * Fills WrongActivity's title, empty label and list fields from its layout, and sends im_back
 * clicks through a debouncing listener to onViewClicked. unbind nulls them and throws if called
 * again.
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
 * Binds WrongActivity's views and sends clicks on im_back to onViewClicked.
 */
public class WrongActivity_ViewBinding implements Unbinder {
  private WrongActivity target;

  /**
   * Kept only so unbind can detach the back button's listener.
   */
  private View imBackView;

  public WrongActivity_ViewBinding(WrongActivity target) {
    // Uses the window's decor view as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  public WrongActivity_ViewBinding(final WrongActivity target, View source) {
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
    target.wrongEmpty = Utils.findRequiredViewAsType(source, R.id.wrong_empty, "field 'wrongEmpty'", TextView.class);
    target.wrongList = Utils.findRequiredViewAsType(source, R.id.wrong_list, "field 'wrongList'", ListView.class);
  }

  @Override
  public void unbind() {
    WrongActivity target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.wrongEmpty = null;
    target.wrongList = null;

    // Detaching the listener drops its reference to the activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
