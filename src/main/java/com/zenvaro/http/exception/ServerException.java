/*
 * Unchecked exception holding a code, a message and the raw response text, all three printed by
 * toString.
 */
package com.zenvaro.http.exception;

/**
 * The type Server exception.
 */
public class ServerException extends RuntimeException {
  public int code;
  public String message;
  public String response;

  public ServerException(int code, String msg, String response) {
            super(msg);
            this.code = code;
            this.message = msg;
            this.response = response;
        }

  @Override
  public String toString() {
    // For example, code 500, msg "x" and response "r" print ServerException{code=500, msg='x',
    // response='r'}.
    return "ServerException{" + "code=" + code + ", msg='" + message + '\'' + ", response='"
        + response + '\'' + '}';
  }
}
