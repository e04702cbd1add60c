package com.zennerix.fossicker.base;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The base area's tests share one context: the started program plus switch and client-config settings.
 */
@SpringBootTest(properties = {
        "base.config.advertisement-switch-info=[{\"channel\":\"sw-a\",\"switchStatus\":true,\"versions\":[\"1.3.1\"]},{\"channel\":\"sw-b\",\"switchStatus\":true}]",
        "base.config.advertisement-switch.swold=true",
        "client.config.common-keys.shared=common",
        "client.config.common-keys.appKey=common-key",
        "client.config.android-keys.appKey=android-key",
        "client.config.ios-keys.appKey=ios-key"})
@AutoConfigureMockMvc
abstract class BaseAreaTest {

    @Autowired
    protected MockMvc mockMvc;

    /** A value no earlier run has used. */
    protected static String unique() {
        return Long.toString(System.nanoTime(), 36);
    }
}
