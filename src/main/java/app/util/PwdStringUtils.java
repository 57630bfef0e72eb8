/*
 * Regex checks on typed text: full and partial phone numbers that start with 1, strings made only
 * of letters or only of digits, and the presence of Chinese characters.
 */
package app.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PwdStringUtils {



    /**
     * 验证字符串是否符合匹配规则
     *
     * @param str     输入的字符串
     * @param pattern 匹配的正则表达式
     * @return 如果str 符合 pattern的规则则返回true, 否则返回false;
     */
    public static boolean matches(String str, String pattern) {
        // An invalid pattern or a null str throws inside the try and is reported as false.
        try {
            return Pattern.compile(pattern).matcher(str).matches();
        } catch (Exception e) {
            return false;
        }
    }



    // 手机号简单验证方法（1开头的11位数字）
    public static boolean isPhoneNumber(String text) {
        String phoneRegex = "^(1\\d{10}$)";
        return PwdStringUtils.matches(text, phoneRegex);
    }
// 判断字符串是否含有中文
    public static boolean containsChinese(String text) {
        String chRegex = "[\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(chRegex);
        Matcher m = p.matcher(text);
        return m.find();
    }

    // 判断字符串是否全是字母
    public static boolean isLetters(String s) {
        // Requires at least one ASCII letter, so "" is false; a null s throws.
        return s.matches("[a-zA-Z]+");
    }
    //判断字符串是否全是数字
    public static boolean isDigits(String s) {
        return s.matches("[0-9]+");
    }




    //简单判断是否可能是手机号码的开头部分
    public static boolean isPartialPhoneNumber(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        // Accepts 1 followed by up to ten digits: "1" and "138" are true, while "2" and a
        // twelve-digit string are false.
        String phoneRegex="^1[\\d]{0,10}$";
        return !TextUtils.isEmpty(input) && input.matches(phoneRegex);
    }
}
