package io.dcloud.chengmei.base;

import android.app.Activity;

import androidx.fragment.app.FragmentTabHost;

/**
 * 全局常量：缓存键与运行时共享的对象
 */
public class Constants {
    /** 客服电话，接口返回的号码会覆盖它（HomeActivity 存在 "fourphone" 下） */
    public static String PHONE = "400-800-0000";
    /** 首页底部的 TabHost，各页面用它切换标签 */
    public static FragmentTabHost TAB_HOST;
    /** 首页 */
    public static Activity Activity;
    /** 网络不可用时错误信息里带的文字 */
    public static final String hostError = "Unable to resolve host";

    // 以下为 SharedPreferences 的键
    /** 检测更新返回的 InfoBean（json） */
    public static final String UPDATEANDROID = "update_android";
    /** 是否显示直播入口 */
    public static final String SHOWdirect = "show_direct";
    /** 当前选择的科目 s_id */
    public static final String STUSELECT = "stu_select";
    /** 当前选择的项目（课程分类）id */
    public static final String STUSELECTPRO = "stu_select_pro";
    /** 当前选择的项目名称 */
    public static final String PROSELECTNAME = "pro_select_name";
    /** 项目列表（json） */
    public static final String PROJECTLIST = "project_list";
    /** 学员已报名的项目 */
    public static final String stu = "stu";
    /** 体验课程列表（json） */
    public static final String trial = "trial";
    /** 体验课程的项目 id */
    public static final String trialPid = "trial_pid";
    /** 当前科目 id */
    public static final String SUBJECT = "subject";
    /** 下载课程的项目 id 与名称、年份 */
    public static final String downloadingProId = "downloading_pro_id";
    public static final String downloadingProName = "downloading_pro_name";
    public static final String DOWNYEAR = "down_year";
}
