package com.peltanex.iremember.model.task;

import android.content.Context;

import com.peltanex.iremember.R;
import com.peltanex.iremember.model.Quote;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import org.joda.time.DateTime;
import org.joda.time.Days;

/**
 * Realm model for a reminder; Long.MAX_VALUE in a time field means the time is unset.
 */
@RealmClass(name = "Task")
public class Reminder extends RealmObject {
    long id;

    String title;

    Tag category;

    // 기본값 false
    boolean useDDay;

    long createdAt;

    // 완료 시간
    long completedAt;

    // 중요한 행사 일자
    long startDate;

    // 알람시간
    long endDate;

    // 삭제 여부
    boolean removed;

    long updatedAt;

    // 알림을 발송한 시간.
    long lockScreenOrder;

    /**
     * Completion, deletion and end dates start unset (Long.MAX_VALUE), while the start date
     * defaults to the start of today.
     */
    public Reminder() {
        updatedAt = Long.MAX_VALUE;
        completedAt = Long.MAX_VALUE;
        endDate = Long.MAX_VALUE;
        removed = false;
        createdAt = DateTime.now().getMillis();
        startDate = DateTime.now().withTimeAtStartOfDay().getMillis();
    }

    public static String formatMemo(Quote quote) {
        return quote.getTitle() + "\n\n" + quote.getPerson();
    }

    /** A new task whose title is the quote's memo. */
    public static Reminder fromQuote(Quote quote) {
        Reminder task = new Reminder();
        task.setTitle(formatMemo(quote));
        return task;
    }

    /*
     * 목표일
     */
    public DateTime getStartDate() {
        return new DateTime(startDate);
    }

    public void setStartDate(DateTime time) {
        startDate = time.getMillis();
    }

    /**
     * Maps the Long.MAX_VALUE sentinel to null so callers never see a date near the end of
     * representable time.
     */
    private DateTime toDateTime(long timestamp) {
        return Long.MAX_VALUE == timestamp ? null : new DateTime(timestamp);
    }

    /*
     * 알람 시간
     */
    public DateTime getEndDate() {
        return toDateTime(endDate);
    }

    /**
     * A null time stores the unset sentinel, so getEndDate returns null again.
     */
    public void setEndDate(DateTime time) {
        if (time == null) {
            endDate = Long.MAX_VALUE;
        } else {
            endDate = time.getMillis();
        }
    }

    /*
     * 목표 달성 시간
     */
    public DateTime getCompletedAt() {
        return toDateTime(completedAt);
    }

    /*
     * 목표 달성
     */
    public void complete() {
        completedAt = DateTime.now().getMillis();
    }

    /*
     * 목표 달성 취소
     */
    public void uncomplete() {
        completedAt = Long.MAX_VALUE;
    }

    /*
     * 목표 달성 여부
     */
    public boolean isCompleted() {
        // Completed means completedAt holds anything but the sentinel; uncomplete restores it.
        return completedAt != Long.MAX_VALUE;
    }

    /*
     * 목표 삭제
     * */
    public void remove() {
        // Soft delete: the flag changes and deletedAt records the moment; restore also stamps the
        // time, so deletedAt is the last change, not only deletion.
        removed = true;
        updatedAt = DateTime.now().getMillis();
    }

    /*
     * 목표 복원
     * */
    public void restore() {
        removed = false;
        updatedAt = DateTime.now().getMillis();
    }

    /**
     * Treats order 0 or below as no tag; a null tag throws a NullPointerException here.
     */
    public boolean hasTag() {
        return category.getOrder() > 0;
    }

    public boolean isNotified() {
        // Notified means lockScreenOrder is nonzero; zero is the unnotified value, unlike the
        // Long.MAX_VALUE used by the time fields.
        return lockScreenOrder != 0;
    }

    /**
     * Days from the start date to today, both truncated to midnight; a start date two days ahead gives
     * -2 and the "before" label with 2.
     */
    public String formatDday(Context applicationContext) {
        DateTime original = new DateTime(startDate).withTimeAtStartOfDay();
        DateTime now = DateTime.now().withTimeAtStartOfDay();

        int days = Days.daysBetween(original, now).getDays();

        if (days == 0) {
            return applicationContext.getString(R.string.label_dday);
        } else if (days > 0) {
            return applicationContext.getString(R.string.label_dday_after, days);
        } else {
            return applicationContext.getString(R.string.label_dday_before, -days);
        }
    }

    @Override
    public boolean equals(Object other) {
        // Two reminders are equal when the other is valid and the ids match; this object's own
        // validity is not checked.
        boolean result = (other == this);

        if (!result) {
            if (!(other instanceof Reminder)) {
                result = false;
            } else {
                Reminder rhs = (Reminder) other;
                result = rhs.isValid() && id == rhs.id;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, truncated to int, so it agrees with equals; ids differing by a
        // multiple of 2^32 collide.
        return 527 + (int) id;
    }

    /*
     * 고유 번호
     */
    public long getId() {
        return id;
    }

    public void setReminderId(long id) {
        assignId(id);
    }

    /*
     * 제목
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /*
     * 태그
     */
    public Tag getTag() {
        return category;
    }

    public void setTag(Tag tag) {
        category = tag;
    }

    /*
     * 활성 상태
     */
    public boolean isUseDDay() {
        return useDDay;
    }

    public void setUseDDay(boolean useDDay) {
        this.useDDay = useDDay;
    }

    /*
     * 알림 시간
     */
    public long getLockScreenOrder() {
        return lockScreenOrder;
    }

    public void setLockScreenOrder(long lockScreenOrder) {
        this.lockScreenOrder = lockScreenOrder;
    }

    public void assignId(long id) {
        this.id = id;
    }
}
