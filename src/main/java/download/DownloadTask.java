/*
 * Downloads one URL over HTTP into a local file, resuming from a partial file at the target path
 * with "temp" appended, and reports start, progress, completion and errors through the callback.
 * run first makes sure a total length is known, fetching it with up to three GET attempts when the
 * stored total is not positive. checkLocalFile then compares the final file, the temp file and the
 * recorded progress to decide whether to download and from which offset. downloadFile makes
 * repeated attempts that request a byte range from that offset, write the bytes at the same offset
 * and rename the temp file to the final path at end of stream. The shared DownloadInfo holds the
 * lengths, which are updated as bytes arrive, and the cancel flag that cancel sets and the loops
 * poll.
 */
package download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zenvaro.download.model.DownloadInfo;

import app.util.AppLog;
import app.util.FileUtils;
import callback.DownloadCallback;
import io.SafeRandomAccessFile;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.Map;

public class DownloadTask implements Runnable {
    /**
     * Carries URL, paths, lengths, checksum, headers and cancel flag, and is mutated throughout
     * the task as progress is made or reset.
     */
    private final DownloadInfo downloadInfo;
	/**
	 * Attempt counters live on the instance, so a second run of the same task starts from the
	 * counts already used.
	 */
	private int lengthRetryCount = 0;
	private int downloadRetryCount = 0;

	private boolean debugEnabled = AppLog.isEnabled();

	private Context context;
	private DownloadCallback listener;

	public DownloadTask(Context context,DownloadInfo downloadInfo, DownloadCallback listener) {
		super();
        this.downloadInfo = downloadInfo;
		this.context=context;
		this.listener=listener;
	}

	/**
	 * 检查文件;
	 * 
	 * @param downloadInfo
	 * @return true 为需要下载 false 则为不需要下载
	 */
	private boolean checkLocalFile(DownloadInfo downloadInfo) {
		// Result is true when a download is still needed, with downloadedLength left at the offset
		// to resume from; false means the existing file passed its check and completion was
		// already reported.
		boolean ret = false;

		final File downFile = new File(downloadInfo.getFilePath());
		// A directory sitting at the target path is removed so the file can be created, and
		// progress restarts at zero.
		if (downFile.exists() && downFile.isDirectory()) {
			FileUtils.deleteFileOrDir(downFile, true);
			log("文件是文件夹 需要删除 " + downloadInfo.getFilePath());
			downloadInfo.setDownloadedLength(0);
			ret = true;

		} else {
			if (downFile.exists()) {
                log("文件本地已经存在 " + downloadInfo.getFilePath());
				// When an MD5 is set it is the only check; the length comparison is used only when
				// no MD5 is given.
				if (downloadInfo.getMd5() != null) {
					// validate md5
					if (downloadInfo.getMd5().equalsIgnoreCase(FileUtils.computeMd5(downFile))) {
                        log("件本地已经存在 md5 校验通过 " + downloadInfo.getFilePath());
						ret = false;
						onDownloadComplete(downloadInfo.getTotalLength(), downloadInfo.getFilePath());
					} else {
                        log("文件本地已经存在 Md5有问题 从头下载 " + downloadInfo.getFilePath());
                        ret = true;
                        downloadInfo.setDownloadedLength(0);
                        deleteFileSafely(downFile);
					}
				} else  if (downFile.length() == downloadInfo.getTotalLength()) {
                    log("文件本地已经存在 文件长度 校验通过 " + downloadInfo.getFilePath());
					ret = false;
					onDownloadComplete(downloadInfo.getTotalLength(), downloadInfo.getFilePath());
				}else {
                    log("文件本地已经存在 文件长度 有问题 从头下载 " + downloadInfo.getFilePath());
					ret = true;
					downloadInfo.setDownloadedLength(0);
					deleteFileSafely(downFile);
				}
			} else {
				// The suffix is appended directly to the full path, e.g. "a.apk" becomes
				// "a.apktemp".
				final File tmpDownfile = new File(downloadInfo.getFilePath() + "temp");
				if (!tmpDownfile.exists()) {
					// Recorded progress without its temp file cannot be resumed, so it is reset to
					// zero.
					if (downloadInfo.getDownloadedLength() > 0) {
						downloadInfo.setDownloadedLength(0);
                        log("之前未来下载的文件丢失 从头下载 " + downloadInfo.getFilePath());
					}
					ret = true;
				} else {
					// A temp file that already holds every byte was only left unrenamed; it is
					// renamed and checked like a finished file.
					if (tmpDownfile.length() == downloadInfo.getTotalLength() && tmpDownfile.renameTo(downFile)) {
						log("临时文件已下载完整 " + downloadInfo.getFilePath());
						return checkLocalFile(downloadInfo);
					} else if (tmpDownfile.length() == downloadInfo.getDownloadedLength()) {
                        log("文件之前下载过 继续下载 fileLength:" + downloadInfo.getDownloadedLength());
						ret = true;
					} else if (tmpDownfile.length() > downloadInfo.getTotalLength()) {
                        log("文件之前下载过 fileLength>totalLength fileLength:" + tmpDownfile.length()+ " totalLength:" + downloadInfo.getTotalLength() +  " 从头下载");
						deleteFileSafely(tmpDownfile);
						downloadInfo.setDownloadedLength(0);
						ret = true;

					} else if (tmpDownfile.length() > downloadInfo.getDownloadedLength()) {
                        log("文件之前下载过 fileLength>downloadedLength fileLength:" + tmpDownfile.length()+ " downloadedLength:" + downloadInfo.getDownloadedLength() + (downloadInfo.isLengthCheck() ? " 从头下载" : " 继续下载"));
						if (downloadInfo.isLengthCheck()) {
							deleteFileSafely(tmpDownfile);
							downloadInfo.setDownloadedLength(0);

						} else {
							downloadInfo.setDownloadedLength((int) tmpDownfile.length());
						}
						ret = true;

					} else {
                        log("文件之前下载过 fileLength<downloadedLength fileLength:" + tmpDownfile.length()+ " downloadedLength:" + downloadInfo.getDownloadedLength() + (downloadInfo.isLengthCheck() ? " 从头下载" : " 继续下载"));
						// Same rule as the larger-file case: lengthCheck restarts from zero,
						// otherwise the smaller on-disk size becomes the resume offset.
						if (downloadInfo.isLengthCheck()) {
							deleteFileSafely(tmpDownfile);
							downloadInfo.setDownloadedLength(0);

						} else {
							downloadInfo.setDownloadedLength((int) tmpDownfile.length());
						}
						ret = true;
					}
				}
			}
		}

		return ret;
	}

