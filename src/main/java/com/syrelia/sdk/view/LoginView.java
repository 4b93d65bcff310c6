/*
 * Builds the account login screen inside MSActivity and routes its buttons. It prefills the fields
 * from the "info" preferences, where the account and password are kept Base64-encoded and
 * encrypted, and sets optional top icons on the visitor and FB buttons. Sign-up and
 * forgot-password swap in other views. Login sends the typed account and password to
 * ServerApi.login unless the password is one of two marker strings. FB opens the web login, and
 * visitor asks for storage permission before starting Login3.
 */
package com.syrelia.sdk.view;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrelia.sdk.MSSdk;
import com.syrelia.sdk.ServerApi;
import com.syrelia.sdk.SdkConfig;
import com.syrelia.sdk.analytics.AnalyticsTracker;
import com.syrelia.sdk.utils.CryptoUtils;
import com.syrelia.sdk.utils.PermissionUtils;

public class LoginView extends LinearLayout implements View.OnClickListener {
    Context context;
    MSActivity activity;
    private int signUpButtonId = 0;
    private int visitorButtonId;
    private int fbButtonId;
    private int fbDrawableId;
    private int visitorDrawableId;
    private int forgotButtonId = 0;
    private int loginButtonId;
    private View content;
    private EditText accountField;
    private EditText passwordField;
    private TextView versionView;
    private Resources resources;
    private String packageName;
    AnalyticsTracker analytics;
    private TextView visitorView, fbView;
    SharedPreferences prefs;
    /**
     * These hold the values from the last login click; LoginCallback reads them after the server
     * answers in order to save them.
     */
    String account = "";
    String password = "";
    String key = "YOUR_KEY_HERE";


    /**
     * fb and visitor are drawable resource ids; 0 keeps the layout's own icon on that button.
     */
    public LoginView(Context context, int fb, int visitor) {
        super(context);
        this.context = context;
        activity = (MSActivity) context;
        fbDrawableId = fb;
        visitorDrawableId = visitor;
        initViews();
    }

    public void initViews() {

        resources = context.getResources();
        packageName = context.getPackageName();
        prefs = context.getSharedPreferences("info", Context.MODE_PRIVATE);
        analytics = AnalyticsTracker.getInstance();
        signUpButtonId = resources.getIdentifier("sign_up", "id", packageName);
        forgotButtonId = resources.getIdentifier("forgot_psw", "id", packageName);
        loginButtonId = resources.getIdentifier("login", "id", packageName);
        content = LayoutInflater.from(context).inflate(resources.getIdentifier("mf_user_login_layout", "layout", packageName), this);
        accountField = content.findViewById(resources.getIdentifier("account", "id", packageName));
        passwordField = content.findViewById(resources.getIdentifier("password", "id", packageName));


        // getString returns the "" default when the key is missing, so the empty check is what
        // decides; an empty saved account skips the prefill.
        if (prefs.getString("sharep", "") != null) {
            if (!prefs.getString("sharep", "").equals("")) {
                String account = prefs.getString("sharep", "");
                String password = prefs.getString("sharep1", "");
                try {
                    // Each value is Base64-decoded from its UTF-8 bytes and then passed to
                    // CryptoUtils.decrypt. Both setText calls come after both decrypts, so any
                    // throw leaves both fields as the layout set them.
                    byte[] accountDecrypted = CryptoUtils.decrypt(Base64.decode(account.getBytes("UTF-8"), Base64.DEFAULT));
                    account = new String(accountDecrypted, "UTF-8");
                    byte[] passwordDecrypted = CryptoUtils.decrypt(Base64.decode(password.getBytes("UTF-8"), Base64.DEFAULT));
                    password = new String(passwordDecrypted, "UTF-8");
                    accountField.setText(account + "");
                    passwordField.setText(password + "");
                } catch (Exception e) {
                }
            }
        }


        visitorButtonId = resources.getIdentifier("account_login_visitor", "id", packageName);
        visitorView = findViewById(visitorButtonId);
        if (visitorDrawableId != 0) {
            Drawable image = getResources().getDrawable(visitorDrawableId);
            visitorView.setCompoundDrawablesWithIntrinsicBounds(null, image, null, null);
        }
        fbButtonId = resources.getIdentifier("account_login_fb", "id", packageName);
        fbView = findViewById(fbButtonId);
        if (fbDrawableId != 0) {
            Drawable image = getResources().getDrawable(fbDrawableId);
            fbView.setCompoundDrawablesWithIntrinsicBounds(null, image, null, null);
        }
        versionView = findViewById(resources.getIdentifier("version", "id", packageName));
        // Shows SdkConfig.sdkVersion, not the host app's version.
        versionView.setText(SdkConfig.sdkVersion);

        content.findViewById(signUpButtonId).setOnClickListener(this);
        content.findViewById(forgotButtonId).setOnClickListener(this);
        content.findViewById(loginButtonId).setOnClickListener(this);
        content.findViewById(visitorButtonId).setOnClickListener(this);
        content.findViewById(fbButtonId).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == signUpButtonId) {
            // Sign-up, FB and visitor all record trackRegistClick before moving on; the plain
            // login button doesn't.
            AnalyticsTracker.getInstance().trackRegistClick();
            activity.showView(new SignUpView(activity));

        } else if (v.getId() == forgotButtonId) {
            activity.showView(new ForgotPasswordView(activity));

        } else if (v.getId() == loginButtonId) {

            account = accountField.getText().toString();
            password = passwordField.getText().toString();

            // Neither marker password is sent to the server. FB_LOGIN_PASSWORD, which
            // FbLoginCallback saves, opens the web login. TRY_LOGIN_PASSWORD closes this activity
            // and calls Login3 directly.
            if ("FB_LOGIN_PASSWORD".equals(password)) {
                activity.showView(new WebViewLayout(context, activity));
                return;
            }
            if ("TRY_LOGIN_PASSWORD".equals(password)) {
                activity.finish();
                MSSdk.getInstance().Login3(activity);
                return;
            }
            ServerApi.login(account, password, new LoginCallback(this));

        } else if (v.getId() == fbButtonId) {
            AnalyticsTracker.getInstance().trackRegistClick();
            activity.showView(new WebViewLayout(context, activity));

        } else if (v.getId() == visitorButtonId) {
            AnalyticsTracker.getInstance().trackRegistClick();
            // MSActivity forwards the system's permission result for this request to
            // PermissionUtils.handleResult.
            PermissionUtils.requestPermissions(activity, 1002,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new GrantResultListener(this));
        }
    }
}
