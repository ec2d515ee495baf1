package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (no registry serves the library):
 * only what the app calls on the layout handed to OnRefreshListener.onRefresh.
 */
public interface RefreshLayout {
    /** 结束刷新 */
    RefreshLayout finishRefresh();
}
