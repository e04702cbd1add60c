/*
 * Exposes a POST endpoint at /user/addressbook that reads a JSON address book body and answers
 * with a successful ResponseJson holding a Boolean; the Swagger annotations list it in the API
 * docs.
 */
package com.zennerix.fossicker.user.controller;

import com.zennerix.fossicker.user.model.param.AddressBookParam;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(tags = "9-03 用户通讯录接口",description = "用户通讯录添加、更新")
@RestController
@RequestMapping("/user/addressbook")
public class AddressBookController {

    @ApiOperation(value = "9-03-1 保存通讯录",notes = "用户授权读取通讯录后保存通讯录信息")
    @PostMapping
    public ResponseJson<Boolean> save(@RequestBody AddressBookParam param){
        // The payload is Boolean.TRUE whatever the request body contains.
        return ResponseJson.ok(Boolean.TRUE);
    }

}
