/*
 * Builds the splash screen's consent dialog. The dialog cannot be cancelled and is sized to the
 * screen, and its text holds two tappable agreement titles. The caller gives the Builder an
 * Activity and two listeners, then calls build(). build() inflates the binding and sets the
 * content view before it runs initView, because initView reads the lateinit binding. The agree
 * action stores the updateAppStatementStatus flag in KvStore, which SplashViewModel.init checks
 * before it continues.
 */
package com.renbedex.ui.splash

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.binding.AbstractTextTripleBinding
import app.dialog.BaseDialog
import app.throttle.RateLimiter
import app.util.ScreenUtils
import com.zenvaro.renbedex.R
import com.renbedex.utils.KvStore
import kotlin.math.min

/**
 * 协议对话框
 */
open class AgreementDialog protected constructor(context: Context?) : BaseDialog(context!!, R.style.DialogTheme_Scale) {

    class Builder(
        private val context: Activity,
        private val cancelListener: View.OnClickListener?,
        private val clickListener: View.OnClickListener?
    ) {
        /**
         * Created in init, so build() configures and returns this same instance.
         */
        private var dialog: AgreementDialog
        private lateinit var binding: AbstractTextTripleBinding

        init {
            dialog = AgreementDialog(context)
        }

        private fun initView() {
            // trimIndent drops the leading and trailing blank lines and the shared 16-space
            // indent, so the indices found below refer to the trimmed text.
            val statement = ("\n" +
                    "                感谢您选择示例APP!\n" +
                    "                我们非常重视您的个人信息和隐私保护，为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读" +
                    "《用户使用协议》" +
                    '、' +
                    "《隐私协议》" +
                    "内的所有条款，尤其是：\n" +
                    "                1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款；\n" +
                    "                2.约定我们的限制责任、免责条款。\n" +
                    "                您点击“同意”的行为即表示您已阅读完毕并同意以上协议的全部内容。\n" +
                    "                ").trimIndent()
            // Both titles appear literally in statement, so indexOf finds each one. The span ends
            // add the title lengths: 8 characters for the user title and 6 for the privacy title.
            val userStatementStartIndex = statement.indexOf("《用户使用协议》")
            val privacyStatementStartIndex = statement.indexOf("《隐私协议》")
            val spannableStatement = SpannableStringBuilder(statement)
            spannableStatement.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Returns early when RateLimiter.isDuplicate flags this key within a 500 ms
                    // window. start gets true for the user title and false for the privacy title.
                    if (RateLimiter.isDuplicate("com/renbedex/ui/splash/AppAgreementDialog\$Builder\$initView\$1onClick(Landroid/view/View;)V", 500L)) return
                    AgreementActivity.start(context, true)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Sets the link to blue with no underline and no shadow. The privacy span
                    // repeats the same styling.
                    ds.color = ContextCompat.getColor(context, R.color.colorBlue)
                    ds.isUnderlineText = false
                    ds.clearShadowLayer()
                }
            }, userStatementStartIndex, userStatementStartIndex + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStatement.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (RateLimiter.isDuplicate("com/renbedex/ui/splash/AppAgreementDialog\$Builder\$initView\$2onClick(Landroid/view/View;)V", 500L)) return
                    AgreementActivity.start(context, false)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(context, R.color.colorBlue)
                    ds.isUnderlineText = false
                    ds.clearShadowLayer()
                }
            }, privacyStatementStartIndex, privacyStatementStartIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // A transparent highlight hides the background colour a pressed link would otherwise
            // show.
            binding.subtitleText.highlightColor = Color.TRANSPARENT
            binding.subtitleText.text = spannableStatement
            // 设置超链接的点击事件的处理
            binding.subtitleText.movementMethod = LinkMovementMethod.getInstance()
            // Agree path: dismiss the dialog, store the consent flag, then forward the click to
            // the caller.
            binding.titleText.setOnClickListener { v ->
                dialog.dismiss()
                KvStore.putBoolean("updateAppStatementStatus", true)
                clickListener?.onClick(v)
            }
            // The cancel path stores nothing, so the consent check fails again on the next init
            // call that checks for updates.
            binding.actionText.setOnClickListener { v ->
                dialog.dismiss()
                cancelListener?.onClick(v)
            }
        }

        fun build(): AgreementDialog {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.dialog_agreement, null, false)
            // The width is the smaller of 350dp and the screen width minus 40dp. A 360dp screen
            // gives 320dp, and a 420dp screen gives 350dp.
            val maxDialogSize = ScreenUtils.dpToPx(context, 350f)
            val screenWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 40f)
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(min(
                maxDialogSize, screenWidth), ViewGroup.LayoutParams.WRAP_CONTENT))
            initView()
            // Back presses and outside taps are disabled, so only the two listeners set in
            // initView close the dialog.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            return dialog
        }
    }
}
