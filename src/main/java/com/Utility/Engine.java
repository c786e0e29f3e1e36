/*
 * Exposes two public static, non-final endpoint URL strings that any caller can read or reassign.
 */
package com.Utility;

public class Engine {
	
	public static String ApiUrl = "http://www.mobile-app.example/mobile_api/api/index.php";
	public static String ApiUrlnew = "https://api-host.example/api/login/loginattempt";
}
