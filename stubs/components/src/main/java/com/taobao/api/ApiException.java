/* Stand-in for the Taobao SDK's ApiException, which no registry serves: only what the callers here use. */
package com.taobao.api;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
