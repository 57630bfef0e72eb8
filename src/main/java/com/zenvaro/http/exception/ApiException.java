/*
 * Checked exception carrying a numeric code and a message field of its own, besides the Throwable
 * message.
 */
package com.zenvaro.http.exception;

/**
 * The type Api exception.
 */
public class ApiException extends Exception {
  public int code;
  public String message;

  /**
   * This form leaves message null, so getErrorMessage returns null.
   */
  public ApiException(Throwable throwable, int code) {
    super(throwable);
    this.code = code;
  }

  public ApiException(int code, String message) {
    super(message);
    this.code = code;
    this.message = message;
  }

  /**
   * Both the Throwable message and the message field get the same fixed unknown-error text.
   */
  public ApiException(int code) {
    super("未知错误");
    this.code = code;
    this.message = "未知错误";
  }

  public String getErrorMessage() {
    return message;
  }
}
