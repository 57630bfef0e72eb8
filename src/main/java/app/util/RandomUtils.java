/*
 * Builds random strings of ASCII letters of a given length.
 */
package app.util;

import java.util.Random;

public class RandomUtils {
    /**
     * 生成由大小写英文字母组成的随机字符串
     */
    public static String randomLetters(int length) {
        StringBuilder stringBuilder = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            // 65 and 97 are the codes of 'A' and 'a'. A coin flip picks the case and an offset of
            // 0–25 picks the letter. A length of 0 or less yields "".
            int alpha = random.nextInt(2) % 2 == 0 ? 65 : 97;
            stringBuilder.append((char) (alpha + random.nextInt(26)));
        }
        return stringBuilder.toString();
    }
}
