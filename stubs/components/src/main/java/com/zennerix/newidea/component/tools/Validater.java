package com.zennerix.newidea.component.tools;

import java.util.regex.Pattern;

/** Stand-in for the component library's Validater: written from its callers in this tree. */
public final class Validater {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private Validater() {
    }

    /** Mainland mobile number check; null gives false. */
    public static boolean checkPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
