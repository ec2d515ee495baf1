/*
 * Binds LookBackFragment's two lists and their two empty-message views from a root view, failing
 * at bind time if any id is missing or has another type; unbind releases all four again.
 */
package io.dcloud.chengmei.layout.home.one.liveopen;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

public class LookBackFragment_ViewBinding implements Unbinder {
  private LookBackFragment target;

  public LookBackFragment_ViewBinding(LookBackFragment target, View source) {
    this.target = target;

    target.openList = Utils.findRequiredViewAsType(source, R.id.home_open_list, "field 'openList'", RecyclerView.class);
    target.openEmpty = Utils.findRequiredViewAsType(source, R.id.home_open_empty, "field 'openEmpty'", TextView.class);
    target.backList = Utils.findRequiredViewAsType(source, R.id.home_open_back_list, "field 'backList'", RecyclerView.class);
    target.backEmpty = Utils.findRequiredViewAsType(source, R.id.home_open_back_empty, "field 'backEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    LookBackFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once; target is cleared before the fields so that this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openList = null;
    target.openEmpty = null;
    target.backList = null;
    target.backEmpty = null;
  }
}
