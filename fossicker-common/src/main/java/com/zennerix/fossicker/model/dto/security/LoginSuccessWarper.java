/*
 * Carries the result of a successful login: an issued token, the user's login and real names, and
 * a list of role strings, with Lombok accessors.
 */
package com.zennerix.fossicker.model.dto.security;

import io.swagger.annotations.ApiModel;
import java.util.List;
import lombok.Data;

@Data
@ApiModel(description = "登录结果")
public class LoginSuccessWarper {

    private String token;

    private String userName;

    private String realName;

    private List<String> roleList;
}
