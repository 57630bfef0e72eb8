/*
 * Activity that the WeChat SDK opens to deliver results. onCreate builds and registers the API
 * client with the same app id, then hands the launching intent to handleIntent, which calls back
 * onReq or onResp on this object. onResp finishes the activity on any response, so it stays open
 * only while a result is delivered.
 */
package com.zenvaro.renbedex.wxapi;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    
    private IWXAPI api;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The window feature is requested before any content is set, since Android allows it only
        // then.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // IWXAPI ：第三方APP和微信通信的openapi接口
        // WXAPIFactory：用于生成IWXAPI的工厂类
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        
        // 激活应用
        api.registerApp("YOUR_WX_APP_ID");
        // 接受微信响应
        api.handleIntent(getIntent(), this);
    }
    
    @Override
    public void onReq(BaseReq baseReq) {
    
    }
    
    @Override
    public void onResp(BaseResp baseResp) {
        finish();
    }
}
