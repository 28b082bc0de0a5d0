/*
 * Binds a list of match records to rows in one of three layouts, chosen by each record's sport id:
 * 1 gets the football row, 3 the e-sports row, and any other value the basketball row.
 * onBindViewHolder first calls the helper for view type 1, 2 or 3, which fills the league name,
 * teams, score, status label and favourite icon. It then sets the parts the sports share: a date
 * header shown only when the day differs from the previous row's, live and type icons, the anchor,
 * playback and video indicators, the start time and a recommendation badge. Favourite taps go to
 * the one OnAttendClickListener kept in a public field. Rows are recycled, so most branches set
 * both the shown and the hidden state of a view.
 */
package com.gallalio.simple.ui.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseMultiItemAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimMyTextUtils;
import com.gallalio.simple.util.PsimUserInstance;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Overrides the item-type, create and bind hooks of BaseMultiItemAdapter directly instead of
 * registering per-type item delegates, so all three layouts are built and bound here.
 */
public class PSimMatchAdapter extends BaseMultiItemAdapter<PSimMatchList> {

    @Override
    protected int getItemViewType(int position, List<? extends PSimMatchList> list) {
        // The sport id itself is used as the view type, so the same integer picks the layout in
        // onCreateViewHolder and the bind branch in onBindViewHolder.
        PSimMatchList item = list.get(position);
        return item.getSport_id();
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        QuickViewHolder quickViewHolder;
        // Sport id 1 maps to the football layout and 3 to the e-sports layout.
        if (viewType == 1) {
            quickViewHolder = new QuickViewHolder(R.layout.item_match_football_psim, viewGroup);
        } else if (viewType == 3) {
            quickViewHolder = new QuickViewHolder(R.layout.item_match_dj, viewGroup);
        } else {
            // Every other view type, including 2, falls back to the basketball layout; only types
            // 1, 2 and 3 get a sport-specific helper when bound.
            quickViewHolder = new QuickViewHolder(R.layout.item_match_basketball_psim, viewGroup);
        }
        return quickViewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, @Nullable PSimMatchList data) {
        // A null record leaves the recycled row as it was bound last time.
        if (data == null) return;
        QuickViewHolder helper = (QuickViewHolder) viewHolder;
        PSimMatchList match = (PSimMatchList) data;
        // Each sport marks a finished match with a different code, so the flag is computed per
        // view type: football status "8", basketball status "10", and e-sports status_id "3" or a
        // first box whose status_id is 3. The flag later decides whether the playback row may
        // appear.
        boolean isFinish = false;//是否完场
        if (helper.getItemViewType() == 1) {
            isFinish = TextUtils.equals(match.getStatus(), "8");
            handleFootData(helper, match);
        } else if (helper.getItemViewType() == 2) {
            isFinish = TextUtils.equals(match.getStatus(), "10");
            handleBasketData(helper, match);
        } else if (helper.getItemViewType() == 3) {
            // Example: status_id "2" with a first box of status_id 3 still counts as finished; a
            // missing or empty box list leaves only the status_id test.
            isFinish = "3".equals(match.getStatus_id()) || (match.getEsports() != null && match.getEsports().getBoxes() != null
                    && !match.getEsports().getBoxes().isEmpty()
                    && match.getEsports().getBoxes().get(0).getStatus_id() == 3);
            handleDJData(helper, match);
        }

        // The record's time is scaled by 1000 to milliseconds; the L suffix makes the product a
        // long. Only the day part is kept, for comparison with the previous row.
        String time = PsimDateUtil.getOldTime(match.getTime() * 1000L, "yyyy-MM-dd");
        // Uses the holder's layout position rather than the bind parameter, so the comparison with
        // the row above goes through isShowTime against getItems().
        boolean isShowTime = isShowTime(helper.getLayoutPosition(), time);
        if (isShowTime) {
            helper.setGone(R.id.tv_date_time, false);
            // The header reads as the day string followed by the weekday that PsimDateUtil.getWeek
            // derives from the same millisecond value.
            helper.setText(R.id.tv_date_time, String.format("%s %s", time, PsimDateUtil.getWeek(match.getTime() * 1000L)));
        } else {
            helper.setGone(R.id.tv_date_time, true);
        }

        // E-sports records carry their state in status_id rather than status, so that field is
        // passed to isLiving together with the sport id.
        String status = match.getStatus();
        if (match.getSport_id() == 3) {
            status = match.getStatus_id();
        }
        if (PsimMatchUtils.isLiving(status, match.getSport_id())) {
            helper.setImageResource(R.id.iv_live, R.drawable.gif_live_light_psim);
            helper.setGone(R.id.iv_live, false);
            // While live, football and basketball swap the type icon for an animated one. E-sports
            // keeps the game icon that handleDJData set just before, which is why its branch is
            // empty.
            if (match.getSport_id() == 1) {
                ((GifImageView) helper.getView(R.id.iv_type)).setImageResource(R.drawable.gif_football);
            } else if (match.getSport_id() == 2) {
                ((GifImageView) helper.getView(R.id.iv_type)).setImageResource(R.drawable.gif_basketball);
            } else if (match.getSport_id() == 3) {
            }
            // Both branches show iv_type; only the non-e-sports branch also hides the static
            // default icon, which the e-sports path never touches.
            if (match.getSport_id() == 3) {
                helper.setGone(R.id.iv_type, false);
            } else {
                helper.setGone(R.id.iv_type, false);
                helper.setGone(R.id.iv_type_default, true);
            }
        } else {
            helper.setGone(R.id.iv_live, true);
            if (match.getSport_id() == 3) {
                helper.setGone(R.id.iv_type, false);
            } else {
                ((GifImageView) helper.getView(R.id.iv_type)).setImageResource(0);
                helper.setGone(R.id.iv_type, true);
                helper.setGone(R.id.iv_type_default, false);
            }
        }

        // The playback row is considered only when video_type is exactly "playback" and the match
        // is finished. Any other case shows the anchor, video or nothing block instead.
        if (TextUtils.isEmpty(match.getVideo_type()) || !TextUtils.equals("playback", match.getVideo_type()) || !isFinish) {
            helper.setGone(R.id.ll_playback, true);
            // Anchors are shown only when the list is non-empty and the user setting allows anchor
            // live display. Otherwise the row falls back to a plain video indicator.
            if (match.getAnchors() == null || match.getAnchors().isEmpty() || !PsimUserInstance.getInstance().isShowAnchorLive()) {
                helper.setGone(R.id.ll_anchor, true);
                // A video counts if the videos list has entries or, failing that, if video_type is
                // "live". Either source turns on the ll_robot view.
                boolean hasVideo = false;
                if (match.getVideos() != null && !match.getVideos().isEmpty()) {
                    hasVideo = true;
                }
                if (!hasVideo) {
                    if (TextUtils.equals("live", match.getVideo_type())) {
                        hasVideo = true;
                    }
                }
                if (hasVideo) {
                    helper.setGone(R.id.ll_robot, false);
                    // ll_animate is hidden in both outcomes, so this path never shows it.
                    helper.setGone(R.id.ll_animate, true);
                } else {
                    helper.setGone(R.id.ll_robot, true);
                    helper.setGone(R.id.ll_animate, true);
                }
            } else {
                helper.setGone(R.id.ll_anchor, false);
                helper.setGone(R.id.ll_robot, true);
                helper.setGone(R.id.ll_animate, true);
                // The anchor list is known to be non-empty here, so it has either one entry or at
                // least two. A single anchor shows its avatar and nickname.
                if (match.getAnchors().size() == 1) {
                    Glide.with(getContext()).load(match.getAnchors().get(0).getAvatar()).into((ImageView) helper.getView(R.id.iv_avatar2));
                    helper.setText(R.id.tv_name, match.getAnchors().get(0).getNick_name());
                    helper.setGone(R.id.tv_name, false);
                    helper.setGone(R.id.iv_avatar2, false);
                    helper.setGone(R.id.iv_avatar3, true);
                    helper.setGone(R.id.tv_avatar_more, true);
                } else if (match.getAnchors().size() >= 2) {
                    helper.setText(R.id.tv_name, "");
                    Glide.with(getContext()).load(match.getAnchors().get(0).getAvatar()).into((ImageView) helper.getView(R.id.iv_avatar2));
                    Glide.with(getContext()).load(match.getAnchors().get(1).getAvatar()).into((ImageView) helper.getView(R.id.iv_avatar3));
                    helper.setGone(R.id.iv_avatar2, false);
                    helper.setGone(R.id.iv_avatar3, false);
                    helper.setGone(R.id.tv_avatar_more, false);
                    helper.setText(R.id.tv_avatar_more, match.getAnchors().size() + "直播");
                    helper.setGone(R.id.tv_name, true);
                }
            }

        } else {
            // In the playback case only ll_playback can appear, and only if the user setting
            // allows playback; the other three indicators are hidden.
            helper.setGone(R.id.ll_playback, !PsimUserInstance.getInstance().isShowPlayBack());
            helper.setGone(R.id.ll_anchor, true);
            helper.setGone(R.id.ll_robot, true);
            helper.setGone(R.id.ll_animate, true);
        }
        // Shows the start time as hours and minutes, from the same seconds-to-milliseconds
        // conversion as the date header.
        helper.setText(R.id.match_date_tv, PsimDateUtil.getOldTime(match.getTime() * 1000L, "HH:mm"));

        // The odds/data block is toggled by a user setting for every view type except 3, which is
        // left untouched.
        if (helper.getItemViewType() != 3) {
            helper.setGone(R.id.lin_football_data, !PsimUserInstance.getInstance().isShowRaceListIndex());
        }
        // Only a recommend value of exactly "1" shows the badge; null or any other value hides it.
        if (TextUtils.equals(match.getRecommend(), "1")) {
            helper.setGone(R.id.iv_recommend_top, false);
        } else {
            helper.setGone(R.id.iv_recommend_top, true);
        }
    }

