/*
 * Extends WebView with a load lifecycle reported to a TimerCallback, a timeout for page script,
 * navigation filtering and an optional progress bar. onPageStarted resets loadState and
 * errorDescription and arms the timeout, the error callbacks raise loadState, and onPageFinished
 * then reports either onLoadError or onPageFinished. A successful finish does not clear the
 * timeout. Only a documentReady call from the page, routed through JsBridge into postJsLoaded, or
 * a load error cancels it; otherwise onTimeout fires.
 */
package com.zenvaro.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;

import app.util.AppLog;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import websupport.AppConfig;
import websupport.LoadingProgressView;

import webcallback.JDWebChromeClient;
import webcallback.TimerCallback;

public class JDWebView extends WebView {
    
    /**
     * Receives onPageFinished, onLoadError, onJsLoaded and onTimeout; every call site checks for
     * null, so it may be left unset.
     */
    public TimerCallback callback;
    public JDWebChromeClient chromeHandler;
    
    
    /**
     * Set by a main-frame error, or to "http" for HTTP errors, and cleared at each page start;
     * passed to onLoadError.
     */
    private String errorDescription;
    
    /**
     * Delay in milliseconds, read each time the timeout is armed and also reported to onTimeout.
     */
    public int timeoutMs = 15000;
    /**
     * Null means the AppConfig default is used, and redirectAllowed works the same way.
     */
    public Boolean timeoutEnabled = null;
    public Boolean redirectAllowed = null;
    
    /**
     * Kept as one instance because removeCallbacks cancels only the exact Runnable that was
     * posted, and each evaluation of a method reference makes a new object.
     */
    private final Runnable timeoutRunnable = this::onJsTimeout;
    
    LoadingProgressView progressView;
    
