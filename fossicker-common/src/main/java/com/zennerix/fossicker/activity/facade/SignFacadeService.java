package com.zennerix.fossicker.activity.facade;

/**
 * 签到对外服务（由签到服务实现）
 */
public interface SignFacadeService {
}
