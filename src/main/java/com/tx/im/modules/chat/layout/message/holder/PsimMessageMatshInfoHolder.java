/*
 * Renders a chat message that carries sports match data as a match card showing the sport icon,
 * start time, league name, match status, team names, logos and score. initVariableViews looks up
 * and caches the card's views, and it must run before layoutVariableViews, which writes into those
 * cached fields. layoutVariableViews reads the message's match info and picks one of three status
 * formatters by sport id. Each formatter writes only tv_period. Clicking the card posts a
 * ChatMatchInfoEvent on the default EventBus.
 */
package com.tx.im.modules.chat.layout.message.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gallalio.common.event.ChatMatchInfoEvent;
import com.gallalio.common.model.PSimCutomMessageData;
import com.gallalio.common.tools.PSimUtils;
import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.modules.message.PsimMessageInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Holder that fills the match-info layout from a PsimMessageInfo whose match info is not null.
 */
public class PsimMessageMatshInfoHolder extends PsimMessageContentHolder {
    /**
     * Root of the card and the only view given a click listener.
     */
    private View parentView;

    private ImageView iv_sport_icon;
    private TextView tv_match_time;//比赛时间
    private TextView tv_sport_type;//联赛名
    private TextView tv_period;//比赛状态

    //主队
    private TextView tv_home_team_name;
    private ImageView iv_home_team_flag;

    //比分
    private TextView tv_score;

    //客队
    private ImageView iv_away_team_flag;
    private TextView tv_away_team_name;

    public PsimMessageMatshInfoHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        // The layout whose ids initVariableViews looks up; the two must stay in step.
        return R.layout.chat_match_info_item;
    }

    @Override
    public void initVariableViews() {
        // Each lookup here fills a field that layoutVariableViews dereferences without a null
        // check.
        parentView = itemView.findViewById(R.id.cl_chat_match_info);

        iv_sport_icon = itemView.findViewById(R.id.iv_sport_icon);
        tv_match_time = itemView.findViewById(R.id.tv_match_time);
        tv_sport_type = itemView.findViewById(R.id.tv_sport_type);
        tv_period = itemView.findViewById(R.id.tv_period);

        tv_home_team_name = itemView.findViewById(R.id.tv_home_team_name);
        iv_home_team_flag = itemView.findViewById(R.id.iv_home_team_flag);

        tv_score = itemView.findViewById(R.id.tv_score);

        iv_away_team_flag = itemView.findViewById(R.id.iv_away_team_flag);
        tv_away_team_name = itemView.findViewById(R.id.tv_away_team_name);
    }

    @Override
    public void layoutVariableViews(int position, PsimMessageInfo msg) {
        PSimCutomMessageData.MessageChat.MatchInfo match_info = msg.getMatch_info();
        // With no match info nothing is bound and no click listener is set, so the views keep
        // whatever they showed before.
        if (match_info == null) return;

        // Only sport ids 1, 2 and 3 are handled; for any other id the icon and period text are
        // left as they were.
        switch (msg.getMatch_info().getSport_id()) {
            case 1://足球
                iv_sport_icon.setImageResource(R.mipmap.ic_football);
                updateFootballPeriod(msg.getMatch_info().getStatus(), msg.getMatch_info().getKickoff_time());
                break;
            case 2://篮球
                iv_sport_icon.setImageResource(R.mipmap.ic_backetball);
                updateBasketballPeriod(msg.getMatch_info().getStatus(), msg.getMatch_info().getPeriod_remaining_time());
                break;
            case 3://dota
                iv_sport_icon.setImageResource(R.mipmap.ic_dota);
                updateDotaPeriod(msg.getMatch_info().getStatus(), msg.getMatch_info().getBox_num());
                break;
        }
        // The stored time is scaled by 1000 (seconds to milliseconds) and shown as hour:minute in
        // the device's default time zone.
        tv_match_time.setText(getOldTime(match_info.getTime() * 1000, "HH:mm"));
        // Like the team fields below, an empty value leaves the view unchanged rather than
        // clearing it.
        if(!TextUtils.isEmpty(match_info.getEvent_name_zh())){
            tv_sport_type.setText(match_info.getEvent_name_zh());
        }
        // Team names, logos and score are bound only when both teams are present, because the
        // score line reads from both.
        if (match_info.getAwayteam() != null && match_info.getHometeam() != null) {
            if (!TextUtils.isEmpty(match_info.getHometeam().getName_zh())) {
                tv_home_team_name.setText(match_info.getHometeam().getName_zh());
            }
            if (!TextUtils.isEmpty(match_info.getHometeam().getLogo())) {
                Glide.with(itemView.getContext())
                        .load(match_info.getHometeam().getLogo())
                        .placeholder(R.mipmap.moren_psim)
                        .error(R.mipmap.moren_psim)
                        .into(iv_home_team_flag);
            }
            // Built by joining the home and away scores with a dash, for example 2 and 1 give
            // "2-1".
            tv_score.setText(match_info.getHometeam().getScore() + "-" + match_info.getAwayteam().getScore());
            if (!TextUtils.isEmpty(match_info.getAwayteam().getName_zh())) {
                tv_away_team_name.setText(match_info.getAwayteam().getName_zh());
            }
            if (!TextUtils.isEmpty(match_info.getAwayteam().getLogo())) {
                Glide.with(itemView.getContext())
                        .load(match_info.getAwayteam().getLogo())
                        .placeholder(R.mipmap.moren_psim)
                        .error(R.mipmap.moren_psim)
                        .into(iv_away_team_flag);
            }
        }
        // The listener reads the match info from msg when clicked, not when bound, and sends the
        // match id, sport id and sub-sport id to EventBus subscribers.
        parentView.setOnClickListener(v -> {
            ChatMatchInfoEvent event = new ChatMatchInfoEvent();
            event.setMatch_id(msg.getMatch_info().getId());
            event.setSport_id(msg.getMatch_info().getSport_id());
            event.setSub_sport_id(msg.getMatch_info().getSub_sport_id());
            EventBus.getDefault().post(event);
        });
    }

    /**
     * Formats an epoch-millisecond value with the given pattern, using a new SimpleDateFormat on
     * each call and the default time zone.
     */
    private String getOldTime(long time, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date = new Date(time);
        String endTime = simpleDateFormat.format(date);
        return endTime;
    }

    /**
     * Turns a string count of seconds into minute:second text for basketball periods. An empty or
     * null string returns a fixed zero placeholder.
     */
    private String getRemainingTime2(String time_remaining) {
        if (TextUtils.isEmpty(time_remaining)) return "00：00";
        // A string that is not an integer makes parseInt throw NumberFormatException. Example:
        // "754" becomes 754000 ms, which formats as "12:34". The mm field wraps at 60 minutes, so
        // 3661 seconds shows "01:01".
        long time = Integer.parseInt(time_remaining) * 1000L;
        String endTime = getOldTime(time, "mm:ss");
        return endTime;
    }

    /**
     * Maps the dota status code to text. An unknown code clears the period view.
     */
    private void updateDotaPeriod(int match_status, int box_num) {
        switch (match_status) {
            case 1://未开赛
                tv_period.setText("未开赛");
                break;
            case 2://进行中
                // Only while the match is in progress does the box number matter: it goes through
                // PSimUtils.toChinese and is wrapped as 第…局.
                String gj = PSimUtils.toChinese(box_num);
                tv_period.setText("第" + gj + "局");
                break;
            case 3://完场
                tv_period.setText("完场");
                break;
            case 11://中断
                tv_period.setText("中断");
                break;
            case 12://取消
                tv_period.setText("取消");
                break;
            case 13://延期
                tv_period.setText("延期");
                break;
            case 14://腰斩
                tv_period.setText("腰斩");
                break;
            case 15://待定
                tv_period.setText("待定");
                break;
            default://其他
                tv_period.setText("");
                break;
        }
    }

    /**
     * Maps the basketball status code to text. Running quarters and overtime (codes 2, 4, 6, 8, 9)
     * append the remaining time, while break codes show the label alone.
     */
    private void updateBasketballPeriod(int match_status, String period_remaining_time) {
        switch (match_status) {
            case 1://未开赛
                tv_period.setText("未开赛");
                break;
            case 2://第一节
                // Example: status 4 with "754" shows 第二节12:34; an empty time shows the zero
                // placeholder after the label.
                tv_period.setText("第一节" + getRemainingTime2(period_remaining_time));
                break;
            case 3://第一节完
                tv_period.setText("第一节完");
                break;
            case 4://第二节
                tv_period.setText("第二节" + getRemainingTime2(period_remaining_time));
                break;
            case 5://第二节完
                tv_period.setText("第二节完");
                break;
            case 6://第三节
                tv_period.setText("第三节" + getRemainingTime2(period_remaining_time));
                break;
            case 7://第三节完
                tv_period.setText("第三节完");
                break;
            case 8://第四节
                tv_period.setText("第四节" + getRemainingTime2(period_remaining_time));
                break;
            case 9://加时赛
                tv_period.setText("加时" + getRemainingTime2(period_remaining_time));
                break;
            case 10://完场
                tv_period.setText("完场");
                break;
            case 11://中断
                tv_period.setText("中断");
                break;
            case 12://取消
                tv_period.setText("取消");
                break;
            case 13://延期
                tv_period.setText("延期");
                break;
            case 14://腰斩
                tv_period.setText("腰斩");
                break;
            case 15://待定
                tv_period.setText("待定");
                break;
            default://其他
                tv_period.setText("");
                break;
        }
    }

    /**
     * Maps the football status code to text, adding elapsed minutes only in the two halves. Code 6
     * and any code not listed fall to the default and clear the view.
     */
    private void updateFootballPeriod(int match_status, int time_pass) {
        switch (match_status) {
            case 1://未开赛
                tv_period.setText("未开赛");
                break;
            case 2:
                // Example: status 2 with time_pass 23 shows "上半场 23'"; a value of zero or less
                // shows the half's name alone.
                if (time_pass > 0) {
                    tv_period.setText("上半场 " + time_pass + "'");
                } else {
                    tv_period.setText("上半场");
                }
                break;
            case 3://中场
                tv_period.setText("中场 45'");
                break;
            case 4:
                tv_period.setText("下半场");
                if (time_pass > 0) {
                    tv_period.setText("下半场 " + time_pass + "'");
                } else {
                    tv_period.setText("下半场");
                }
                break;
            case 5:
                // Shown as fixed text, with no elapsed minutes added.
                tv_period.setText("加时赛 90+'");
                break;
            case 7:
                tv_period.setText("点球决战");
                break;
            case 8:
                tv_period.setText("完场");
                break;
            case 9:
                tv_period.setText("推迟");
                break;
            case 10:
                tv_period.setText("中断");
                break;
            case 11:
                tv_period.setText("腰斩");
                break;
            case 12:
                tv_period.setText("取消");
                break;
            case 13:
                tv_period.setText("待定");
                break;
            // An empty string, not null, so the previous status text is removed.
            default:
                tv_period.setText("");
                break;
        }
    }
}
