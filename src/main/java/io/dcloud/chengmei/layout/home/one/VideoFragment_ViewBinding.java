/*
 * Connects VideoFragment's ten view fields to views in its layout. The constructor looks each one
 * up by ID in source and fails when a required view is missing. findRequiredViewAsType also checks
 * the view's class, while the three underline views are fetched with findRequiredView as plain
 * View. unbind detaches the target and then sets every bound field back to null.
 */
package io.dcloud.chengmei.layout.home.one;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.view.NoScrollViewPager;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    target.tvCustomerInfoSecondCommitTF = Utils.findRequiredViewAsType(source, R.id.tvCustomerInfoSecondCommitTF, "field 'tvCustomerInfoSecondCommitTF'", TextView.class);
    // No type argument is needed here because the underline fields are declared as View.
    target.viewLineCustomerSecondCommitTF = Utils.findRequiredView(source, R.id.viewLineCustomerSecondCommitTF, "field 'viewLineCustomerSecondCommitTF'");
    target.relayoutCustomerInfoSecondCommitTF = Utils.findRequiredViewAsType(source, R.id.relayoutCustomerInfoSecondCommitTF, "field 'relayoutCustomerInfoSecondCommitTF'", RelativeLayout.class);
    target.tvCarInfoSecondCommitTF = Utils.findRequiredViewAsType(source, R.id.tvCarInfoSecondCommitTF, "field 'tvCarInfoSecondCommitTF'", TextView.class);
    target.viewLineCarSecondCommitTF = Utils.findRequiredView(source, R.id.viewLineCarSecondCommitTF, "field 'viewLineCarSecondCommitTF'");
    target.relayoutCarInfoSecondCommitTF = Utils.findRequiredViewAsType(source, R.id.relayoutCarInfoSecondCommitTF, "field 'relayoutCarInfoSecondCommitTF'", RelativeLayout.class);
    target.tvOtherInfoSecondCommitTF = Utils.findRequiredViewAsType(source, R.id.tvOtherInfoSecondCommitTF, "field 'tvOtherInfoSecondCommitTF'", TextView.class);
    target.viewOtherSecondCommitTF = Utils.findRequiredView(source, R.id.viewOtherSecondCommitTF, "field 'viewOtherSecondCommitTF'");
    target.liveOpenClassrl = Utils.findRequiredViewAsType(source, R.id.live_open_classrl, "field 'liveOpenClassrl'", RelativeLayout.class);
    // viewpager is bound as NoScrollViewPager, the type its field declares, so the pager setup in
    // VideoFragment gets that class.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment keeps no references to
    // the old views.
    target.tvCustomerInfoSecondCommitTF = null;
    target.viewLineCustomerSecondCommitTF = null;
    target.relayoutCustomerInfoSecondCommitTF = null;
    target.tvCarInfoSecondCommitTF = null;
    target.viewLineCarSecondCommitTF = null;
    target.relayoutCarInfoSecondCommitTF = null;
    target.tvOtherInfoSecondCommitTF = null;
    target.viewOtherSecondCommitTF = null;
    target.liveOpenClassrl = null;
    target.viewpager = null;
  }
}
