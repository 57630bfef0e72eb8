/*
 * Static helpers for app file storage: choosing app directories, creating subfolders, measuring,
 * deleting, hashing, reading and writing files, and building shareable Uris. getCacheDir and
 * getFilesDir prefer external storage and fall back to internal storage. The apk, image and video
 * helpers build on them, and asking for a subdirectory always goes through ensureDir, so it is
 * created on demand. Failures are printed and returned as null, false or partial results instead
 * of being thrown.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.security.MessageDigest;

public class FileUtils {

    /**
     * Masks each byte to 0–255 and pads single digits, so every byte becomes exactly two lowercase
     * hex characters: 0x0A gives "0a" and -1 gives "ff".
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }


    /**
     * A null or empty array does nothing and null entries are skipped; an IOException from one
     * closeable is printed and the rest are still closed.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null || closeables.length <= 0) {
            return;
        }

        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean deleteFile(File file) {
        return FileUtils.deleteFileOrDir(file, true);
    }

    /**
     * Children, including subdirectories, are always deleted recursively; deleteDir only controls
     * whether the top directory itself is removed. Child results are ignored, so the return value
     * reflects only the last delete call. A directory with deleteDir false returns true once
     * emptied.
     */
    public static boolean deleteFileOrDir(File file, boolean deleteDir) {
        boolean successOrDirExists = true;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    deleteFileOrDir(f, true);
                }
            }

            if (deleteDir) {
                successOrDirExists = file.delete();
            }
        } else {
            successOrDirExists = file.delete();
        }

        return successOrDirExists;
    }


    /**
     * Divides by 1024 to the power unit-1 (1=B, 2=K, 3=M, 4=G), then rounds half-up to newScale
     * places. Example: 1536 bytes, scale 1, unit 2 gives 1.5, returned as "1.5K". Any other unit
     * leaves the value 0 and an empty suffix.
     */
    public static String formatFileSize(long fileSize, int newScale, int unit) {
        String size = "";
        double value = 0d;

        switch (unit) {
            case 1://B
                value = fileSize;
                size = "B";
                break;
            case 2://KB
                value = (float) fileSize / 1024;
                size = "K";
                break;
            case 3://MB
                value = (float) fileSize / (1024 * 1024);
                size = "M";
                break;
            case 4://GB
                value = (float) fileSize / (1024 * 1024 * 1024);
                size = "G";
                break;
        }
        String strValue = Double.toString(value);
        BigDecimal decimal = new BigDecimal(strValue);
        decimal = decimal.setScale(newScale, BigDecimal.ROUND_HALF_UP);
        return decimal + size;
    }


    public static File getApkDir(Context context) {
        return getFilesDir(context, "/apk/");
    }


    public static File getDefaultCacheDir(Context context) {
        return getCacheDir(context, null);
    }

    /**
     * subPath is appended to the absolute path as text, so it needs its own separators, as in
     * "/image/". The result of ensureDir is ignored, so the returned File may not exist. A null
     * subPath returns the base directory unchanged.
     */
    public static File getCacheDir(Context context, String subPath) {
        File parentCacheDir = context.getExternalCacheDir();
        if (parentCacheDir == null) {
            parentCacheDir = context.getCacheDir();
        }

        if (subPath == null) {
            return parentCacheDir;
        } else {
            String dir = parentCacheDir.getAbsolutePath() + subPath;
            ensureDir(dir);
            return new File(dir);
        }
    }

    public static String getCachePath(Context context, String subPath) {
        return getCacheDir(context, subPath).getAbsolutePath();
    }

    /**
     * A missing path counts as 0, and a directory whose listFiles returns null adds nothing.
     */
    public static long getSize(File f) {
        long size = 0;
        if (f.exists()) {
            if (f.isDirectory()) {
                File[] files = f.listFiles();
                if (files != null) {
                    for (File file1 : files) {
                        size += getSize(file1);
                    }
                }
            } else {
                size += f.length();
            }

        }
        return size;
    }


    public static String getFormattedSize(File dir, int unit) {
        long size = getSize(dir);
        return formatFileSize(size, 1, unit);
    }

    /**
     * Uses the same fallback and subPath rules as getCacheDir, but for the persistent files
     * directory.
     */
    public static File getFilesDir(Context context, String subPath) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }

        if (subPath == null) {
            return dir;
        } else {
            String pathStr = dir.getAbsolutePath() + subPath;
            ensureDir(pathStr);
            return new File(pathStr);
        }
    }


    /**
     * Returns 32 lowercase hex characters, or null when the path is not a regular file or reading
     * fails. Streaming in 1 KB chunks avoids loading the whole file.
     */
    public static String computeMd5(File file) {
        if (file.isFile() == false) {
            return null;
        }
        MessageDigest digest;
        FileInputStream in = null;
        byte[] buffer = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Only the len bytes actually read go to the digest, because the last read usually
            // fills the buffer only partly.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            return bytesToHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public static String computeMd5ForPath(String path) {
        File file = new File(path);
        return computeMd5(file);
    }


    public static File getImageDir(Context context) {
        return getCacheDir(context, "/image/");
    }

    public static String getImageDirPath(Context context) {
        return getImageDir(context).getAbsolutePath();
    }


    public static File getVideoDir(Context context) {
        return getCacheDir(context, "/video/");
    }

    public static String getVideoDirPath(Context context) {
        return getVideoDir(context).getAbsolutePath();
    }


    /**
     * Returns true whenever something already exists at the path. Otherwise it creates the path
     * with any missing parents and returns the result of mkdirs.
     */
    public static boolean ensureDir(String pathStr) {
        File f = new File(pathStr);
        if (f.exists() == false) {
            return f.mkdirs();
        }

        return true;
    }


    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        } else {
            return Uri.fromFile(file);
        }
    }


    /**
     * A missing file gives an empty string. A read error returns the characters read before the
     * failure. Reading char by char keeps line breaks as they are in the file.
     */
    public static String readFile(String filePathName) {
        BufferedReader bufferedReader = null;
        StringBuilder sb = new StringBuilder();
        File file = new File(filePathName);
        if (file.exists() == false) {
            return sb.toString();
        }
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            int ch;
            while ((ch = bufferedReader.read()) != -1) {
                sb.append((char) ch);
            }
            while (bufferedReader.readLine() != null) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(bufferedReader);
        }

        return sb.toString();
    }


    public static boolean writeFile(String data, String fileName) {
        return writeFileWithMode(data, fileName, false);
    }


    /**
     * With append false the file is truncated before writing, so it may already be emptied when a
     * later failure, such as null data, returns false.
     */
    public static boolean writeFileWithMode(String data, String fileName, boolean append) {
        FileOutputStream fout = null;
        boolean success = false;
        try {
            fout = new FileOutputStream(fileName, append);
            fout.write(data.getBytes());
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fout);
        }

        return success;
    }

}
