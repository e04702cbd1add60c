/*
 * Carries a single phone value.
 */
package com.zennerix.fossicker.thirdparty.model.param;

public class XiaojuAuthParam {
    private String phone;

    public String getPhone() {
        return phone;
    }

    /**
     * Returns this so setter calls can be chained.
     */
    public XiaojuAuthParam setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
