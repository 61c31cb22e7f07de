/*
 * Holds the ad-control config once parsed: a SettingBean of global on/off switches and a list of
 * GameBean entries. GameBean extends SettingBean, so every entry carries the same three switches
 * plus its own times and frequencies. Field initializers give every switch true, and every time or
 * frequency a default string, whenever an instance is made by its constructor and the field is
 * never set.
 */
package com.sollaza.sdk.bean;

import java.util.List;

/**
 * The ad controller JSON stored under AD_CONTROLLER_DATA: a global setting and one entry a game.
 * Times are in seconds and frequencies are counts, both as integer strings.
 */
public class AdControllerBean {
    /**
     * Stays null when the JSON has no setting object; getSetting does not substitute one.
     */
    private SettingBean setting;
    /**
     * Null when the JSON has no game array, and empty for an empty one, so a reader has to handle
     * both before searching for this app's entry.
     */
    private List<GameBean> game;

    public SettingBean getSetting() {
        return setting;
    }

    public List<GameBean> getGame() {
        return game;
    }

    /**
     * The global switches. Every ad type is on until a config turns it off.
     */
    public static class SettingBean {
        private boolean showBanner = true;
        private boolean showInters = true;
        private boolean showInterVideo = true;

        /**
         * getShowBanner and isShowBanner return the same field, as do the matching pairs below.
         */
        public boolean getShowBanner() {
            return showBanner;
        }

        public void setShowBanner(boolean showBanner) {
            this.showBanner = showBanner;
        }

        public boolean isShowBanner() {
            return showBanner;
        }

        public boolean getShowInters() {
            return showInters;
        }

        public void setShowInters(boolean showInters) {
            this.showInters = showInters;
        }

        public boolean isShowInters() {
            return showInters;
        }

        public boolean getShowInterVideo() {
            return showInterVideo;
        }

        public void setShowInterVideo(boolean showInterVideo) {
            this.showInterVideo = showInterVideo;
        }

        /**
         * Named isShowIntersVideo, with an s the field lacks, yet it reads showInterVideo just as
         * getShowInterVideo does.
         */
        public boolean isShowIntersVideo() {
            return showInterVideo;
        }
    }

    /**
     * One game's switches, times and frequencies, matched to the app by its bundle name.
     */
    public static class GameBean extends SettingBean {
        private String gid;
        /**
         * Compared with this app's package name to choose which entry applies.
         */
        private String bundleName;
        private String name;
        /**
         * Times are whole seconds kept as strings, as in the JSON, so checking that they are
         * integers falls to the code that reads them.
         */
        private String showBanner_time = "20";
        private String showInters_time = "30";
        private String showInterVideo_time = "30";
        /**
         * Frequencies default to 1; the tests show a frequency of 2 refusing the first two calls
         * to the matching flag when the other ad type's frequency is 0.
         */
        private String showInters_frequency = "1";
        private String showInterVideo_frequency = "1";
        private String showStart_time = "30";

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getBundleName() {
            return bundleName;
        }

        public void setBundleName(String bundleName) {
            this.bundleName = bundleName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShowBanner_time() {
            return showBanner_time;
        }

        public void setShowBanner_time(String showBanner_time) {
            this.showBanner_time = showBanner_time;
        }

        public String getShowInters_time() {
            return showInters_time;
        }

        public void setShowInters_time(String showInters_time) {
            this.showInters_time = showInters_time;
        }

        public String getShowInterVideo_time() {
            return showInterVideo_time;
        }

        public void setShowInterVideo_time(String showInterVideo_time) {
            this.showInterVideo_time = showInterVideo_time;
        }

        public String getShowInters_frequency() {
            return showInters_frequency;
        }

        public void setShowInters_frequency(String showInters_frequency) {
            this.showInters_frequency = showInters_frequency;
        }

        public String getShowInterVideo_frequency() {
            return showInterVideo_frequency;
        }

        public void setShowInterVideo_frequency(String showInterVideo_frequency) {
            this.showInterVideo_frequency = showInterVideo_frequency;
        }

        public String getShowStart_time() {
            return showStart_time;
        }

        public void setShowStart_time(String showStart_time) {
            this.showStart_time = showStart_time;
        }
    }
}
