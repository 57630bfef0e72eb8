// Stands in for the NetEase Yidun captcha SDK (com.netease.nis.captcha), which is not served.
// No challenge is shown: validate() reports ready, then passes with a fresh validate token that the
// API stand-in checks, as the real service's token is checked by the app's server.
package com.netease.nis.captcha;

import apiserver.ApiServer;

public class Captcha {
    public enum CloseType { USER_CLOSE, VERIFY_SUCCESS_CLOSE }

    private static final Captcha INSTANCE = new Captcha();
    private CaptchaConfiguration configuration;

    public static Captcha getInstance() {
        return INSTANCE;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void validate() {
        if (configuration == null || configuration.listener == null) {
            return;
        }
        configuration.listener.onReady();
        configuration.listener.onValidate("true", ApiServer.newCaptchaValidate(), "");
    }

    public void destroy() {
        configuration = null;
    }
}
