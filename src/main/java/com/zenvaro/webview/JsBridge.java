/*
 * Object exposed to page script. goApp parses a JSON string and dispatches on its "action" field:
 * documentReady cancels the owning JDWebView's timeout, goToLogin opens AppConfig.loginActivity,
 * finish closes the activity, and anything else goes to handleOtherAction. The activity is held
 * weakly, so actions that need it do nothing once it is gone.
 */
package com.zenvaro.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import app.util.AppLog;

import java.lang.ref.WeakReference;

import websupport.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    
    private final WeakReference<Activity> activityRef;
    /**
     * Set by JDWebView.addJavascriptInterface, and documentReady is ignored while it is null.
     */
    JDWebView webView;
    
    public JsBridge(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
    
    private void notifyDocumentReady() {
        if (this.webView != null) {
            this.webView.postJsLoaded();
        }
    }
    
    private void launchLoginOnUi() {
        final Activity activity = activityRef.get();
        Class loginActivity = AppConfig.loginActivity;
        if (activity != null && loginActivity != null) {
            // JavaScript interface calls arrive off the UI thread, so the start is posted to it.
            activity.runOnUiThread(() -> startLoginActivity(activity, loginActivity));
        }
    }
    
    private static void startLoginActivity(Activity activity, Class loginActivity) {
        activity.startActivity(new Intent(activity, loginActivity));
    }
    
    @JavascriptInterface
    public void goApp(String params) {
        AppLog.logDebugTagged("jdWebView", params);
        if (params == null) {
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // optString gives an empty string for a missing action, which ends up in
        // handleOtherAction, while {"action":"finish"} closes the activity.
        String action = json.optString("action");
        if (action.equals("documentReady")) {
            notifyDocumentReady();
        } else if (action.equals("goToLogin")) {
            launchLoginOnUi();
        } else if (action.equals("finish")) {
            final Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.finish();
        } else {
            handleOtherAction(action, json, params);
            return;
        }
    }
    
    /**
     * A no-op hook for subclasses that receives both the parsed object and the raw string.
     */
    public void handleOtherAction(String action, JSONObject json, String params) {}

    @JavascriptInterface
    public void goBack() {}
    
}
