/*
 * Wraps a native byte transform, loaded from the aes_crypt library in the static block, with
 * string helpers. cryptString turns UTF-8 text into lowercase hex on encrypt and hex back into
 * UTF-8 text otherwise. Load failures are caught, so the class still loads and an error appears
 * only when crypt runs.
 */
package com.zenvaro.utils;

import android.content.Context;

import java.nio.charset.StandardCharsets;

public class AESCrypt {
    public static final int ENCRYPT = 0;
    public static final int DECRYPT = 1;
    
    public static native byte[] crypt(Context context, byte[] src, int mode);
    
    /**
     * bytes -> hex
     */
    private static String bytes2HexStr(byte[] bs){
        if (bs == null || bs.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b: bs) {
            // Masking gives 0–255, so a byte of 10 becomes "0a" through the padding and -1 becomes
            // "ff".
            int x = b & 0xFF;
            if (x < 0x10) {
                sb.append("0");
            }
            sb.append(Long.toHexString(x));
        }
        return sb.toString();
    }
    
    /**
     * hex -> bytes
     */
    private static byte[] hexStr2Bytes(String hs){
        if (hs.length() < 1) {
            return null;
        }
        byte[] bs = new byte[hs.length()/2];
        for (int i=0; i<hs.length()/2; i++) {
            // Reads two hex digits per byte, so "0a" gives 0*16+10 = 10. The halved length drops
            // an odd trailing digit.
            bs[i] = (byte)(Integer.parseInt(hs.substring(i*2,i*2+1),16) * 0x10 +  Integer.parseInt(hs.substring(i*2+1,i*2+2),16));
        }
        return bs;
    }
    
    
    public static String cryptString(Context context, String src, int mode) {
        // Any mode other than ENCRYPT takes the decrypt path.
        if (mode == ENCRYPT) {
            return bytes2HexStr(crypt(context, src.getBytes(StandardCharsets.UTF_8), mode));
        } else {
            return new String(crypt(context, hexStr2Bytes(src), mode), StandardCharsets.UTF_8);
        }
    }
    
    static {
        try {
            System.loadLibrary("aes_crypt");
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
