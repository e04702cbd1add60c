package com.zennerix.newidea.component.util;

import org.springframework.util.StreamUtils;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

import javax.servlet.http.HttpServletRequest;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Stand-in for the component library's WebUtils: written from its callers in this tree. */
public final class WebUtils {

    /** Request attribute holding the current admin user's id; the admin JWT filter is expected to set it. */
    private static final String CURRENT_USER_ID_ATTRIBUTE = "currentUserId";

    private WebUtils() {
    }

    /** Client IP: first X-Forwarded-For entry, then X-Real-IP, then the remote address. */
    public static String getIpAddr(HttpServletRequest request) {
        String ip = request.getHeader("X-Forwarded-For");
        if (isUsable(ip)) {
            return ip.split(",")[0].trim();
        }
        ip = request.getHeader("X-Real-IP");
        if (isUsable(ip)) {
            return ip.trim();
        }
        return request.getRemoteAddr();
    }

    private static boolean isUsable(String ip) {
        return ip != null && !ip.trim().isEmpty() && !"unknown".equalsIgnoreCase(ip.trim());
    }

    /** Id of the current request's admin user, read from a request attribute; null outside a request or when unset. */
    public static String getCurrentUserId() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        if (attributes == null) {
            return null;
        }
        Object id = attributes.getAttribute(CURRENT_USER_ID_ATTRIBUTE, RequestAttributes.SCOPE_REQUEST);
        return id == null ? null : id.toString();
    }

    /** The request body as UTF-8 text. */
    public static String getRequestBodyContent(HttpServletRequest request) throws IOException {
        return StreamUtils.copyToString(request.getInputStream(), StandardCharsets.UTF_8);
    }
}
