/*
 * Connects CopySowCatalogueActivity's five view fields to views found by id. Two of them, the back
 * button and the empty text, get a click listener that forwards to onViewClicked, which switches
 * on the view id. unbind nulls the fields and detaches both listeners, and may only be called
 * once.
 */
package io.dcloud.chengmei.layout.course;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

/**
 * Binds the views of CopySowCatalogueActivity and sends clicks on im_back and copy_sow_empty to
 * onViewClicked.
 */
public class CopySowCatalogueActivity_ViewBinding implements Unbinder {
  private CopySowCatalogueActivity target;

  /**
   * Held so unbind can remove this listener.
   */
  private View imBackView;

  /**
   * Held so unbind can remove the retry listener.
   */
  private View emptyView;

  public CopySowCatalogueActivity_ViewBinding(CopySowCatalogueActivity target) {
    // Searches the window's decor view, which holds the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public CopySowCatalogueActivity_ViewBinding(final CopySowCatalogueActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    // castView checks that the found view is a RelativeLayout before assigning it.
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.copySowNotice = Utils.findRequiredViewAsType(source, R.id.copy_sow_notice, "field 'copySowNotice'", TextView.class);
    target.copySowRecycler = Utils.findRequiredViewAsType(source, R.id.copy_sow_recycler, "field 'copySowRecycler'", RecyclerView.class);
    // copy_sow_empty is both a field and a click target, which is how the empty text doubles as a
    // retry button.
    view = Utils.findRequiredView(source, R.id.copy_sow_empty, "field 'copySowEmpty' and method 'onViewClicked'");
    target.copySowEmpty = Utils.castView(view, R.id.copy_sow_empty, "field 'copySowEmpty'", TextView.class);
    emptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CopySowCatalogueActivity target = this.target;
    // A second call throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.toolbarTitle = null;
    target.copySowNotice = null;
    target.copySowRecycler = null;
    target.copySowEmpty = null;

    // Removing the listeners means the views no longer hold the captured activity reference.
    imBackView.setOnClickListener(null);
    imBackView = null;
    emptyView.setOnClickListener(null);
    emptyView = null;
  }
}
