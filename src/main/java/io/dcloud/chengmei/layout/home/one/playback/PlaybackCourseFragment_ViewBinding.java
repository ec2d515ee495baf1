/*
 * Binds PlaybackCourseFragment's two tab labels, its list and its empty message, and routes clicks
 * on either tab to the same onViewClicked, which tells them apart by view id.
 */
package io.dcloud.chengmei.layout.home.one.playback;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

public class PlaybackCourseFragment_ViewBinding implements Unbinder {
  private PlaybackCourseFragment target;

  /**
   * The clickable views are kept here as well as in the fragment, so unbind can still detach their
   * listeners after the fragment's fields are nulled.
   */
  private View byCourseView;

  private View byTimeView;

  public PlaybackCourseFragment_ViewBinding(final PlaybackCourseFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.home_by_course, "field 'byCourse' and method 'onViewClicked'");
    target.byCourse = Utils.castView(view, R.id.home_by_course, "field 'byCourse'", TextView.class);
    byCourseView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_by_time, "field 'byTime' and method 'onViewClicked'");
    target.byTime = Utils.castView(view, R.id.home_by_time, "field 'byTime'", TextView.class);
    byTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.playbackList = Utils.findRequiredViewAsType(source, R.id.home_playback_list, "field 'playbackList'", RecyclerView.class);
    target.playbackEmpty = Utils.findRequiredViewAsType(source, R.id.home_playback_empty, "field 'playbackEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    PlaybackCourseFragment target = this.target;
    // Calling unbind twice throws, because target is already null the second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.byCourse = null;
    target.byTime = null;
    target.playbackList = null;
    target.playbackEmpty = null;

    // Removing the listeners stops the views from holding the fragment after unbinding.
    byCourseView.setOnClickListener(null);
    byCourseView = null;
    byTimeView.setOnClickListener(null);
    byTimeView = null;
  }
}
