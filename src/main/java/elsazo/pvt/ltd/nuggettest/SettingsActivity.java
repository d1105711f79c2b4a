/*
 * Settings screen for the web-service address, which is built from three parts: IP address, API
 * name and handler name. It also shows the app's version name and code. Stored values are read
 * from DataHolder and shown both in a label and in a hidden edit box; tapping a part's icon swaps
 * the label for its edit box. Save rebuilds the link from the edit boxes, stores it in
 * GlVars.Api_Link and in DataHolder along with the three parts, then goes to LoginActivity. The
 * overflow popup works as in RunningStagesActivity, and its handlers likewise require pw to have
 * been set by opening it.
 */
package elsazo.pvt.ltd.nuggettest;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.com.mungiengineers.login.info.LoginInfo;
import com.com.mungiengineerspvt.common.classes.Commons;
import com.com.mungiengineerspvtltd.dataholder.DataHolder;
import com.mungiengineers.glvars.GlVars;

public class SettingsActivity extends AppCompatActivity {
    ImageView img_Overflow;
    ImageView img_Home;
    ImageView Img_ipaddress,Img_api_name,Img_Handler;
    TextView ipaddress,apiname,handlername,txtHeading,txt_currnetApilink;
    TextView txt_api_name,txt_ipaddress,txt_Handler,txt_apilink;
    TextView txt_version,txt_versionname;
    TextView txt_version_code,txt_vcode;

    Button btnSave,btnCancel;
    private Commons common;
    private DataHolder mDataHolder;
    private PopupWindow pw;
    private View popupView;
    ImageView img_action_overflow;

    EditText edt_ipaddress,edt_api_name,edt_Handler;
    String lStrApiLink,lStrIpAdress,lStrAPIName,lStrHandlerName;
    String lStrHTTP = "http://";

    Boolean mBlIsLoginSuccessful = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Typeface typefaceRegular, typefaceBold;
        typefaceRegular = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        typefaceBold = Typeface.createFromAsset(getAssets(), "DroidSerif-Bold.ttf");

        setContentView(R.layout.activity_settings);

        mDataHolder = new DataHolder(getApplicationContext());

        btnSave = (Button) findViewById(R.id.btnSave);
        btnCancel = (Button) findViewById(R.id.btnCancel);

        img_Overflow = (ImageView) findViewById(R.id.img_Overflow);
        img_Home = (ImageView) findViewById(R.id.img_Home);

        Img_Handler = (ImageView) findViewById(R.id.Img_Handler);
        Img_api_name = (ImageView) findViewById(R.id.Img_api_name);
        Img_ipaddress = (ImageView) findViewById(R.id.Img_ipaddress);

        ipaddress = (TextView) findViewById(R.id.ipaddress);
        txt_ipaddress = (TextView) findViewById(R.id.txt_ipaddress);

        apiname = (TextView) findViewById(R.id.apiname);
        txt_api_name = (TextView) findViewById(R.id.txt_api_name);

        handlername = (TextView) findViewById(R.id.handlername);
        txt_Handler = (TextView) findViewById(R.id.txt_Handler);

        txt_version = (TextView) findViewById(R.id.txt_version);
        txtHeading = (TextView) findViewById(R.id.txtHeading);

        txt_versionname = (TextView) findViewById(R.id.txt_versionname);
        txt_version_code = (TextView) findViewById(R.id.txt_version_code);
        txt_vcode = (TextView) findViewById(R.id.txt_vcode);

        txt_currnetApilink = (TextView) findViewById(R.id.txt_currnetApilink);
        txt_apilink = (TextView) findViewById(R.id.txt_apilink);

        edt_ipaddress = (EditText) findViewById(R.id.edt_ipaddress);
        edt_Handler = (EditText) findViewById(R.id.edt_Handler);
        edt_api_name = (EditText) findViewById(R.id.edt_api_name);


        ipaddress.setTypeface(typefaceRegular);
        txt_ipaddress.setTypeface(typefaceRegular);

        apiname.setTypeface(typefaceRegular);
        txt_api_name.setTypeface(typefaceRegular);

        handlername.setTypeface(typefaceRegular);
        txt_Handler.setTypeface(typefaceRegular);

        txt_version.setTypeface(typefaceRegular);
        txt_versionname.setTypeface(typefaceRegular);

        txt_version_code.setTypeface(typefaceRegular);
        txt_vcode.setTypeface(typefaceRegular);

        txt_apilink.setTypeface(typefaceRegular);
        txt_currnetApilink.setTypeface(typefaceRegular);

        edt_ipaddress.setTypeface(typefaceRegular);
        edt_Handler.setTypeface(typefaceRegular);
        edt_api_name.setTypeface(typefaceRegular);

        btnSave.setTypeface(typefaceBold);
        btnCancel.setTypeface(typefaceBold);
        txtHeading.setTypeface(typefaceBold);


        // These keys must match those written by the save handler, including the spelling
        // websrevicelink.
        lStrApiLink = mDataHolder.getData("websrevicelink");
        lStrIpAdress = mDataHolder.getData("IpAddress");
        lStrAPIName = mDataHolder.getData("ApiName");
        lStrHandlerName = mDataHolder.getData("Handler");

        // Settings

