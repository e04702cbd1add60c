/*
 * Exposes one GET endpoint, /user/public/fix/mute, which runs FixUserService.fixMuteUser and
 * returns its Boolean result; the service is field-injected rather than passed to a constructor.
 */
package com.zennerix.fossicker.user.controller;

import com.zennerix.fossicker.service.FixUserService;
import com.zennerix.fossicker.vo.ResponseJson;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/user/public/fix")
public class FixUserController {

    @Autowired
    private FixUserService fixUserService;

    @GetMapping("/mute")
    public ResponseJson<Boolean> fixMuteUser(){
        return ResponseJson.ok(fixUserService.fixMuteUser());
    }
}
