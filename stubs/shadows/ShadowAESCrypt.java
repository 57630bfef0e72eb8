// Stand-in for libaes_crypt, the native cipher behind com.zenvaro.utils.AESCrypt, which cannot
// load on this host: a Robolectric shadow of AESCrypt.crypt (registered in
// src/test/resources/robolectric.properties) doing real, reversible AES-CBC with javax.crypto.
// The native key is not known; the key here is derived from the package name. Output: IV + data.
package shadows;

import android.content.Context;

import com.zenvaro.utils.AESCrypt;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@Implements(value = AESCrypt.class, isInAndroidSdk = false)
public class ShadowAESCrypt {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static byte[] crypt(Context context, byte[] src, int mode) {
        if (src == null) return null;
        try {
            byte[] key = MessageDigest.getInstance("SHA-256")
                    .digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
            SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(key, 16), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            if (mode == AESCrypt.ENCRYPT) {
                byte[] iv = new byte[16];
                new SecureRandom().nextBytes(iv);
                cipher.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(iv));
                byte[] data = cipher.doFinal(src);
                byte[] out = Arrays.copyOf(iv, 16 + data.length);
                System.arraycopy(data, 0, out, 16, data.length);
                return out;
            }
            if (src.length < 16) return null;
            cipher.init(Cipher.DECRYPT_MODE, spec, new IvParameterSpec(Arrays.copyOf(src, 16)));
            return cipher.doFinal(src, 16, src.length - 16);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
