package com.zennerix.newidea.component.controller;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the component library's BaseController: written from its callers in this tree.
 */
public abstract class BaseController {

    /** Sets the headers of an .xls download; the caller then writes the body. */
    protected void processDownload(String fileName, HttpServletResponse response) {
        String encoded;
        try {
            encoded = URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        response.setContentType("application/vnd.ms-excel");
        response.setCharacterEncoding("UTF-8");
        response.setHeader("Content-Disposition", "attachment;filename=" + encoded);
    }
}
