/*
 * Points-mall operations for a user: balance query, deduction, a separate deduction confirmation,
 * crediting, and fetching a mall entry by id for the logged-in uid.
 */
package com.zennerix.fossicker.thirdparty.service;

import com.zennerix.fossicker.thirdparty.model.dto.DeductPointParam;
import com.zennerix.fossicker.thirdparty.model.dto.OperateUserPointDTO;
import com.zennerix.fossicker.thirdparty.model.dto.PointStoreBaseDTO;
import com.zennerix.fossicker.thirdparty.model.dto.StoreNeceParam;
import com.zennerix.fossicker.thirdparty.model.dto.UserPointDTO;

public interface PointMallService {
    UserPointDTO selectJbBalanceByUserId(StoreNeceParam storeNeceParam);

    OperateUserPointDTO deductUserBalance(DeductPointParam deductPointParam);

    /**
     * Takes the same DeductPointParam as deductUserBalance but returns a PointStoreBaseDTO
     * instead.
     */
    PointStoreBaseDTO deductConfirmUserBalance(DeductPointParam deductPointParam);

    /**
     * Crediting reuses DeductPointParam as its input type.
     */
    OperateUserPointDTO addUserBalance(DeductPointParam deductPointParam);

    /**
     * Returns a String rather than a DTO; the caller's uid is passed alongside the id.
     */
    String getPointMallById(Long id, Long loginUid);
}
