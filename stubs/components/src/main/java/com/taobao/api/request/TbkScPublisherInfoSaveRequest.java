/* Stand-in for the Taobao SDK's TbkScPublisherInfoSaveRequest, which no registry serves: only what the callers here use. */
package com.taobao.api.request;

import com.taobao.api.BaseTaobaoRequest;
import com.taobao.api.response.TbkScPublisherInfoSaveResponse;

/** taobao.tbk.sc.publisher.info.save: inviter_code, info_type, note; the user's session goes as "session". */
public class TbkScPublisherInfoSaveRequest extends BaseTaobaoRequest<TbkScPublisherInfoSaveResponse> {

    public void setInviterCode(String inviterCode) {
        putParam("inviter_code", inviterCode);
    }

    public void setInfoType(Long infoType) {
        putParam("info_type", infoType);
    }

    public void setNote(String note) {
        putParam("note", note);
    }

    @Override
    public String getApiMethodName() {
        return "taobao.tbk.sc.publisher.info.save";
    }

    @Override
    public Class<TbkScPublisherInfoSaveResponse> getResponseClass() {
        return TbkScPublisherInfoSaveResponse.class;
    }
}
