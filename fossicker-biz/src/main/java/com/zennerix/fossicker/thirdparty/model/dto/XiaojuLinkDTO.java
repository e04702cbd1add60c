/*
 * Holds a single link string, set through either constructor or a chainable setter that returns
 * the same instance.
 */
package com.zennerix.fossicker.thirdparty.model.dto;

public class XiaojuLinkDTO {

    private String link;

    public String getLink() {
        return link;
    }

    public XiaojuLinkDTO setLink(String link) {
        this.link = link;
        return this;
    }

    public XiaojuLinkDTO(String link) {
        this.link = link;
    }

    public XiaojuLinkDTO() {
    }
}
