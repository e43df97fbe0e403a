package com.zensavan.supermanager.college.bean;

import android.text.TextUtils;

/**
 * One course row of the course lists. playtype: 1 course, 2 courseware, 3 video, 4 segmented video, 5 audio.
 */
public class CourseClassifyRows {
    private String id;
    private String title;
    private String createdate;
    private String pirurl;
    private String playtype;
    private String istop;
    private String coursepoint;
    private String duration;
    private int views;
    private int comments;
    private int collections;
    public int segmentednum;

    /**
     * Video, segmented video and audio courses open the media detail screen; the rest open the document detail.
     */
    public static boolean isVideoOrAudio(String playtype) {
        return TextUtils.equals("3", playtype) || TextUtils.equals("4", playtype) || TextUtils.equals("5", playtype);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getPirurl() {
        return pirurl;
    }

    public String getPlaytype() {
        return playtype;
    }

    public String getIstop() {
        return istop;
    }

    public String getCoursepoint() {
        return coursepoint;
    }

    public String getDuration() {
        return duration;
    }

    public int getViews() {
        return views;
    }

    public int getComments() {
        return comments;
    }

    public int getCollections() {
        return collections;
    }
}
