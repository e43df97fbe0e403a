/*
 * Groups the college home sections: one StudyToppedModel plus four row lists. The lists start as
 * empty ArrayLists, so they are non-null until something assigns them, while studytopped starts
 * null.
 */
package com.zensavan.supermanager.college.bean;

import java.util.ArrayList;
import java.util.List;

public class CollegeHomeData2 {
    public StudyToppedModel studytopped;
    public List<BannerModelRows> bannerModel = new ArrayList<>();
    public List<TrainingBigModelRows> trainingBigModel = new ArrayList<>();
    public List<TrainingSmallModelRows> trainingSmallModel = new ArrayList<>();
    public List<CourseModelRows> courseModel = new ArrayList<>();

}
