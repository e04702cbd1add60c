package com.zennerix.newidea.component.apollo.i18n;

/**
 * Stand-in for the component library's MessageHelper: written from its callers in this tree.
 * There is no Apollo config server here, so the caller's default text is always returned.
 */
public final class MessageHelper {

    private MessageHelper() {
    }

    public static String getMessageWithDefault(String key, String defaultMessage) {
        return defaultMessage;
    }
}
