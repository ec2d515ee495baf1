/*
 * Wires LiveLessonActivity's views into its fields and sends clicks on the back button and on the
 * empty-state text to the same onViewClicked handler. The constructor finds each view under a
 * source view and fails if one is missing. It keeps the two clickable views so that unbind can
 * remove their listeners later. unbind runs once, after binding, and clears the activity's view
 * fields and both listeners.
 */
package io.dcloud.chengmei.layout.course;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

/**
 * Binds the views of LiveLessonActivity and sends clicks on im_back and live_lesson_empty to
 * onViewClicked.
 */
public class LiveLessonActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private LiveLessonActivity target;

  private View imBackView;

  private View emptyView;

  /**
   * Searches from the window's decor view, so the activity's content must already be set when this
   * runs.
   */
  public LiveLessonActivity_ViewBinding(LiveLessonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveLessonActivity_ViewBinding(final LiveLessonActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.liveLessonRecycler = Utils.findRequiredViewAsType(source, R.id.live_lesson_recycler, "field 'liveLessonRecycler'", RecyclerView.class);
    // The empty-state text gets the same handler as the back button; each listener passes the
    // clicked view, so the handler can tell the two apart.
    view = Utils.findRequiredView(source, R.id.live_lesson_empty, "field 'liveLessonEmpty' and method 'onViewClicked'");
    target.liveLessonEmpty = Utils.castView(view, R.id.live_lesson_empty, "field 'liveLessonEmpty'", TextView.class);
    emptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiveLessonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.toolbarTitle = null;
    target.liveLessonRecycler = null;
    target.liveLessonEmpty = null;

    // Listeners are removed through the views kept here, because the target's fields were already
    // nulled above.
    imBackView.setOnClickListener(null);
    imBackView = null;
    emptyView.setOnClickListener(null);
    emptyView = null;
  }
}