    /**
     * Fills an e-sports row: favourite icon, competition and team names with logos, the game icon,
     * BO count, score text, economy lead, status label and the per-team first-event badges. Most
     * live details come from the first entry of esports.boxes, held in currentBoxes.
     */
    private void handleDJData(QuickViewHolder helper, PSimMatchList match) {

        // The icon is the filled favourite only when attented is "1"; null, empty or any other
        // value gives the outline icon.
        if (!PsimMyTextUtils.isEmpty(match.getAttented()) && TextUtils.equals(match.getAttented(), "1")) {
            if (!PsimMyTextUtils.isEmpty(match.getAttented()) && TextUtils.equals(match.getAttented(), "1")) {
                helper.setImageResource(R.id.iv_attend, R.mipmap.ic_favorite_pre_psim);
            }
        } else {
            helper.setImageResource(R.id.iv_attend, R.mipmap.ic_favorite_psim);
        }
        // The listener is re-attached on every bind so the recycled view reports the record it now
        // shows. The field is read at click time, so a listener set after binding still receives
        // taps.
        helper.getView(R.id.iv_attend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onAttendClickListener != null) {
                    onAttendClickListener.onAttendClick(match);
                }
            }
        });
        // The competition name tries the abbreviation, then the short and full Chinese names, and
        // ends with the English name even if that is empty.
        if (match.getMatchevent() != null) {
            if (!TextUtils.isEmpty(match.getMatchevent().getAbbr_zh())) {
                helper.setText(R.id.match_name, match.getMatchevent().getAbbr_zh());
            } else if (!TextUtils.isEmpty(match.getMatchevent().getShort_name_zh())) {
                helper.setText(R.id.match_name, match.getMatchevent().getShort_name_zh());
            } else if (!TextUtils.isEmpty(match.getMatchevent().getName_zh())) {
                helper.setText(R.id.match_name, match.getMatchevent().getName_zh());
            } else {
                helper.setText(R.id.match_name, match.getMatchevent().getName_en());
            }
        } else {
            // Without a match event, live.comp is used unless it is empty or the literal "comp".
            // In that case match_name is not set on this bind.
            if (match.getLive() != null && !TextUtils.isEmpty(match.getLive().getComp()) && !TextUtils.equals("comp", match.getLive().getComp())) {
                helper.setText(R.id.match_name, match.getLive().getComp());
            }
        }

        // Without a home team object, live.home is used unless it is empty or the literal "home";
        // otherwise a fixed home label appears. A logo is loaded only when the team object exists.
        if (match.getHometeam() == null) {
            if (match.getLive() != null && !TextUtils.isEmpty(match.getLive().getHome()) && !TextUtils.equals("home", match.getLive().getHome())) {
                helper.setText(R.id.hometeam_tv, match.getLive().getHome());
            } else {
                helper.setText(R.id.hometeam_tv, "主队");
            }
        } else {
            // Same four-step name fallback as the competition name.
            if (!TextUtils.isEmpty(match.getHometeam().getAbbr_zh())) {
                helper.setText(R.id.hometeam_tv, match.getHometeam().getAbbr_zh());
            } else if (!TextUtils.isEmpty(match.getHometeam().getShort_name_zh())) {
                helper.setText(R.id.hometeam_tv, match.getHometeam().getShort_name_zh());
            } else if (!TextUtils.isEmpty(match.getHometeam().getName_zh())) {
                helper.setText(R.id.hometeam_tv, match.getHometeam().getName_zh());
            } else {
                helper.setText(R.id.hometeam_tv, match.getHometeam().getName_en());
            }
            // The placeholder is shown while the logo loads or when no logo is found.
            Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions()
                            .placeholder(R.mipmap.moren_psim))
                    .load(match.getHometeam().getLogo()).into((CircleImageView) helper.getView(R.id.hometeam_iv));
        }
        // Mirrors the home-team logic with live.away, the literal "away" and a fixed away label.
        if (match.getAwayteam() == null) {
            if (match.getLive() != null && !TextUtils.isEmpty(match.getLive().getAway()) && !TextUtils.equals("away", match.getLive().getAway())) {
                helper.setText(R.id.awayteam_tv, match.getLive().getAway());
            } else {
                helper.setText(R.id.awayteam_tv, "客队");
            }

        } else {
            if (!TextUtils.isEmpty(match.getAwayteam().getAbbr_zh())) {
                helper.setText(R.id.awayteam_tv, match.getAwayteam().getAbbr_zh());
            } else if (!TextUtils.isEmpty(match.getAwayteam().getShort_name_zh())) {
                helper.setText(R.id.awayteam_tv, match.getAwayteam().getShort_name_zh());
            } else if (!TextUtils.isEmpty(match.getAwayteam().getName_zh())) {
                helper.setText(R.id.awayteam_tv, match.getAwayteam().getName_zh());
            } else {
                helper.setText(R.id.awayteam_tv, match.getAwayteam().getName_en());
            }
            Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions()
                            .placeholder(R.mipmap.moren_psim))
                    .load(match.getAwayteam().getLogo()).into((CircleImageView) helper.getView(R.id.awayteam_iv));
        }
        // Only the four sub-sport ids listed set a game icon; any other id leaves iv_type showing
        // whatever image it had before.
        if (match.getSub_sport_id() == 101) { //lol

            helper.setImageResource(R.id.iv_type, R.mipmap.ic_lol);
        } else if (match.getSub_sport_id() == 102) {//csgo
            helper.setImageResource(R.id.iv_type, R.mipmap.ic_csgo);
        } else if (match.getSub_sport_id() == 103) {//dota
            helper.setImageResource(R.id.iv_type, R.mipmap.ic_dota);
        } else if (match.getSub_sport_id() == 106) {//王者荣耀
            helper.setImageResource(R.id.iv_type, R.mipmap.ic_kog);
        }


        // currentBoxes stays null when esports, its box list or the list's entries are missing,
        // and every later step checks it before reading box data.
        PSimMatchList.Eboxes currentBoxes = null;
        if (match.getEsports() != null && match.getEsports().getBoxes() != null && match.getEsports().getBoxes().size() > 0) {
            currentBoxes = match.getEsports().getBoxes().get(0);
        }
        // Built straight from the box count, e.g. 3 gives "BO3".
        helper.setText(R.id.tv_bo, "BO" + match.getBox());
        if (currentBoxes != null) {
            // The half-by-half score is used only for sub-sport 102 with round data, and only
            // while status_id is "2". round is the match's round count and round_num the current
            // box's round number.
            if (match.getSub_sport_id() == 102 && currentBoxes.getCsgo_rounds() != null) {
                PSimMatchList.EhalfScore half_score = currentBoxes.getCsgo_rounds().getHalf_score();
                int round_num = currentBoxes.getCsgo_rounds().getRound_num();
                int round = match.getRound();
                if (!TextUtils.equals("2", match.getStatus_id())) {
                    helper.setText(R.id.tv_dj_score, "");
                } else {
                    // Example with round 30, so the midpoint is 15. round_num 10 shows first-half
                    // only. round_num 20 shows first and second half, and round_num 33, being past
                    // 30, also adds the overtime score.
                    if (round_num <= round / 2) {//上半
                        helper.setText(R.id.tv_dj_score, "上：" + half_score.getHome().getFh() + ":" + half_score.getAway().getFh());
                    } else {//下半
                        if (round_num > round) {
                            helper.setText(R.id.tv_dj_score, "上：" + half_score.getHome().getFh() + ":" + half_score.getAway().getFh() + " 下：" + half_score.getHome().getSh() + ":" + half_score.getAway().getSh() + " 加：" + half_score.getHome().getOt() + ":" + half_score.getAway().getOt());
                        } else {//下半
                            if (round_num > round / 2) {
                                helper.setText(R.id.tv_dj_score, "上：" + half_score.getHome().getFh() + ":" + half_score.getAway().getFh() + " 下：" + half_score.getHome().getSh() + ":" + half_score.getAway().getSh());
                            } else {
                                helper.setText(R.id.tv_dj_score, "");
                            }
                        }
                    }
                }
            } else {
                // Other sub-sports, or 102 without round data, show the overall home and away
                // scores with a full-match label while status_id is "2", and an empty string
                // otherwise.
                if (TextUtils.equals("2", match.getStatus_id())) {
                    helper.setText(R.id.tv_dj_score, match.getHome_score() + " 全场 " + match.getAway_score());
                } else {
                    helper.setText(R.id.tv_dj_score, "");
                }
            }
            // A positive V shows the home lead badge and a negative V the away badge. Zero, or no
            // eco points, hides both.
            if (currentBoxes.getEco_points() != null && !currentBoxes.getEco_points().isEmpty()) {
                // The last point is taken, using the size of eco_points as the bound.
                PSimMatchList.Epoints ecoPoint = currentBoxes.getEco_points().get(currentBoxes.getEco_points().size() - 1);
                if (ecoPoint.getV() > 0) {
                    helper.setGone(R.id.tv_ahead_home, false);
                    helper.setGone(R.id.tv_ahead_away, true);
                    // The value is divided by 1000 and cut, not rounded, to one decimal: V 2350
                    // gives 2.35 and then "2.3k".
                    helper.setText(R.id.tv_ahead_home, new BigDecimal(ecoPoint.getV() / 1000.0).setScale(1, RoundingMode.DOWN).toPlainString() + "k");
                } else if (ecoPoint.getV() != 0) {
                    helper.setGone(R.id.tv_ahead_home, true);
                    helper.setGone(R.id.tv_ahead_away, false);
                    // Dividing by -1000 turns the away lead positive: V -1280 gives 1.28 and then
                    // "1.2k".
                    helper.setText(R.id.tv_ahead_away, new BigDecimal(ecoPoint.getV() / -1000.0).setScale(1, RoundingMode.DOWN).toPlainString() + "k");
                } else {
                    helper.setGone(R.id.tv_ahead_home, true);
                    helper.setGone(R.id.tv_ahead_away, true);
                }
            } else {
                helper.setGone(R.id.tv_ahead_home, true);
                helper.setGone(R.id.tv_ahead_away, true);
            }
            // While status_id is "2" and the sub-sport is not 102, the main score is the current
            // box's kill count. Otherwise it is "VS" for status_id "1" and the overall score for
            // any other status.
            if (match.getSub_sport_id() != 102 && TextUtils.equals("2", match.getStatus_id())) {
                helper.setText(R.id.score_tv, currentBoxes.getKills().getHome() + "-" + currentBoxes.getKills().getAway());
            } else {
                if (!TextUtils.equals("1", match.getStatus_id())) {
                    helper.setText(R.id.score_tv, match.getHome_score() + "-" + match.getAway_score());
                } else {
                    helper.setText(R.id.score_tv, "VS");
                }
            }

        } else {
            // With no box data, the score text follows the same status rules, but the lead badges
            // are always hidden and kills are never used.
            if (TextUtils.equals("2", match.getStatus_id())) {
                helper.setText(R.id.tv_dj_score, match.getHome_score() + " 全场 " + match.getAway_score());
            } else {
                helper.setText(R.id.tv_dj_score, "");
            }
            helper.setGone(R.id.tv_ahead_home, true);
            helper.setGone(R.id.tv_ahead_away, true);
            if (!TextUtils.equals("1", match.getStatus_id())) {
                helper.setText(R.id.score_tv, match.getHome_score() + "-" + match.getAway_score());
            } else {
                helper.setText(R.id.score_tv, "VS");
            }
        }

        // Status labels come from status_id. The in-progress label needs box data, so status "2"
        // without a box falls through the later tests and ends as an empty label.
        if (TextUtils.equals("1", match.getStatus_id())) {
            helper.setText(R.id.kickoff_time_tv, "未开赛");
        } else if (currentBoxes != null && TextUtils.equals("2", match.getStatus_id())) {
            // The box number is rendered as a Chinese numeral by PSimUtils.toChinese.
            String chinese_num = PSimUtils.toChinese(currentBoxes.getBox_num());
            helper.setText(R.id.kickoff_time_tv, "第" + chinese_num + "局");
            if (match.getBox_scores() != null && !match.getBox_scores().isEmpty()) {
                // Appends whole minutes from the last box score's inplay_seconds using integer
                // division. For example, "754" seconds gives 12 and a suffix of 12'.
                helper.setText(R.id.kickoff_time_tv, "第" + chinese_num + "局" + PSimUtils.parseInt(match.getBox_scores().get(match.getBox_scores().size() - 1).getInplay_seconds()) / 60 + "'");
            }

        } else if (TextUtils.equals("3", match.getStatus_id())) {
            helper.setText(R.id.kickoff_time_tv, "完场");
        } else if (TextUtils.equals("11", match.getStatus_id())) {
            helper.setText(R.id.kickoff_time_tv, "中断");
        } else if (TextUtils.equals("12", match.getStatus_id())) {
            helper.setText(R.id.kickoff_time_tv, "取消");
        } else if (TextUtils.equals("13", match.getStatus_id())) {
            helper.setText(R.id.kickoff_time_tv, "延期");
        } else if (TextUtils.equals("14", match.getStatus_id())) {
            helper.setText(R.id.kickoff_time_tv, "腰斩");
        } else if (TextUtils.equals("15", match.getStatus_id())) {
            helper.setText(R.id.kickoff_time_tv, "待定");
        } else {
            helper.setText(R.id.kickoff_time_tv, "");
        }
        // The cl_3 block is visible only while status_id is "2".
        helper.setGone(R.id.cl_3, !"2".equals(match.getStatus_id()));

        // Every badge on both sides is hidden first, because the row may be recycled. The checks
        // below then reveal only the badges the current box earns.
        helper.setGone(R.id.iv_left_wr1, true);
        helper.setGone(R.id.iv_left_wr2, true);
        helper.setGone(R.id.iv_left_dl, true);
        helper.setGone(R.id.iv_left_xl, true);
        helper.setGone(R.id.iv_left_zz, true);
        helper.setGone(R.id.iv_left_bjk, true);
        helper.setGone(R.id.iv_left_blood, true);
        helper.setGone(R.id.iv_left_kill10, true);
        helper.setGone(R.id.iv_left_kill5, true);
        helper.setGone(R.id.iv_left_tower1, true);
        helper.setGone(R.id.iv_left_rsh, true);
        helper.setGone(R.id.iv_left_win5, true);
        helper.setGone(R.id.iv_left_win10, true);
        helper.setGone(R.id.iv_right_wr1, true);
        helper.setGone(R.id.iv_right_wr2, true);
        helper.setGone(R.id.iv_right_dl, true);
        helper.setGone(R.id.iv_right_xl, true);
        helper.setGone(R.id.iv_right_zz, true);
        helper.setGone(R.id.iv_right_bjk, true);
        helper.setGone(R.id.iv_right_blood, true);
        helper.setGone(R.id.iv_right_kill10, true);
        helper.setGone(R.id.iv_right_kill5, true);
        helper.setGone(R.id.iv_right_tower1, true);
        helper.setGone(R.id.iv_right_rsh, true);

        helper.setGone(R.id.iv_right_win5, true);
        helper.setGone(R.id.iv_right_win10, true);
        // Badges are evaluated only when the box has a firsts object. The round-based badges
        // additionally need csgo_firsts, which is read from the same box.
        if (currentBoxes != null && currentBoxes.getFirsts() != null) {
            PSimMatchList.EcsgoFirst firsts1 = currentBoxes.getCsgo_firsts();
            if (firsts1 != null) {
                // In csgo_firsts, a value of 1 on the home or away side turns on that side's
                // badge. first_to_5, first_to_10, first_half and second_half each map to their own
                // pair of icons.
                if (1 == firsts1.getFirst_to_5().getHome()) {
                    helper.setGone(R.id.iv_left_win5, false);
                }
                if (1 == firsts1.getFirst_to_5().getAway()) {
                    helper.setGone(R.id.iv_right_win5, false);
                }

                if (1 == firsts1.getFirst_to_10().getHome()) {
                    helper.setGone(R.id.iv_left_win10, false);
                }
                if (1 == firsts1.getFirst_to_10().getAway()) {
                    helper.setGone(R.id.iv_right_win10, false);
                }

                if (1 == firsts1.getFirst_half().getHome()) {
                    helper.setGone(R.id.iv_left_wr1, false);
                }
                if (1 == firsts1.getFirst_half().getAway()) {
                    helper.setGone(R.id.iv_right_wr1, false);
                }
                if (1 == firsts1.getSecond_half().getHome()) {
                    helper.setGone(R.id.iv_left_wr2, false);
                }
                if (1 == firsts1.getSecond_half().getAway()) {
                    helper.setGone(R.id.iv_right_wr2, false);
                }
            }
            PSimMatchList.Efirsts firsts = currentBoxes.getFirsts();
            // Each firsts field holds a team id compared against home_id and away_id, so at most
            // one side matches. A field equal to "0" shows no badge even if a team id were "0".
            if (!TextUtils.equals("0", firsts.getFirst_blood()) && TextUtils.equals(firsts.getFirst_blood(), match.getHome_id())) {
                helper.setGone(R.id.iv_left_blood, false);
            }
            if (!TextUtils.equals("0", firsts.getFirst_blood()) && TextUtils.equals(firsts.getFirst_blood(), match.getAway_id())) {
                helper.setGone(R.id.iv_right_blood, false);
            }

            if (!TextUtils.equals("0", firsts.getFirst_tower()) && TextUtils.equals(firsts.getFirst_tower(), match.getHome_id())) {
                helper.setGone(R.id.iv_left_tower1, false);
            }
            if (!TextUtils.equals("0", firsts.getFirst_tower()) && TextUtils.equals(firsts.getFirst_tower(), match.getAway_id())) {
                helper.setGone(R.id.iv_right_tower1, false);
            }

            if (!TextUtils.equals("0", firsts.getTen_kill()) && TextUtils.equals(firsts.getTen_kill(), match.getHome_id())) {
                helper.setGone(R.id.iv_left_kill10, false);
            }
            if (!TextUtils.equals("0", firsts.getTen_kill()) && TextUtils.equals(firsts.getTen_kill(), match.getAway_id())) {
                helper.setGone(R.id.iv_right_kill10, false);
            }

            if (!TextUtils.equals("0", firsts.getFive_kill()) && TextUtils.equals(firsts.getFive_kill(), match.getHome_id())) {
                helper.setGone(R.id.iv_left_kill5, false);
            }
            if (!TextUtils.equals("0", firsts.getFive_kill()) && TextUtils.equals(firsts.getFive_kill(), match.getAway_id())) {
                helper.setGone(R.id.iv_right_kill5, false);
            }

            if (!TextUtils.equals("0", firsts.getRoshan()) && TextUtils.equals(firsts.getRoshan(), match.getHome_id())) {
                helper.setGone(R.id.iv_left_rsh, false);
            }
            if (!TextUtils.equals("0", firsts.getRoshan()) && TextUtils.equals(firsts.getRoshan(), match.getAway_id())) {
                helper.setGone(R.id.iv_right_rsh, false);
            }

            if (!TextUtils.equals("0", firsts.getSmall_dragon()) && TextUtils.equals(firsts.getSmall_dragon(), match.getHome_id())) {
                helper.setGone(R.id.iv_left_xl, false);
            }
            if (!TextUtils.equals("0", firsts.getSmall_dragon()) && TextUtils.equals(firsts.getSmall_dragon(), match.getAway_id())) {
                helper.setGone(R.id.iv_right_xl, false);
            }

            if (!TextUtils.equals("0", firsts.getBaron()) && TextUtils.equals(firsts.getBaron(), match.getHome_id())) {
                helper.setGone(R.id.iv_left_dl, false);
            }
            if (!TextUtils.equals("0", firsts.getBaron()) && TextUtils.equals(firsts.getBaron(), match.getAway_id())) {
                helper.setGone(R.id.iv_right_dl, false);
            }

            if (!TextUtils.equals("0", firsts.getLord()) && TextUtils.equals(firsts.getLord(), match.getHome_id())) {
                helper.setGone(R.id.iv_left_zz, false);
            }
            if (!TextUtils.equals("0", firsts.getLord()) && TextUtils.equals(firsts.getLord(), match.getAway_id())) {
                helper.setGone(R.id.iv_right_zz, false);
            }

            if (!TextUtils.equals("0", firsts.getTyrant()) && TextUtils.equals(firsts.getTyrant(), match.getHome_id())) {
                helper.setGone(R.id.iv_left_bjk, false);
            }
            if (!TextUtils.equals("0", firsts.getTyrant()) && TextUtils.equals(firsts.getTyrant(), match.getAway_id())) {
                helper.setGone(R.id.iv_right_bjk, false);
            }
        }
    }

    /**
     * Decides whether this row gets a date header: the first row always does, and any other row
     * does only when its day string differs from the previous item's. The position must be a valid
     * index into getItems().
     */
    private boolean isShowTime(int position, String time) {
        if (position == 0) {
            return true;
        }
        PSimMatchList match = getItems().get(position - 1);
        String oldTime = PsimDateUtil.getOldTime(match.getTime() * 1000L, "yyyy-MM-dd");
        boolean equals = TextUtils.equals(time, oldTime);
        return !equals;
    }

    /**
     * Fills a basketball row: league and team names with logos, handicap and total lines, score, a
     * quarter-based status label, the favourite icon and the first four per-quarter scores for
     * each side.
     */
    private void handleBasketData(QuickViewHolder helper, PSimMatchList match) {
        if (match.getMatchevent() != null) {
            // Uses the short Chinese league name when present, otherwise the full name; with no
            // match event, a fixed basketball league label is shown.
            if (PsimMyTextUtils.isEmpty(match.getMatchevent().getShort_name_zh())) {
                helper.setText(R.id.match_name, match.getMatchevent().getName_zh());
            } else {
                helper.setText(R.id.match_name, match.getMatchevent().getShort_name_zh());
            }
        } else {
            helper.setText(R.id.match_name, "篮球联赛");
        }
        if (match.getHometeam() == null) {
            helper.setText(R.id.hometeam_tv, "主队");
        } else {
            helper.setText(R.id.hometeam_tv, PsimMyTextUtils.isEmpty(match.getHometeam().getShort_name_zh()) ? match.getHometeam().getName_zh() : match.getHometeam().getShort_name_zh());
            Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions()
                            .placeholder(R.mipmap.moren_psim))
                    .load(match.getHometeam().getLogo()).into((CircleImageView) helper.getView(R.id.hometeam_iv));
        }
        // The handicap line prints the Asia odds' second value, or a dash when that value is
        // missing. When odd itself is null, neither this text nor the total line below is set.
        if (match.getOdd() != null) {
            if (match.getOdd().getAsia() != null && match.getOdd().getAsia().getValue2() != null) {
                helper.setText(R.id.half_data_tv, String.format("让：%s", match.getOdd().getAsia().getValue2()));
            } else {
                helper.setText(R.id.half_data_tv, "让：-");
            }
        }
        if (match.getOdd() != null) {
            if (match.getOdd().getBs() != null && match.getOdd().getBs().getValue2() != null) {
                helper.setText(R.id.angle_data_tv, String.format("总：%s", match.getOdd().getBs().getValue2()));
            } else {
                helper.setText(R.id.angle_data_tv, "总：-");
            }
        }
        helper.setText(R.id.score_tv, match.getHome_score() + "-" + match.getAway_score());
        // The status colour and the visibility of the quarter-score views are reset first. The
        // not-started branch then overrides them to grey text and hidden scores.
        helper.setTextColor(R.id.kickoff_time_tv, getContext().getResources().getColor(R.color.color_text_jie));
        helper.setGone(R.id.home_odds_tv, false);
        helper.setGone(R.id.away_odds_tv, false);
        // Not started replaces the score with "VS". Statuses "2", "4", "6" and "8" label quarters
        // one to four with the remaining time from getRemainingTime2, and "9" labels overtime.
        if (TextUtils.equals(match.getStatus(), "1")) {
            helper.setText(R.id.kickoff_time_tv, "未开赛");
            helper.setTextColor(R.id.kickoff_time_tv, getContext().getResources().getColor(R.color.color_999999));
            helper.setText(R.id.score_tv, "VS");
            helper.setGone(R.id.home_odds_tv, true);
            helper.setGone(R.id.away_odds_tv, true);
        } else if (TextUtils.equals(match.getStatus(), "2")) {
            helper.setText(R.id.kickoff_time_tv, "第一节 " + PsimDateUtil.getRemainingTime2(match.getPeriod_remaining_time()));
        } else if (TextUtils.equals(match.getStatus(), "3")) {
            helper.setText(R.id.kickoff_time_tv, "第一节完");
        } else if (TextUtils.equals(match.getStatus(), "4")) {
            helper.setText(R.id.kickoff_time_tv, "第二节 " + PsimDateUtil.getRemainingTime2(match.getPeriod_remaining_time()));
        } else if (TextUtils.equals(match.getStatus(), "5")) {
            helper.setText(R.id.kickoff_time_tv, "第二节完");
        } else if (TextUtils.equals(match.getStatus(), "6")) {
            helper.setText(R.id.kickoff_time_tv, "第三节 " + PsimDateUtil.getRemainingTime2(match.getPeriod_remaining_time()));
        } else if (TextUtils.equals(match.getStatus(), "7")) {
            helper.setText(R.id.kickoff_time_tv, "第三节完");
        } else if (TextUtils.equals(match.getStatus(), "8")) {
            helper.setText(R.id.kickoff_time_tv, "第四节 " + PsimDateUtil.getRemainingTime2(match.getPeriod_remaining_time()));
        } else if (TextUtils.equals(match.getStatus(), "9")) {
            helper.setText(R.id.kickoff_time_tv, "加时" + PsimDateUtil.getRemainingTime2(match.getPeriod_remaining_time()));
        } else if (TextUtils.equals(match.getStatus(), "10")) {
            helper.setText(R.id.kickoff_time_tv, "完场");
        } else if (TextUtils.equals(match.getStatus(), "11")) {
            helper.setText(R.id.kickoff_time_tv, "中断");
        } else if (TextUtils.equals(match.getStatus(), "12")) {
            helper.setText(R.id.kickoff_time_tv, "取消");

        } else if (TextUtils.equals(match.getStatus(), "13")) {
            helper.setText(R.id.kickoff_time_tv, "延期");
        } else if (TextUtils.equals(match.getStatus(), "14")) {
            helper.setText(R.id.kickoff_time_tv, "腰斩");
        } else if (TextUtils.equals(match.getStatus(), "15")) {
            helper.setText(R.id.kickoff_time_tv, "待定");
        } else {
            // Any status code outside 1 to 15 clears the label.
            helper.setText(R.id.kickoff_time_tv, "");
        }


        if (match.getAwayteam() == null) {
            helper.setText(R.id.awayteam_tv, "客队");

        } else {
            // Team names prefer the short Chinese name and fall back to the full one; the logo
            // loads only when the team object exists.
            helper.setText(R.id.awayteam_tv, PsimMyTextUtils.isEmpty(match.getAwayteam().getShort_name_zh()) ? match.getAwayteam().getName_zh() : match.getAwayteam().getShort_name_zh());
            Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions()
                            .placeholder(R.mipmap.moren_psim))
                    .load(match.getAwayteam().getLogo()).into((CircleImageView) helper.getView(R.id.awayteam_iv));
        }

        if (!PsimMyTextUtils.isEmpty(match.getAttented()) && TextUtils.equals(match.getAttented(), "1")) {
            if (!PsimMyTextUtils.isEmpty(match.getAttented()) && TextUtils.equals(match.getAttented(), "1")) {
                helper.setImageResource(R.id.iv_attend, R.mipmap.ic_favorite_pre_psim);
            }
        } else {
            helper.setImageResource(R.id.iv_attend, R.mipmap.ic_favorite_psim);
        }
        helper.getView(R.id.iv_attend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onAttendClickListener != null) {
                    onAttendClickListener.onAttendClick(match);
                }
            }
        });
        ArrayList<Integer> home_score_arr = match.getHome_score_arr();
        // Both quarter-score lines need at least four entries and print only the first four. For
        // example, [25, 18, 30, 22, 9] gives "25 18 30 22" and drops the fifth entry.
        if (home_score_arr != null && home_score_arr.size() > 3) {
            helper.setText(R.id.home_odds_tv, String.format("%d %d %d %d", home_score_arr.get(0), home_score_arr.get(1), home_score_arr.get(2), home_score_arr.get(3)));
        } else {
            helper.setText(R.id.home_odds_tv, "");
        }
        ArrayList<Integer> away_score_arr = match.getAway_score_arr();
        if (away_score_arr != null && away_score_arr.size() > 3) {
            helper.setText(R.id.away_odds_tv, String.format("%d %d %d %d", away_score_arr.get(0), away_score_arr.get(1), away_score_arr.get(2), away_score_arr.get(3)));
        } else {
            helper.setText(R.id.away_odds_tv, "");
        }
    }

    /**
     * Fills a football row: league name, score, a status label with the running minute, favourite
     * icon, team names and logos, half-time and corner scores, two odds lines and the card counts.
     */
    private void handleFootData(QuickViewHolder helper, PSimMatchList match) {
        if (match.getMatchevent() != null) {
            if (PsimMyTextUtils.isEmpty(match.getMatchevent().getShort_name_zh())) {
                helper.setText(R.id.match_name, match.getMatchevent().getName_zh());
            } else {
                helper.setText(R.id.match_name, match.getMatchevent().getShort_name_zh());
            }
        } else {
            helper.setText(R.id.match_name, "足球联赛");
        }
        helper.setText(R.id.score_tv, match.getHome_score() + "-" + match.getAway_score());
        // The label colour is reset to the default first, so only the not-started branch, which
        // also shows "VS", leaves a different colour.
        helper.setTextColor(R.id.kickoff_time_tv, getContext().getResources().getColor(R.color.color_text_jie));
        if (TextUtils.equals(match.getStatus(), "1")) {
            helper.setText(R.id.kickoff_time_tv, "未开赛");
            helper.setTextColor(R.id.kickoff_time_tv, getContext().getResources().getColor(R.color.color_status_not_start));
            helper.setText(R.id.score_tv, "VS");
        } else if (TextUtils.equals(match.getStatus(), "2")) {
            // In the first and second half the minute from getFootBallTime is appended only when
            // positive. For example, 37 gives the first-half label followed by 37'.
            int footBallTime = match.getFootBallTime();
            if (footBallTime > 0) {
                helper.setText(R.id.kickoff_time_tv, "上半场 " + footBallTime + "'");
            } else {
                helper.setText(R.id.kickoff_time_tv, "上半场");
            }
        } else if (TextUtils.equals(match.getStatus(), "3")) {
            helper.setText(R.id.kickoff_time_tv, "中场 45'");
        } else if (TextUtils.equals(match.getStatus(), "4")) {
            int footBallTime = match.getFootBallTime();
            if (footBallTime > 0) {
                helper.setText(R.id.kickoff_time_tv, "下半场 " + footBallTime + "'");
            } else {
                helper.setText(R.id.kickoff_time_tv, "下半场");
            }
        } else if (TextUtils.equals(match.getStatus(), "5")) {
            helper.setText(R.id.kickoff_time_tv, "加时赛 90+'");
        } else if (TextUtils.equals(match.getStatus(), "7")) {
            helper.setText(R.id.kickoff_time_tv, "点球决战");
        } else if (TextUtils.equals(match.getStatus(), "8")) {
            // Status "8" is the same code onBindViewHolder treats as finished for football.
            helper.setText(R.id.kickoff_time_tv, "完场");
        } else if (TextUtils.equals(match.getStatus(), "13")) {
            helper.setText(R.id.kickoff_time_tv, "待定");
        } else if (TextUtils.equals(match.getStatus(), "11")) {
            helper.setText(R.id.kickoff_time_tv, "腰斩");
        } else if (TextUtils.equals(match.getStatus(), "12")) {
            helper.setText(R.id.kickoff_time_tv, "取消");

        } else if (TextUtils.equals(match.getStatus(), "10")) {
            helper.setText(R.id.kickoff_time_tv, "中断");

        } else if (TextUtils.equals(match.getStatus(), "9")) {
            helper.setText(R.id.kickoff_time_tv, "推迟");

        } else {
            helper.setText(R.id.kickoff_time_tv, "");
        }

        if (!PsimMyTextUtils.isEmpty(match.getAttented()) && TextUtils.equals(match.getAttented(), "1")) {
            if (!PsimMyTextUtils.isEmpty(match.getAttented()) && TextUtils.equals(match.getAttented(), "1")) {
                helper.setImageResource(R.id.iv_attend, R.mipmap.ic_favorite_pre_psim);
            }
        } else {
            helper.setImageResource(R.id.iv_attend, R.mipmap.ic_favorite_psim);
        }
        if (match.getHometeam() == null) {
            helper.setText(R.id.hometeam_tv, "主队");
        } else {
            helper.setText(R.id.hometeam_tv, PsimMyTextUtils.isEmpty(match.getHometeam().getShort_name_zh()) ? match.getHometeam().getName_zh() : match.getHometeam().getShort_name_zh());
            Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions()
                            .placeholder(R.mipmap.moren_psim))
                    .load(match.getHometeam().getLogo()).into((CircleImageView) helper.getView(R.id.hometeam_iv));
        }
        if (match.getAwayteam() == null) {
            helper.setText(R.id.awayteam_tv, "客队");

        } else {
            helper.setText(R.id.awayteam_tv, PsimMyTextUtils.isEmpty(match.getAwayteam().getShort_name_zh()) ? match.getAwayteam().getName_zh() : match.getAwayteam().getShort_name_zh());
            Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions()
                            .placeholder(R.mipmap.moren_psim))
                    .load(match.getAwayteam().getLogo()).into((CircleImageView) helper.getView(R.id.awayteam_iv));
        }

        helper.getView(R.id.iv_attend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onAttendClickListener != null) {
                    onAttendClickListener.onAttendClick(match);
                }
            }
        });

        // The %d format requires the half-time and corner getters to return integer types; any
        // other type makes String.format throw.
        helper.setText(R.id.half_data_tv, String.format("半：%d-%d", match.getHome_halfscore(), match.getAway_halfscore()));
        helper.setText(R.id.angle_data_tv, String.format("角：%d-%d", match.getHome_corner(), match.getAway_corner()));
        // With odds present, the Asia values fill the home odds line and the big/small values the
        // away odds line, three space-separated values each. A missing sub-object clears its line.
        if (match.getOdd() != null) {
            if (match.getOdd().getAsia() != null) {
                helper.setText(R.id.home_odds_tv, String.format("%s %s %s", match.getOdd().getAsia().getValue1(), match.getOdd().getAsia().getValue2(), match.getOdd().getAsia().getValue3()));
            } else {
                helper.setText(R.id.home_odds_tv, "");
            }
            if (match.getOdd().getBs() != null) {
                helper.setText(R.id.away_odds_tv, String.format("%s %s %s", match.getOdd().getBs().getValue1(), match.getOdd().getBs().getValue2(), match.getOdd().getBs().getValue3()));
            } else {
                helper.setText(R.id.away_odds_tv, "");
            }
        }

        // Each card count is shown only when above zero, and hidden otherwise so a recycled row
        // does not keep an old count.
        if (match.getHome_yellowcard() > 0) {
            helper.setGone(R.id.home_yellowcard_tv, false);
            helper.setText(R.id.home_yellowcard_tv, String.valueOf(match.getHome_yellowcard()));
        } else {
            helper.setGone(R.id.home_yellowcard_tv, true);
        }

        if (match.getHome_redcard() > 0) {
            helper.setGone(R.id.home_redcard_tv, false);
            helper.setText(R.id.home_redcard_tv, String.valueOf(match.getHome_redcard()));
        } else {
            helper.setGone(R.id.home_redcard_tv, true);
        }
        if (match.getAway_yellowcard() > 0) {
            helper.setGone(R.id.away_yellowcard_tv, false);
            helper.setText(R.id.away_yellowcard_tv, String.valueOf(match.getAway_yellowcard()));
        } else {
            helper.setGone(R.id.away_yellowcard_tv, true);
        }

        if (match.getAway_redcard() > 0) {
            helper.setGone(R.id.away_redcard_tv, false);
            helper.setText(R.id.away_redcard_tv, String.valueOf(match.getAway_redcard()));
        } else {
            helper.setGone(R.id.away_redcard_tv, true);
        }

    }

    /**
     * Spins a view one full turn per second, linearly and without end. The animator is kept in the
     * view's tag, so later calls restart it instead of building a new one. The tag must be null or
     * an ObjectAnimator, or the cast fails.
     */
    private void startRotation(View view) {
        ObjectAnimator rotationAnimator = (ObjectAnimator) view.getTag();
        if (rotationAnimator == null) {
            // The pivot is set once, 8 dp from the left and top edges, on the first call only.
            view.setPivotX(DpUtils.dp2px(8,view.getContext()));
            view.setPivotY(DpUtils.dp2px(8,view.getContext()));
            rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
            rotationAnimator.setDuration(1000);
            rotationAnimator.setInterpolator(new LinearInterpolator());
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
            rotationAnimator.start();
            view.setTag(rotationAnimator);
        } else {
            rotationAnimator.start();
        }
    }

    /**
     * Ends the animator stored in the tag, if any. ObjectAnimator.end jumps to the final
     * 360-degree value, which looks the same as the start.
     */
    private void endRotation(View view) {
        if (view.getTag() != null) {
            ObjectAnimator rotationAnimator = (ObjectAnimator) view.getTag();
            rotationAnimator.end();
        }
    }

    /**
     * Holds the single favourite-tap receiver; it may stay null, in which case taps do nothing.
     */
    public PSimMatchAdapter.OnAttendClickListener onAttendClickListener;

    public void setOnAttendClickListener(OnAttendClickListener onAttendClickListener) {
        this.onAttendClickListener = onAttendClickListener;
    }


    /**
     * Receives the record whose favourite icon was tapped.
     */
    public interface OnAttendClickListener {
        void onAttendClick(PSimMatchList match);
    }
}
