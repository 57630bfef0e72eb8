/*
 * Shares media to WeChat through the OpenSDK. The constructor creates the API client and registers
 * it. shareImage wraps a bitmap and hands it to sendMedia, which builds and sends the request. A
 * scene of 0 targets a chat session, and any other value targets Timeline.
 */
package com.renbedex.utils

import android.content.Context
import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import toast.ToastUtils

/**
 * 微信分享
 */
class WeChatShare(private val context: Context) {

	private val api: IWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true)


	/**
	 * Registration runs once per instance, right after the client is created.
	 */
	init {
		api.registerApp("YOUR_WX_APP_ID")
	}

	/**
	 * 分享图片
	 */
	fun shareImage(scene: Int, bmp: Bitmap) {
		// Images are sent with an empty title and description.
		sendMedia(scene, WXImageObject(bmp), "", "")
	}

	fun sendMedia(
		scene: Int,
		mediaObject: WXMediaMessage.IMediaObject,
		title: String?,
		description: String?
	) {
		// If WeChat is not installed, the user sees a toast and nothing is sent.
		if (!api.isWXAppInstalled) {
			ToastUtils.show("请您先安装微信！")
			return
		}
		val wxMediaMessage = WXMediaMessage(mediaObject)
		val req = SendMessageToWX.Req()
		// The current time in milliseconds serves as the request's transaction tag.
		req.transaction = System.currentTimeMillis().toString()
		req.message = wxMediaMessage
		if (scene == 0) {
			req.scene = SendMessageToWX.Req.WXSceneSession
			wxMediaMessage.title = title
			wxMediaMessage.description = description
		} else {
			req.scene = SendMessageToWX.Req.WXSceneTimeline
			wxMediaMessage.title = title
			wxMediaMessage.description = title
		}
		api.sendReq(req)
	}

}
