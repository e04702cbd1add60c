/*
 * Declares a single call that clears a cache for a given type.
 */
package com.zennerix.fossicker.commodity.facade;

public interface WellChooseRemoveCache {

    void removeChace(Long type);
}
