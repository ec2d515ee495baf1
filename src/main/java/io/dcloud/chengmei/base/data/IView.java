/*
 * Page callback pair: onScuess receives the parsed result, and onFaile receives an error message.
 */
package io.dcloud.chengmei.base.data;

/**
 * 页面回调：请求成功（解析好的数据）或失败（错误信息）
 */
public interface IView<T> {
    void onScuess(T t);

    void onFaile(String msg);
}
