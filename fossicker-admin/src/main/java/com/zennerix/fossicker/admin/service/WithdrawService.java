/*
 * Declares admin review of withdrawal records: a paged list, and confirm or refuse for one id or
 * for a list of ids, each reporting a Message.
 */
package com.zennerix.fossicker.admin.service;

import com.zennerix.fossicker.model.param.WithdrawListParam;
import com.zennerix.fossicker.model.vo.ThridpartWithdrawVO;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;

import java.util.List;

public interface WithdrawService {

    PageWarper<ThridpartWithdrawVO> list(WithdrawListParam param);

    Message confirm(Long id);

    Message batchConfirm(List<Long> ids);

    Message refuse(Long id);

    Message batchRefuse(List<Long> ids);
}
