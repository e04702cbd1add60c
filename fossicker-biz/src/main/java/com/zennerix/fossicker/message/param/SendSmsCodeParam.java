/*
 * Holds the inputs for sending an SMS verification code; Lombok supplies a builder, a public
 * no-argument constructor, a package-private all-arguments constructor, and equality that includes
 * superclass fields.
 */
package com.zennerix.fossicker.message.param;

import com.zennerix.fossicker.message.enums.SmsTempEnum;
import com.zennerix.fossicker.vo.BasicParam;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 发送短信验证码参数
 *
 */
@Builder
@ToString
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class SendSmsCodeParam extends BasicParam {

    private String phone;

	private SmsTempEnum smsTemp;  //短信模板

	private String ipAddr;  //IP地址

    /**
     * Primitive boolean, so it is false whenever the builder or setter leaves it unset.
     */
    private boolean unlimit;  //是否无限制

}
