/*
 * Finds the list and empty views by id in the fragment's root view and assigns them to the
 * base-class fields. unbind clears them, and a second unbind throws.
 */
package io.dcloud.chengmei.layout.course;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

/**
 * Binds the list and empty text of every CourseListFragment (used for its subclasses too).
 */
public class CourseListFragment_ViewBinding implements Unbinder {
  private CourseListFragment<?> target;

  /**
   * Only a source-view constructor exists; the fragment's root view is passed in, unlike the
   * activity bindings that search the decor view.
   */
  public CourseListFragment_ViewBinding(CourseListFragment<?> target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'list'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.course_empty, "field 'empty'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseListFragment<?> target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    // With these fields null, subclasses ignore late responses.
    target.empty = null;
  }
}
