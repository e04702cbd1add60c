package com.zennerix.fossicker.model.entity.user;

import com.zennerix.fossicker.model.dto.base.AppChannelDTO;

/**
 * 客户端渠道（表 client_channel_info），字段同AppChannelDTO
 */
public class ClientChannelInfo extends AppChannelDTO {
}
