/*
 * Binds TwoFragment's views from the inflated layout source. Nineteen views are stored in fragment
 * fields, and eight views get a debounced click listener that forwards to the fragment's
 * onViewClicked. Four of those eight are looked up only for their click and never stored in the
 * fragment, so the binding's own View fields are the only references to them. Every lookup is
 * required, so a missing id or a mismatched type throws during construction. unbind clears the
 * nineteen fields, detaches the eight listeners and throws if it is called a second time.
 */
package io.dcloud.chengmei.layout.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.dcloud.chengmei.R;

public class TwoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is nulled by unbind, which lets a repeated unbind be detected.
   */
  private TwoFragment target;

  /**
   * These eight fields keep the clickable views so unbind can remove their listeners after the
   * fragment's own fields have been cleared.
   */
  private View view111e;

  private View view109d;

  private View viewf44;

  private View view404;

  private View view65d;

  private View view11c6;

  private View view662;

  private View view16b8;

  /**
   * Every bound field of TwoFragment is assigned directly, so those fields cannot be private.
   */
  public TwoFragment_ViewBinding(final TwoFragment target, View source) {
    this.target = target;

    View view;
    // The field name and the layout id differ here, rvTab against rv_two. Only the id decides
    // which view is found.
    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_two, "field 'rvTab'", RecyclerView.class);
    // Clickable views with a field take two steps: find the untyped view, then cast it. The
    // untyped view is what gets stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_two_all, "field 'all' and method 'onViewClicked'");
    target.all = Utils.castView(view, R.id.tv_two_all, "field 'all'", TextView.class);
    view111e = view;
    // DebouncingOnClickListener ignores a click that arrives before clicks are re-enabled after
    // the previous one. The listener holds the final target until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_audition_data_tab_text, "field 'courseAuditionDataTabText' and method 'onViewClicked'");
    target.courseAuditionDataTabText = Utils.castView(view, R.id.course_audition_data_tab_text, "field 'courseAuditionDataTabText'", TextView.class);
    view109d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.courseAuditionRecyclerView = Utils.findRequiredViewAsType(source, R.id.course_audition_recycler_view, "field 'courseAuditionRecyclerView'", RecyclerView.class);
    // The layout must declare this id as a SmartRefreshLayout from the scwang library, or the type
    // check throws.
    target.courseAuditionRefreshLayout = Utils.findRequiredViewAsType(source, R.id.course_audition_refreshLayout, "field 'courseAuditionRefreshLayout'", SmartRefreshLayout.class);
    target.courseAuditionRl = Utils.findRequiredViewAsType(source, R.id.course_audition_rl, "field 'courseAuditionRl'", LinearLayout.class);
    target.courseAuditionNullImg = Utils.findRequiredViewAsType(source, R.id.course_audition_null_img, "field 'courseAuditionNullImg'", ImageView.class);
    target.courseAuditionNullRl = Utils.findRequiredViewAsType(source, R.id.course_audition_null_rl, "field 'courseAuditionNullRl'", RelativeLayout.class);
    target.courseAuditionNullTexta = Utils.findRequiredViewAsType(source, R.id.course_audition_null_texta, "field 'courseAuditionNullTexta'", TextView.class);
    target.courseAuditionNullTextb = Utils.findRequiredViewAsType(source, R.id.course_audition_null_textb, "field 'courseAuditionNullTextb'", TextView.class);
    target.courseAuditionNullTextc = Utils.findRequiredViewAsType(source, R.id.course_audition_null_textc, "field 'courseAuditionNullTextc'", TextView.class);
    target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
    target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'onViewClicked'");
    target.retry = Utils.castView(view, R.id.retry, "field 'retry'", TextView.class);
    viewf44 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.netLin = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'netLin'", LinearLayout.class);
    // The field ll is bound to the id ll_no_data. A rename in the layout must update this id, not
    // the field name.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.trial_retry, "field 'trialRetry' and method 'onViewClicked'");
    target.trialRetry = Utils.castView(view, R.id.trial_retry, "field 'trialRetry'", TextView.class);
    view404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.activityRl = Utils.findRequiredViewAsType(source, R.id.activity_rl, "field 'activityRl'", LinearLayout.class);
    // The description names only the method, because no fragment field receives this view. A
    // missing course_audition_tab_text still throws, since the click binding is required.
    view = Utils.findRequiredView(source, R.id.course_audition_tab_text, "method 'onViewClicked'");
    view65d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collect_courses, "method 'onViewClicked'");
    view11c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download_courses, "method 'onViewClicked'");
    view662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_record_of_class_attendance, "method 'onViewClicked'");
    view16b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TwoFragment target = this.target;
    // The local copy is checked and this.target is cleared first, so a second call throws before
    // touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's hold on views from a layout it no longer uses.
    // The four click-only views have no field to clear.
    target.rvTab = null;
    target.all = null;
    target.courseAuditionDataTabText = null;
    target.courseAuditionRecyclerView = null;
    target.courseAuditionRefreshLayout = null;
    target.courseAuditionRl = null;
    target.courseAuditionNullImg = null;
    target.courseAuditionNullRl = null;
    target.courseAuditionNullTexta = null;
    target.courseAuditionNullTextb = null;
    target.courseAuditionNullTextc = null;
    target.imgNet = null;
    target.textOne = null;
    target.textTwo = null;
    target.retry = null;
    target.netLin = null;
    target.ll = null;
    target.trialRetry = null;
    target.activityRl = null;

    // Each stored view is detached from its listener, which references the fragment, and is then
    // dropped. All eight are non-null, because construction either completed or threw.
    view111e.setOnClickListener(null);
    view111e = null;
    view109d.setOnClickListener(null);
    view109d = null;
    viewf44.setOnClickListener(null);
    viewf44 = null;
    view404.setOnClickListener(null);
    view404 = null;
    view65d.setOnClickListener(null);
    view65d = null;
    view11c6.setOnClickListener(null);
    view11c6 = null;
    view662.setOnClickListener(null);
    view662 = null;
    view16b8.setOnClickListener(null);
    view16b8 = null;
  }
}
