/*
 * Two parameterless POST endpoints that start bulk invite-relation operations on the service and
 * return its Boolean result; unlike the other controllers here, the path has no version segment
 * and there are no Swagger annotations.
 */
package com.zennerix.fossicker.activity.controller;

import com.zennerix.fossicker.activity.service.invite.InviteRelationService;
import com.zennerix.fossicker.vo.ResponseJson;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/activity/public/relation")
public class RelationPublicController {

    @Autowired
    private InviteRelationService inviteRelationService;

    @PostMapping("old/reward")
    public ResponseJson<Boolean> rewardOldRelation() {

        // Nothing from the request reaches the service; which relations are rewarded is decided
        // entirely inside rewardOldFriends.
        return ResponseJson.ok(inviteRelationService.rewardOldFriends());
    }

    @PostMapping("old/add")
    public ResponseJson<Boolean> addOldRelation() {

        return ResponseJson.ok(inviteRelationService.addOldRelation());
    }
}
