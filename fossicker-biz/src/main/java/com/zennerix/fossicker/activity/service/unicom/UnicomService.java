/*
 * Contract for the Unicom activity: saving submitted user info, returning a page of phone strings
 * for a match query, and sending a message to a phone.
 */
package com.zennerix.fossicker.activity.service.unicom;

import com.zennerix.fossicker.activity.model.param.UnicomMatchPhoneParam;
import com.zennerix.fossicker.activity.model.param.UnicomParam;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;

import javax.servlet.http.HttpServletRequest;

public interface UnicomService {

    Message saveUnicomUserInfo(UnicomParam unicomParam);

    PageWarper<String> getPhoneList(UnicomMatchPhoneParam param);

    /**
     * The servlet request is passed with the phone, so implementations can read request data.
     */
    Message sendMsg(String phone, HttpServletRequest request);
}
