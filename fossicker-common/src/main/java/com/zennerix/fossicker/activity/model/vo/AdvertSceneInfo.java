/*
 * Adds a novice-user flag and platform code to the advert scene data; equality ignores inherited
 * fields.
 */
package com.zennerix.fossicker.activity.model.vo;

import com.zennerix.fossicker.activity.model.dto.AdvertSceneDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class AdvertSceneInfo extends AdvertSceneDTO {

    private Integer isNoviceUser;

     private int platform;
}