        txtHeading.setText("Settings For Api");

        // Shows the stored link as saved, not rebuilt from the three parts below.
        txt_currnetApilink.setText(lStrApiLink);

        // IPAddress
        txt_ipaddress.setText(lStrIpAdress);
        // Each value goes into both the label and its edit box, so pressing Save without editing
        // writes back the same parts, trimmed.
        edt_ipaddress.setText(lStrIpAdress);
        // APIName

        txt_api_name.setText(lStrAPIName);
        edt_api_name.setText(lStrAPIName);
        // HandlerName

        txt_Handler.setText(lStrHandlerName);
        edt_Handler.setText(lStrHandlerName);
        // Version Name
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info;

            // Flags of 0 request only the basic package info, which includes versionName and
            // versionCode for this app's own package.
            info = manager.getPackageInfo(
                    this.getPackageName(), 0);
            String version = info.versionName;
            int version_code = info.versionCode;
            txt_versionname.setText(version);
            // The int is turned into a String first because setText(int) would treat the number as
            // a string resource id.
            txt_version_code.setText(version_code + "");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Img_ipaddress.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {

                // The edit box replaces the label, and the icon hides itself, so each field can be
                // switched to editing once per visit.
                edt_ipaddress.setVisibility(View.VISIBLE);
                txt_ipaddress.setVisibility(View.GONE);
                Img_ipaddress.setVisibility(View.GONE);
            }
        });

        Img_api_name.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {

                edt_api_name.setVisibility(View.VISIBLE);
                txt_api_name.setVisibility(View.GONE);
                Img_api_name.setVisibility(View.GONE);

            }
        });

        Img_Handler.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {

                edt_Handler.setVisibility(View.VISIBLE);
                txt_Handler.setVisibility(View.GONE);
                Img_Handler.setVisibility(View.GONE);
            }
        });

        img_Home.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Starts a new RunningStagesActivity without flags and finishes this screen.
                Intent intent = new Intent(SettingsActivity.this, RunningStagesActivity.class);
                startActivity(intent);
                finish();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Ip Address
                String lStrEdtIpAdress = edt_ipaddress.getText().toString().trim();
                // api name
                String lStrEdtApiName = edt_api_name.getText().toString().trim();
                // Handler
                String lStrEdtHandlerName = edt_Handler.getText().toString().trim();

                String lstrlink = lStrHTTP + lStrEdtIpAdress +
                        "/" + lStrEdtApiName + "/" + lStrEdtHandlerName + ".ashx";

                // The in-memory global is updated at once, in addition to the copy stored in
                // DataHolder below.
                GlVars.Api_Link = lstrlink;

                mDataHolder.addData("websrevicelink", lstrlink);
                mDataHolder.addData("IpAddress", lStrEdtIpAdress);
                mDataHolder.addData("ApiName", lStrEdtApiName);
                mDataHolder.addData("Handler", lStrEdtHandlerName);
                Toast.makeText(getApplicationContext(), "Settings Save SucessFully " + lstrlink, Toast.LENGTH_SHORT).show();

                Intent mIntent = new Intent(SettingsActivity.this, LoginActivity.class);
                // The LaunchActivity extra carries the current LoginInfo.gStrLaunchActivity value
                // to the login screen.
                mIntent.putExtra("LaunchActivity", LoginInfo.gStrLaunchActivity);

                // Enforce to clear all the activities in the stack so that it always comes back to login
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(mIntent);
                finish();

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Leaves without writing anything, so unsaved edits are discarded.
                finish();
            }
        });

        img_Overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater
                        =(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
                // The popup is rebuilt on every tap, replacing any earlier pw, just as on the
                // running-stages screen.
                popupView = layoutInflater.inflate(R.layout.menu_layout, null,false);


                pw = new PopupWindow(getApplicationContext());
                pw.setTouchable(true);
                pw.setFocusable(true);
                pw.setOutsideTouchable(true);
                // A touch outside the popup dismisses it and is consumed; other touches pass
                // through.
                pw.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
                            pw.dismiss();
                            return true;
                        }
                        return false;
                    }
                });

                pw.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
                pw.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                // This call replaces the earlier setOutsideTouchable(true), so the popup is shown
                // with the value false.
                pw.setOutsideTouchable(false);

                pw.setContentView(popupView);

                pw.showAsDropDown(v, 0, 0);
            }
        });

    }

    /**
     * Logout: clears the stored Password, starts LoginActivity with FLAG_ACTIVITY_CLEAR_TOP,
     * finishes this screen, then shows a toast.
     */
    public void clickOne(View v){
        pw.dismiss();
        mDataHolder.addData("Password", "");
        Intent intent = new Intent(SettingsActivity.this,LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        Toast.makeText(SettingsActivity.this, "SucessFully Logout", Toast.LENGTH_LONG).show();
    }

    /**
     * Only closes the popup.
     */
    public void clickfive(View v){


        pw.dismiss();
    }

    /**
     * Restarts this same settings screen and finishes the current instance, so any unsaved edits
     * are dropped and the fields are reloaded from DataHolder.
     */
    public void clickSix(View v){
        pw.dismiss();

        Intent mIntent = new Intent(SettingsActivity.this, SettingsActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
        finish();
    }

}