	/**
	 * 关闭流;
	 * 
	 * @param connection
	 * @param objects
	 */
	private void closeQuietly(HttpURLConnection connection, Closeable... objects) {
		// Disconnects first, then closes each non-null stream; a failing close is printed and the
		// remaining ones are still closed.
		if (connection != null) {
			connection.disconnect();
		}

		if (null != objects && objects.length > 0) {
			for (Closeable closeable : objects) {
				if (null != closeable) {
					try {
						closeable.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Pairs a DownloadInfo error code with a user-facing message; downloadFile keeps only the
	 * latest one and reports it once all attempts are used.
	 */
	static class ErrorResult {
		int code;
		String message;

		public ErrorResult(int code, String message) {
			super();
			this.code = code;
			this.message = message;
		}
	}

	private ErrorResult createDirError() {
		return new ErrorResult(DownloadInfo.ERROR_STORAGE_WRITE_FAIL, "创建文件夹失败，请检查设备存储空间或重启设备。");
	}

	private ErrorResult createFileError() {
		return new ErrorResult(DownloadInfo.ERROR_STORAGE_WRITE_FAIL, "创建文件失败，请检查设备存储空间或重启设备。");
	}

	private boolean ensureDirectory(String directoryPath) {
		File directory = new File(directoryPath);
		// Any existing entry at the path counts as success, whether or not it is a directory.
		if (directory.exists()) {
			return true;
		}

		return directory.mkdirs();
	}

	private ErrorResult deleteFileError() {
		return new ErrorResult(DownloadInfo.ERROR_STORAGE_WRITE_FAIL, "删除文件失败，请检查设备存储空间或重启设备。");
	}

	/**
	 * safe delete;
	 * 
	 * @param file
	 * @return
	 */
	private boolean deleteFileSafely(File file) {
		// Renaming to a millisecond timestamp in the same directory frees the original path at
		// once; the result only reflects deleting the renamed file, so a failed rename normally
		// yields false.
		String toFilePath = file.getParent() + File.separator + System.currentTimeMillis();
		final File to = new File(toFilePath);
		file.renameTo(to);
		return to.delete();

	}

	/**
	 * Each outer pass is one attempt; every failure stores lastError and continues, so only the
	 * last error is reported, while cancel returns with no callback at all.
	 */
	private void downloadFile() {
		ErrorResult lastError = null;
		boolean useSafeFile = true;
		while (downloadRetryCount < 3) {
			downloadRetryCount++;
			log("第" + downloadRetryCount + "次下载文件: " + downloadInfo.getUrl());
			// Re-read per attempt because an earlier pass may have advanced or reset the stored
			// progress.
			int downloadedLength = downloadInfo.getDownloadedLength();// 已经下载文件长度
			if (!ensureDirectory(downloadInfo.getFileDir())) {
				log("create dir fail " + downloadInfo.getFileDir());
				lastError = createDirError();
				continue;
			}
			// 使用临时文件名
			final File downFile = new File(downloadInfo.getFilePath() + "temp");
			// A nonempty temp file with zero progress is left from another run; writing from
			// offset 0 over it could leave its trailing bytes, so it is removed first.
			if ((downloadedLength == 0) && (downFile.exists()) && (downFile.length() > 0)) { // 刚开始下载 但是本地已经有同名临时文件
				log("old file already exits and delete " + downFile.getAbsolutePath());
				if (!deleteFileSafely(downFile)) {
					lastError = deleteFileError();
					continue;
				}
			}

			if (!downFile.exists()) {
				try {
					boolean result = downFile.createNewFile();
					if (!result) {
						log("createNewFile fail " + downFile.getAbsolutePath());
						lastError = createFileError();
						continue;
					}
				} catch (IOException e) {
					e.printStackTrace();
					log("createNewFile fail " + downFile.getAbsolutePath());
					lastError = createFileError();
					continue;
				}
			}

			URL url;
			try {
				url = new URL(downloadInfo.getUrl());
			} catch (MalformedURLException e) {
				e.printStackTrace();
				lastError = new ErrorResult(DownloadInfo.ERROR_FILE_URL, "文件下载地址错误");
				continue;
			}

			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("GET");
				connection.setConnectTimeout(20000);
				connection.setRequestProperty("Accept", "*/*");
				connection.setRequestProperty("Accept-Language", "zh-CN");
				connection.setRequestProperty("Charset", "UTF-8");
				connection.setRequestProperty("Connection", "Keep-Alive");
				connection.setInstanceFollowRedirects(true);
				connection.setAllowUserInteraction(true);
				// Custom headers are applied after the defaults, so a same-named header replaces
				// the default value.
				if (downloadInfo.getHeader() != null) {
					for (Map.Entry<String, String> entry : downloadInfo.getHeader().entrySet()) {
						connection.setRequestProperty(entry.getKey(), entry.getValue());
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
				closeQuietly(connection);
				lastError = buildNetworkError(e);
				continue;
			}

			// Range格式: Range: bytes=0-499
			connection.setRequestProperty("Range", "bytes=" + downloadedLength + "-" + downloadInfo.getTotalLength());// 设置获取实体数据的范围

			RandomAccessFile ranf = null;
			InputStream inputStream = null;
			try {
				inputStream = connection.getInputStream();

				int code = connection.getResponseCode();
				// Any status other than 206 means the body starts at byte 0, e.g. a 200 reply to a
				// range request, so the temp file is recreated and writing starts at offset 0.
				if (code != HttpURLConnection.HTTP_PARTIAL) {
					log("服务器不支持断点续传 从头开始下载");
					deleteFileSafely(downFile);
					downFile.createNewFile();
					downloadedLength = 0;
					downloadInfo.setDownloadedLength(0);
				}
			} catch (IOException e) {
				e.printStackTrace();
				closeQuietly(connection, inputStream);
				lastError = buildNetworkError(e);
				continue;
			}

			try {
				// Mode "rwd" writes file content through to storage on every write.
				ranf = useSafeFile?new SafeRandomAccessFile(downFile, "rwd"):new RandomAccessFile(downFile, "rwd"); 
				ranf.seek(downloadedLength);
			} catch (IOException e) {
				e.printStackTrace();
				closeQuietly(connection, ranf, inputStream);
				// Discards the partial file and resets progress, so the next attempt restarts from
				// zero with a plain RandomAccessFile.
				lastError = recoverWriteFailure(downFile);
				// 安全文件在最后一次重试时失败 则多给一次机会 改用普通文件重试
				if (useSafeFile&&downloadRetryCount==3) {
					// useSafeFile turns false here and in the write handler, so the counter is
					// stepped back at most once per task, allowing at most four attempts.
					useSafeFile = false;
					--downloadRetryCount;
				} else {
					useSafeFile = false;
				}
				continue;
			}

			byte[] b = new byte[4096];
			int len = 0;
			// Reports stored progress, which is already zero if the server ignored the range.
			if (listener != null) {
				listener.onConnected(downloadInfo.getTotalLength(), downloadInfo.getDownloadedLength());
			}
			while (true) {

				try {
					len = inputStream.read(b);
					if (len == -1) {// 读取完全跳出
						break;
					}
				} catch (IOException e) {
					e.printStackTrace();
					closeQuietly(connection, ranf, inputStream);
					lastError = buildNetworkError(e); 
					break;
				}

				// Checked after each read and before writing, so the chunk just read is dropped
				// and neither error nor completion is reported.
				if (downloadInfo.isCancel()) {
					closeQuietly(connection, ranf, inputStream);
					return;
				}

				try {
					// Only len bytes are written because a read may fill less than the 4096-byte
					// buffer.
					ranf.write(b, 0, len);
				} catch (IOException e) {
					e.printStackTrace();
					closeQuietly(connection, ranf, inputStream);
					lastError = storageWriteError();
					break;
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
					closeQuietly(connection, ranf, inputStream);
					// 安全文件在最后一次重试时失败 则多给一次机会 改用普通文件重试
					if (useSafeFile&&downloadRetryCount==3) {
						useSafeFile = false;
						--downloadRetryCount;
					} else {
						useSafeFile = false;
					}
					lastError = storageWriteError();
					break;

				}
				// Progress grows only after a successful write, keeping the stored length equal to
				// the bytes written from the start of the file.
				downloadInfo.setDownloadedLength(downloadInfo.getDownloadedLength() + len);
				onDownloadProgress(downloadInfo.getTotalLength(), downloadInfo.getDownloadedLength());
			}
			
			// len ends at -1 only on end of stream; read and write failures break with the last
			// non-negative length.
			if (len == -1) {// 读取完全跳出
				downFile.renameTo(new File(downloadInfo.getFilePath()));
				closeQuietly(connection, ranf, inputStream);
				// The total length is reported, and onDownloadComplete also stores it as the
				// downloaded length.
				onDownloadComplete(downloadInfo.getTotalLength(), downloadInfo.getFilePath());
				lastError = null;
				break;
			}
			
			
		}

		if (lastError != null) {
			log(lastError.message);
			onDownloadError(lastError.code, lastError.message);
		}

		

	}

	/**
	 * Replaces the partial file with an empty one and resets progress, then returns a
	 * write-failure error.
	 */
	private ErrorResult recoverWriteFailure(File downFile) {
		deleteFileSafely(downFile);
		try {
			downFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();

		}
		downloadInfo.setDownloadedLength(0);
		return new ErrorResult(DownloadInfo.ERROR_STORAGE_WRITE_FAIL, "写入随机文件失败，请检查设备存储空间或重启设备。");
	}

	private ErrorResult storageWriteError() {
		ErrorResult error;
		final File downFileDir = new File(downloadInfo.getFileDir());
		long leftSpace = downFileDir.getUsableSpace();
		// Usable space below 10 × 1024 × 1024 = 10,485,760 bytes in the target directory is
		// reported as not enough storage; otherwise as a generic write failure.
		if (leftSpace < 10 * 1024 * 1024) {
			error = new ErrorResult(DownloadInfo.ERROR_STORAGE_NOT_ENOUGH, "存储卡写入失败，存储空间不足，请检查设备剩余存储空间");
		} else {
			error = new ErrorResult(DownloadInfo.ERROR_STORAGE_WRITE_FAIL, "存储卡写入异常，请检查设备存储空间或重启设备。");
		}
		return error;
	}

	private void onDownloadComplete(int totalLength, String filePath) {
		// DownloadInfo lengths are set only when a listener is present.
		if (listener != null) {
			downloadInfo.setTotalLength(totalLength);
			downloadInfo.setDownloadedLength(totalLength);
			listener.onComplete(totalLength, filePath);
		}
	}

	private void onDownloadError(int errorCode, String description) {
		if (listener != null) {
			listener.onError(errorCode, description);
		}
	}

	private void onDownloadProgress(int totalLength, int downloadedLength) {
		if (listener != null) {
			listener.onProgress(totalLength, downloadedLength);
		}
	}

	private int fetchContentLength() {
		// Returns the Content-Length of a 200 reply and stores it as the total, or -1 on cancel or
		// after three failed attempts, when the error is already reported; a 200 reply without
		// Content-Length gives -1 and is retried.
		int length = -1;
		String errorMsg;
		int errorCode;
		while (lengthRetryCount < 3) {

			errorMsg = "获取文件长度失败";
			// Defaults are reset each attempt so the reported error describes only the last
			// attempt.
			errorCode = DownloadInfo.ERROR_UNKNOWN;
			lengthRetryCount++;
			log("第" + lengthRetryCount + "次获取文件长度 " + downloadInfo.getUrl());
			if (downloadInfo.isCancel()) {
				return -1;
			}

			HttpURLConnection connection = null;
			try {

				URL url = new URL(downloadInfo.getUrl());
				connection = (HttpURLConnection) url.openConnection();
				connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.0.2; en-us; Galaxy Nexus Build/ICL53F) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
				connection.setRequestProperty("Accept-Encoding", "identity");

				if (downloadInfo.getHeader() != null) {
					for (Map.Entry<String, String> entry : downloadInfo.getHeader().entrySet()) {
						connection.setRequestProperty(entry.getKey(), entry.getValue());
					}
				}

				connection.setConnectTimeout(5 * 1000);
				connection.setRequestMethod("GET");
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					length = connection.getContentLength();
				} else if (connection.getResponseCode() == 500) {
					errorCode = DownloadInfo.ERROR_FILE_URL;
					// For HTTP 500 the server's reason phrase becomes the message.
					errorMsg = connection.getResponseMessage();

				} else {
					errorMsg = "下载地址错误";
					errorCode = DownloadInfo.ERROR_FILE_URL;
				}

			} catch (Exception e) {
				e.printStackTrace();
				// An exception while a network is connected keeps the unknown-error default.
				if (!isNetworkAvailable(context)) {
					errorMsg = "网络连接失败，请联网重试";
					errorCode = DownloadInfo.ERROR_NETWORK;
				}

			} finally {
				// close connection
				if (connection != null) {
					try {
						connection.disconnect();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

			if (downloadInfo.isCancel()) {
				return -1;
			}

			if (-1 != length) {
				downloadInfo.setTotalLength(length);
				log("获取文件长度成功 长度:" + length + " url " + downloadInfo.getUrl());
				break;
			} else {
				if (lengthRetryCount == 3) {
					log("获取文件长度失败 错误:" + errorMsg+ " url " + downloadInfo.getUrl());
					onDownloadError(errorCode, errorMsg);
					return -1;
				}

			}

		}
		return length;

	}



	private void log(String msg) {
		if (debugEnabled) {
            Log.d("Download", msg);
		}
	}

	/**
	 * 根据异常类型和网络状态生成错误结果
	 * @param e
	 * @return 错误结果
	 */
	private ErrorResult buildNetworkError(Exception e) {
		// Connectivity is checked before the exception type, so any failure while offline is a
		// network error; timeouts and socket or host errors with a network up are blamed on the
		// URL.
		if (!isNetworkAvailable(context)) {
			return new ErrorResult(DownloadInfo.ERROR_NETWORK, "网络连接失败，请联网重试");
			 
		} else if (e instanceof SocketTimeoutException || e instanceof SocketException || e instanceof UnknownHostException
				|| e instanceof UnknownServiceException) {
			return new ErrorResult(DownloadInfo.ERROR_FILE_URL, "文件下载地址错误");
		} else {
			return new ErrorResult(DownloadInfo.ERROR_UNKNOWN, "未知错误");
		}

	}

	public boolean isNetworkAvailable(Context context) {
		boolean result = false;
		// Without the service, an active network, or a connected state, the result stays false.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
					result = true;
				}
			}
		}
		return result;

	}

	public void cancel() {
		// Only sets the shared flag; the length and download loops stop at their next check rather
		// than interrupting a blocked read.
		downloadInfo.setCancel(true);
	}

	@Override
	public void run() {
		// Short-circuit order: the length is fetched only when no positive total is stored,
		// checkLocalFile runs only once a length exists and may report completion itself, and
		// onStart fires only when a download is needed and not cancelled.
		if ((downloadInfo.getTotalLength() > 0 || fetchContentLength() > 0) && checkLocalFile(downloadInfo)&&!downloadInfo.isCancel()) {
			if (listener != null) {
				listener.onStart(downloadInfo.getTotalLength(), downloadInfo.getDownloadedLength());
			}
			downloadFile();

		}

	}

}
