/*
 * Formats and re-reads dates in the device's dd/MM/yyyy pattern and asks the web service for one
 * site's connection details. GetSiteConnectionDetails posts the site code and device ID through
 * the WSPSAPI singleton. It does not throw: any failure returns null and leaves the reason in the
 * preferences through DataHolder.
 */
package com.com.mungiengineerspvt.common.classes;

import android.content.Context;

import com.com.mungiengineers.webservices.parameter.WebServicesParameter;
import com.com.mungiengineerspvtltd.dataholder.DataHolder;
import com.mungiengineerspvtltd.api.WSPSAPI;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the device and the site's connection details from the web service.
 */
public class Commons {
    /**
     * Every formatter here uses Locale.US, so digits and month names do not follow the device's
     * language.
     */
    private static final String DEVICE_DATE_FORMAT = "dd/MM/yyyy";
    private Context mContext;

    public Commons(Context context) {
        mContext = context;
    }

    public String GetDeviceDateString() {
        return new SimpleDateFormat(DEVICE_DATE_FORMAT, Locale.US).format(new Date());
    }

    /**
     * The text must be in dd/MM/yyyy; if it cannot be parsed, a ParseException goes to the caller.
     */
    public String ConvertDateToString(String pStrDate, String pStrFormat) throws ParseException {
        Date mDate = new SimpleDateFormat(DEVICE_DATE_FORMAT, Locale.US).parse(pStrDate);
        return new SimpleDateFormat(pStrFormat, Locale.US).format(mDate);
    }

    /**
     * Returns the site's connection details, or null with the reason stored under
     * "ErrorMessageResult".
     */
    public JSONObject GetSiteConnectionDetails(String pStrSiteCode, String pStrDeviceID) {
        DataHolder mDataHolder = new DataHolder(mContext);
        try {
            String[] pstrColNames = {WebServicesParameter.pStrSiteCode, WebServicesParameter.pStrDeviceID};
            Object[] pstrColValues = {pStrSiteCode, pStrDeviceID};
            // Names and values pair up by index, so each name must sit at the same place as its
            // value.
            JSONObject mJsonResult = WSPSAPI.Instance().GetData(WebServicesParameter.mThdNameGetSiteConnectionDetails, pstrColNames, pstrColValues);
            if ("Success".equalsIgnoreCase(mJsonResult.getString("Status"))) {
                // Only the first row of Data is returned; an empty array throws here, and the
                // catch turns that into a stored message.
                return mJsonResult.getJSONArray("Data").getJSONObject(0);
            }
            mDataHolder.addData("ErrorMessageResult", mJsonResult.optString("ErrorMessage"));
        } catch (Exception ex) {
            ex.printStackTrace();
            // Network and JSON failures end here as well, so the caller gets null either way and
            // reads ErrorMessageResult.
            mDataHolder.addData("ErrorMessageResult", ex.toString());
        }
        return null;
    }
}
