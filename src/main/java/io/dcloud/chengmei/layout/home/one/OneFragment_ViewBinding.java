/*
 * Connects OneFragment's two view fields to views in its layout: the constructor looks each up by
 * ID in source and assigns it, failing when one is missing or of another type.
 */
package io.dcloud.chengmei.layout.home.one;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.view.CustomBanner;

public class OneFragment_ViewBinding implements Unbinder {
  private OneFragment target;

  public OneFragment_ViewBinding(OneFragment target, View source) {
    this.target = target;

    target.flOneList = Utils.findRequiredViewAsType(source, R.id.fl_one_list, "field 'flOneList'", FrameLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'banner'", CustomBanner.class);
  }

  @Override
  public void unbind() {
    OneFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flOneList = null;
    target.banner = null;
  }
}
