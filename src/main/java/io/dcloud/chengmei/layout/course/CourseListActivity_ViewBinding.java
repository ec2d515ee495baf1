/*
 * Assigns the title, list and empty views of the shared course list layout to the base-class
 * fields, and makes course_back call onBack. unbind reverses this once; a second call throws.
 */
package io.dcloud.chengmei.layout.course;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

/**
 * Binds the title bar, list and empty text of every CourseListActivity (subclasses have no binding
 * of their own, so ButterKnife uses this one) and sends clicks on course_back to onBack.
 */
public class CourseListActivity_ViewBinding implements Unbinder {
  private CourseListActivity<?> target;

  /**
   * Held so unbind can detach its listener.
   */
  private View backView;

  public CourseListActivity_ViewBinding(CourseListActivity<?> target) {
    // The decor view covers the whole window, so every id in the layout is found.
    this(target, target.getWindow().getDecorView());
  }

  public CourseListActivity_ViewBinding(final CourseListActivity<?> target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'title'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'list'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.course_empty, "field 'empty'", TextView.class);
    // course_back only has a method binding, so the activity gets no field for it.
    backView = Utils.findRequiredView(source, R.id.course_back, "method 'onBack'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack(v);
      }
    });
  }

  @Override
  public void unbind() {
    CourseListActivity<?> target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeat call hits the check above.
    this.target = null;

    target.title = null;
    target.list = null;
    // Subclasses test these fields for null to ignore responses that arrive after unbind.
    target.empty = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
