/*
 * Holds the data of one match as a serializable bean: identifiers and status text, home and away
 * team objects and ids, per-side scores, cards and corners, several timestamps, and linked objects
 * for odds, voting, live state, events, ads, anchors, playback videos and environment. Almost
 * every member is a plain getter/setter pair with no checks, so null and empty values pass
 * straight through and collections are shared by reference. The one computed value is
 * getFootBallTime, which reads status and kickoff_time together with the system clock. Nested
 * static classes model per-game esports detail, reached through esports and box_scores; ETeam is
 * the only one that converts its data, storing text and parsing it to int on read.
 */
package com.gallalio.simple.model.entity;

import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.model.VideoAd;
import com.gallalio.common.tools.PSimUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No constructor is declared, so a new instance starts with null references, zero numbers and
 * isWorldCup false, and stays that way until the setters run.
 */
public class PSimMatchList implements Serializable {
    private int kind;
    private String id;
    /**
     * status_id and status are separate String fields and nothing keeps them in step; only status
     * is read by getFootBallTime, which compares it with the literals "2" and "4".
     */
    private String status_id;
    private String status;
    /**
     * These flags are kept as String rather than boolean, so callers compare text; nothing in this
     * class normalises or validates them.
     */
    private String is_race_quiz;
    private String is_attent;
    private String is_lineup;
    private int sport_id;
    /**
     * home_id and away_id are stored apart from hometeam and awayteam, and nothing checks that an
     * id matches the team object beside it.
     */
    private String home_id;
    private String away_id;
    private PSimTeamInfo hometeam;
    private PSimTeamInfo awayteam;
    private MatchStage stage;
    /**
     * Full-time scores are text while half-time scores, cards and corners are int, so an unset
     * half-time value reads as 0 but an unset score reads as null.
     */
    private String home_score;
    private int home_halfscore;
    private int home_yellowcard;
    private int home_redcard;
    private int home_corner;
    /**
     * The getter hands back the same ArrayList the setter stored, with no copy, so a caller that
     * edits the returned list changes this object's data.
     */
    private ArrayList<Integer> home_score_arr;
    private ArrayList<Integer> home_overtime_score_arr;
    private String away_score;
    private int away_halfscore;
    private int away_yellowcard;
    private int away_redcard;
    private int away_corner;
    private ArrayList<Integer> away_score_arr;
    private long time;
    /**
     * getFootBallTime subtracts kickoff_time from System.currentTimeMillis() / 1000, so it must be
     * in seconds since the epoch for the minute count to make sense; time and match_time are not
     * used there.
     */
    private long kickoff_time;
    private long match_time;
    /**
     * The anchors list and the single room_anchor are independent; setting one does not add to or
     * replace the other.
     */
    private ArrayList<PSimUserRegist> anchors;
    public String getId() {
        return id;
    }
    /**
     * Defaults to false; the accessors are isWorldCup and setWorldCup, so by the JavaBeans pattern
     * the property name is worldCup, not the field name.
     */
    private boolean isWorldCup = false;

    public boolean isWorldCup() {
        return isWorldCup;
    }

    public void setWorldCup(boolean worldCup) {
        isWorldCup = worldCup;
    }

    public String getAnimation_url() {
        return animation_url;
    }

    public void setAnimation_url(String animation_url) {
        this.animation_url = animation_url;
    }

    /**
     * Declared after its accessors; the position of a field inside the class has no effect on
     * access or behaviour.
     */
    private String animation_url;

    public String getStatus_id() {
        return status_id;
    }

    public void setStatus_id(String status_id) {
        this.status_id = status_id;
    }


    public void setId(String id) {
        this.id = id;

    }

    public ArrayList<PSimUserRegist> getAnchors() {
        return anchors;
    }

    public void setAnchors(ArrayList<PSimUserRegist> anchors) {
        this.anchors = anchors;
    }


    public String getStatus() {
        return status;
    }


    public void setStatus(String status) {
        this.status = status;

    }

    public String getIs_race_quiz() {
        return is_race_quiz;
    }

