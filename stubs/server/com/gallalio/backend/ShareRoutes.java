// Part of the backend stand-in: what sharing reports. addShareMessageStage counts each signed-in
// account's finished shares for the share task; checkInviteActivity answers whether an invite
// activity runs (none does here, so the My tab's invite is a plain share).
package com.gallalio.backend;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ShareRoutes {
    private final Map<String, Integer> shares = new HashMap<>();

    ShareRoutes(BackendStandIn backend, AccountRoutes accounts) {
        backend.route("/api/task/addShareMessageStage", r -> {
            AccountRoutes.Account me = accounts.signedIn(r);
            if (me == null) return BackendStandIn.fail(2, "请先登录");
            shares.merge(me.id, 1, Integer::sum);
            return BackendStandIn.ok(null);
        });
        backend.route("/webapi/activity/checkInviteActivity", r -> BackendStandIn.ok(Collections.singletonMap("result", "0")));
    }

    /** The shares counted for the account with this id. */
    public int shares(String userId) {
        return shares.getOrDefault(userId, 0);
    }
}
