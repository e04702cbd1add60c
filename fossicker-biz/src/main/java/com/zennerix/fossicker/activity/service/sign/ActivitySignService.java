/*
 * Contract for recording a user's sign, checking a used chance and reading the signed-day count.
 */
package com.zennerix.fossicker.activity.service.sign;

public interface ActivitySignService {

    Boolean doSign(Long userId);

    boolean usedChance(Long userId);

    Integer getSignedDay(Long userId);
}
