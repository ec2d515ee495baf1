/*
 * Models the version-check reply as a single nested info block carrying the latest version name,
 * the package address, two update flags and the release notes.
 */
package io.dcloud.chengmei.bean;

/**
 * 检测更新（ver/android），info 为空时无更新信息
 */
public class UpdateBean {
    /**
     * Null when the reply lacks the block, so check it before calling any InfoBean getter.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String highVer;//最新版本名
        private String highVerUrl;//安装包地址
        /**
         * An unset flag reads 0, which does not match the noted value 1.
         */
        private int needUpdate;//1 需要更新
        private int mustUpdate;//1 强制更新
        private String updateContent;//更新说明

        public String getHighVer() {
            return highVer;
        }

        public String getHighVerUrl() {
            return highVerUrl;
        }

        public int getNeedUpdate() {
            return needUpdate;
        }

        public int getMustUpdate() {
            return mustUpdate;
        }

        public String getUpdateContent() {
            return updateContent;
        }
    }
}
