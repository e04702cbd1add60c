/*
 * Returns a boolean for a user id through isFocusOn, its only method.
 */
package com.zennerix.fossicker.service;

public interface WxOfficialAccountService {

    boolean isFocusOn(Long userId);

}
