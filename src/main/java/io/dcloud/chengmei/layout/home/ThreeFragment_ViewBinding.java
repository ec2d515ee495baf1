/*
 * Looks up each view ThreeFragment needs in the inflated layout passed as source and stores it in
 * the matching fragment field. On nine of those views it also installs a debounced click listener
 * that forwards to the fragment's onViewClicked. Every lookup is required, so a missing id or a
 * wrong widget type throws while the constructor runs, not later. The binding keeps the fragment
 * and each clickable view in its own fields so that unbind can clear the fragment's references and
 * detach every listener. unbind can be called only once.
 */
package io.dcloud.chengmei.layout.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.view.ProgressBarHorizontal;

public class ThreeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private ThreeFragment target;

  /**
   * Each of the nine View fields holds one clickable view so unbind can remove its listener. They
   * are kept here rather than read back from the fragment, because unbind has already nulled the
   * fragment's fields by the time listeners are removed.
   */
  private View view1097;

  private View view109e;

  private View viewf42;

  private View view209;

  private View view1066;

  private View viewd1c;

  private View view827;

  private View viewf44;

  private View view1115;

  /**
   * Fields are written directly as target.x, so every bound field of ThreeFragment must be
   * non-private and reachable from this package. Renaming one in the fragment needs the same
   * change here and in unbind.
   */
  public ThreeFragment_ViewBinding(final ThreeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the description string, when the id is
    // absent from source. A layout edit that drops rl_collection therefore fails here rather than
    // leaving a null field.
    view = Utils.findRequiredView(source, R.id.rl_collection, "field 'rlCollection' and method 'onViewClicked'");
    // castView checks the found view against LinearLayout and throws if the layout declares a
    // different widget type for this id.
    target.rlCollection = Utils.castView(view, R.id.rl_collection, "field 'rlCollection'", LinearLayout.class);
    view1097 = view;
    // The listener captures the final target parameter, so it keeps the fragment reachable until
    // unbind detaches it. DebouncingOnClickListener drops a click that arrives before clicks are
    // re-enabled after the previous one, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine clickable views share this one handler. It receives the clicked view v, so the
        // fragment has to tell the views apart from v itself.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recode, "field 'rlRecode' and method 'onViewClicked'");
    target.rlRecode = Utils.castView(view, R.id.rl_recode, "field 'rlRecode'", LinearLayout.class);
    view109e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wrong, "field 'rlWrong' and method 'onViewClicked'");
    target.rlWrong = Utils.castView(view, R.id.rl_wrong, "field 'rlWrong'", LinearLayout.class);
    viewf42 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_favorite, "field 'rlFavorite' and method 'onViewClicked'");
    target.rlFavorite = Utils.castView(view, R.id.rl_favorite, "field 'rlFavorite'", LinearLayout.class);
    view209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_record, "field 'rlRecord' and method 'onViewClicked'");
    target.rlRecord = Utils.castView(view, R.id.rl_record, "field 'rlRecord'", LinearLayout.class);
    view1066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin1, "field 'lin1' and method 'onViewClicked'");
    target.lin1 = Utils.castView(view, R.id.lin1, "field 'lin1'", LinearLayout.class);
    viewd1c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_card_rl, "field 'dataCardRl' and method 'onViewClicked'");
    target.dataCardRl = Utils.castView(view, R.id.data_card_rl, "field 'dataCardRl'", LinearLayout.class);
    view827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views with no listener are bound for field access only. Lookup and type check
    // happen in one findRequiredViewAsType call.
    target.progressViewCircle = Utils.findRequiredViewAsType(source, R.id.progressView_circle, "field 'progressViewCircle'", ProgressBarHorizontal.class);
    target.dataCardPhilosophy = Utils.findRequiredViewAsType(source, R.id.data_card_philosophy, "field 'dataCardPhilosophy'", LinearLayout.class);
    target.dataCardErrors = Utils.findRequiredViewAsType(source, R.id.data_card_errors, "field 'dataCardErrors'", LinearLayout.class);
    target.dataCardRental = Utils.findRequiredViewAsType(source, R.id.data_card_rental, "field 'dataCardRental'", LinearLayout.class);
    target.dataCardLine = Utils.findRequiredViewAsType(source, R.id.data_card_line, "field 'dataCardLine'", LinearLayout.class);
    target.rvDataQuestionBank = Utils.findRequiredViewAsType(source, R.id.data_question_bank, "field 'rvDataQuestionBank'", RecyclerView.class);
    target.scrll = Utils.findRequiredViewAsType(source, R.id.scrll, "field 'scrll'", NestedScrollView.class);
    // retry needs a listener, so it uses the two-step find then cast, which keeps the uncast view
    // for viewf44.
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
    target.reTopic = Utils.findRequiredViewAsType(source, R.id.re_topic, "field 'reTopic'", LinearLayout.class);
    target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
    target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
    target.noQuestionImg = Utils.findRequiredViewAsType(source, R.id.no_question_img, "field 'noQuestionImg'", ImageView.class);
    target.noQuestion = Utils.findRequiredViewAsType(source, R.id.no_question, "field 'noQuestion'", TextView.class);
    target.linTi = Utils.findRequiredViewAsType(source, R.id.lin_ti, "field 'linTi'", LinearLayout.class);
    target.textDo = Utils.findRequiredViewAsType(source, R.id.text_do, "field 'textDo'", TextView.class);
    target.textErr = Utils.findRequiredViewAsType(source, R.id.text_err, "field 'textErr'", TextView.class);
    target.textAll = Utils.findRequiredViewAsType(source, R.id.text_all, "field 'textAll'", TextView.class);
    target.dataTabText = Utils.findRequiredViewAsType(source, R.id.data_tab_text, "field 'dataTabText'", TextView.class);
    // The last clickable view is a RelativeLayout, unlike the LinearLayout rows above. The layout
    // must declare that type for data_tab_text_el, or the cast throws.
    view = Utils.findRequiredView(source, R.id.data_tab_text_el, "field 'dataTabTextEl' and method 'onViewClicked'");
    target.dataTabTextEl = Utils.castView(view, R.id.data_tab_text_el, "field 'dataTabTextEl'", RelativeLayout.class);
    view1115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ThreeFragment target = this.target;
    // The check uses the local copy, and this.target is nulled before anything else. This makes a
    // second unbind throw instead of failing partway through with null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every fragment field means the fragment no longer references the views of a layout
    // it no longer uses, even though the fragment object itself lives on.
    target.rlCollection = null;
    target.rlRecode = null;
    target.rlWrong = null;
    target.rlFavorite = null;
    target.rlRecord = null;
    target.lin1 = null;
    target.dataCardRl = null;
    target.progressViewCircle = null;
    target.dataCardPhilosophy = null;
    target.dataCardErrors = null;
    target.dataCardRental = null;
    target.dataCardLine = null;
    target.rvDataQuestionBank = null;
    target.scrll = null;
    target.retry = null;
    target.netLin = null;
    target.reTopic = null;
    target.imgNet = null;
    target.textOne = null;
    target.textTwo = null;
    target.noQuestionImg = null;
    target.noQuestion = null;
    target.linTi = null;
    target.textDo = null;
    target.textErr = null;
    target.textAll = null;
    target.dataTabText = null;
    target.dataTabTextEl = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which still
    // holds the fragment. Each stored view is non-null here, because the constructor either set
    // all of them or threw.
    view1097.setOnClickListener(null);
    view1097 = null;
    view109e.setOnClickListener(null);
    view109e = null;
    viewf42.setOnClickListener(null);
    viewf42 = null;
    view209.setOnClickListener(null);
    view209 = null;
    view1066.setOnClickListener(null);
    view1066 = null;
    viewd1c.setOnClickListener(null);
    viewd1c = null;
    view827.setOnClickListener(null);
    view827 = null;
    viewf44.setOnClickListener(null);
    viewf44 = null;
    view1115.setOnClickListener(null);
    view1115 = null;
  }
}
