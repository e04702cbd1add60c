/*
 * Lombok data holder for one channel's ad switch state and versions.
 */
package com.zennerix.fossicker.base.dto;

import java.util.List;

import lombok.Data;

/**
 * 开关详细信息
 */
@Data
public class AdvertisementSwitchInfo {

    private String channel;
    private Boolean switchStatus;
    private List<String> versions;

}
