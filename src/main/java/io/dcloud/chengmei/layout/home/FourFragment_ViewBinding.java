/*
 * Connects FourFragment's annotated fields and click handler to the views of the inflated layout,
 * following ButterKnife's Unbinder contract. The constructor looks up each id in source, casts the
 * view to the field's type and stores it on the target. For the nine clickable rows it also keeps
 * the view and sets a debouncing listener that forwards the tap to onViewClicked. unbind reverses
 * this: it nulls every bound field on the target, detaches and drops the nine listeners, and
 * throws if called a second time.
 */
package io.dcloud.chengmei.layout.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

public class FourFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private FourFragment target;

  /**
   * These row views are kept only so that unbind can remove their click listeners.
   */
  private View linHeadView;
  private View scanLinView;
  private View teacherLinView;
  private View onlineLinView;
  private View orderLinView;
  private View feedLinView;
  private View addressLinView;
  private View relationLinView;
  private View setLinView;

  public FourFragment_ViewBinding(final FourFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and the quoted description names the field in the message.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // Clickable rows are looked up untyped first, so the same View can be cast into the field and
    // also kept for unbind.
    view = Utils.findRequiredView(source, R.id.lin_head, "field 'linHead' and method 'onViewClicked'");
    target.linHead = Utils.castView(view, R.id.lin_head, "field 'linHead'", LinearLayout.class);
    linHeadView = view;
    // ButterKnife's debouncing listener ignores a click that arrives right after one it has just
    // passed on, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on, and onViewClicked picks its branch from that view's id.
        target.onViewClicked(clicked);
      }
    });
    target.scan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.scan_lin, "field 'scanLin' and method 'onViewClicked'");
    target.scanLin = Utils.castView(view, R.id.scan_lin, "field 'scanLin'", RelativeLayout.class);
    scanLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_lin, "field 'teacherLin' and method 'onViewClicked'");
    target.teacherLin = Utils.castView(view, R.id.teacher_lin, "field 'teacherLin'", LinearLayout.class);
    teacherLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.online_lin, "field 'onlineLin' and method 'onViewClicked'");
    target.onlineLin = Utils.castView(view, R.id.online_lin, "field 'onlineLin'", LinearLayout.class);
    onlineLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_lin, "field 'orderLin' and method 'onViewClicked'");
    target.orderLin = Utils.castView(view, R.id.order_lin, "field 'orderLin'", LinearLayout.class);
    orderLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_lin, "field 'feedLin' and method 'onViewClicked'");
    target.feedLin = Utils.castView(view, R.id.feed_lin, "field 'feedLin'", LinearLayout.class);
    feedLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_lin, "field 'addressLin' and method 'onViewClicked'");
    target.addressLin = Utils.castView(view, R.id.address_lin, "field 'addressLin'", LinearLayout.class);
    addressLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_lin, "field 'relationLin' and method 'onViewClicked'");
    target.relationLin = Utils.castView(view, R.id.relation_lin, "field 'relationLin'", LinearLayout.class);
    relationLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_lin, "field 'setLin' and method 'onViewClicked'");
    target.setLin = Utils.castView(view, R.id.set_lin, "field 'setLin'", LinearLayout.class);
    setLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These four views are bound without listeners. onScuess checks counts and name for null
    // because unbind clears them.
    target.eoDay = Utils.findRequiredViewAsType(source, R.id.eo_day, "field 'eoDay'", TextView.class);
    target.dayCo = Utils.findRequiredViewAsType(source, R.id.day_co, "field 'dayCo'", TextView.class);
    target.counts = Utils.findRequiredViewAsType(source, R.id.count, "field 'counts'", TextView.class);
    target.courseTopline = Utils.findRequiredViewAsType(source, R.id.course_topline, "field 'courseTopline'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FourFragment target = this.target;
    // A second unbind fails here, after the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old view tree be released, and it makes the fragment's later
    // null checks see that the views are gone.
    target.head = null;
    target.name = null;
    target.linHead = null;
    target.scan = null;
    target.scanLin = null;
    target.teacherLin = null;
    target.onlineLin = null;
    target.orderLin = null;
    target.feedLin = null;
    target.addressLin = null;
    target.relationLin = null;
    target.setLin = null;
    target.eoDay = null;
    target.dayCo = null;
    target.counts = null;
    target.courseTopline = null;

    // Listeners are removed before the references are dropped, so the rows no longer hold a
    // listener that leads back to the fragment.
    linHeadView.setOnClickListener(null);
    linHeadView = null;
    scanLinView.setOnClickListener(null);
    scanLinView = null;
    teacherLinView.setOnClickListener(null);
    teacherLinView = null;
    onlineLinView.setOnClickListener(null);
    onlineLinView = null;
    orderLinView.setOnClickListener(null);
    orderLinView = null;
    feedLinView.setOnClickListener(null);
    feedLinView = null;
    addressLinView.setOnClickListener(null);
    addressLinView = null;
    relationLinView.setOnClickListener(null);
    relationLinView = null;
    setLinView.setOnClickListener(null);
    setLinView = null;
  }
}
