/*
 * Connects OrderActivity to its layout. The constructor assigns the three view fields from the
 * source view and routes clicks on the back and agreement views to onViewClicked; unbind undoes
 * both. Clicks pass through ButterKnife's DebouncingOnClickListener, which ignores repeated clicks
 * that arrive in quick succession.
 */
package io.dcloud.chengmei.layout.my;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

/**
 * Binds OrderActivity's list views and sends clicks on back and "my agreements" to onViewClicked.
 */
public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  /**
   * These views are kept only so unbind can remove their listeners.
   */
  private View myBackView;
  private View orderAgreeView;


  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type, and names the field
    // in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.my_title, "field 'title'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.my_list, "field 'list'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.my_empty, "field 'empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_back, "method 'onViewClicked'");
    myBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_agree, "method 'onViewClicked'");
    orderAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.list = null;
    target.empty = null;

    // Detaching the listeners drops their reference to the final target.
    myBackView.setOnClickListener(null);
    myBackView = null;
    orderAgreeView.setOnClickListener(null);
    orderAgreeView = null;
  }
}
