/*
 * Connects a FeedActivity to its layout by looking up the title, text input, picture strip,
 * history list and empty-state views into the activity's fields. Clicks on back, add picture and
 * submit go to onViewClicked, which switches on the view ID. The clickable views are held so that
 * unbind can remove their listeners, and unbind clears everything once and throws if called again.
 */
package io.dcloud.chengmei.layout.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

/**
 * Binds FeedActivity's form and lists and sends clicks on back, add picture and submit to
 * onViewClicked.
 */
public class FeedActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value afterwards means the binding has already been undone.
   */
  private FeedActivity target;

  private View myBackView;
  private View feedAddImgView;
  private View feedSubmitView;


  /**
   * Every lookup is required: a missing or mistyped view throws here, with the field or method
   * named in the message.
   */
  public FeedActivity_ViewBinding(final FeedActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.my_title, "field 'title'", TextView.class);
    target.feedContent = Utils.findRequiredViewAsType(source, R.id.feed_content, "field 'feedContent'", EditText.class);
    target.feedImgs = Utils.findRequiredViewAsType(source, R.id.feed_imgs, "field 'feedImgs'", RecyclerView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.my_list, "field 'list'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.my_empty, "field 'empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_back, "method 'onViewClicked'");
    myBackView = view;
    // The debouncing listener ignores clicks on any view that uses it until the main thread has
    // run the re-enable step posted by the first click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_add_img, "method 'onViewClicked'");
    feedAddImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_submit, "method 'onViewClicked'");
    feedSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.feedContent = null;
    target.feedImgs = null;
    target.list = null;
    target.empty = null;

    // Detaching the listeners drops the references to the activity that the click callbacks hold.
    myBackView.setOnClickListener(null);
    myBackView = null;
    feedAddImgView.setOnClickListener(null);
    feedAddImgView = null;
    feedSubmitView.setOnClickListener(null);
    feedSubmitView = null;
  }
}
