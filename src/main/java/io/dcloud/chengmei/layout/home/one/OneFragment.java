/*
 * Shows the first home tab: an auto-playing three-image banner above a frame holding a
 * VideoFragment child. initView adds that child once and sets up the banner. Banner taps either
 * open the child's second page or switch the host tab bar to tab 1 or 2. Auto-play follows onStart
 * and onStop, and OnePresenter reports back through the IView callbacks, which hide the loading
 * indicator and, on failure, pick a toast by network state.
 */
package io.dcloud.chengmei.layout.home.one;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.base.BaseFragment;
import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.layout.home.HomeActivity;
import io.dcloud.chengmei.presenter.main.OnePresenter;
import io.dcloud.chengmei.util.NetUtil;
import io.dcloud.chengmei.util.ToastUtil;
import io.dcloud.chengmei.view.CustomBanner;

import java.util.ArrayList;
import java.util.List;

/** 第一个Frangment*/
public class OneFragment extends BaseFragment<OnePresenter> implements IView {
    @BindView(R.id.fl_one_list)
    FrameLayout flOneList;
    @BindView(R.id.banner_home)
    CustomBanner banner;
    /**
     * Child set in initView and used by banner position 0; it stays null when initView found a
     * child already in the frame and skipped creating one.
     */
    private VideoFragment fragment;
    /**
     * True once useBanner has configured the banner for the current view; onDestroyView resets it
     * so the next view is set up again.
     */
    private boolean isBannner = false;

    @Override
    protected void initView(View view) {
        // A child is added only when the child manager holds none yet, so a second VideoFragment is
        // never stacked on an existing one. When this is skipped, fragment keeps its earlier value,
        // which may be null.
        if (getChildFragmentManager().findFragmentById(R.id.fl_one_list) == null) {
            fragment = new VideoFragment();
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_one_list, fragment)
                    .commit();
        }
        useBanner();
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_one;
    }

    @Override
    protected void initData() {
        basePresenter = new OnePresenter(this);
    }

    public void useBanner() {
        if (isBannner) {
            return;
        }
        isBannner = true;
        List<String> listTitles = new ArrayList<>();
        listTitles.add("banner1");
        listTitles.add("banner2");
        listTitles.add("banner3");

        // Drawable resource IDs, index-aligned with listTitles; the image loader below casts each
        // one back to Integer.
        List<Integer> getImgs = new ArrayList<>();
        getImgs.add(R.drawable.banner1);
        getImgs.add(R.drawable.banner2);
        getImgs.add(R.drawable.banner3);

        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // path is one element of getImgs, so it is always an Integer resource ID.
                imageView.setImageResource((Integer) path);
            }
        });

        //设置轮播要显示的标题和图片对应
        banner.setBannerTitles(listTitles);
        banner.setImages(getImgs);

        //设置轮播样式
        banner.setBannerStyle(4);

        //设置指示器的位置
        banner.setIndicatorGravity(6);

        //设置是否可以手动滑动轮播
        banner.setViewPagerIsScroll(true);
        //设置是否自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);

        // Positions follow getImgs order: 0 opens page 1 of the VideoFragment, while 1 and 2
        // switch the tab bar to the same index, but only when the host is HomeActivity.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (position == 0) {
                    if (fragment != null) {
                        fragment.openPlayBack();
                    }
                } else if (position == 1) {
                    if (getActivity() instanceof HomeActivity) {
                        Constants.TAB_HOST.setCurrentTab(1);
                    }
                } else if (position == 2) {
                    if (getActivity() instanceof HomeActivity) {
                        Constants.TAB_HOST.setCurrentTab(2);
                    }
                }
            }
        });
        banner.start();
        // Titles were given to the banner but are hidden here, after start().
        banner.setTitleViewVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1003 answered with result 202 moves the tab bar to index 2; other codes are
        // ignored.
        if (requestCode == 1003 && resultCode == 202) {
            if (Constants.TAB_HOST!=null) {
                Constants.TAB_HOST.setCurrentTab(2);
            }
        }
    }

    @Override
    public void onScuess(Object scuess) {
        dismissLoading();
    }

    /**
     * Logs the message, then chooses the toast: with no network available it reports a connection
     * problem, otherwise a load failure.
     */
    @Override
    public void onFaile(String faile) {
        Log.e("协议", "onFaile: " + faile);
        dismissLoading();
        if (!NetUtil.isNetworkAvailable(getContext())) {
            ToastUtil.showText(getContext(), "您的网络好像出现了点问题");
        } else {
            ToastUtil.showText(getContext(), "数据加载失败");
        }
    }

    /**
     * Auto-play runs only between onStart and onStop, so the banner does not rotate while the
     * fragment is stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    @Override
    public void onDestroyView() {
        // Cleared before the view goes away so that useBanner configures the next view's banner
        // instead of returning early.
        isBannner = false;
        super.onDestroyView();
    }
}
