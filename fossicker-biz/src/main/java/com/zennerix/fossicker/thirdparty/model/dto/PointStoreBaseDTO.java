/*
 * Base reply for the points mall: status is "ok" or "fail" with an optional error message, and
 * subclasses reuse fill to set both on their own type.
 */
package com.zennerix.fossicker.thirdparty.model.dto;

import lombok.Data;

/**
 * 积分商城接口应答
 */
@Data
public class PointStoreBaseDTO {

    private static final String SUCCESS = "ok";

    private static final String FAIL = "fail";

    private String status;

    private String errorMessage;

    public static PointStoreBaseDTO success() {
        PointStoreBaseDTO dto = new PointStoreBaseDTO();
        dto.setStatus(SUCCESS);
        return dto;
    }

    public static PointStoreBaseDTO fail(String errorMessage) {
        PointStoreBaseDTO dto = new PointStoreBaseDTO();
        dto.setStatus(FAIL);
        dto.setErrorMessage(errorMessage);
        return dto;
    }

    /**
     * Generic so subclasses get their own type back; package-private, so only classes in this
     * package call it; the message is always overwritten, null included.
     */
    static <T extends PointStoreBaseDTO> T fill(T dto, boolean success, String errorMessage) {
        dto.setStatus(success ? SUCCESS : FAIL);
        dto.setErrorMessage(errorMessage);
        return dto;
    }
}
