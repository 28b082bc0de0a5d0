// Part of the backend stand-in: following matches. Each user (by the token the app sends) has the
// set of matches it follows, kept in memory; attentMatch (football, basketball, esports) adds
// (type 1) or removes (type 0) one, and the followed-match lists read it back.
package com.gallalio.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class FollowRoutes {
    private final ScoreRoutes score;
    private final Map<String, Set<String>> followed = new HashMap<>();

    static void register(BackendStandIn backend, ScoreRoutes score) {
        FollowRoutes follows = new FollowRoutes(score);
        score.follows = follows;
        backend.route("/api/Football/attentMatch", r -> follows.attent(r, 1));
        backend.route("/api/basketball/attentMatch", r -> follows.attent(r, 2));
        backend.route("/api/race/attentMatch", r -> follows.attent(r, 3));
        backend.route("/api/football/getAttentMatchlist", r -> follows.list(r, 1));
        backend.route("/api/basketball/getAttentMatchlist", r -> follows.list(r, 2));
        backend.route("/api/race/getAttentMatchlist", r -> follows.list(r, 0));
        backend.route("/api/race/getAttentMatchlist2", r -> follows.list(r, 0));
    }

    private FollowRoutes(ScoreRoutes score) {
        this.score = score;
    }

    boolean follows(String token, String matchId) {
        return token != null && followed.getOrDefault(token, new LinkedHashSet<>()).contains(matchId);
    }

    private Object attent(BackendStandIn.Request r, int sport) {
        String token = r.param("token");
        if (token == null || token.isEmpty()) return BackendStandIn.fail(1, "请先登录");
        JsonObject match = score.match(r.param("matchid"));
        if (match == null || match.get("sport_id").getAsInt() != sport) return BackendStandIn.fail(1, "比赛不存在");
        Set<String> mine = followed.computeIfAbsent(token, t -> new LinkedHashSet<>());
        if ("1".equals(r.param("type"))) mine.add(r.param("matchid"));
        else mine.remove(r.param("matchid"));
        return BackendStandIn.ok(null);
    }

    /** A page of the user's followed matches of a sport (0 = all); isfinished 1 = finished only, 2 = not finished. */
    private Object list(BackendStandIn.Request r, int sport) {
        String finished = r.param("isfinished");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject match : score.matches(r.param("token"))) {
            if (!follows(r.param("token"), match.get("id").getAsString())) continue;
            if (sport != 0 && match.get("sport_id").getAsInt() != sport) continue;
            if ("1".equals(finished) && !ScoreRoutes.finished(match) || "2".equals(finished) && ScoreRoutes.finished(match)) continue;
            found.add(match);
        }
        int page = Integer.parseInt(r.params.getOrDefault("page", "1"));
        int size = Integer.parseInt(r.params.getOrDefault("size", "20"));
        Map<String, Object> data = new HashMap<>();
        data.put("total_count", found.size());
        data.put("matchs", found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size)));
        return BackendStandIn.ok(data);
    }
}