    public void setIs_race_quiz(String is_race_quiz) {
        this.is_race_quiz = is_race_quiz;
    }

    public String getIs_lineup() {
        return is_lineup;
    }

    public void setIs_lineup(String is_lineup) {
        this.is_lineup = is_lineup;
    }

    public int getSport_id() {
        return sport_id;
    }

    public void setSport_id(int sport_id) {
        this.sport_id = sport_id;
    }

    public String getHome_id() {
        return home_id;
    }

    public void setHome_id(String home_id) {
        this.home_id = home_id;
    }

    public String getAway_id() {
        return away_id;
    }

    public void setAway_id(String away_id) {
        this.away_id = away_id;
    }

    public PSimTeamInfo getHometeam() {
        return hometeam;
    }

    public void setHometeam(PSimTeamInfo hometeam) {
        this.hometeam = hometeam;
    }

    public PSimTeamInfo getAwayteam() {
        return awayteam;
    }

    public void setAwayteam(PSimTeamInfo awayteam) {
        this.awayteam = awayteam;
    }

    public String getIs_attent() {
        return is_attent;
    }

    public void setIs_attent(String is_attent) {
        this.is_attent = is_attent;
    }

    public PsimMatchLive getLive() {
        return live;
    }

    public void setLive(PsimMatchLive live) {
        this.live = live;
    }

    private PsimMatchLive live;

    public int getSub_sport_id() {
        return sub_sport_id;
    }

    public void setSub_sport_id(int sub_sport_id) {
        this.sub_sport_id = sub_sport_id;
    }

    /**
     * Separate from Esports.sub_sport_id; setting one does not update the other.
     */
    private int sub_sport_id;


    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public PSimMatchOdd3 getOdd() {
        return odd;
    }

    public void setOdd(PSimMatchOdd3 odd) {
        this.odd = odd;
    }

    /**
     * Null until setOdd is called; callers reading odds through getOdd must allow for that.
     */
    private PSimMatchOdd3 odd;

    public String getHome_score() {
        return home_score;
    }

    public void setHome_score(String home_score) {
        this.home_score = home_score;
    }

    public int getHome_halfscore() {
        return home_halfscore;
    }

    public void setHome_halfscore(int home_halfscore) {
        this.home_halfscore = home_halfscore;
    }

    public int getHome_yellowcard() {
        return home_yellowcard;
    }

    public void setHome_yellowcard(int home_yellowcard) {
        this.home_yellowcard = home_yellowcard;
    }

    public int getHome_redcard() {
        return home_redcard;
    }

    public void setHome_redcard(int home_redcard) {
        this.home_redcard = home_redcard;
    }

    public int getHome_corner() {
        return home_corner;
    }

    public void setHome_corner(int home_corner) {
        this.home_corner = home_corner;
    }

    public String getAway_score() {
        return away_score;
    }

    public void setAway_score(String away_score) {
        this.away_score = away_score;
    }

    public int getAway_halfscore() {
        return away_halfscore;
    }

    public void setAway_halfscore(int away_halfscore) {
        this.away_halfscore = away_halfscore;
    }

    public int getAway_yellowcard() {
        return away_yellowcard;
    }

    public void setAway_yellowcard(int away_yellowcard) {
        this.away_yellowcard = away_yellowcard;
    }

    public int getAway_redcard() {
        return away_redcard;
    }

    public void setAway_redcard(int away_redcard) {
        this.away_redcard = away_redcard;
    }

    public int getAway_corner() {
        return away_corner;
    }

    public void setAway_corner(int away_corner) {
        this.away_corner = away_corner;
    }

    public String getAttented() {
        return attented;
    }

    public void setAttented(String attended) {
        this.attented = attended;
    }

    /**
     * A text field distinct from is_attent; this class does not keep the two in step.
     */
    private String attented;

    public String getPeriod_remaining_time() {
        return period_remaining_time;
    }

    public void setPeriod_remaining_time(String period_remaining_time) {
        this.period_remaining_time = period_remaining_time;
    }

