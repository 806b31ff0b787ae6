package com.peltanex.iremember.model.task;

import android.content.Context;

import com.peltanex.iremember.R;
import com.peltanex.iremember.model.Quote;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.ad;

import org.joda.time.DateTime;
import org.joda.time.Days;

/**
 * Realm model for a reminder; Long.MAX_VALUE in a time field means the time is unset.
 */
public class Reminder extends RealmObject implements ad {
    long id;

    String title;

    int priority;

    RealmList<Category> categories;

    String description;

    Tag tag;

    // 기본값 false
    boolean enabled;

    long createdAt;

    // 완료 시간
    long completedAt;

    // 중요한 행사 일자
    long dueDate;

    // 알람시간
    long alarmTime;

    // 삭제 여부
    boolean deleted;

    long deletedAt;

    // 알림을 발송한 시간.
    long notifiedAt;

    // 다시 알림할 시간
    long snoozeUntil;

    /**
     * Completion, deletion and alarm times start unset (Long.MAX_VALUE), while the due date
     * defaults to the start of today.
     */
    public Reminder() {
        ee(0);
        w(Long.MAX_VALUE);
        x(Long.MAX_VALUE);
        z(Long.MAX_VALUE);
        ar(false);
        q(DateTime.now().getMillis());
        y(DateTime.now().withTimeAtStartOfDay().getMillis());
    }

    public static String formatMemo(Quote quote) {
        return quote.getTitle() + "\n\n" + quote.getPerson();
    }

    /*
     * 목표일
     */
    public DateTime getDueDate() {
        return new DateTime(pE());
    }

    public void setDueDate(DateTime time) {
        y(time.getMillis());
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
    public DateTime getAlarmTime() {
        return toDateTime(pF());
    }

    /**
     * A null time stores the unset sentinel, so getAlarmTime returns null again.
     */
    public void setAlarmTime(DateTime time) {
        if (time == null) {
            z(Long.MAX_VALUE);
        } else {
            z(time.getMillis());
        }
    }

    /*
     * 목표 달성 시간
     */
    public DateTime getCompletedAt() {
        return toDateTime(pD());
    }

    /*
     * 목표 달성
     */
    public void complete() {
        x(DateTime.now().getMillis());
    }

    /*
     * 목표 달성 취소
     */
    public void uncomplete() {
        x(Long.MAX_VALUE);
    }

    /*
     * 목표 달성 여부
     */
    public boolean isCompleted() {
        // Completed means completedAt holds anything but the sentinel; uncomplete restores it.
        return pD() != Long.MAX_VALUE;
    }

    /*
     * 목표 삭제
     * */
    public void remove() {
        // Soft delete: the flag changes and deletedAt records the moment; restore also stamps the
        // time, so deletedAt is the last change, not only deletion.
        ar(true);
        w(DateTime.now().getMillis());
    }

    /*
     * 목표 복원
     * */
    public void restore() {
        ar(false);
        w(DateTime.now().getMillis());
    }

    /**
     * Treats order 0 or below as no tag; a null tag throws a NullPointerException here.
     */
    public boolean hasTag() {
        return pA().getOrder() > 0;
    }

    public boolean isNotified() {
        // Notified means notifiedAt is nonzero; zero is the unnotified value, unlike the
        // Long.MAX_VALUE used by other time fields.
        return pH() != 0;
    }

    /**
     * Days from the due date to today, both truncated to midnight; a due date two days ahead gives
     * -2 and the "before" label with 2.
     */
    public String formatDday(Context applicationContext) {
        DateTime original = new DateTime(pE()).withTimeAtStartOfDay();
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
                result = rhs.isValid() && pv() == rhs.pv();
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, truncated to int, so it agrees with equals; ids differing by a
        // multiple of 2^32 collide.
        return 527 + (int) pv();
    }

    /*
     * 고유 번호
     */
    public long getId() {
        return pv();
    }

    public void setReminderId(long id) {
        assignId(id);
    }

    /*
     * 제목
     */
    public String getTitle() {
        return pw();
    }

    public void setTitle(String title) {
        Q(title);
    }

    /*
     * 태그
     */
    public Tag getTag() {
        return pA();
    }

    public void setTag(Tag tag) {
        b(tag);
    }

    /*
     * 활성 상태
     */
    public boolean isEnabled() {
        return pB();
    }

    public void setEnabled(boolean enabled) {
        aq(enabled);
    }

    /*
     * 알림 시간
     */
    public long getNotifiedAt() {
        return pH();
    }

    public void setNotifiedAt(long notifiedAt) {
        A(notifiedAt);
    }

    @Override
    public void A(long notifiedAt) {
        this.notifiedAt = notifiedAt;
    }

    @Override
    public void Q(String title) {
        this.title = title;
    }

    @Override
    public void R(String description) {
        this.description = description;
    }

    @Override
    public void aq(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void ar(boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public void b(Tag tag) {
        this.tag = tag;
    }

    @Override
    public void ee(int priority) {
        this.priority = priority;
    }

    @Override
    public Tag pA() {
        return tag;
    }

    @Override
    public boolean pB() {
        return enabled;
    }

    @Override
    public long pC() {
        return deletedAt;
    }

    @Override
    public long pD() {
        return completedAt;
    }

    @Override
    public long pE() {
        return dueDate;
    }

    @Override
    public long pF() {
        return alarmTime;
    }

    @Override
    public boolean pG() {
        return deleted;
    }

    @Override
    public long pH() {
        return notifiedAt;
    }

    @Override
    public long pe() {
        return createdAt;
    }

    @Override
    public int pu() {
        return priority;
    }

    @Override
    public long pv() {
        return id;
    }

    @Override
    public String pw() {
        return title;
    }

    @Override
    public RealmList px() {
        return categories;
    }

    @Override
    public String py() {
        return description;
    }

    @Override
    public long pz() {
        return snoozeUntil;
    }

    @Override
    public void q(long createdAt) {
        this.createdAt = createdAt;
    }

    public void assignId(long id) {
        this.id = id;
    }

    @Override
    public void v(long snoozeUntil) {
        this.snoozeUntil = snoozeUntil;
    }

    @Override
    public void w(long deletedAt) {
        this.deletedAt = deletedAt;
    }

    @Override
    public void x(long completedAt) {
        this.completedAt = completedAt;
    }

    @Override
    public void y(long dueDate) {
        this.dueDate = dueDate;
    }

    @Override
    public void z(long alarmTime) {
        this.alarmTime = alarmTime;
    }
}
