/*
 * Converts between Calendar objects, epoch milliseconds and dates packed as yyyyMMdd integers, and
 * formats timestamps as strings in the default time zone.
 */
package com.oblelix.infox.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日期时间工具类，收集一些常用的日期时间转换方法
 */
public class DateTimeUtil {
	
	/**
	 * 将一个整数型的日期转换为 Calendar 对象
	 * @param date 整数型的日期表示法
	 * @return Calendar 对象
	 */
	public static Calendar transform(int date){
		String tmp = String.valueOf(date);
		// The first four digits are the year, the next two the month made zero-based for Calendar,
		// and the rest the day. A value with fewer than six digits throws
		// StringIndexOutOfBoundsException.
		int year = Integer.parseInt(tmp.substring(0, 4));
		int month = Integer.parseInt(tmp.substring(4, 6)) - 1;
		int day = Integer.parseInt(tmp.substring(6));
		return new GregorianCalendar(year, month, day);
	}
	public static int transform(Calendar date){
		// Inverse of the int form: year times 10000 plus the one-based month times 100 plus the
		// day; for example, month index 11 and day 5 contribute 1205.
		return date.get(Calendar.YEAR) * 10000 
			 + (date.get(Calendar.MONTH) + 1) * 100
			 + date.get(Calendar.DAY_OF_MONTH);
	}
	public static String getCurrentTimeFormat() {
		DateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		return df.format (new Date ());
	}
	public static String formatTime1 (long timestamp) {
		DateFormat df = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss.SSS");
		return df.format (new Date (timestamp));
	}
	public static String formatTime2 (long timestamp) {
		DateFormat df = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		return df.format (new Date (timestamp));
	}
	/**
	 * 将一个长整型的毫秒数转换为 Calendar 对象
	 * @param millis long 表示的距离1970年01月01日的时间差，以毫秒为单位
	 * @return 表示millis的 Calendar 对象
	 */
	public static Calendar transform(long millis){
		Calendar clr = new GregorianCalendar();
		clr.setTimeInMillis(millis);
		return clr;
	}
	
	/**
	 * 将一个long型的毫秒数转换为整型的日期表示方法
	 */
	public static int getDateInMillis(long millis){
		// Goes through a Calendar in the default time zone, so the same millis can give different
		// dates in different zones.
		return transform(transform(millis));
	}
	
	/**
	 * 获取当前系统日期
	 * @return int 格式 YYYYMMDD
	 */
	public static int currentDate() {
		return transform(Calendar.getInstance());
	}
	/**
	 * 获取当前时间距1970年01月01日的毫秒数
	 */
	public static long currentTimeInMillis(){
		return Calendar.getInstance().getTimeInMillis();
	}
	 
  /**
   * 将小时数转换为毫秒数，无法解析时按0处理
   */
  public static long changeToMessageField(String time){
  	  
	int hour = 0;  		  
	try{
	    hour = Integer.parseInt(time);	
	}catch(Exception ex){
	    hour = 0;
	}
    
    // The 60L literal makes the product long, so large hour counts do not overflow int: "24" gives
    // 24*60*60*1000 = 86400000.
    return hour*60L*60*1000;
  }

  public static void main(String[] args){
  	 String time = "24";
	 long dd = changeToMessageField(time);
	 System.out.println("dd="+dd); 

	 String fd =formatTime2(dd);
     System.out.println(fd);	
  }
}
