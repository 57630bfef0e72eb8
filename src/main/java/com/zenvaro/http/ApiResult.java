package com.zenvaro.http;

import com.zenvaro.http.exception.ApiException;

/**
 * Result of a request: the decoded data on success, or the ApiException on failure.
 */
public class ApiResult<T> {

  private T data;
  private ApiException error;
  // Set by the caller after the request.
  private boolean showErrorToast;

  public ApiResult(T data) {
    this.data = data;
  }

  public ApiResult(ApiException error) {
    this.error = error;
  }

  public boolean isSuccess() {
    return error == null;
  }

  public T getData() {
    return data;
  }

  public ApiException getError() {
    return error;
  }

  public ApiException getException() {
    return error;
  }

  public ApiException getApiException() {
    return error;
  }

  public ApiException exceptionOrNull() {
    return error;
  }

  public boolean isShowErrorToast() {
    return showErrorToast;
  }

  public void setShowErrorToast(boolean showErrorToast) {
    this.showErrorToast = showErrorToast;
  }

  public boolean getShowErrorToast() {
    return showErrorToast;
  }
}
