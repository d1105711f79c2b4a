package com.mungiengineerspvtltd.api;

import com.com.mungiengineers.webservices.parameter.WebServicesParameter;
import com.mungiengineers.glvars.GlVars;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Calls the plant's web service at GlVars.Api_Link. Every call is one POST of the method name,
 * the site's connection details and the named values; the answer is the service's JSON, whose
 * "Status" is "Success" or not, with "ErrorMessage" when not and the rows under "Data".
 */
public class WSPSAPI {
    // The site's connection details, sent with every call
    public static JSONObject JsonConnObj;
    private static WSPSAPI mInstance;

    public static WSPSAPI Instance() {
        if (mInstance == null) {
            mInstance = new WSPSAPI();
        }
        return mInstance;
    }

    public JSONObject GetData(String pStrMethodName, String[] pStrNames, Object[] pObjValues) throws Exception {
        StringBuilder lStrBody = new StringBuilder(WebServicesParameter.pStrMethodName + "=" + URLEncoder.encode(pStrMethodName, "UTF-8"));
        if (JsonConnObj != null) {
            lStrBody.append("&" + WebServicesParameter.pStrJsonConnObj + "=" + URLEncoder.encode(JsonConnObj.toString(), "UTF-8"));
        }
        for (int i = 0; i < pStrNames.length; i++) {
            lStrBody.append("&" + pStrNames[i] + "=" + URLEncoder.encode(String.valueOf(pObjValues[i]), "UTF-8"));
        }

        HttpURLConnection mConnection = (HttpURLConnection) new URL(GlVars.Api_Link).openConnection();
        try {
            mConnection.setRequestMethod("POST");
            mConnection.setDoOutput(true);
            mConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream mOutput = mConnection.getOutputStream();
            mOutput.write(lStrBody.toString().getBytes("UTF-8"));
            mOutput.close();

            BufferedReader mReader = new BufferedReader(new InputStreamReader(mConnection.getInputStream(), "UTF-8"));
            StringBuilder lStrAnswer = new StringBuilder();
            String lStrLine;
            while ((lStrLine = mReader.readLine()) != null) {
                lStrAnswer.append(lStrLine);
            }
            mReader.close();
            return new JSONObject(lStrAnswer.toString());
        } finally {
            mConnection.disconnect();
        }
    }
}
