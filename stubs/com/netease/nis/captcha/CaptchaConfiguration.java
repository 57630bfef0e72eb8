// Stands in for the NetEase Yidun captcha SDK's configuration (com.netease.nis.captcha), which is not served.
package com.netease.nis.captcha;

import android.content.Context;

/**
 * Only the listener is kept; captchaId, touchOutsideDisappear and backgroundDimAmount are ignored,
 * unlike the SDK.
 */
public class CaptchaConfiguration {
    final CaptchaListener listener;

    private CaptchaConfiguration(Builder builder) {
        listener = builder.listener;
    }

    public static class Builder {
        private CaptchaListener listener;

        public Builder captchaId(String captchaId) {
            return this;
        }

        public Builder touchOutsideDisappear(boolean touchOutsideDisappear) {
            return this;
        }

        public Builder listener(CaptchaListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder backgroundDimAmount(float backgroundDimAmount) {
            return this;
        }

        public CaptchaConfiguration build(Context context) {
            return new CaptchaConfiguration(this);
        }
    }
}
