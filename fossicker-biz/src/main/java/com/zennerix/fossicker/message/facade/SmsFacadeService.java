package com.zennerix.fossicker.message.facade;

import com.zennerix.fossicker.message.enums.SmsTempEnum;
import com.zennerix.newidea.component.vo.Message;

/**
 * sendSmsCode takes the code as an argument, so a caller has to obtain one first, for example
 * through getCode.
 */
public interface SmsFacadeService {

    /**
     * Obtain the short message verification code.
     *
     * @param phone       Mobile phone number.
     * @param smsTempEnum Verification code template type
     * @return Verification code
     */
    String getCode(String phone, SmsTempEnum smsTempEnum);

    /**
     * Counterpart to getCode, taking the same phone and template pair.
     */
    void rmCode(String phone, SmsTempEnum smsTempEnum);

    /**
     * Send SMS verification code.
     *
     * @param phone       Mobile phone number.
     * @param smsTempEnum Verification code template type.
     * @param code        Verification code.
     * @return Returns whether the sending is successful and a failure message.
     */
    Message sendSmsCode(String phone, SmsTempEnum smsTempEnum, String code);

    /**
     * Send SMS.
     *
     * @param phone       Mobile phone number.
     * @param smsTempEnum SMS template type.
     * @param args        Template parameters.
     * @return Returns whether the sending is successful and a failure message.
     */
    Message sendSms(String phone, SmsTempEnum smsTempEnum, Object... args);
}
