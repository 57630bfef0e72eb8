/*
 * Gives JDWebView short-named hooks. Each calls the WebChromeClient method of the same meaning and
 * returns its result, so an override of the platform method changes what the hook gives, unless
 * the hook itself is overridden.
 */
package webcallback;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome events that JDWebView hands on. Each hook goes to the matching WebChromeClient method, so
 * a subclass may override either form.
 */
public class JDWebChromeClient extends WebChromeClient {

    public void onProgress(WebView view, int newProgress) {
        onProgressChanged(view, newProgress);
    }

    public void onTitle(WebView view, String title) {
        onReceivedTitle(view, title);
    }

    /**
     * The platform default returns false, which lets the WebView show its own alert.
     */
    public boolean onAlert(WebView view, String url, String message, JsResult result) {
        return onJsAlert(view, url, message, result);
    }

    public boolean onConfirm(WebView view, String url, String message, JsResult result) {
        return onJsConfirm(view, url, message, result);
    }

    public boolean onPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return onJsPrompt(view, url, message, defaultValue, result);
    }

    /**
     * Returning true promises that the callback will be called; the platform default returns
     * false.
     */
    public boolean onFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        return onShowFileChooser(view, callback, params);
    }
}
