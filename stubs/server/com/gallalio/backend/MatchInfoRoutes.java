// Part of the backend stand-in: one match's info by id (football and basketball getMatchInfo), from
// the matches the score tab serves; a match of the other sport, or none, is refused.
package com.gallalio.backend;

import com.google.gson.JsonObject;

class MatchInfoRoutes {
    static void register(BackendStandIn backend, ScoreRoutes score) {
        backend.route("/api/Football/getMatchInfo", r -> info(score, r, 1));
        backend.route("/api/basketball/getMatchInfo", r -> info(score, r, 2));
    }

    private static Object info(ScoreRoutes score, BackendStandIn.Request r, int sportId) {
        JsonObject match = score.match(r.param("matchid"));
        if (match == null || match.get("sport_id").getAsInt() != sportId) return BackendStandIn.fail(1, "比赛不存在");
        return BackendStandIn.ok(match);
    }
}
