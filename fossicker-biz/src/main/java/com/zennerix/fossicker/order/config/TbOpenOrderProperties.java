/*
 * Binds Taobao open-platform order query settings from the order.config.tb-open.order prefix into
 * a Spring bean, keeping these defaults when nothing overrides them.
 */
package com.zennerix.fossicker.order.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties("order.config.tb-open.order")
public class TbOpenOrderProperties {

    private String tbOpenOrderUrl = "https://eco.taobao.com/router/rest";

    private String appKey = "YOUR_APP_KEY";

    private String appSecret = "YOUR_APP_SECRET";

    private Long queryPageSize = 10L;

}
