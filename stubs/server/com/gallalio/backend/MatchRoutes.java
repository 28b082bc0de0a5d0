// Part of the backend stand-in: score search and the match page. Search looks for the keyword in the
// names of the matches, leagues and teams of matches.json (all, matches, leagues, teams, hot tags);
// the match page gets a match of the asking user (followed or not) with the details of
// matchinfo.json (room anchor, video sources, quiz and lineup flags; the anchors are AnchorRoutes', with
// their live now), its team vote (one vote a user, counted per match for the team on the tapped side) and
// the live rooms on now (HomeRoutes' lives); increaseUniqueVistor counts each user once a match. A match's
// videos (a "playback" one is its recording) are served under the stand-in's origin, as a live's stream is.
package com.gallalio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MatchRoutes {
    private final ScoreRoutes score;
    private final AccountRoutes accounts;
    private final JsonObject details;
    private final AnchorRoutes anchors;
    private final HomeRoutes home;
    /** The teams of the seeded matches by name, each with an id. */
    private final Map<String, JsonObject> teams = new LinkedHashMap<>();
    /** Per match: user -> "home" or "away". */
    private final Map<String, Map<String, String>> votes = new HashMap<>();
    private final Map<String, Set<String>> visitors = new HashMap<>();

    MatchRoutes(BackendStandIn backend, ScoreRoutes score, AccountRoutes accounts, AnchorRoutes anchors, HomeRoutes home) throws IOException {
        this.score = score;
        this.accounts = accounts;
        this.anchors = anchors;
        this.home = home;
        JsonObject seed = BackendStandIn.json(BackendStandIn.read("matchinfo.json")).getAsJsonObject();
        details = seed.getAsJsonObject("details");
        // A match's videos are paths under the stand-in's origin; its row names its first video's type.
        for (Map.Entry<String, JsonElement> d : details.entrySet()) {
            JsonArray videos = d.getValue().getAsJsonObject().getAsJsonArray("videos");
            if (videos == null || videos.size() == 0) continue;
            videos.forEach(v -> v.getAsJsonObject().addProperty("url", backend.url() + v.getAsJsonObject().get("url").getAsString()));
            if (score.match(d.getKey()) != null) score.match(d.getKey()).add("video_type", videos.get(0).getAsJsonObject().get("type"));
        }
        for (JsonObject m : score.matches(null)) {
            for (String side : new String[]{"hometeam", "awayteam"}) {
                String name = m.getAsJsonObject(side).get("name_zh").getAsString();
                if (teams.containsKey(name)) continue;
                JsonObject team = m.getAsJsonObject(side).deepCopy();
                team.addProperty("id", 9001 + teams.size());
                team.addProperty("sport_id", m.get("sport_id").getAsInt());
                team.addProperty("logo", "");
                teams.put(name, team);
            }
        }
        backend.route("/api/search/raceHome", this::searchAll);
        backend.route("/api/race/getRaceTag", r -> BackendStandIn.ok(raceTags()));
        backend.route("/api/search/matches", this::searchMatches);
        backend.route("/api/search/events", r -> page(r, leagues(r)));
        backend.route("/api/search/teams", r -> page(r, teams(r)));
        backend.route("/api/Football/getMatchInfo", r -> matchInfo(r, 1));
        backend.route("/api/basketball/getMatchInfo", r -> matchInfo(r, 2));
        backend.route("/api/race/getEsportsMatchInfo", r -> matchInfo(r, 3));
        backend.route("/api/race/vote_race_team", this::vote);
        backend.route("/api/UniqueVistor/increaseUniqueVistor", this::visit);
        backend.route("/api/live/getRealLives", this::realLives);
        // A recording: the head of an FLV stream, as a live's, whose onMetaData gives its length.
        backend.route("/playback/", r -> HomeRoutes.flvHead(HomeRoutes.RECORDING_SECONDS));
    }

    /** How many users opened a source of this match. */
    public int visitors(String matchId) {
        return visitors.getOrDefault(matchId, new HashSet<>()).size();
    }

    private static boolean holds(JsonObject named, String keyword) {
        return named.get("name_zh").getAsString().contains(keyword) || named.get("short_name_zh").getAsString().contains(keyword);
    }

    private static boolean sportShown(BackendStandIn.Request r, int sport) {
        return sport != 3 || "1".equals(r.param("include_esports"));
    }

    private List<JsonObject> matches(BackendStandIn.Request r, String keyword) {
        List<JsonObject> found = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) return found;
        for (JsonObject m : score.matches(r.param("token"))) {
            if (!sportShown(r, m.get("sport_id").getAsInt())) continue;
            if (holds(m.getAsJsonObject("hometeam"), keyword) || holds(m.getAsJsonObject("awayteam"), keyword)
                    || holds(m.getAsJsonObject("matchevent"), keyword)) found.add(m);
        }
        return found;
    }

    private List<JsonObject> leagues(BackendStandIn.Request r) {
        List<JsonObject> found = new ArrayList<>();
        String keyword = r.param("keyword");
        if (keyword == null || keyword.trim().isEmpty()) return found;
        for (JsonObject e : score.events()) {
            if (!sportShown(r, e.get("sport_id").getAsInt()) || !holds(e, keyword)) continue;
            JsonObject league = new JsonObject();
            league.addProperty("id", e.get("id").getAsInt());
            league.addProperty("event_id", e.get("id").getAsInt());
            league.addProperty("sport_id", e.get("sport_id").getAsInt());
            league.addProperty("name_zh", e.get("name_zh").getAsString());
            league.addProperty("short_name_zh", e.get("short_name_zh").getAsString());
            league.addProperty("logo", "");
            found.add(league);
        }
        return found;
    }

    private List<JsonObject> teams(BackendStandIn.Request r) {
        List<JsonObject> found = new ArrayList<>();
        String keyword = r.param("keyword");
        if (keyword == null || keyword.trim().isEmpty()) return found;
        for (JsonObject t : teams.values()) {
            if (sportShown(r, t.get("sport_id").getAsInt()) && holds(t, keyword)) found.add(t);
        }
        return found;
    }

    private static Object page(BackendStandIn.Request r, List<JsonObject> found) {
        int page = Integer.parseInt(r.params.getOrDefault("page", "1"));
        int size = Integer.parseInt(r.params.getOrDefault("size", "20"));
        Map<String, Object> data = new HashMap<>();
        data.put("count", found.size());
        data.put("list", found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size)));
        return BackendStandIn.ok(data);
    }

    private Object searchAll(BackendStandIn.Request r) {
        List<JsonObject> open = new ArrayList<>(), finished = new ArrayList<>();
        for (JsonObject m : matches(r, r.param("keyword"))) (ScoreRoutes.finished(m) ? finished : open).add(m);
        Map<String, Object> data = new HashMap<>();
        data.put("matches", open);
        data.put("matches_playback", finished);
        data.put("events", leagues(r));
        data.put("teams", teams(r));
        return BackendStandIn.ok(data);
    }

    /** The hot leagues, and the teams of their matches not finished yet. */
    private Map<String, Object> raceTags() {
        List<Map<String, String>> events = new ArrayList<>(), hotTeams = new ArrayList<>();
        for (JsonObject e : score.events()) {
            if (e.get("hot").getAsInt() == 1) events.add(tag(e.get("short_name_zh").getAsString()));
        }
        for (JsonObject m : score.matches(null)) {
            if (ScoreRoutes.finished(m) || events.stream().noneMatch(t -> holds(m.getAsJsonObject("matchevent"), t.get("name")))) continue;
            hotTeams.add(tag(m.getAsJsonObject("hometeam").get("name_zh").getAsString()));
        }
        Map<String, Object> data = new HashMap<>();
        data.put("event", events);
        data.put("team", hotTeams);
        data.put("mixed", new ArrayList<>());
        return data;
    }

    private static Map<String, String> tag(String name) {
        Map<String, String> tag = new HashMap<>();
        tag.put("name", name);
        return tag;
    }

    /** Matches by keyword, or of a league (event_id) or a team (team_id); isfinished 1 = finished, else the others. */
    private Object searchMatches(BackendStandIn.Request r) {
        String event = r.param("event_id"), team = r.param("team_id"), sport = r.param("sport_id");
        boolean done = "1".equals(r.param("isfinished"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : matches(r, r.param("keyword"))) {
            if (ScoreRoutes.finished(m) != done) continue;
            if (sport != null && !sport.isEmpty() && !"0".equals(sport) && !sport.equals(m.get("sport_id").getAsString())) continue;
            if (event != null && !event.isEmpty() && !"0".equals(event) && !event.equals(m.get("event_id").getAsString())) continue;
            if (team != null && !team.isEmpty() && !"0".equals(team) && !team.equals(teamId(m, "hometeam")) && !team.equals(teamId(m, "awayteam"))) continue;
            found.add(m);
        }
        return page(r, found);
    }

    private String teamId(JsonObject match, String side) {
        return teams.get(match.getAsJsonObject(side).get("name_zh").getAsString()).get("id").getAsString();
    }

    private JsonObject voteCounts(JsonObject match) {
        Map<String, String> mine = votes.getOrDefault(match.get("id").getAsString(), new HashMap<>());
        JsonObject vote = new JsonObject();
        vote.addProperty("hometeam_vote", String.valueOf(mine.values().stream().filter("home"::equals).count()));
        vote.addProperty("awayteam_vote", String.valueOf(mine.values().stream().filter("away"::equals).count()));
        vote.add("hometeam", match.get("hometeam"));
        vote.add("awayteam", match.get("awayteam"));
        return vote;
    }

    private JsonObject matchOf(BackendStandIn.Request r, String id) {
        for (JsonObject m : score.matches(r.param("token"))) {
            if (m.get("id").getAsString().equals(id)) return m;
        }
        return null;
    }

    private Object matchInfo(BackendStandIn.Request r, int sport) {
        JsonObject match = matchOf(r, r.param("matchid"));
        if (match == null || match.get("sport_id").getAsInt() != sport) return BackendStandIn.fail(1, "比赛不存在");
        JsonObject detail = details.has(match.get("id").getAsString()) ? details.getAsJsonObject(match.get("id").getAsString()) : new JsonObject();
        match.addProperty("is_race_quiz", detail.has("is_race_quiz") ? detail.get("is_race_quiz").getAsString() : "0");
        match.addProperty("is_lineup", detail.has("is_lineup") ? detail.get("is_lineup").getAsString() : "0");
        JsonObject stage = new JsonObject();
        stage.addProperty("round_count", detail.has("round") ? detail.get("round").getAsInt() : 0);
        stage.addProperty("name_zh", detail.has("stage") ? detail.get("stage").getAsString() : "");
        match.add("stage", stage);
        if (detail.has("room_anchor")) match.add("room_anchor", anchors.withLive(detail.get("room_anchor").getAsString(), r));
        JsonArray roomAnchors = new JsonArray();
        if (detail.has("anchors")) detail.getAsJsonArray("anchors").forEach(id -> roomAnchors.add(anchors.withLive(id.getAsString(), r)));
        match.add("anchors", roomAnchors);
        match.add("videos", detail.has("videos") ? detail.get("videos") : new JsonArray());
        match.add("match_vote", voteCounts(match));
        return BackendStandIn.ok(match);
    }

    private Object vote(BackendStandIn.Request r) {
        AccountRoutes.Account user = accounts.signedIn(r);
        if (user == null) return BackendStandIn.fail(1, "请先登录");
        JsonObject match = matchOf(r, r.param("match_id"));
        String item = r.param("vote_item");
        if (match == null || !("home".equals(item) || "away".equals(item))) return BackendStandIn.fail(1, "参数错误");
        if (ScoreRoutes.finished(match)) return BackendStandIn.fail(1, "比赛已结束");
        // The basketball page shows the away team on the left, yet its taps name the sides as the
        // football page's do (left "home", right "away"): the vote is for the team on that side.
        if (match.get("sport_id").getAsInt() == 2) item = "home".equals(item) ? "away" : "home";
        Map<String, String> mine = votes.computeIfAbsent(match.get("id").getAsString(), k -> new HashMap<>());
        if (mine.containsKey(user.account)) return BackendStandIn.fail(1, "您已经投过票了");
        mine.put(user.account, item);
        return BackendStandIn.ok(voteCounts(match));
    }

    private Object visit(BackendStandIn.Request r) {
        AccountRoutes.Account user = accounts.signedIn(r);
        if (user == null) return BackendStandIn.fail(1, "请先登录");
        if (score.match(r.param("match_id")) == null) return BackendStandIn.fail(1, "比赛不存在");
        Set<String> seen = visitors.computeIfAbsent(r.param("match_id"), k -> new HashSet<>());
        seen.add(user.account);
        Map<String, Integer> data = new HashMap<>();
        data.put("count", seen.size());
        return BackendStandIn.ok(data);
    }

    /** The live rooms on now, of a sport when sport_id is sent ("0" = all). */
    private Object realLives(BackendStandIn.Request r) {
        String sport = r.param("sport_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject live : home.lives(r, null)) {
            if (sport == null || sport.isEmpty() || "0".equals(sport) || sport.equals(live.get("sportid").getAsString())) found.add(live);
        }
        return page(r, found);
    }
}