    /**
     * Kept as text and not read by getFootBallTime, whose minute figure comes from kickoff_time
     * alone.
     */
    private String period_remaining_time;

    public PSimMatchVot getMatch_vote() {
        return match_vote;
    }

    public void setMatch_vote(PSimMatchVot match_vote) {
        this.match_vote = match_vote;
    }

    private PSimMatchVot match_vote;

    public ArrayList<Integer> getAway_score_arr() {
        return away_score_arr;
    }

    public void setAway_score_arr(ArrayList<Integer> away_score_arr) {
        this.away_score_arr = away_score_arr;
    }

    public ArrayList<Integer> getHome_score_arr() {
        return home_score_arr;
    }

    public void setHome_score_arr(ArrayList<Integer> home_score_arr) {
        this.home_score_arr = home_score_arr;
    }

    public ArrayList<Integer> getHome_overtime_score_arr() {
        return home_overtime_score_arr;
    }

    public void setHome_overtime_score_arr(ArrayList<Integer> home_overtime_score_arr) {
        this.home_overtime_score_arr = home_overtime_score_arr;
    }

    public PSimMatchevent getMatchevent() {
        return matchevent;
    }

    public void setMatchevent(PSimMatchevent matchevent) {
        this.matchevent = matchevent;
    }

    private PSimMatchevent matchevent;

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    private String recommend;

    public List<EboxScores> getBox_scores() {
        return box_scores;
    }

    public void setBox_scores(List<EboxScores> box_scores) {
        this.box_scores = box_scores;
    }

    /**
     * Each EboxScores entry carries its own box_num and status_id; order and uniqueness of box_num
     * are not enforced here.
     */
    private List<EboxScores> box_scores;
    public VideoAd getFloatad() {
        return floatad;
    }

    public void setFloatad(VideoAd floatad) {
        this.floatad = floatad;
    }

    private VideoAd floatad;

    public PSimUserRegist getRoom_anchor() {
        return room_anchor;
    }

    public void setRoom_anchor(PSimUserRegist room_anchor) {
        this.room_anchor = room_anchor;
    }

    private PSimUserRegist room_anchor;

    public List<PSimVideoPlayBackBean> getVideos() {
        return videos;
    }

    public void setVideos(List<PSimVideoPlayBackBean> videos) {
        this.videos = videos;
    }

    /**
     * Returned as the same list instance the setter stored; an empty list and null are both
     * possible and mean different things to callers.
     */
    private List<PSimVideoPlayBackBean> videos;

    public Environment getEnvironment() {
        return environment;
    }

    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    private Environment environment;
    public long getKickoff_time() {
        return kickoff_time;
    }

    public void setKickoff_time(long kickoff_time) {
        this.kickoff_time = kickoff_time;
    }

    public long getMatch_time() {
        return match_time;
    }

    public void setMatch_time(long match_time) {
        this.match_time = match_time;
    }

    public VideoAd getCoverad() {
        return coverad;
    }

    public void setCoverad(VideoAd coverad) {
        this.coverad = coverad;
    }

    /**
     * A second VideoAd slot independent of floatad; either can be null.
     */
    private VideoAd coverad;

    public MatchStage getStage() {
        return stage;
    }

    public void setStage(MatchStage stage) {
        this.stage = stage;
    }

    public String getBox() {
        return box;
    }

    public void setBox(String box) {
        this.box = box;
    }

