/*
 * Gives the form field names of the service's POST body and the method names sent in its
 * MethodName field.
 */
package com.com.mungiengineers.webservices.parameter;

/**
 * Names of the web service's methods and of the parameters they take.
 */
public class WebServicesParameter {
    /**
     * These two name fields that WSPSAPI.GetData writes into the body itself; the four below name
     * extra fields, and each one's text is the same as its constant's name.
     */
    public static final String pStrMethodName = "MethodName";
    public static final String pStrJsonConnObj = "JsonConnObj";
    public static final String pStrSiteCode = "pStrSiteCode";
    public static final String pStrDeviceID = "pStrDeviceID";
    public static final String pStrUserCode = "pStrUserCode";
    public static final String pStrPassword = "pStrPassword";

    /**
     * Values for the MethodName field: Commons sends the site-details one, and dbAssyData's three
     * Sync methods send the Assy ones.
     */
    public static final String mThdNameGetSiteConnectionDetails = "GetSiteConnectionDetails";
    public static final String mThdNameIsLoginSuccessful = "IsLoginSuccessful";
    public static final String mThdNameGetAssyLines = "GetAssyLines";
    public static final String mThdNameGetAssyStations = "GetAssyStations";
    public static final String mThdNameGetAssyMachines = "GetAssyMachines";
}
