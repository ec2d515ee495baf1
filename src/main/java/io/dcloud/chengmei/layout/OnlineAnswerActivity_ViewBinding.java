/*
 * Connects OnlineAnswerActivity's fields to views in a given root and routes clicks on seven views
 * to onViewClicked. The three tabs are both fields and click targets. Back, project choice, add
 * picture and submit have listeners only. Every clickable view is kept in a field here, so unbind
 * can detach its listener, and unbind nulls the activity's fields.
 */
package io.dcloud.chengmei.layout;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

/**
 * Binds OnlineAnswerActivity's tabs, question form and list, and sends clicks on back, the three
 * tabs, project choice, add picture and submit to onViewClicked.
 */
public class OnlineAnswerActivity_ViewBinding implements Unbinder {
  private OnlineAnswerActivity target;

  private View myBackView;
  private View tabAskView;
  private View tabMineView;
  private View tabPublicView;
  private View askProjectLinView;
  private View askAddImgView;
  private View askSubmitView;


  /**
   * The only constructor takes the root view explicitly; unlike AgreementActivity_ViewBinding,
   * there is no overload that uses the window.
   */
  public OnlineAnswerActivity_ViewBinding(final OnlineAnswerActivity target, View source) {
    this.target = target;

    // A single scratch variable is reused for each lookup, and its value is saved to the matching
    // field before the next lookup.
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.my_title, "field 'title'", TextView.class);
    // The lookup is done once and then cast, because the same view serves as both the tabAsk field
    // and a click source.
    view = Utils.findRequiredView(source, R.id.tab_ask, "field 'tabAsk' and method 'onViewClicked'");
    target.tabAsk = Utils.castView(view, R.id.tab_ask, "field 'tabAsk'", TextView.class);
    // Kept so unbind can remove this listener after the activity's field is nulled.
    tabAskView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the first one has been
    // handled, so a quick double tap does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_mine, "field 'tabMine' and method 'onViewClicked'");
    target.tabMine = Utils.castView(view, R.id.tab_mine, "field 'tabMine'", TextView.class);
    tabMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_public, "field 'tabPublic' and method 'onViewClicked'");
    target.tabPublic = Utils.castView(view, R.id.tab_public, "field 'tabPublic'", TextView.class);
    tabPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only need fields; none of them takes clicks.
    target.mineRed = Utils.findRequiredViewAsType(source, R.id.mine_red, "field 'mineRed'", ImageView.class);
    target.askLin = Utils.findRequiredViewAsType(source, R.id.ask_lin, "field 'askLin'", LinearLayout.class);
    target.askUser = Utils.findRequiredViewAsType(source, R.id.ask_user, "field 'askUser'", TextView.class);
    target.askProject = Utils.findRequiredViewAsType(source, R.id.ask_project, "field 'askProject'", TextView.class);
    target.askContent = Utils.findRequiredViewAsType(source, R.id.ask_content, "field 'askContent'", EditText.class);
    target.askImgs = Utils.findRequiredViewAsType(source, R.id.ask_imgs, "field 'askImgs'", RecyclerView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.my_list, "field 'list'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.my_empty, "field 'empty'", TextView.class);
    // The back view gets a listener but no activity field, so only this class holds it.
    view = Utils.findRequiredView(source, R.id.my_back, "method 'onViewClicked'");
    myBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ask_project_lin, "method 'onViewClicked'");
    askProjectLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ask_add_img, "method 'onViewClicked'");
    askAddImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same debounced listener guards submit, which starts a network request on each click it
    // passes through.
    view = Utils.findRequiredView(source, R.id.ask_submit, "method 'onViewClicked'");
    askSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnlineAnswerActivity target = this.target;
    // A second unbind throws instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields means any later access fails fast instead of touching a
    // detached view.
    target.title = null;
    target.tabAsk = null;
    target.tabMine = null;
    target.tabPublic = null;
    target.mineRed = null;
    target.askLin = null;
    target.askUser = null;
    target.askProject = null;
    target.askContent = null;
    target.askImgs = null;
    target.list = null;
    target.empty = null;

    // Each listener is removed before the reference is dropped, so the views no longer call back
    // into the activity.
    myBackView.setOnClickListener(null);
    myBackView = null;
    tabAskView.setOnClickListener(null);
    tabAskView = null;
    tabMineView.setOnClickListener(null);
    tabMineView = null;
    tabPublicView.setOnClickListener(null);
    tabPublicView = null;
    askProjectLinView.setOnClickListener(null);
    askProjectLinView = null;
    askAddImgView.setOnClickListener(null);
    askAddImgView = null;
    askSubmitView.setOnClickListener(null);
    askSubmitView = null;
  }
}