    /**
     * Plain text not derived from box_scores or esports; round is a separate int that defaults to
     * 0.
     */
    private String box;

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    private int round;

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    private String video_type;

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
    // Minutes played since kickoff: status "2" counts from minute 1, status "4" from minute 46
    public int getFootBallTime() {
        // Returns 0 when kickoff_time is 0 or status is anything but "2" or "4", including null,
        // since calling equals on the literal tolerates a null argument. Elapsed seconds are
        // divided by 60 with integer truncation: 1000 s after kickoff gives 1000 / 60 = 16, so
        // status "2" yields 17 and status "4" yields 62.
        if (kickoff_time != 0 && ("2".equals(status) || "4".equals(status))) {
            if ("2".equals(status)) {
                // A kickoff_time up to 59 s ahead of the clock truncates to 0 and still gives 1;
                // 90 s ahead gives -90 / 60 = -1, plus 1 is 0, and 120 s ahead gives -1.
                return (int) ((System.currentTimeMillis() / 1000 - kickoff_time) / 60) + 1;
            } else if ("4".equals(status)) {
                // The same elapsed-minute count offset by 46 instead of 1, so for status "4" the
                // count starts at 46 at kickoff_time.
                return (int) ((System.currentTimeMillis() / 1000 - kickoff_time) / 60) + 46;
            }
        }
        // A 0 result cannot be told apart from a status "2" match whose kickoff_time is 60 to 119
        // s ahead of the clock.
        return 0;
    }
    public Esports getEsports() {
        return esports;
    }

    public void setEsports(Esports esports) {
        this.esports = esports;
    }

    /**
     * Null unless set; holds per-game detail in Esports.boxes, while box_scores on the outer class
     * is a separate list.
     */
    private Esports esports;

    /**
     * Groups the per-game Eboxes list with its own match_id and sub_sport_id; nothing checks
     * match_id against the outer id.
     */
    public static class Esports implements Serializable {
        private List<Eboxes> boxes;
        private String match_id;
        private int sub_sport_id;

        public List<Eboxes> getBoxes() {
            return boxes;
        }

        public void setBoxes(List<Eboxes> boxes) {
            this.boxes = boxes;
        }

        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public int getSub_sport_id() {
            return sub_sport_id;
        }

        public void setSub_sport_id(int sub_sport_id) {
            this.sub_sport_id = sub_sport_id;
        }
    }

    /**
     * Per-game summary with inplay_seconds kept as text, three ETeam pairs, and an int status_id,
     * unlike the String status_id of the outer class.
     */
    public static class EboxScores implements Serializable {
        private int box_num;
        private String inplay_seconds;
        private ETeam kills;
        private ETeam series_score;
        private ETeam small_game_win;
        private int status_id;

        public int getBox_num() {
            return box_num;
        }

        public void setBox_num(int box_num) {
            this.box_num = box_num;
        }

        public String getInplay_seconds() {
            return inplay_seconds;
        }

        public void setInplay_seconds(String inplay_seconds) {
            this.inplay_seconds = inplay_seconds;
        }

        public ETeam getKills() {
            return kills;
        }

        public void setKills(ETeam kills) {
            this.kills = kills;
        }

        public ETeam getSeries_score() {
            return series_score;
        }

        public void setSeries_score(ETeam series_score) {
            this.series_score = series_score;
        }

        public ETeam getSmall_game_win() {
            return small_game_win;
        }

        public void setSmall_game_win(ETeam small_game_win) {
            this.small_game_win = small_game_win;
        }

        public int getStatus_id() {
            return status_id;
        }

        public void setStatus_id(int status_id) {
            this.status_id = status_id;
        }
    }

    /**
     * Detailed per-game record; its box_num is separate from EboxScores.box_num and nothing pairs
     * the two lists. home_win and away_win are text, kills is an ETeam pair, and csgo_firsts,
     * csgo_rounds and firsts are nested objects that stay null unless set.
     */
    public static class Eboxes implements Serializable {
        private int box_num;
        private int box_winner_team_id;
        private EcsgoFirst csgo_firsts;
        private EcsgoRounds csgo_rounds;
        /**
         * eco_points and exp_points share the Epoints type; each getter returns the same list
         * instance its setter stored.
         */
        private List<Epoints> eco_points;
        private List<Epoints> exp_points;
        private Efirsts firsts;
        private String home_win;
        private ETeam kills;
        private int roshan_timer;
        private int status_id;
        private String away_win;

        public String getAway_win() {
            return away_win;
        }

        public void setAway_win(String away_win) {
            this.away_win = away_win;
        }

        public int getBox_num() {
            return box_num;
        }