    public JDWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }
    
    public void setProgressbarColor(int color) {
        ensureProgressView();
        progressView.setColor(color);
        // Added only when it has no parent, so repeated color changes never add the bar twice.
        if (progressView.getParent() == null) addView(progressView);
    }
    
    
    private void ensureProgressView() {
        if (progressView == null) {
            progressView = new LoadingProgressView(getContext());
            // Full width, 10 pixels high and pinned at 0,0; WebView is an AbsoluteLayout, hence
            // these layout params.
            progressView.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10, 0, 0));
        }
    }
    
    private void restartTimeout() {
        if (isTimeoutEnabled()) {
            // Cancelling first means each page start, redirects included, restarts the full delay
            // instead of queueing a second timer.
            removeCallbacks(timeoutRunnable);
            postDelayed(timeoutRunnable, timeoutMs);
        }
    }
    
    
    private void notifyJsLoaded() {
        AppLog.logDebugTagged("jdWebView", "load success from js ");
        if (callback != null) {
            callback.onJsLoaded();
        }
    }
    
    private void onJsTimeout() {
        AppLog.logDebugTagged("jdWebView", "js not call timeout: " + timeoutMs);
        if (callback != null) {
            callback.onTimeout(timeoutMs);
        }
    }

    public boolean isTimeoutEnabled() {
        return timeoutEnabled != null ? timeoutEnabled : AppConfig.defaultTimeoutEnabled;
    }

    public boolean isRedirectAllowed() {
        return redirectAllowed != null ? redirectAllowed : AppConfig.defaultRedirectAllowed;
    }
    
    @Override
    public void addJavascriptInterface(Object object, String name) {
        // Gives the bridge this view before registering it, so its documentReady action can reach
        // postJsLoaded.
        if (object instanceof JsBridge) {
            ((JsBridge) object).webView = this;
        }
        super.addJavascriptInterface(object, name);
    }

    /**
     * Called from the JavaScript bridge, which runs off the UI thread, so the callback is posted
     * to the UI thread after the timeout is cancelled.
     */
    void postJsLoaded() {
        removeCallbacks(timeoutRunnable);
        post(this::notifyJsLoaded);
    }
    
    // -1 idle, 0 started, 1 finished, 2 http error, 3 main frame error
    int loadState = -1;
    
    
    private void initSettings() {
        getSettings().setSupportZoom(false);
        
        // Fixes text at 100 percent so the system font size does not rescale page text.
        getSettings().setTextZoom(100);
        getSettings().setSavePassword(false);
        // 设置是否可以访问本地文件，默认可以
        getSettings().setAllowFileAccess(false);
        // 是否开启画面放大缩小，需要setSupportZoom(true)配合
        getSettings().setBuiltInZoomControls(false);
        // Scripts must run for the page to reach JsBridge.goApp.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        
        getSettings().setPluginState(WebSettings.PluginState.ON);
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        
        setWebViewClient(new WebViewClient() {
            
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                AppLog.logDebugTagged("jdWebView", "onPageFinished:" + url);
                // States 2 and 3 are errors: the timeout is cancelled and the error reported. A
                // main-frame 404, for example, arrives as loadState 2 with description "http".
                if (loadState > 1) {
                    if (isTimeoutEnabled()) {
                        removeCallbacks(timeoutRunnable);
                    }
                    if (callback != null) {
                        callback.onLoadError(loadState, errorDescription);
                    }
                } else if (loadState == 0) {
                    loadState = 1;
                    if (callback != null) {
                        callback.onPageFinished();
                    }
                }
            }
            
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                AppLog.logDebugTagged("jdWebView", "onPageStarted:" + url);
                // Each start arms the timeout and forgets the previous load's error.
                restartTimeout();
                loadState = 0;
                errorDescription = null;
            }
            
            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Subresource errors leave the state alone. The super call forwards main-frame
                // errors to the four-argument overload below, which records the description.
                if (request.isForMainFrame()) {
                    loadState = 3;
                }
            }
            
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Only main-frame HTTP errors count, so a failing image or script is ignored.
                if (request.isForMainFrame()) {
                    loadState = 2;
                    errorDescription = "http";
                }
            }
            
            // SSL错误处理
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the load, so such pages never display.
                if (handler != null) handler.cancel();
                super.onReceivedSslError(view, handler, error);
            }
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppLog.logDebugTagged("jdWebView", "shouldOverrideUrlLoading:" + url);
                // 处理非标准协议内容
                if (!(url.startsWith("https") || url.startsWith("http") || url.startsWith("ftp"))) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (AppConfig.urlCallback != null) {
                            AppConfig.urlCallback.onOpenExternalFailed(url);
                        }
                    }
                    return true;
                }
                // URLs under this payment host are loaded again by the view with an added Referer
                // header, and returning true stops the original navigation.
                if (url.startsWith("https://wx.tenpay.com/")) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "http://m.merchant.example");
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
                
                // 域名过滤
                if (!isRedirectAllowed()) {
                    return false;
                }
                List<String> allowedDomains = AppConfig.allowedDomains;
                // With filtering on and no list, every navigation is blocked.
                if (allowedDomains == null || allowedDomains.isEmpty()) {
                    if (AppConfig.urlCallback != null) {
                        AppConfig.urlCallback.onNoDomainList();
                    }
                    return true;
                }
                String host;
                try {
                    host = new URL(url).getHost();
                    // The leading dot lets suffix matching also accept the bare domain, and
                    // onHostBlocked receives the host with this dot. A malformed URL is blocked by
                    // the catch.
                    host = "." + host;
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
                boolean allowed = false;
                for (String domain : AppConfig.allowedDomains) {
                    // With domain "shop.test", the hosts ".m.shop.test" and ".shop.test" match and
                    // ".badshop.test" does not, because the dot forces a label boundary.
                    if (host.endsWith("." + domain)) {
                        allowed = true;
                        break;
                    }
                }
                if (allowed) {
                    return false;
                } else {
                    if (AppConfig.urlCallback != null) {
                        AppConfig.urlCallback.onHostBlocked(host);
                    }
                    return true;
                }
            }
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The framework default forwards the request's URL to the string overload above,
                // so the same filtering applies.
                return super.shouldOverrideUrlLoading(view, request);
            }
            
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only main-frame errors come here; their codes are negative, so the state is 3.
                loadState = 3;
                errorDescription = description;
            }
        });
        
        setWebChromeClient(new WebChromeClient() {
            
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressView != null) {
                    // At 100 the bar hides, and a lower value such as 40 shows it again and sets
                    // progress 40. This is skipped until setProgressbarColor has created the bar.
                    if (newProgress == 100) {
                        progressView.setVisibility(GONE);
                    } else {
                        if (progressView.getVisibility() == GONE)
                            progressView.setVisibility(VISIBLE);
                        progressView.setProgress(newProgress);
                    }
                }
                if (chromeHandler != null) {
                    chromeHandler.onProgress(view, newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
    
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (chromeHandler != null) {
                    chromeHandler.onTitle(view, title);
                }
                super.onReceivedTitle(view, title);
            }
    
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // A true result from the handler means it takes over the dialog and must confirm
                // or cancel the JsResult itself.
                if (chromeHandler != null) {
                    return chromeHandler.onAlert(view, url, message, result);
                }
                return super.onJsAlert(view, url, message, result);
            }
            
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                if (chromeHandler != null) {
                    return chromeHandler.onConfirm(view, url, message, result);
                }
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                if (chromeHandler != null) {
                    return chromeHandler.onPrompt(view, url, message, defaultValue, result);
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
            
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // If the handler returns true, it must later call filePathCallback itself.
                if (chromeHandler != null) {
                    return chromeHandler.onFileChooser(webView, filePathCallback, fileChooserParams);
                }
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        });
    }
}
