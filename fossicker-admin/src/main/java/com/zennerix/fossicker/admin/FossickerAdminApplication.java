/*
 * Starts the admin Spring Boot application, scanning beans under three package roots, registering
 * Feign clients found under the fossicker package, and turning on async methods and Spring Retry.
 */
package com.zennerix.fossicker.admin;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.retry.annotation.EnableRetry;
import org.springframework.scheduling.annotation.EnableAsync;

/**
 * fossicker-admin：后台管理，经Feign调用fossicker-biz
 */
@SpringBootApplication(scanBasePackages = {"com.zennerix.fossicker", "com.zennerix.newidea.component", "com.zennerix.component"})
@EnableFeignClients(basePackages = "com.zennerix.fossicker")
@EnableAsync
@EnableRetry
public class FossickerAdminApplication {

    public static void main(String[] args) {
        // Passing args on lets command-line options override configured properties.
        SpringApplication.run(FossickerAdminApplication.class, args);
    }
}
