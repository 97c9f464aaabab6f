/*
 * Pins the outputs of StringUtil's labels and checks, DateUtil's parsing, formatting and time
 * arithmetic, and ShareManager's private picture scale ratio. Each test calls static methods with
 * fixed inputs and compares exact strings or numbers. The only exceptions are the checks against
 * the system clock, which allow a small tolerance because formatted times drop milliseconds. The
 * private ratio method is reached through reflection.
 */
package com.galriro.shangpai.utils;

import com.galriro.shangpai.ShareManager;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UtilsTest {

    /**
     * The expected value is 32 characters. A formatter that dropped a byte's leading zero would
     * give a shorter string and fail here.
     */
    @Test
    public void md5IsLowerCaseHexWithLeadingZerosKept() {
        // the digest of 123456 holds the bytes 0a and 0f
        assertEquals("e10adc3949ba59abbe56e057f20f883e", StringUtil.md5("123456"));
    }

    @Test
    public void labelsFormatSalesSizesCapacityAndRewardTexts() {
        assertEquals("销量：12", StringUtil.formatSales(12));
        assertEquals("尺寸：1200像素*800像素", StringUtil.formatImgSize(1200, 800));
        // Sizes divide by 1024. 2621440 / 1048576 = 2.5 gives M. 200 / 1024 = 0.195 rounds to
        // 0.2KB. 102400 / 1024 = 100.0 still shows in KB.
        assertEquals("大小：2.5M", StringUtil.formatImgCapacity(2621440));
        assertEquals("大小：0.2KB", StringUtil.formatImgCapacity(200));
        assertEquals("大小：100.0KB", StringUtil.formatImgCapacity(102400));
        assertEquals("已有3人参与", StringUtil.formatJoinPersonCount(3));
        assertEquals("作品尺寸要求：大于100px*80px", StringUtil.formatRewardCondition(100, 80));
    }

    @Test
    public void emptyAndEmailChecks() {
        assertTrue(StringUtil.isEmpty(null));
        assertTrue(StringUtil.isEmpty(""));
        // Only null and zero length count as empty, so a single space does not.
        assertFalse(StringUtil.isEmpty(" "));
        // Dots and hyphens are accepted in both the name and the domain. A domain without a dot, a
        // space, an empty string and null are all rejected.
        assertTrue(StringUtil.isEmail("li.ming-2@mail.example.com"));
        assertFalse(StringUtil.isEmail("li.ming@example"));
        assertFalse(StringUtil.isEmail("li ming@example.com"));
        assertFalse(StringUtil.isEmail(""));
        assertFalse(StringUtil.isEmail(null));
    }

    @Test
    public void datesParseAndFormatInTheServersPatterns() {
        // The long pattern is year-month-day, then hours, minutes and seconds, with a dash and a
        // colon as separators.
        Date date = DateUtil.strToDate("2026-09-01 08:30:05");
        assertEquals("2026-09-01 08:30:05", DateUtil.getStr(date, DateUtil.LONGDATEFORMATTER));
        assertEquals("2026-09-01", DateUtil.getShortDateStr(DateUtil.strToShortDate("2026-09-01")));
        assertEquals("2026-09", DateUtil.getStr(DateUtil.strToMonthDate("2026-09"), DateUtil.MONTHFORMATTER));
        // getFormatTimeString parses the long form and reformats it with the given pattern.
        assertEquals("09-01 08:30", DateUtil.getFormatTimeString("2026-09-01 08:30:05", "MM-dd HH:mm"));
        // The parsed date has zero milliseconds, so formatting it and parsing it again gives an
        // equal Date.
        assertEquals(date, DateUtil.strToDate(DateUtil.getStr(date, DateUtil.LONGDATEFORMATTER)));
        // getTimeStr formats the current time to whole seconds, so parsing it back lands within 2
        // s of the clock.
        assertTrue(Math.abs(DateUtil.strToDate(DateUtil.getTimeStr()).getTime() - System.currentTimeMillis()) < 2000);
    }

    @Test
    public void unreadableDatesGiveNullEmptyOrNoTimeLeft() {
        // Each unreadable input has its own fallback: strToDate and strToShortDate give null,
        // getFormatTimeString gives an empty string, and countdownMillisecond gives 0. Slashes
        // fail against the dashed pattern.
        assertNull(DateUtil.strToDate(""));
        assertNull(DateUtil.strToDate("2026/09/01"));
        assertNull(DateUtil.strToShortDate(null));
        assertEquals("", DateUtil.getFormatTimeString("yesterday", "yyyy-MM"));
        assertEquals(0, DateUtil.countdownMillisecond("soon"));
    }

    @Test
    public void timeSpansAreTheFirstTimeLessTheSecond() throws Exception {
        // 10:01:30 minus 10:00:00 is 90 s, or 90000 ms. The Date overload below takes the same
        // times in swapped order and gives the negative.
        assertEquals(90000, DateUtil.getTimeSpan("2026-01-01 10:01:30", "2026-01-01 10:00:00"));
        assertEquals(-90000, DateUtil.getTimeSpan(DateUtil.strToDate("2026-01-01 10:00:00"), DateUtil.strToDate("2026-01-01 10:01:30")));
        // The target is one hour (3600000 ms) ahead, formatted without milliseconds. Truncation
        // and elapsed time can only lower the count, so the lower bound allows 10 s.
        long left = DateUtil.countdownMillisecond(DateUtil.getStr(new Date(System.currentTimeMillis() + 3600000), DateUtil.LONGDATEFORMATTER));
        assertTrue(left > 3590000 && left <= 3600000);
        // A time already past gives a negative count, not 0.
        assertTrue(DateUtil.countdownMillisecond("2020-01-01 00:00:00") < 0);
    }

    @Test
    public void sharedPicturesShrinkByTheShorterSideOverThreeHundredAndNeverByZero() throws Exception {
        // getScaleRatio is private, so it is looked up by its two int parameters and made
        // accessible.
        Method ratio = ShareManager.class.getDeclaredMethod("getScaleRatio", int.class, int.class);
        ratio.setAccessible(true);
        ShareManager shareManager = new ShareManager(null);
        // invoke returns an Integer, and 2 is boxed, so assertEquals(Object, Object) compares
        // them. The shorter side, divided by 300 in integer division, gives the ratio: 800 / 300 =
        // 2 and 900 / 300 = 3.
        assertEquals(2, ratio.invoke(shareManager, 1200, 800));
        assertEquals(3, ratio.invoke(shareManager, 900, 3000));
        // 400 / 300 = 1. For 120 by 90, 90 / 300 = 0 is raised to 1.
        assertEquals(1, ratio.invoke(shareManager, 500, 400));
        assertEquals(1, ratio.invoke(shareManager, 120, 90));
    }
}
