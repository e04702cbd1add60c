/*
 * Exposes withdraw qualifications to other modules by delegating to WithdrawService and mapping
 * the results to facade DTOs. The listing by user copies only the amount, and the listing by type
 * copies only the id. Both used overloads forward their arguments unchanged.
 */
package com.zennerix.fossicker.activity.service.impl;

import com.zennerix.fossicker.activity.facade.ActivityWithdrawFacadeService;
import com.zennerix.fossicker.activity.facade.model.ActivityWithdrawDto;
import com.zennerix.fossicker.activity.facade.model.ActivityWithdrawNewDto;
import com.zennerix.fossicker.activity.service.WithdrawService;
import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 活动提现资格对外服务
 */
@Service
@AllArgsConstructor
public class ActivityWithdrawFacadeServiceImpl implements ActivityWithdrawFacadeService {

    private final WithdrawService withdrawService;

    @Override
    public List<ActivityWithdrawDto> list(Long userId) {
        // Only amount is copied, so the other fields of each DTO keep their defaults.
        return withdrawService.listByUserId(userId).stream().map(w -> {
            ActivityWithdrawDto dto = new ActivityWithdrawDto();
            dto.setAmount(w.getAmount());
            return dto;
        }).collect(Collectors.toList());
    }

    @Override
    public List<ActivityWithdrawNewDto> list(Long userId, Integer type) {
        // Only id is copied into each DTO.
        return withdrawService.listByType(userId, type).stream().map(w -> {
            ActivityWithdrawNewDto dto = new ActivityWithdrawNewDto();
            dto.setId(w.getId());
            return dto;
        }).collect(Collectors.toList());
    }

    @Override
    public void used(Long withdrawId) {
        // This overload marks a qualification by its id alone.
        withdrawService.used(withdrawId);
    }

    @Override
    public void used(Long userId, Long id, Integer type) {
        // This overload passes the user id, record id and type together to WithdrawService.
        withdrawService.used(userId, id, type);
    }
}
