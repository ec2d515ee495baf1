/*
 * Connects NewSpeedPlayActivity to its layout. Nine view fields are assigned from the source view.
 * Four of them, back, collect and the two tabs, each get a debouncing listener that calls
 * onViewClicked. The clickable views are kept in one array so unbind can detach every listener in
 * a loop before clearing the activity's fields.
 */
package io.dcloud.chengmei.layout.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

/**
 * Binds NewSpeedPlayActivity's views and sends the clicks of back, collect and the two tabs to
 * onViewClicked.
 */
public class NewSpeedPlayActivity_ViewBinding implements Unbinder {
  private NewSpeedPlayActivity target;

  private View[] clickViews;

  public NewSpeedPlayActivity_ViewBinding(NewSpeedPlayActivity target) {
    // With no source view given, the window's decor view is searched; it holds the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public NewSpeedPlayActivity_ViewBinding(final NewSpeedPlayActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.speed_play_title, "field 'title'", TextView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.speed_play_video, "field 'video'", TextView.class);
    target.tabList = Utils.findRequiredViewAsType(source, R.id.speed_play_tab_list, "field 'tabList' and method 'onViewClicked'", TextView.class);
    target.tabHandout = Utils.findRequiredViewAsType(source, R.id.speed_play_tab_handout, "field 'tabHandout' and method 'onViewClicked'", TextView.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.speed_play_collect, "field 'collect' and method 'onViewClicked'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.speed_play_list, "field 'list'", RecyclerView.class);
    target.handouts = Utils.findRequiredViewAsType(source, R.id.speed_play_handouts, "field 'handouts'", RecyclerView.class);
    target.handoutEmpty = Utils.findRequiredViewAsType(source, R.id.speed_play_handout_empty, "field 'handoutEmpty'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.speed_play_back, "field 'back' and method 'onViewClicked'", ImageView.class);
    // The array is built from the fields assigned above, so it must come after them. It holds the
    // same views as back, collect, tabList and tabHandout.
    clickViews = new View[]{target.back, target.collect, target.tabList, target.tabHandout};
    for (View view : clickViews) {
      // Each view gets its own listener object, and onViewClicked tells them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    NewSpeedPlayActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listeners are detached first, while clickViews still holds the views.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
    // From here on the activity's view fields are null, which onScuess checks through collect.
    target.title = null;
    target.video = null;
    target.tabList = null;
    target.tabHandout = null;
    target.collect = null;
    target.list = null;
    target.handouts = null;
    target.handoutEmpty = null;
    target.back = null;
  }
}
