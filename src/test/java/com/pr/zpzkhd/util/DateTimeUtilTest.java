/*
 * Checks DateTimeUtil's parsing, formatting, date arithmetic and remaining-time text. setChinaZone
 * installs GMT+08:00 as the default zone before each test and restoreZone puts the old one back,
 * so results such as 10:20 for a +08:00 time hold on any machine.
 */
package com.pr.zpzkhd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateTimeUtilTest {
	private static final long HOUR = 60 * 60 * 1000;
	private TimeZone mZone;

	@Before
	public void setChinaZone() {
		mZone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(mZone);
	}

	@Test
	public void parsesAndFormatsFixedDates() {
		Date date = DateTimeUtil.parse2Date("2026-03-01T10:20:30+08:00");
		assertEquals("03.01", DateTimeUtil.formatDate(date));
		assertEquals("10:20", DateTimeUtil.formatTime(date));
		// A space instead of T and no offset gives null rather than an exception.
		assertNull(DateTimeUtil.parse2Date("2026-03-01 10:20"));

		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		assertEquals("2026-03-01", DateTimeUtil.formatDate(day, DateTimeUtil.parse2Date(day, "2026-03-01")));
		assertNull(DateTimeUtil.parse2Date(day, "March"));
		// A Date argument comes back as the very same object, and a null value still yields a
		// Date.
		assertSame(date, DateTimeUtil.parse2Date(day, date));
		assertNotNull(DateTimeUtil.parse2Date(day, null));
	}

	@Test
	public void countsWholeUnitsBetweenDatesAndMovesByDays() {
		Date start = DateTimeUtil.parse2Date("2026-02-27T08:00:00+08:00");
		// 47 h 1.5 min later: whole units give 1 day, 47 hours, 2821 minutes and 169290 seconds.
		Date later = new Date(start.getTime() + 47 * HOUR + 90 * 1000);
		assertEquals(1, DateTimeUtil.daysBetweenDate(later, start));
		// Swapping the arguments flips the sign, so the later date goes first for a positive
		// count.
		assertEquals(-1, DateTimeUtil.daysBetweenDate(start, later));
		assertEquals(47, DateTimeUtil.hoursBetweenDate(later, start));
		assertEquals(47 * 60 + 1, DateTimeUtil.minuteBetweenDate(later, start));
		assertEquals(47 * 3600 + 90, DateTimeUtil.secondBetweenDate(later, start));
		assertEquals(1, DateTimeUtil.compareDate(later, start));

		// 2026 is not a leap year, so three days after 02.27 is 03.02.
		assertEquals("03.02", DateTimeUtil.formatDate(DateTimeUtil.dateAfterDate(start, 3)));
		assertEquals("02.24", DateTimeUtil.formatDate(DateTimeUtil.dateBeforeDate(start, 3)));
		assertTrue(DateTimeUtil.isLeapYear(2024));
		assertTrue(DateTimeUtil.isLeapYear(2000));
		assertFalse(DateTimeUtil.isLeapYear(1900));
		assertFalse(DateTimeUtil.isLeapYear(2026));
	}

	@Test
	public void tellsTheDaysAndHoursLeftOrThatItHasExpired() {
		assertEquals("已过期", DateTimeUtil.getRestTime("2020-01-01T00:00:00+08:00").toString());

		// The pattern writes +08:00 as literal text, which is right only because the default zone
		// is GMT+08:00.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+08:00'");
		// 50 h 30 min ahead reads as 2 days and 2 hours; the 30 minutes are dropped.
		SpannableStringBuilder rest = DateTimeUtil.getRestTime(format.format(new Date(System.currentTimeMillis() + 50 * HOUR + 30 * 60 * 1000)));
		assertEquals("2天2小时后过期", rest.toString());
		ForegroundColorSpan[] colors = rest.getSpans(0, rest.length(), ForegroundColorSpan.class);
		// Of the two color spans, the first covers the unit text 小时后过期.
		assertEquals(2, colors.length);
		assertEquals("小时后过期", rest.subSequence(rest.getSpanStart(colors[0]), rest.getSpanEnd(colors[0])).toString());
	}

	@Test
	public void showsAnExpiryInAnotherFormatAsItCame() {
		// A string that does not parse comes back unchanged as the text.
		assertEquals("2030-12-31 23:59", DateTimeUtil.getRestTime("2030-12-31 23:59").toString());
	}
}
