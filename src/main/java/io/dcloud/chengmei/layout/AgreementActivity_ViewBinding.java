/*
 * Connects AgreementActivity's views to its fields and wires the back view to onViewClicked.
 * unbind undoes all of it, so the activity's null checks on content can tell that teardown has
 * happened.
 */
package io.dcloud.chengmei.layout;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

/**
 * Binds AgreementActivity's title and content and sends clicks on agreement_back to onViewClicked.
 */
public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  private View backView;

  public AgreementActivity_ViewBinding(AgreementActivity target) {
    // Uses the window's decor view as the root, so all three views must be in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.agreement_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.agreement_content, "field 'content'", TextView.class);
    // The back view has no field in the activity, so it is kept here for unbind to detach its
    // listener.
    backView = Utils.findRequiredView(source, R.id.agreement_back, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a repeat click that arrives before the first one has been
    // handled.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AgreementActivity target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets AgreementActivity's content == null checks tell that the views are gone.
    target.title = null;
    target.content = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
