/*
 * Mutable holder that pairs one month label with a list of replay entries and an int position, all
 * written through setters.
 */
package io.dcloud.chengmei.bean.cmlive;

import java.util.List;

/**
 * 按月分组的直播回放
 */
public class CmLiveStreamListBean {

    private String time;//年月,如 2024年03月
    private List<CmLiveStreamBean.DataBean.ListBean> list;
    /**
     * Default 0 until set, and the bean puts no bound on it.
     */
    private int position;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<CmLiveStreamBean.DataBean.ListBean> getList() {
        return list;
    }

    public void setList(List<CmLiveStreamBean.DataBean.ListBean> list) {
        this.list = list;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
