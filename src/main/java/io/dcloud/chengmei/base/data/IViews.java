/*
 * Like IView but named onScuess1, so one class can implement both interfaces for different types.
 */
package io.dcloud.chengmei.base.data;

/**
 * 同一页面的第二组回调，让一个页面能分开接收另一个 Presenter 的数据
 */
public interface IViews<T> {
    void onScuess1(T t);

    void onFaile(String msg);
}
