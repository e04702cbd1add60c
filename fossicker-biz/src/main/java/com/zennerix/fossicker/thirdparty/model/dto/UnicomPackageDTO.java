/*
 * Serializable benefit package with a title, an image and a list of items, each item holding its
 * own title, image and link, so the whole tree serializes.
 */
package com.zennerix.fossicker.thirdparty.model.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 联通权益包
 */
@Data
public class UnicomPackageDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;

    private String img;

    private List<Item> items;

    /**
     * 权益包中的权益
     */
    @Data
    public static class Item implements Serializable {

        private static final long serialVersionUID = 1L;

        private String title;

        private String img;

        private String url;
    }
}
