/*
 * Wraps the authorization code returned when an encrypted phone number is exchanged for one.
 */
package com.zennerix.fossicker.thirdparty.model.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 小桔授权码
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class XiaojuAuthDTO {

    private String oauthCode;
}
