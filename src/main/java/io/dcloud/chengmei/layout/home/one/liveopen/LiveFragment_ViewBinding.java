/*
 * Fills LiveFragment's stream list and empty-label fields from the fragment's view. unbind nulls
 * them and throws if called twice.
 */
package io.dcloud.chengmei.layout.home.one.liveopen;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  public LiveFragment_ViewBinding(LiveFragment target, View source) {
    this.target = target;

    target.liveList = Utils.findRequiredViewAsType(source, R.id.home_live_list, "field 'liveList'", RecyclerView.class);
    target.liveEmpty = Utils.findRequiredViewAsType(source, R.id.home_live_empty, "field 'liveEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the bindings as cleared for the guard above.
    this.target = null;

    target.liveList = null;
    target.liveEmpty = null;
  }
}
