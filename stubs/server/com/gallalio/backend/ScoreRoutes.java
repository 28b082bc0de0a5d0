// Part of the backend stand-in: the score tab (sub-tabs per sport, the matches of a day, match counts
// per day), from the events and matches seeded in matches.json. A seeded match's day is counted from
// the day the stand-in starts (0 = today), so the lists always hold current days; one with "minutes"
// kicks off that many minutes from when the stand-in starts.
package com.gallalio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class ScoreRoutes {
    /**
     * The event-id fields the app sends, each for one sport (and esports sub-sport): the name in
     * getDateMatch, the name in getRecentMatchCount, sport id, sub-sport id (0 = any).
     */
    private static final String[][] SLOTS = {{"football_eventids", "football_eventid", "1", "0"},
            {"basketball_eventids", "basketball_eventid", "2", "0"}, {"league_eventids", "league_eventid", "3", "101"},
            {"kog_eventids", "kog_eventid", "3", "106"}, {"csgo_teamids", "csgo_eventid", "3", "102"},
            {"dota2_eventids", "dota2_eventid", "3", "103"}};

    private final Map<Integer, JsonObject> events = new LinkedHashMap<>();
    private final List<JsonObject> matches = new ArrayList<>();
    /** Who follows which match, for the attented field. */
    FollowRoutes follows;

    static ScoreRoutes register(BackendStandIn backend) throws IOException {
        ScoreRoutes score = new ScoreRoutes(BackendStandIn.json(BackendStandIn.read("matches.json")).getAsJsonObject());
        backend.route("/api/race/getRaceSubTab", score::subTabs);
        backend.route("/api/race/getDateMatch", score::dateMatch);
        backend.route("/api/race/getRecentMatchCount", score::matchCount);
        // With the esports switch on, the app asks the same questions under these names.
        backend.route("/api/race/getRaceSubTab2", score::subTabs);
        backend.route("/api/race/getDateMatch2", score::dateMatch);
        backend.route("/api/race/getRecentMatchCount2", score::matchCount);
        return score;
    }

    java.util.Collection<JsonObject> events() {
        return events.values();
    }

    JsonObject match(String id) {
        return matches.stream().filter(m -> m.get("id").getAsString().equals(id)).findFirst().orElse(null);
    }

    /**
     * A red-form row (a plan or a match with plans) with the sport, league, teams and kick-off of the
     * score data's match it names by match_id, so every page shows the one match.
     */
    JsonObject withMatch(JsonObject row) {
        JsonObject m = match(row.get("match_id").getAsString());
        row.addProperty("match_type", m.get("sport_id").getAsString());
        row.addProperty("league_name", m.getAsJsonObject("matchevent").get("short_name_zh").getAsString());
        row.addProperty("home_team_name", m.getAsJsonObject("hometeam").get("name_zh").getAsString());
        row.addProperty("away_team_name", m.getAsJsonObject("awayteam").get("name_zh").getAsString());
        row.addProperty("match_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(m.get("time").getAsLong() * 1000)));
        row.addProperty("distance_time_long", String.valueOf(Math.max(0, m.get("time").getAsLong() * 1000 - System.currentTimeMillis())));
        return row;
    }

    /** The matches by time, attented telling whether the user with this token follows each. */
    List<JsonObject> matches(String token) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject match : matches) {
            JsonObject copy = match.deepCopy();
            copy.addProperty("attented", follows != null && follows.follows(token, match.get("id").getAsString()) ? "1" : "0");
            mine.add(copy);
        }
        return mine;
    }

    private ScoreRoutes(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("events")) {
            events.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            String[] hm = m.get("kickoff").getAsString().split(":");
            Calendar at = Calendar.getInstance();
            at.add(Calendar.DATE, m.get("day").getAsInt());
            at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
            at.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
            at.set(Calendar.SECOND, 0);
            if (m.has("minutes")) at.setTimeInMillis(System.currentTimeMillis() + m.get("minutes").getAsLong() * 60000);
            JsonObject event = events.get(m.get("event_id").getAsInt());
            JsonObject match = new JsonObject();
            match.addProperty("id", m.get("id").getAsString());
            match.addProperty("sport_id", m.get("sport_id").getAsInt());
            match.addProperty("event_id", m.get("event_id").getAsInt());
            if (m.has("sub_sport_id")) {
                match.add("sub_sport_id", m.get("sub_sport_id"));
                JsonObject esports = new JsonObject();
                esports.add("sub_sport_id", m.get("sub_sport_id"));
                esports.addProperty("match_id", m.get("id").getAsString());
                match.add("esports", esports);
            }
            match.addProperty("status", m.get("status").getAsString());
            match.addProperty("status_id", m.get("status").getAsString());
            match.addProperty("time", at.getTimeInMillis() / 1000);
            match.addProperty("match_time", at.getTimeInMillis() / 1000);
            match.add("hometeam", team(m.get("home").getAsString()));
            match.add("awayteam", team(m.get("away").getAsString()));
            match.addProperty("home_score", m.get("home_score").getAsString());
            match.addProperty("away_score", m.get("away_score").getAsString());
            match.addProperty("attented", "0");
            JsonObject matchevent = new JsonObject();
            matchevent.addProperty("name_zh", event.get("name_zh").getAsString());
            matchevent.addProperty("short_name_zh", event.get("short_name_zh").getAsString());
            match.add("matchevent", matchevent);
            matches.add(match);
        }
        matches.sort((a, b) -> Long.compare(a.get("time").getAsLong(), b.get("time").getAsLong()));
    }

    private static JsonObject team(String name) {
        JsonObject team = new JsonObject();
        team.addProperty("name_zh", name);
        team.addProperty("short_name_zh", name);
        return team;
    }

    private static String day(JsonObject match) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(match.get("time").getAsLong() * 1000));
    }

    static boolean finished(JsonObject match) {
        String status = match.get("status").getAsString();
        switch (match.get("sport_id").getAsInt()) {
            case 1: return "8".equals(status);
            case 2: return "10".equals(status);
            default: return "3".equals(status);
        }
    }

    /**
     * The events of a sport (sport 0: the hot ones) that have matches, as tabs {name, data}; under
     * isfinished the same events, whose lists then show what has finished (or their empty state).
     */
    private Object subTabs(BackendStandIn.Request r) {
        int sport = Integer.parseInt(r.params.getOrDefault("sport_id", "0"));
        boolean fc = "1".equals(r.param("isfc"));
        JsonArray tabs = new JsonArray();
        for (JsonObject event : events.values()) {
            int id = event.get("id").getAsInt();
            if (sport == 0 ? event.get("hot").getAsInt() != 1 : event.get("sport_id").getAsInt() != sport) continue;
            if (fc && event.get("fc").getAsInt() != 1) continue;
            if (matches.stream().noneMatch(m -> m.get("event_id").getAsInt() == id)) continue;
            JsonObject data = new JsonObject();
            data.addProperty("sport_id", event.get("sport_id").getAsInt());
            data.addProperty("event_id", id);
            JsonObject tab = new JsonObject();
            tab.addProperty("name", event.get("short_name_zh").getAsString());
            tab.add("data", data);
            tabs.add(tab);
        }
        return BackendStandIn.ok(tabs);
    }

    /**
     * Whether a match is asked for: by the event-id fields (comma lists, "0" = every event of that
     * sport), else the hot events when ishot=1 (or when counting); then the fc and finished filters.
     */
    private boolean wanted(JsonObject match, BackendStandIn.Request r, int names) {
        JsonObject event = events.get(match.get("event_id").getAsInt());
        if ("1".equals(r.param("isfc")) && event.get("fc").getAsInt() != 1) return false;
        if ("1".equals(r.param("isfinished")) && !finished(match)) return false;
        boolean asked = false;
        for (String[] slot : SLOTS) {
            String ids = r.param(slot[names]);
            if (ids == null || ids.isEmpty()) continue;
            asked = true;
            if (!slot[2].equals(match.get("sport_id").getAsString())) continue;
            if (!"0".equals(slot[3]) && !slot[3].equals(String.valueOf(match.has("sub_sport_id") ? match.get("sub_sport_id").getAsInt() : 0))) continue;
            List<String> list = Arrays.asList(ids.split(","));
            if (list.contains("0") || list.contains(match.get("event_id").getAsString())) return true;
        }
        if (asked) return false;
        // The count endpoint takes no ishot: a count that names no event is the hot page's.
        return (names == 0 && !"1".equals(r.param("ishot"))) || event.get("hot").getAsInt() == 1;
    }

    /** One page (page, size) of the matches of a day; time_rev sorts newest first. */
    private Object dateMatch(BackendStandIn.Request r) {
        String date = r.param("date");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject match : matches(r.param("token"))) {
            if (day(match).equals(date) && wanted(match, r, 0)) found.add(match);
        }
        if ("time_rev".equals(r.param("sort"))) Collections.reverse(found);
        int page = Integer.parseInt(r.params.getOrDefault("page", "1"));
        int size = Integer.parseInt(r.params.getOrDefault("size", "20"));
        Map<String, Object> data = new HashMap<>();
        data.put("total_count", found.size());
        data.put("matchs", found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size)));
        return BackendStandIn.ok(data);
    }

    /** The number of matches asked for on each day that has any, by "yyyy-MM-dd". */
    private Object matchCount(BackendStandIn.Request r) {
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonObject match : matches) {
            if (wanted(match, r, 1)) counts.merge(day(match), 1, Integer::sum);
        }
        return BackendStandIn.ok(counts);
    }
}
