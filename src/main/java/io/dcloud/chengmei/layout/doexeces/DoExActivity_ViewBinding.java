/*
 * Fills DoExActivity's view fields from a source view and sends clicks on back, submit and collect
 * to one onViewClicked, which switches on the view id. One debounced listener object is shared by
 * all three views, and the views are kept here so unbind can detach it. Submit and collect also
 * get activity fields, because the activity changes their text. unbind runs once, after binding,
 * and nulls every field the constructor set.
 */
package io.dcloud.chengmei.layout.doexeces;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

/**
 * Binds DoExActivity's views and sends clicks on im_back, ex_submit and ex_coll to onViewClicked.
 */
public class DoExActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind throws.
   */
  private DoExActivity target;

  private View imBackView;

  private View exSubmitView;

  private View exCollView;

  /**
   * Searches from the window's decor view, so the layout must already be set.
   */
  public DoExActivity_ViewBinding(DoExActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoExActivity_ViewBinding(final DoExActivity target, View source) {
    this.target = target;

    View view;
    // One listener serves all three views; the activity tells them apart by view id.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // The back button has no activity field, so it is stored only here.
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    imBackView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.ex_submit, "field 'exSubmit' and method 'onViewClicked'");
    target.exSubmit = Utils.castView(view, R.id.ex_submit, "field 'exSubmit'", TextView.class);
    exSubmitView = view;
    view.setOnClickListener(click);
    // The collect view is stored on the activity as well, because the activity rewrites its label.
    view = Utils.findRequiredView(source, R.id.ex_coll, "field 'exColl' and method 'onViewClicked'");
    target.exColl = Utils.castView(view, R.id.ex_coll, "field 'exColl'", TextView.class);
    exCollView = view;
    view.setOnClickListener(click);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.exEmpty = Utils.findRequiredViewAsType(source, R.id.ex_empty, "field 'exEmpty'", TextView.class);
    target.exBody = Utils.findRequiredViewAsType(source, R.id.ex_body, "field 'exBody'", LinearLayout.class);
    target.exType = Utils.findRequiredViewAsType(source, R.id.ex_type, "field 'exType'", TextView.class);
    target.exIndex = Utils.findRequiredViewAsType(source, R.id.ex_index, "field 'exIndex'", TextView.class);
    target.exContent = Utils.findRequiredViewAsType(source, R.id.ex_content, "field 'exContent'", TextView.class);
    target.exOptions = Utils.findRequiredViewAsType(source, R.id.ex_options, "field 'exOptions'", RecyclerView.class);
    target.exResult = Utils.findRequiredViewAsType(source, R.id.ex_result, "field 'exResult'", TextView.class);
  }

  @Override
  public void unbind() {
    DoExActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exSubmit = null;
    target.exColl = null;
    target.toolbarTitle = null;
    target.exEmpty = null;
    target.exBody = null;
    target.exType = null;
    target.exIndex = null;
    target.exContent = null;
    target.exOptions = null;
    target.exResult = null;

    // Each listener is detached through the view kept here, including the back view, which the
    // activity never held.
    imBackView.setOnClickListener(null);
    imBackView = null;
    exSubmitView.setOnClickListener(null);
    exSubmitView = null;
    exCollView.setOnClickListener(null);
    exCollView = null;
  }
}
