/*
 * Unchecked exception for account transaction failures that carries an error code enum beside the
 * message. Callers can branch on getExceptionErrorCode().
 */
package com.zennerix.fossicker.service.impl.account.exception;

import com.zennerix.fossicker.enums.AccountTransactionExceptionErrorCodeEnum;

public class AccountTransactionException extends RuntimeException {

    /**
     * Stays NONE for the constructors that take no code, so getExceptionErrorCode never returns
     * null from them.
     */
    private AccountTransactionExceptionErrorCodeEnum exceptionErrorCode =AccountTransactionExceptionErrorCodeEnum.NONE;

    public AccountTransactionExceptionErrorCodeEnum getExceptionErrorCode() {
        return exceptionErrorCode;
    }

    public AccountTransactionException(String message) {
        super(message);
    }

    public AccountTransactionException(String message, AccountTransactionExceptionErrorCodeEnum exceptionErrorCode) {
        super(message);
        this.exceptionErrorCode = exceptionErrorCode;
    }

    public AccountTransactionException(AccountTransactionExceptionErrorCodeEnum exceptionErrorCode) {
        // The message is taken from the code's description, so the code must not be null.
        super(exceptionErrorCode.getDes());
        this.exceptionErrorCode = exceptionErrorCode;
    }

    public AccountTransactionException(String message, AccountTransactionExceptionErrorCodeEnum exceptionErrorCode, Object... params) {
        // The message is a String.format template: "提现记录: %s 不存在" with 42 yields "提现记录: 42 不存在".
        super(String.format(message, params));
        this.exceptionErrorCode = exceptionErrorCode;
    }

    public AccountTransactionException(String message, Object... params) {
        super(String.format(message, params));
    }
}
