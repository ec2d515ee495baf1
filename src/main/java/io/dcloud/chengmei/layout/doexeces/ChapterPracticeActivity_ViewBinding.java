/*
 * Fills ChapterPracticeActivity's view fields from a source view and sends back-button clicks to
 * onViewClicked. The back button has no field on the activity, so its view is kept here only so
 * that unbind can remove its listener. unbind runs once, after binding, and nulls the four fields
 * and that listener.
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
 * Binds ChapterPracticeActivity's views and sends clicks on im_back to onViewClicked.
 */
public class ChapterPracticeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a later unbind sees null and throws.
   */
  private ChapterPracticeActivity target;

  private View imBackView;

  /**
   * Searches from the window's decor view, so the layout must already be set.
   */
  public ChapterPracticeActivity_ViewBinding(ChapterPracticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChapterPracticeActivity_ViewBinding(final ChapterPracticeActivity target, View source) {
    this.target = target;

    View view;
    // Looked up without a cast, because only its click is bound.
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.chapterTypes = Utils.findRequiredViewAsType(source, R.id.chapter_types, "field 'chapterTypes'", TextView.class);
    target.chapterEmpty = Utils.findRequiredViewAsType(source, R.id.chapter_empty, "field 'chapterEmpty'", TextView.class);
    target.chapterList = Utils.findRequiredViewAsType(source, R.id.chapter_list, "field 'chapterList'", ListView.class);
  }

  @Override
  public void unbind() {
    ChapterPracticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.chapterTypes = null;
    target.chapterEmpty = null;
    target.chapterList = null;

    // The back view is reached through the kept reference, since the activity holds none.
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
