/*
 * Maps a day-of-week number from 1 to 7, with 1 as Sunday and 7 as Saturday, to its English day
 * name.
 */
package com.utils;

public class CalenderUtils {

	public static String SetWeekDay(int reslut) {
	// A value outside 1 to 7 matches no case and returns this initial "Monday"; for example, 0 or
	// 8 both yield "Monday".
	String dayname = "Monday";
		switch(reslut) {
		case 2: 
			dayname = "Monday";
			System.out.println("It's Monday !");
			break;
		case 3: 
			dayname = "Tuesday";
			System.out.println("It's Monday !");
			break; 
		case 4: 
			dayname = "Wednesday";
			System.out.println("It's Monday !");
			break;    
		case 5: 
			dayname = "Thursday";
			System.out.println("It's Monday !");
			break;
		case 6: 
			dayname = "Friday";
			System.out.println("It's Monday !");
			break;     
		case 7: 
			dayname = "Saturday";
			System.out.println("It's Monday !");
			break;
		case 1: 
				dayname = "Sunday";
			System.out.println("It's Monday !");
			break;
		}
		return dayname;
	}

}
