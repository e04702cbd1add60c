/*
 * Contract turning content into a string, given a mobile and secret.
 */
package com.zennerix.fossicker.activity.service;

public interface Taoqi365ParseUrlService {
    String parseUrl(String content, String mobile, String secret);
}
