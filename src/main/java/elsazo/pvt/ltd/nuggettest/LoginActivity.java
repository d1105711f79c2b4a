/*
 * Signs a user into a site. The user enters a five-character site code, an employee code and a
 * password. A background task fetches the site's connection details and checks the credentials
 * through WSPSAPI. On success it stores the codes, fills the global login values, syncs assembly
 * lines, stations and machines, and opens RunningStagesActivity. A settings dialog, reached from
 * the floating button when no service link is saved, builds and stores the handler URL held in
 * GlVars.Api_Link. Activity fields carry the entered values and the status message from the click
 * handler to the task and back to the error dialog.
 */
package elsazo.pvt.ltd.nuggettest;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.com.mungiengineers.login.info.LoginInfo;
import com.com.mungiengineers.webservices.parameter.WebServicesParameter;
import com.com.mungiengineerspvt.common.classes.Commons;
import com.com.mungiengineerspvtltd.dataholder.DataHolder;
import com.mungiengineers.assymbly.databse.dbAssyData;
import com.mungiengineers.glvars.GlVars;
import com.mungiengineerspvt.connection.ConnectionDetector;
import com.mungiengineerspvtltd.api.WSPSAPI;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    //Storage Connection
    private DataHolder mDataHolder;
    /**
     * Refreshed from ConnectionDetector on each login tap; false leads to the snackbar instead of
     * validation.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    String lStrSettingLink;
    String lStrApiLink;

    //Connection Login

    Boolean mBlIsLoginSuccessful = false;
    private CoordinatorLayout coordinatorLayout;
    //UI
    private EditText mEdt_SiteCode, mEdt_Username, mEdt_Password;
    ProgressDialog progressDialog;
    /**
     * Shown as the title by ErrorMessagesMthd. It is written by validation and by the background
     * task on failure, and onPostExecute gives it a default when empty.
     */
    public String lStrLoginStatus = "";
    public String lStrAndroidDeviceId = "";
    /**
     * Copied from the text fields on each login tap and read by the background task, so the task
     * uses the values as of that tap.
     */
    String lStrSiteCode;
    String lStrUserCode;
    String lStrPassword;
    private SwitchCompat swt;
    /**
     * Supplies the site connection lookup and the date helpers used by the background tasks.
     */
    private Commons common;

    /**
     * Accepts only non-null strings of 6 to 14 characters inclusive: "abc12" (5) fails, "abc123"
     * (6) passes and a 15-character value fails. Used for both the employee code and the password.
     */
    private boolean isValid(String pass) {
        if (pass != null && pass.length() >= 6 && pass.length() <= 14) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Typeface typefaceRegular = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        Typeface typefaceBold = Typeface.createFromAsset(getAssets(), "DroidSerif-Bold.ttf");

        setContentView(R.layout.activity_login);

        //Getting Android Unique ID
        lStrAndroidDeviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Lifts every thread-policy check on the main thread, so StrictMode does not report disk
        // or network work done there.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);


        //Data Holder
        mDataHolder = new DataHolder(getApplicationContext());

        common = new Commons(getApplicationContext());

        //To Check Internet Connection
        cd = new ConnectionDetector(getApplicationContext());

        //Initializing Widgets
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        TextView txt_header = (TextView) findViewById(R.id.txt_header);
        mEdt_SiteCode = (EditText) findViewById(R.id.edt_SiteCode);
        mEdt_Username = (EditText) findViewById(R.id.edt_Username);
        mEdt_Password = (EditText) findViewById(R.id.edt_Password);
        Button btn_Login_Sining = (Button) findViewById(R.id.btn_Login_Sining);
        swt = (SwitchCompat) findViewById(R.id.Switch);
        swt.setOnCheckedChangeListener(this);
        swt.setChecked(true);

        //Setting The Fonts
        swt.setTypeface(typefaceRegular);
        txt_header.setTypeface(typefaceBold);
        btn_Login_Sining.setTypeface(typefaceRegular);
        mEdt_SiteCode.setTypeface(typefaceRegular);
        mEdt_Username.setTypeface(typefaceRegular);
        mEdt_Password.setTypeface(typefaceRegular);

        //Clean The Text Field
        mEdt_SiteCode.setText(null);
        mEdt_Username.setText(null);
        mEdt_Password.setText(null);

        //Get From Storage Setting Saved in Storage
        String lstrGetSiteCode = mDataHolder.getData("SiteCode");
        String lstrGetUserCode = mDataHolder.getData("UserCode");

        // Saved codes prefill the form, and focus moves past each filled field, so with both codes
        // saved it lands on the password.
        if (!lstrGetSiteCode.equalsIgnoreCase("")) {
            mEdt_SiteCode.setText(lstrGetSiteCode);
            mEdt_Username.requestFocus();
        }

        if (!lstrGetUserCode.equalsIgnoreCase("")) {
            mEdt_Username.setText(lstrGetUserCode);
            mEdt_Password.requestFocus();
        }


        // The chained assignment puts the saved link both in the field and in the global
        // GlVars.Api_Link. The settings button shows only when no link is saved.
        GlVars.Api_Link = lStrSettingLink = mDataHolder.getData("websrevicelink");
        if (!lStrSettingLink.equalsIgnoreCase("")) {

            fab.setVisibility(View.GONE);
        } else {
            fab.setVisibility(View.VISIBLE);

        }


        //FAB Settings
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Setting Dialog
                final Dialog login = new Dialog(LoginActivity.this, R.style.AppTheme);

                Typeface typefaceRegular = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
                Typeface typefaceBold = Typeface.createFromAsset(getAssets(), "DroidSerif-Bold.ttf");

                login.setContentView(R.layout.login_setting);
                TextView txt_Settings = (TextView) login.findViewById(R.id.txt_Settings);
                Button btnSave = (Button) login.findViewById(R.id.btnSave);
                Button btnCancel = (Button) login.findViewById(R.id.btnCancel);
                final EditText edt_ipaddress = (EditText) login.findViewById(R.id.edt_ipaddress);
                final EditText edt_api_name = (EditText) login.findViewById(R.id.edt_api_name);
                final EditText edt_Handler = (EditText) login.findViewById(R.id.edt_Handler);


                //Setting font
                btnSave.setTypeface(typefaceRegular);
                btnCancel.setTypeface(typefaceRegular);
                edt_ipaddress.setTypeface(typefaceRegular);
                edt_Handler.setTypeface(typefaceRegular);
                edt_api_name.setTypeface(typefaceRegular);
                txt_Settings.setTypeface(typefaceBold);


                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checks are nested, so only the first empty field gets an error, in
                        // the order IP, API name, handler.
                        if (edt_ipaddress.getText().toString().trim().length() > 0) {
                            if (edt_api_name.getText().toString().trim().length() > 0) {
                                if (edt_Handler.getText().toString().trim().length() > 0) {

                                    String strIpName = edt_ipaddress.getText().toString().trim();
                                    String strApiName = edt_api_name.getText().toString().trim();
                                    String strHandlerName = edt_Handler.getText().toString().trim();

                                    lStrApiLink = "http://" + strIpName + "/" + strApiName + "/" + strHandlerName + ".ashx";

                                    GlVars.Api_Link = lStrApiLink;

                                    mDataHolder.addData("websrevicelink", lStrApiLink);
                                    mDataHolder.addData("IpAddress", strIpName);
                                    mDataHolder.addData("ApiName", strApiName);
                                    mDataHolder.addData("Handler", strHandlerName);

                                    Toast.makeText(getApplicationContext(), "Settings Save SucessFully " + lStrApiLink, Toast.LENGTH_SHORT).show();
                                    login.dismiss();
                                } else
                                    edt_Handler.setError("Enter Handler Name");
                            } else
                                edt_api_name.setError("Enter API Name");
                        } else
                            edt_ipaddress.setError("Enter IP Address");
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        login.dismiss();

                    }
                });
                login.show();
            }
        });

        // These reads see only the prefilled values; the click handler reads the fields again
        // before use.
        lStrSiteCode = mEdt_SiteCode.getText().toString().trim();
        lStrUserCode = mEdt_Username.getText().toString().trim();
        lStrPassword = mEdt_Password.getText().toString().trim();


        // Each tap reads the fields again. With internet it validates and may start
        // LaunchStartActivity; without internet it shows a snackbar that offers the Wi-Fi picker.
        btn_Login_Sining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View
                                        v) {
                lStrSiteCode = mEdt_SiteCode.getText().toString().trim();
                lStrUserCode = mEdt_Username.getText().toString().trim();
                lStrPassword = mEdt_Password.getText().toString().trim();
                // Connectivity and the saved IP are read at tap time, so settings saved from the
                // dialog just before the tap count.
                isInternetPresent = cd.isConnectingToInternet();
                String lStrIp = mDataHolder.getData("IpAddress");

                if (isInternetPresent) { // Internet Connection is Present
                    try {
                        boolean incorrect = false;

                        // A missing IP shows the error dialog at once, but validation goes on, so
                        // field errors appear as well and no task starts.
                        if (lStrIp.equalsIgnoreCase("")) {
                            incorrect = true;
                            lStrLoginStatus = "Please Insert Settings";
                            ErrorMessagesMthd();

                        }
                        // The site code must be exactly five characters after trimming, so "1234"
                        // and "123456" both fail.
                        if (lStrSiteCode.length() != 5) {
                            incorrect = true;
                            mEdt_SiteCode.setError("Enter Site Code");
                        }

                        if (!isValid(lStrUserCode)) {
                            incorrect = true;
                            mEdt_Username.setError("Enter Employee Code");
                        }

                        if (!isValid(lStrPassword)) {
                            incorrect = true;
                            mEdt_Password.setError("Enter Password");
                        }


                        // Starts only when every check passed. Each tap creates a new task because
                        // an AsyncTask instance can run only once.
                        if (!incorrect) { // Everything is fine.
                            new LaunchStartActivity().execute();
                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }


                } else {
                    //Criando a snack bar
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "    No Internet Connection",

                            Snackbar.LENGTH_LONG)
                            .setAction("Wifi  ", new View.OnClickListener() {
                                // Opens the system Wi-Fi picker; the login is not retried when the
                                // user comes back.
                                @Override
                                public void onClick(View v) {
                                    // Open the Wi-Fi network picker
                                    startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));


                                }
                            });

                    // Looks up the snackbar's text view by id to recolor it and add the red icon,
                    // and then sets the snackbar background to white.
                    TextView textview = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    textview.setTextColor(Color.GRAY);
                    textview.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cancel_red_500_18dp, 0, 0, 0);
                    textview.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.snackbar_icon_padding));
                    snackbar.getView().setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    snackbar.show();
                }


            }


        });

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch is the only view routed here, and no branch takes any action in either state.
        switch (buttonView.getId()) {
            case R.id.Switch:
                if (isChecked) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs the same login steps as LaunchStartActivity. Unlike that task, it also computes a date
     * string and re-reads ANDROID_ID, trimming and upper-casing it before storing it.
     */
    private class oldLaunchStartActivity extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(LoginActivity.this, R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Authenticating...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                //Get Current Date
                String DeviceCurrentDate = common.ConvertDateToString(common.GetDeviceDateString(), "yyyyMMdd");

                JSONObject mJsonConnectionDetails = common.GetSiteConnectionDetails(lStrSiteCode, lStrAndroidDeviceId);
                // When the lookup returns null, the status is taken from the stored
                // ErrorMessageResult.
                if (mJsonConnectionDetails == null) {
                    lStrLoginStatus = mDataHolder.getData("ErrorMessageResult");
                }
                //Storing The Server Connection Details In To Mobile Device
                mDataHolder.addData("MyDbDetails", mJsonConnectionDetails.toString());

                if (mJsonConnectionDetails != null) {
                    //To Check Login
                    WSPSAPI.JsonConnObj = mJsonConnectionDetails;
                    String[] pstrColNames = new String[]{
                            WebServicesParameter.pStrUserCode, WebServicesParameter.pStrPassword

                    };
                    Object[] pstrColValues = new Object[]{
                            lStrUserCode, lStrPassword

                    };
                    JSONObject mJsonIsLoginSuccessful = WSPSAPI.Instance().GetData(WebServicesParameter.mThdNameIsLoginSuccessful, pstrColNames, pstrColValues);

                    // A status of "Success", in any case, sets the flag; any other status puts the
                    // server's ErrorMessage into the status.
                    if (mJsonIsLoginSuccessful.getString("Status").equalsIgnoreCase("Success")) {
                        mBlIsLoginSuccessful = true;
                    } else {
                        mBlIsLoginSuccessful = false;
                        lStrLoginStatus = mJsonIsLoginSuccessful.getString("ErrorMessage");
                    }

                    if (mBlIsLoginSuccessful) {


                        // A null ANDROID_ID becomes an empty string; otherwise it is trimmed and
                        // upper-cased. This form is what gets stored and published in LoginInfo.
                        String strAndroidDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        if (strAndroidDeviceId == null) {
                            strAndroidDeviceId = "";
                        } else {
                            strAndroidDeviceId = strAndroidDeviceId.trim().toUpperCase();
                        }

                        //Add Site Code
                        mJsonConnectionDetails.put("SiteCode", lStrSiteCode);
                        mJsonConnectionDetails.put("DeviceID", strAndroidDeviceId);
                        mJsonConnectionDetails.put("UserCode", lStrUserCode);

                        //Updating The Site Code, User Name, DevieceID In Storage For Future Reference; The Password Is Not Kept
                        mDataHolder.addData("SiteCode", lStrSiteCode);
                        mDataHolder.addData("UserCode", lStrUserCode);
                        mDataHolder.addData("Password", "");
                        mDataHolder.addData("DeviceID", strAndroidDeviceId);


                        //Getting The Connection Object Ready For JSON
                        WSPSAPI.JsonConnObj = mJsonConnectionDetails;

                        //Login Global Variables
                        LoginInfo.gStrSiteCode = lStrSiteCode;
                        LoginInfo.gStrUserCode = lStrUserCode;
                        LoginInfo.gStrDeviceID = strAndroidDeviceId;

                        //Sync Database
                        dbAssyData mdbAssyData = new dbAssyData(LoginActivity.this);

                        // The three syncs run in this order, after the global login values are
                        // set.
                        mdbAssyData.SyncAssyLines();
                        mdbAssyData.SyncAssyStations();
                        mdbAssyData.SyncAssyMachines();


                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            if (mBlIsLoginSuccessful) {

                Intent intent = new Intent(LoginActivity.this, RunningStagesActivity.class);
                startActivity(intent);
                finish();

                Toast.makeText(LoginActivity.this, " WELCOME TO NUGGET TEST APPLICATION ", Toast.LENGTH_SHORT).show();

            } else {
                // An empty status after a failure means no message came back, so "Wrong Site Code
                // " is shown instead.
                if (lStrLoginStatus.equalsIgnoreCase("")) {
                    lStrLoginStatus = "Wrong Site Code ";
                    ErrorMessagesMthd();
                } else {

                    ErrorMessagesMthd();

                }
            }

        }

    }

    /**
     * Runs the login off the main thread. onPreExecute shows a blocking progress dialog,
     * doInBackground sets mBlIsLoginSuccessful and lStrLoginStatus, and onPostExecute reads both
     * on the main thread to navigate or to call ErrorMessagesMthd.
     */
    private class LaunchStartActivity extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LoginActivity.this, R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Authenticating...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // The site code and ANDROID_ID select the connection details. A null result ends
                // the task early, with the reason read from the stored ErrorMessageResult.
                JSONObject mJsonConnectionDetails = common.GetSiteConnectionDetails(
                        lStrSiteCode, lStrAndroidDeviceId);

                if (mJsonConnectionDetails == null) {
                    lStrLoginStatus = mDataHolder.getData("ErrorMessageResult");
                    return null;
                }

                // The details are stored and WSPSAPI.JsonConnObj is set before GetData, so that
                // static holds this site's details during the login call.
                mDataHolder.addData("MyDbDetails", mJsonConnectionDetails.toString());
                WSPSAPI.JsonConnObj = mJsonConnectionDetails;

                String[] pstrColNames = {WebServicesParameter.pStrUserCode, WebServicesParameter.pStrPassword};
                Object[] pstrColValues = {lStrUserCode, lStrPassword};
                JSONObject mJsonIsLoginSuccessful = WSPSAPI.Instance().GetData(WebServicesParameter.mThdNameIsLoginSuccessful, pstrColNames, pstrColValues);

                // The comparison ignores case. If the response has no Status key, getString
                // throws, the catch records the exception message, and the login counts as failed.
                if ("Success".equalsIgnoreCase(mJsonIsLoginSuccessful.getString("Status"))) {
                    mBlIsLoginSuccessful = true;

                    // The details gain the site, device and user codes before being republished to
                    // WSPSAPI.JsonConnObj. The device ID is kept as read, without the trimming and
                    // upper-casing that oldLaunchStartActivity applies.
                    mJsonConnectionDetails.put("SiteCode", lStrSiteCode);
                    mJsonConnectionDetails.put("DeviceID", lStrAndroidDeviceId);
                    mJsonConnectionDetails.put("UserCode", lStrUserCode);

                    mDataHolder.addData("SiteCode", lStrSiteCode);
                    mDataHolder.addData("UserCode", lStrUserCode);
                    // The password is saved as an empty string, so only the site and user codes
                    // remain for prefilling the form.
                    mDataHolder.addData("Password", "");
                    mDataHolder.addData("DeviceID", lStrAndroidDeviceId);

                    WSPSAPI.JsonConnObj = mJsonConnectionDetails;

                    LoginInfo.gStrSiteCode = lStrSiteCode;
                    LoginInfo.gStrUserCode = lStrUserCode;
                    LoginInfo.gStrDeviceID = lStrAndroidDeviceId;

                    // The syncs run after LoginInfo is filled, in the order lines, stations,
                    // machines.
                    dbAssyData mdbAssyData = new dbAssyData(getApplicationContext());
                    mdbAssyData.SyncAssyLines();
                    mdbAssyData.SyncAssyStations();
                    mdbAssyData.SyncAssyMachines();
                } else {
                    mBlIsLoginSuccessful = false;
                    // optString gives "Login failed" when the response has no ErrorMessage.
                    lStrLoginStatus = mJsonIsLoginSuccessful.optString("ErrorMessage", "Login failed");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // getMessage can return null; onPostExecute then falls back to "Wrong Site Code".
                lStrLoginStatus = ex.getMessage();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Checks that the dialog exists and is showing before dismissing it.
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            if (mBlIsLoginSuccessful) {
                Toast.makeText(LoginActivity.this, "WELCOME TO NUGGET TEST APPLICATION", Toast.LENGTH_SHORT).show();
                // finish removes the login screen, so Back from the next screen does not return
                // here.
                Intent intent = new Intent(LoginActivity.this, RunningStagesActivity.class);
                startActivity(intent);
                finish();
            } else {
                // Handles both a null message from an exception and an empty stored error.
                if (lStrLoginStatus == null || lStrLoginStatus.isEmpty()) lStrLoginStatus = "Wrong Site Code";
                ErrorMessagesMthd();
            }
        }
    }


    /**
     * Back does not close the screen directly; it asks for confirmation first.
     */
    @Override
    public void onBackPressed() {
        backButtonHandler();
    }

    public void backButtonHandler() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Setting Dialog Title
        alertDialog.setTitle("Acme Works");
        // Setting Dialog Message
        alertDialog.setMessage("Are you sure you want to leave the application?");
        // Setting Icon to Dialog
        alertDialog.setIcon(R.drawable.icon);
        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            // YES ends the process with System.exit(0).
            public void onClick(DialogInterface dialog, int which) {
                System.exit(0);
                LoginActivity.this.finishAffinity();
                LoginActivity.this.finish();
                LoginActivity.this.finish();
            }
        });
        // Setting Negative "NO" Button
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }


    public void ErrorMessagesMthd() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The status message becomes the title with a leading space, while the body text stays
        // fixed.
        builder.setTitle(" " + lStrLoginStatus);


        builder.setMessage("Please try again ");

        builder.setIcon(R.drawable.error);

        // Both buttons only close the dialog; the user retries by tapping login again.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing but close the dialog

                dialog.cancel();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });


        builder.show();
    }

}
