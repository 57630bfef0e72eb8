/*
 * Holds one listening record, read and written column by column by ListenTimeDao. id stays null
 * until the row is inserted, and then holds the autoincrement key. sectionId and triggerTime are
 * nullable Strings. The other fields are primitives that default to 0.
 */
package com.renbedex.model.video;

public class ListenTime {

    private Long id; // 听课记录 Id

    private String sectionId;// 课程的 Id

    private int totalTime;// 课程的总时长

    private int listenTime;// 听课的时长

    private int topicTime;//专题的时长

    private String triggerTime;//专题的触发时长

    private int reviewTime;// 复习的课程

    /**
     * Stored as a long in the NOT NULL LESSON_RAND column.
     */
    private long lessonRand;

    private int userId;

    /**
     * The DAO creates an empty instance with this constructor and then fills it through the
     * setters, so a no-argument constructor must stay.
     */
    public ListenTime() {
    }

    public Long getId() {
        return id;
    }

    public long getLessonRand() {
        return lessonRand;
    }

    public int getListenTime() {
        return listenTime;
    }

    public int getReviewTime() {
        return reviewTime;
    }

    public String getSectionId() {
        return sectionId;
    }

    public int getTopicTime() {
        return topicTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public String getTriggerTime() {
        return triggerTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLessonRand(long lessonRand) {
        this.lessonRand = lessonRand;
    }

    public void setListenTime(int listenTime) {
        this.listenTime = listenTime;
    }

    public void setReviewTime(int reviewTime) {
        this.reviewTime = reviewTime;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setTopicTime(int topicTime) {
        this.topicTime = topicTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setTriggerTime(String triggerTime) {
        this.triggerTime = triggerTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // sectionId is printed in quotes, but triggerTime is not, and fields that were never set
        // print as null.
        return "ListenTime{" + "id=" + id + ", sectionId='" + sectionId + '\'' + ", totalTime=" + totalTime +
                ", listenTime=" + listenTime + ", topicTime=" + topicTime + ", triggerTime=" + triggerTime +
                ", reviewTime=" + reviewTime + ", lessonRand=" + lessonRand + ", userId=" + userId
                + '}';
    }
}
