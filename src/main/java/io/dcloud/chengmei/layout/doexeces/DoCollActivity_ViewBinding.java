/*
 * Fills DoCollActivity's view fields from a source view and sends back-button clicks to
 * onViewClicked. The back view gets no activity field, so it is held here only so that unbind can
 * remove its listener. unbind runs once, after binding, and nulls the four fields and the
 * listener.
 */
package io.dcloud.chengmei.layout.doexeces;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

/**
 * Binds DoCollActivity's views and sends clicks on im_back to onViewClicked.
 */
public class DoCollActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a repeated unbind throws.
   */
  private DoCollActivity target;

  /**
   * Kept only for unbind; the activity has no field for the back button.
   */
  private View imBackView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set.
   */
  public DoCollActivity_ViewBinding(DoCollActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoCollActivity_ViewBinding(final DoCollActivity target, View source) {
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
    // Cast to RecyclerView here, so the layout's coll_subjects view must be one.
    target.collSubjects = Utils.findRequiredViewAsType(source, R.id.coll_subjects, "field 'collSubjects'", RecyclerView.class);
    target.collEmpty = Utils.findRequiredViewAsType(source, R.id.coll_empty, "field 'collEmpty'", TextView.class);
    target.collList = Utils.findRequiredViewAsType(source, R.id.coll_list, "field 'collList'", ListView.class);
  }

  @Override
  public void unbind() {
    DoCollActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.collSubjects = null;
    target.collEmpty = null;
    target.collList = null;

    // Removed through the kept view, since the activity holds no reference to it.
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
