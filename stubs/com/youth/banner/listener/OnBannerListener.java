package com.youth.banner.listener;

/**
 * Stand-in for Banner's OnBannerListener (com.youth.banner, no registry serves it): called with
 * the position of the page the user tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
