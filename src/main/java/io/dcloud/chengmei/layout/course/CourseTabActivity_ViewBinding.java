/*
 * Binds CourseTabActivity's back button and two toolbar titles, sends back clicks through a
 * debounced listener to onViewClicked, and clears everything again in unbind.
 */
package io.dcloud.chengmei.layout.course;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

public class CourseTabActivity_ViewBinding implements Unbinder {
  private CourseTabActivity target;

  private View imBackView;

  public CourseTabActivity_ViewBinding(CourseTabActivity target) {
    // The search starts at the window's decor view, so the layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public CourseTabActivity_ViewBinding(final CourseTabActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitles = Utils.findRequiredViewAsType(source, R.id.toolbar_titles, "field 'toolbarTitles'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseTabActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.toolbarTitles = null;
    target.toolbarTitle = null;

    // The listener is removed through the saved view, since imBack on the activity is already null
    // at this point.
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