        public void setBox_num(int box_num) {
            this.box_num = box_num;
        }

        public int getBox_winner_team_id() {
            return box_winner_team_id;
        }

        public void setBox_winner_team_id(int box_winner_team_id) {
            this.box_winner_team_id = box_winner_team_id;
        }

        public EcsgoFirst getCsgo_firsts() {
            return csgo_firsts;
        }

        public void setCsgo_firsts(EcsgoFirst csgo_firsts) {
            this.csgo_firsts = csgo_firsts;
        }

        public EcsgoRounds getCsgo_rounds() {
            return csgo_rounds;
        }

        public void setCsgo_rounds(EcsgoRounds csgo_rounds) {
            this.csgo_rounds = csgo_rounds;
        }

        public List<Epoints> getEco_points() {
            return eco_points;
        }

        public void setEco_points(List<Epoints> eco_points) {
            this.eco_points = eco_points;
        }

        public List<Epoints> getExp_points() {
            return exp_points;
        }

        public void setExp_points(List<Epoints> exp_points) {
            this.exp_points = exp_points;
        }

        public Efirsts getFirsts() {
            return firsts;
        }

        public void setFirsts(Efirsts firsts) {
            this.firsts = firsts;
        }

        public String getHome_win() {
            return home_win;
        }

        public void setHome_win(String home_win) {
            this.home_win = home_win;
        }

        public ETeam getKills() {
            return kills;
        }

        public void setKills(ETeam kills) {
            this.kills = kills;
        }

        public int getRoshan_timer() {
            return roshan_timer;
        }

        public void setRoshan_timer(int roshan_timer) {
            this.roshan_timer = roshan_timer;
        }

        public int getStatus_id() {
            return status_id;
        }

        public void setStatus_id(int status_id) {
            this.status_id = status_id;
        }
    }

    /**
     * Holds a half_score with one EScore per side, map_id and round_num as ints that default to 0,
     * and win_icon with lists of text per side.
     */
    public static class EcsgoRounds implements Serializable {
        private EhalfScore half_score;
        private int map_id;
        private int round_num;
        private EwinIcon win_icon;

        public EhalfScore getHalf_score() {
            return half_score;
        }

        public void setHalf_score(EhalfScore half_score) {
            this.half_score = half_score;
        }

        public int getMap_id() {
            return map_id;
        }

        public void setMap_id(int map_id) {
            this.map_id = map_id;
        }

        public int getRound_num() {
            return round_num;
        }

        public void setRound_num(int round_num) {
            this.round_num = round_num;
        }

        public EwinIcon getWin_icon() {
            return win_icon;
        }

        public void setWin_icon(EwinIcon win_icon) {
            this.win_icon = win_icon;
        }
    }

    /**
     * Two independent string lists; nothing requires them to have equal length.
     */
    public static class EwinIcon implements Serializable {
        private List<String> away;
        private List<String> home;

        public List<String> getAway() {
            return away;
        }

        public void setAway(List<String> away) {
            this.away = away;
        }

        public List<String> getHome() {
            return home;
        }

        public void setHome(List<String> home) {
            this.home = home;
        }
    }

    /**
     * Pairs an away and a home EScore; either reference can be null.
     */
    public static class EhalfScore implements Serializable {
        private EScore away;
        private EScore home;

        public EScore getAway() {
            return away;
        }

        public void setAway(EScore away) {
            this.away = away;
        }

        public EScore getHome() {
            return home;
        }

        public void setHome(EScore home) {
            this.home = home;
        }
    }

    /**
     * Three int fields with plain accessors that read 0 until set.
     */
    public static class EScore implements Serializable {
        private int fh;
        private int ot;
        private int sh;

        public int getFh() {
            return fh;
        }

        public void setFh(int fh) {
            this.fh = fh;
        }

        public int getOt() {
            return ot;
        }

        public void setOt(int ot) {
            this.ot = ot;
        }

        public int getSh() {
            return sh;
        }

        public void setSh(int sh) {
            this.sh = sh;
        }
    }


