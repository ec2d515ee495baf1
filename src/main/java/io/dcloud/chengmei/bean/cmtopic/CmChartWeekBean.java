/*
 * Same envelope as CmChartBean, but it reuses CmChartBean.DataBean for its entries. Both responses
 * therefore produce the same bar type, and this class adds no fields of its own.
 */
package io.dcloud.chengmei.bean.cmtopic;

import java.util.List;

/**
 * 按周的做题记录图表（newtopic/t_examlog_ex），柱子与 CmChartBean 相同
 */
public class CmChartWeekBean {
    private int err;
    private String msg;
    private List<CmChartBean.DataBean> data;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public List<CmChartBean.DataBean> getData() {
        return data;
    }
}
