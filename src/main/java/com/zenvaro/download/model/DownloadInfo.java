/*
 * Describes one file download: source url, target path, optional md5, progress counters, state,
 * cancel flag and request headers. Its identity is getKey, which equals and hashCode both use, so
 * two infos match when their key strings match. toJson and fromJson carry only the two length
 * fields, so url, path and md5 must be set again after restoring.
 */
package com.zenvaro.download.model;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadInfo {
    /**
     * 数据存储写入失败
     */
    public static final int ERROR_STORAGE_WRITE_FAIL = 4;
    /**
     * 空间不足
     */
    public static final int ERROR_STORAGE_NOT_ENOUGH = 3;
    /**
     * 网址错误，服务器不认此url
     */
    public static final int ERROR_FILE_URL = 2;
    /**
     * 网络请求错误
     */
    public static final int ERROR_NETWORK = 1;
    /**
     * 未知错误
     */
    public static final int ERROR_UNKNOWN = 5;
    /**
     * 下载文件的url
     */
    private String url;

    /**
     * 本地保存的路径
     */
    private String filePath;

    /**
     * 文件的md5
     */
    private String md5;

    /**
     * 已经下载的文件长度
     */
    private int downloadedLength;

    /**
     * 文件的总长度
     */
    private int totalLength;

    /**
     * 下载状态
     */
    private int downloadState;

    /**
     * 取消下载
     */
    private boolean cancel;

    /**
     * 是否检查长度
     */
    private boolean lengthCheck;

    /**
     * 请求头
     */
    private Map<String, String> header;

    public DownloadInfo() {
        this.cancel = false;
        this.lengthCheck = false;
    }

    public DownloadInfo(String filePath, String url) {
        this.cancel = false;
        this.lengthCheck = false;
        this.filePath = filePath;
        this.url = url;
    }

    public DownloadInfo(String filePath, String url, String md5) {
        this.cancel = false;
        this.lengthCheck = false;
        this.filePath = filePath;
        this.url = url;
        this.md5 = md5;
    }

    /**
     * Returns null for unparsable JSON. Missing length fields default to 0, and all other fields
     * stay unset, so url, filePath and md5 are null and getKey yields "nullnull".
     */
    public static DownloadInfo fromJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.downloadedLength = jsonObject.optInt("downloadedLength", 0);
            downloadInfo.totalLength = jsonObject.optInt("totalLength", 0);
            return downloadInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * equals and hashCode both follow getKey, so equal infos are one key in hash-based collections.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DownloadInfo)) return false;
        DownloadInfo downloadInfo = (DownloadInfo) o;
        return getKey().equals(downloadInfo.getKey());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    public int getDownloadState() {
        return this.downloadState;
    }

    public int getDownloadedLength() {
        return this.downloadedLength;
    }

    /**
     * Keeps everything up to and including the last separator; "/data/a.apk" gives "/data/". With
     * no separator the index is -1 and substring throws.
     */
    public String getFileDir() {
        String separator = File.separator;
        int index = this.filePath.lastIndexOf(separator);
        return this.filePath.substring(0, index) + separator;
    }

    /**
     * "/data/a.apk" gives "a.apk". With no separator the index is -1, so it starts at 0 and the
     * whole path is returned.
     */
    public String getFileName() {
        int separatorIndex = this.filePath.lastIndexOf(File.separator);
        return this.filePath.substring(separatorIndex + 1);
    }

    public String getFilePath() {
        return this.filePath;
    }

    public Map<String, String> getHeader() {
        return this.header;
    }

    /**
     * md5 takes precedence over url, so infos with the same md5 and path are equal even when their
     * urls differ. For example, md5 "abc" with path "/x" gives the key "abc/x". A null part is
     * appended as the text "null".
     */
    public String getKey() {
        if (md5 != null) {
            return md5 + this.filePath;
        }
        return url + this.filePath;
    }

    public String getMd5() {
        return md5;
    }

    public int getTotalLength() {
        return this.totalLength;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isCancel() {
        return this.cancel;
    }

    public boolean isLengthCheck() {
        return this.lengthCheck;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setDownloadedLength(int downloadedLength) {
        this.downloadedLength = downloadedLength;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    public void setLengthCheck(boolean lengthCheck) {
        this.lengthCheck = lengthCheck;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("downloadedLength", downloadedLength);
            jsonObject.put("totalLength", totalLength);
        } catch (JSONException e) {
            // A failed put is only printed, and whatever was already added is still serialized.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
