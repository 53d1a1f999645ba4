/*
 * Converts between Date values and strings and does day, hour, minute and second arithmetic on
 * millisecond timestamps, all through static methods. getRestTime ties these together: it parses a
 * '+08:00' timestamp with parse2Date, compares it with the current time, and builds a styled
 * countdown text from daysBetweenDate and hoursBetweenDate.
 */
package com.pr.zpzkhd.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间工具类
 * */
public class DateTimeUtil {

	/**
	 * 把某个时间转换为Date格式
	 * */
	public static Date parse2Date(SimpleDateFormat s,Object d){
		// A String is parsed with the given format and yields null if parsing fails. A Date is
		// returned as it is. Any other value, null included, yields the current time.
		Date date = null;
		if(d instanceof String) {
			try {
				
				date = s.parse(d.toString());
			} catch (ParseException e) {

			}
		} else if (d instanceof Date){
			date = (Date)d;
		} else {
			date = new Date();
		}
		
		return date;
	}
	
	/**
	 * 把yyyy-MM-dd'T'HH:mm:ss'+08:00'时间转换为Date格式
	 * */
	public static Date parse2Date(String string){
		// The offset is matched as literal text, so the zone it names is set on the format.
		SimpleDateFormat s = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss'+08:00'");
		s.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		Date date = null;
		try {

			date = s.parse(string);
		} catch (ParseException e) {
			// On a parse failure the stack trace is printed and null is returned, which
			// getRestTime relies on.
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 把时间格式设置为HH:mm
	 * */
	public static String formatTime(Date d) {
		// The format uses the device's default time zone, so the result shows local clock time.
		SimpleDateFormat s = new SimpleDateFormat("HH:mm");
		return s.format(d);
	}

	/**
	 * 把时间格式设置为MM.dd
	 * */
	public static String formatDate(Date d) {
		SimpleDateFormat s = new SimpleDateFormat("MM.dd");
		return s.format(d);
	}

	/**
	 * 获取当前日期
	 * */
	public static String getNowDate() {
		Date date = new Date();
		return formatDate(date);
	}

	/**
	 * 获取当前时间
	 * */
	public static String getNowTime() {
		Date date = new Date();
		return formatTime(date);
	}

	/**
	 * 把时间转换为指定格式
	 * */
	public static String formatDate(SimpleDateFormat s, Date d) {
		return s.format(d);
	}

	/**
	 * 获取两个时间相隔的天数
	 * */
	public static long daysBetweenDate(Date date1, Date date2) {
		// Long division truncates toward zero: 36 hours apart gives 1, and when date1 is 36 hours
		// earlier the result is -1.
		return (date1.getTime() - date2.getTime()) / (24 * 60 * 60 * 1000);
	}

	public static long hoursBetweenDate(Date date1, Date date2) {
		return (date1.getTime() - date2.getTime()) / (60 * 60 * 1000);
	}

	public static long minuteBetweenDate(Date date1, Date date2) {
		return (date1.getTime() - date2.getTime()) / (60 * 1000);
	}

	public static long secondBetweenDate(Date date1, Date date2) {
		return (date1.getTime() - date2.getTime()) / 1000;
	}

	public static boolean isLeapYear(int year) {
		// Divisible by 4 but not by 100, or divisible by 400: 2100 gives false and 2400 gives
		// true.
		return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;

	}

	/**
	 * Negative when date1 is earlier, zero when the two are equal, and positive when date1 is
	 * later.
	 */
	public static int compareDate(Date date1, Date date2) {
		return date1.compareTo(date2);
	}
	public static Date dateAfterDate(Date date, long days) {

		long d = date.getTime();

		// One day is 86,400,000 ms. That value fits in an int, and the product is taken in long
		// because days is long.
		d += days * (60 * 60 * 1000 * 24);

		return new Date(d);
	}
	public static Date dateBeforeDate(Date date, long days) {

		long d = date.getTime();

		d -= days * (60 * 60 * 1000 * 24);

		return new Date(d);
	}
	public static SpannableStringBuilder getRestTime(String dateString) {

		Date date1 = new Date();
		// parse2Date returns null on a bad string, which is then shown as it came.
		Date endDate = parse2Date(dateString);

		SpannableStringBuilder span;
		// A string that cannot be parsed is shown unchanged instead of as a countdown.
		if (endDate == null) {
			span = new SpannableStringBuilder(dateString);
		} else if (endDate.compareTo(date1) < 0) {
			
			// An end time already past shows the expired text with no styling.
			span = new SpannableStringBuilder("已过期");
			
		} else {

			String restday = String.valueOf(daysBetweenDate(
					endDate, date1));
			// The hours are the remainder after whole days: 50 hours left gives restday 2 and
			// resthour 50 - 48 = 2, so the text reads 2天2小时后过期.
			String resthour = String.valueOf(hoursBetweenDate(
					endDate, date1)
					- daysBetweenDate(endDate,
							date1) * 24);

			String reString = restday + "天" + resthour + "小时后过期";
			// x marks the day character and y the start of the hour suffix. The spans below
			// enlarge and color the day character and everything from y to the end, leaving the
			// digits plain.
			int x = reString.indexOf("天");
			int y = reString.indexOf("小");

			
			span = new SpannableStringBuilder();
			span.append(reString);

		
			// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a span from taking on
			// its style.
			span.setSpan(new RelativeSizeSpan(1.3f), y,
					span.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

	
			span.setSpan(new RelativeSizeSpan(1.3f), x, x+1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		
			span.setSpan(
					new ForegroundColorSpan(Color
							.parseColor("#f47920")), y,
					span.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		
			span.setSpan(new ForegroundColorSpan(Color
					.parseColor("#f47920")), x, x+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		

		}
		return span;
	}
}
