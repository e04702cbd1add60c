/*
 * Re-exposes the model.param AdvertListPageParam under the advert package; equals and hashCode
 * include the inherited fields.
 */
package com.zennerix.fossicker.model.param.advert;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AdvertListPageParam extends com.zennerix.fossicker.model.param.AdvertListPageParam {
}
