/*
 * Connects CourseRecordActivity's annotated fields and click handler to the views of its layout.
 * The constructor finds each id under the given root, casts the view to the field's type and
 * stores it on the activity. The two tab labels and the back arrow also get a debouncing listener
 * that forwards to onViewClicked, and they are kept here so their listeners can be detached later.
 * unbind undoes all of this once, and afterwards the activity's null checks in onScuess and
 * onFaile see the cleared fields.
 */
package io.dcloud.chengmei.layout.course;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.chengmei.R;

public class CourseRecordActivity_ViewBinding implements Unbinder {
	private CourseRecordActivity target;

	private View zhaoshengView;
	private View xiaozuView;
	private View backView;

	public CourseRecordActivity_ViewBinding(CourseRecordActivity target) {
		// The window's decor view is the search root, so the activity's layout must already be set
		// when this constructor runs.
		this(target, target.getWindow().getDecorView());
	}

	public CourseRecordActivity_ViewBinding(final CourseRecordActivity target,
			View source) {
		this.target = target;

		View view;
		// findRequiredView fails when the id is absent, and this description names the field and
		// handler in that error; castView then checks the view's type.
		view = Utils.findRequiredView(source, R.id.tv_zhaosheng,
				"field 'tv_zhaosheng' and method 'onViewClicked'");
		target.tv_zhaosheng = Utils.castView(view, R.id.tv_zhaosheng,
				"field 'tv_zhaosheng'", TextView.class);
		// The raw view is kept so unbind can still detach its listener after the activity's field
		// has been nulled.
		zhaoshengView = view;
		// DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on a tab
		// leads to one switch.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_xiaozu,
				"field 'tv_xiaozu' and method 'onViewClicked'");
		target.tv_xiaozu = Utils.castView(view, R.id.tv_xiaozu,
				"field 'tv_xiaozu'", TextView.class);
		xiaozuView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// Views with no click handler are found and cast in one step.
		target.rankMain = Utils
				.findRequiredViewAsType(source, R.id.rank_main,
						"field 'rankMain'", FrameLayout.class);
		view = Utils.findRequiredView(source, R.id.iv_back,
				"field 'ivBack' and method 'onViewClicked'");
		target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'",
				ImageView.class);
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.eoDay = Utils.findRequiredViewAsType(source, R.id.eo_day,
				"field 'eoDay'", TextView.class);
		target.courseMinute = Utils.findRequiredViewAsType(source,
				R.id.course_minute, "field 'courseMinute'",
				LinearLayout.class);
		target.dayCo = Utils.findRequiredViewAsType(source, R.id.day_co,
				"field 'dayCo'", TextView.class);
		target.courseDay = Utils.findRequiredViewAsType(source, R.id.course_day,
				"field 'courseDay'", LinearLayout.class);
		target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'",
				TextView.class);
		target.courseAddupMinute = Utils.findRequiredViewAsType(source,
				R.id.course_addup_minute, "field 'courseAddupMinute'",
				LinearLayout.class);
		target.courseTopline = Utils.findRequiredViewAsType(source,
				R.id.course_topline, "field 'courseTopline'",
				LinearLayout.class);
		target.courseZhu = Utils.findRequiredViewAsType(source,
				R.id.course_zhu, "field 'courseZhu'",
				TextView.class);
		target.courseTimeRl = Utils.findRequiredViewAsType(source,
				R.id.course_time_rl, "field 'courseTimeRl'",
				RelativeLayout.class);
		target.courseToplineToptext = Utils.findRequiredViewAsType(source,
				R.id.course_topline_toptext, "field 'courseToplineToptext'",
				TextView.class);
		target.courseToplineButtontext = Utils.findRequiredViewAsType(source,
				R.id.course_topline_buttontext, "field 'courseToplineButtontext'",
				TextView.class);
		target.courseToprl = Utils.findRequiredViewAsType(source,
				R.id.course_toprl, "field 'courseToprl'",
				RelativeLayout.class);
		target.reTab = Utils.findRequiredViewAsType(source,
				R.id.re_tab, "field 'reTab'",
				RelativeLayout.class);
		target.ll = Utils.findRequiredViewAsType(source,
				R.id.ll, "field 'll'",
				LinearLayout.class);
		target.imgNet = Utils.findRequiredViewAsType(source,
				R.id.img_net, "field 'imgNet'",
				ImageView.class);
		target.textOne = Utils.findRequiredViewAsType(source,
				R.id.text_one, "field 'textOne'",
				TextView.class);
		target.textTwo = Utils.findRequiredViewAsType(source,
				R.id.text_two, "field 'textTwo'",
				TextView.class);
		target.retry = Utils.findRequiredViewAsType(source,
				R.id.retry, "field 'retry'",
				TextView.class);
		target.netLin = Utils.findRequiredViewAsType(source,
				R.id.net_lin, "field 'netLin'",
				LinearLayout.class);
	}

	@Override
	public void unbind() {
		CourseRecordActivity target = this.target;
		// A second unbind throws because target is already null; clearing target first is what
		// marks the binding as used.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Every bound field is nulled, so the activity no longer points at its views once it is
		// unbound.
		target.tv_zhaosheng = null;
		target.tv_xiaozu = null;
		target.rankMain = null;
		target.ivBack = null;
		target.eoDay = null;
		target.courseMinute = null;
		target.dayCo = null;
		target.courseDay = null;
		target.count = null;
		target.courseAddupMinute = null;
		target.courseTopline = null;
		target.courseZhu = null;
		target.courseTimeRl = null;
		target.courseToplineToptext = null;
		target.courseToplineButtontext = null;
		target.courseToprl = null;
		target.reTab=null;
		target.ll=null;
		target.imgNet=null;
		target.textOne=null;
		target.textTwo=null;
		target.retry=null;
		target.netLin=null;
		// Removing the listeners drops the anonymous classes that hold target, and then the saved
		// view references are cleared too.
		zhaoshengView.setOnClickListener(null);
		zhaoshengView = null;
		xiaozuView.setOnClickListener(null);
		xiaozuView = null;
		backView.setOnClickListener(null);
		backView = null;
	}
}
