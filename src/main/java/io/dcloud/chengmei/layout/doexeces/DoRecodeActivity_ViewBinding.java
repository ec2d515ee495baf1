/*
 * Connects DoRecodeActivity's layout to its fields and its click handler. The constructor looks up
 * each required view and casts it into the activity's field. It attaches one shared debouncing
 * listener to back, the three period tabs and recode_go, and each of these calls onViewClicked
 * with the tapped view. unbind nulls the fields, detaches every listener and can run only once.
 */
package io.dcloud.chengmei.layout.doexeces;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

/**
 * Binds DoRecodeActivity's views and sends clicks on back, the three chart tabs and recode_go to
 * onViewClicked.
 */
public class DoRecodeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value marks the bindings as cleared.
   */
  private DoRecodeActivity target;

  /**
   * Click-only views are kept here so unbind can detach their listeners. im_back and recode_go
   * have no field in the activity.
   */
  private View imBackView;

  private View recodeDayView;

  private View recodeWeekView;

  private View recodeMonthView;

  private View recodeGoView;

  public DoRecodeActivity_ViewBinding(DoRecodeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public DoRecodeActivity_ViewBinding(final DoRecodeActivity target, View source) {
    this.target = target;

    View view;
    // One listener instance serves all five views. It filters rapid repeat clicks before calling
    // doClick, which passes the view on so onViewClicked can switch on its id.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    imBackView = view;
    view.setOnClickListener(click);
    // The tab views are both fields and click targets, so one lookup fills the field and receives
    // the listener.
    view = Utils.findRequiredView(source, R.id.recode_day, "field 'recodeDay' and method 'onViewClicked'");
    target.recodeDay = Utils.castView(view, R.id.recode_day, "field 'recodeDay'", TextView.class);
    recodeDayView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.recode_week, "field 'recodeWeek' and method 'onViewClicked'");
    target.recodeWeek = Utils.castView(view, R.id.recode_week, "field 'recodeWeek'", TextView.class);
    recodeWeekView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.recode_month, "field 'recodeMonth' and method 'onViewClicked'");
    target.recodeMonth = Utils.castView(view, R.id.recode_month, "field 'recodeMonth'", TextView.class);
    recodeMonthView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.recode_go, "method 'onViewClicked'");
    recodeGoView = view;
    view.setOnClickListener(click);
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.recodeChart = Utils.findRequiredViewAsType(source, R.id.recode_chart, "field 'recodeChart'", RecyclerView.class);
    target.recodeEmpty = Utils.findRequiredViewAsType(source, R.id.recode_empty, "field 'recodeEmpty'", LinearLayout.class);
    target.recodeList = Utils.findRequiredViewAsType(source, R.id.recode_list, "field 'recodeList'", ListView.class);
  }

  @Override
  public void unbind() {
    DoRecodeActivity target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recodeDay = null;
    target.recodeWeek = null;
    target.recodeMonth = null;
    target.toolbarTitle = null;
    target.recodeChart = null;
    target.recodeEmpty = null;
    target.recodeList = null;

    // Removing the listeners drops the references they hold to the activity through click.
    imBackView.setOnClickListener(null);
    imBackView = null;
    recodeDayView.setOnClickListener(null);
    recodeDayView = null;
    recodeWeekView.setOnClickListener(null);
    recodeWeekView = null;
    recodeMonthView.setOnClickListener(null);
    recodeMonthView = null;
    recodeGoView.setOnClickListener(null);
    recodeGoView = null;
  }
}