    /**
     * Four ETeam pairs, each holding a home and away value as text behind int accessors.
     */
    public static class EcsgoFirst implements Serializable {
        private ETeam first_half;
        private ETeam first_to_10;
        private ETeam first_to_5;
        private ETeam second_half;

        public ETeam getFirst_half() {
            return first_half;
        }

        public void setFirst_half(ETeam first_half) {
            this.first_half = first_half;
        }

        public ETeam getFirst_to_10() {
            return first_to_10;
        }

        public void setFirst_to_10(ETeam first_to_10) {
            this.first_to_10 = first_to_10;
        }

        public ETeam getFirst_to_5() {
            return first_to_5;
        }

        public void setFirst_to_5(ETeam first_to_5) {
            this.first_to_5 = first_to_5;
        }

        public ETeam getSecond_half() {
            return second_half;
        }

        public void setSecond_half(ETeam second_half) {
            this.second_half = second_half;
        }
    }

    /**
     * All eleven fields are raw text with no parsing, unlike ETeam; an unset field stays null.
     */
    public static class Efirsts implements Serializable {
        private String atakhan;
        private String baron;
        private String first_blood;
        private String first_tower;
        private String five_kill;
        private String lord;
        private String roshan;
        private String small_dragon;
        private String ten_kill;
        private String tyrant;
        private String voidgrub;

        public String getAtakhan() {
            return atakhan;
        }

        public void setAtakhan(String atakhan) {
            this.atakhan = atakhan;
        }

        public String getBaron() {
            return baron;
        }

        public void setBaron(String baron) {
            this.baron = baron;
        }

        public String getFirst_blood() {
            return first_blood;
        }

        public void setFirst_blood(String first_blood) {
            this.first_blood = first_blood;
        }

        public String getFirst_tower() {
            return first_tower;
        }

        public void setFirst_tower(String first_tower) {
            this.first_tower = first_tower;
        }

        public String getFive_kill() {
            return five_kill;
        }

        public void setFive_kill(String five_kill) {
            this.five_kill = five_kill;
        }

        public String getLord() {
            return lord;
        }

        public void setLord(String lord) {
            this.lord = lord;
        }

        public String getRoshan() {
            return roshan;
        }

        public void setRoshan(String roshan) {
            this.roshan = roshan;
        }

        public String getSmall_dragon() {
            return small_dragon;
        }

        public void setSmall_dragon(String small_dragon) {
            this.small_dragon = small_dragon;
        }

        public String getTen_kill() {
            return ten_kill;
        }

        public void setTen_kill(String ten_kill) {
            this.ten_kill = ten_kill;
        }

        public String getTyrant() {
            return tyrant;
        }

        public void setTyrant(String tyrant) {
            this.tyrant = tyrant;
        }

        public String getVoidgrub() {
            return voidgrub;
        }

        public void setVoidgrub(String voidgrub) {
            this.voidgrub = voidgrub;
        }
    }

    /**
     * Stores both values as String but exposes them as int: reads pass the text through
     * PSimUtils.parseInt and writes turn the int into its decimal text, so setAway(7) stores "7".
     * What a read returns for null or non-numeric text, such as a field never set, is decided by
     * PSimUtils.parseInt.
     */
    public static class ETeam implements Serializable {
        private String away;
        private String home;

        public int getAway() {
            return PSimUtils.parseInt(away);
        }

        public void setAway(int away) {
            // Appending "" gives the decimal form with a leading minus for negatives, so -3
            // becomes "-3".
            this.away = away + "";
        }

        public int getHome() {
            return PSimUtils.parseInt(home);
        }

        public void setHome(int home) {
            this.home = home + "";
        }
    }

    /**
     * Holds two int values with plain accessors; both read 0 until set.
     */
    public static class Epoints implements Serializable {
        private int t;
        private int v;

        public int getT() {
            return t;
        }

        public void setT(int t) {
            this.t = t;
        }

        public int getV() {
            return v;
        }

        public void setV(int v) {
            this.v = v;
        }
    }

}
