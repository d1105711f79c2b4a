package com.com.mungiengineers.login.info;

/**
 * Who is logged in, kept for the running process.
 */
public class LoginInfo {
    public static String gStrSiteCode;
    public static String gStrUserCode;
    public static String gStrDeviceID;
    public static String gStrLaunchActivity;
}
