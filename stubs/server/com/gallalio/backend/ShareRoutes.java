// Part of the backend stand-in: what sharing reports. addShareMessageStage counts each signed-in
// account's finished shares and adds a stage to its share task.
package com.gallalio.backend;

import java.util.HashMap;
import java.util.Map;

public class ShareRoutes {
    private final Map<String, Integer> shares = new HashMap<>();

    ShareRoutes(BackendStandIn backend, AccountRoutes accounts, SignRoutes tasks) {
        backend.route("/api/task/addShareMessageStage", r -> {
            AccountRoutes.Account me = accounts.signedIn(r);
            if (me == null) return BackendStandIn.fail(2, "请先登录");
            shares.merge(me.id, 1, Integer::sum);
            tasks.stage(me, "shareMessage");
            return BackendStandIn.ok(null);
        });
    }

    /** The shares counted for the account with this id. */
    public int shares(String userId) {
        return shares.getOrDefault(userId, 0);
    }
}
