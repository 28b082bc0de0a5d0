/*
 * Binds match prediction rows: team logos and names, event and stage labels, a start-time or
 * status line, a home/draw/away radio group, the final score and the user's earlier vote. The
 * option buttons are active until the current time reaches match_timestamp plus 900 seconds, the
 * voting deadline used throughout; after that they are greyed out and disabled. Choosing an option
 * on an item with no user votes opens a PSimQuizSubmitDialog through the FragmentManager given to
 * setFm. The values from setTg, setCurMatch and setHasCutMatch are read at each bind. Each bind
 * also starts a countdown to the deadline, tracked per row in countDownMap so that cancelAllTimers
 * can stop it.
 */
package com.gallalio.simple.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.dialog.PSimQuizActivityRuleDialog;
import com.gallalio.simple.dialog.PSimQuizSubmitDialog;
import com.gallalio.simple.model.entity.PSimQuiz;
import com.gallalio.simple.util.PsimDateUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

public class PSimQuizAdapter extends BaseQuickAdapter<PSimQuiz, QuickViewHolder> {

    /**
     * Only one submit dialog is kept, and opening another dismisses the previous one first.
     */
    private PSimQuizSubmitDialog pSimQuizSubmitDialog;

    /**
     * isCurMatch chooses the section label and the rule for the rule icon. hasCutMatch matters
     * only when isCurMatch is false.
     */
    private boolean isCurMatch;
    private boolean hasCutMatch;

    /**
     * The simple class name serves as the tag for both the rule dialog and the submit dialog.
     */
    String dialogTag = getClass().getSimpleName();
    private FragmentManager fm;

    /**
     * Holds only the most recently started timer. Per-row timers are found through countDownMap.
     */
    private CountDownTimer countDownTimer;

    /**
     * Minutes after match start until the countdown ends. 15 * 60 = 900 seconds, the same span as
     * the 900-second deadline in the bind checks.
     */
    private final long minL = 15;

    /**
     * Keyed by the hash code of each row's itemView, so rebinding the same view finds and cancels
     * the timer from its previous binding.
     */
    private SparseArray<CountDownTimer> countDownMap;

    public PSimQuizAdapter() {
        countDownMap = new SparseArray<>();
    }

    //回收--取消掉所有正在执行的倒计时
    public void cancelAllTimers() {
        // Every tracked timer is cancelled but stays in the map.
        if (countDownMap == null) {
            return;
        }
        for (int i = 0, length = countDownMap.size(); i < length; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }


    /**
     * Passed unchanged to each submit dialog opened after this call. The field defaults to an
     * empty string.
     */
    public void setTg(String tg) {
        this.tg = tg;
    }

    public void setCurMatch(boolean curMatch) {
        isCurMatch = curMatch;
    }

    public void setHasCutMatch(boolean hasCutMatch) {
        this.hasCutMatch = hasCutMatch;
    }

    public void setFm(FragmentManager fm) {
        this.fm = fm;
    }

    String tg = "";

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PSimQuiz pSimQuiz) {
        // Only the first row shows the section header.
        holder.setGone(R.id.v_header, position != 0);
        holder.setText(R.id.tv_status, isCurMatch ? "本场赛事竞猜" : "其他场次竞猜");
        // For the current match the rule icon appears on row 0 only. Otherwise it is also hidden
        // whenever hasCutMatch is true: with isCurMatch false and hasCutMatch false, row 0 shows
        // it, and with hasCutMatch true no row does.
        if (isCurMatch) {
            holder.setGone(R.id.iv_activty_rule, position != 0);
        } else {
            holder.setGone(R.id.iv_activty_rule, hasCutMatch || position != 0);
        }
        ((ImageView) holder.getView(R.id.iv_activty_rule)).setOnClickListener(v -> {
            // Any failure while building or showing the rule dialog is caught and dropped, so the
            // tap then does nothing visible.
            try {
                PSimQuizActivityRuleDialog pSimQuizActivityRuleDialog = new PSimQuizActivityRuleDialog();
                pSimQuizActivityRuleDialog.show(fm,dialogTag);
            }catch (Exception e){
                //初始化异常不做处理
            }

        });

        //设置详情信息
        if (pSimQuiz == null) {
            // The header, the status label and the rule icon are set before this check, so they
            // are still shown for a null item.
            return;
        }
        //加载两队logo
        Glide.with(holder.itemView.getContext())
                .setDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.ic_unknow_team_psim))
                .setDefaultRequestOptions(new RequestOptions().fallback(R.mipmap.ic_unknow_team_psim))
                .load(pSimQuiz.getHome_logo()).into(((CircleImageView) holder.getView(R.id.civ_home_logo)));
        // The away logo uses the same unknown-team placeholder and fallback calls as the home
        // logo.
        Glide.with(holder.itemView.getContext())
                .setDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.ic_unknow_team_psim))
                .setDefaultRequestOptions(new RequestOptions().fallback(R.mipmap.ic_unknow_team_psim))
                .load(pSimQuiz.getAway_logo()).into((CircleImageView) holder.getView(R.id.civ_away_logo));
        // The short event name is shown when present, and the full name is the fallback.
        if (TextUtils.isEmpty(pSimQuiz.getEvent_short_name_zh())) {
            holder.setText(R.id.tv_event_name, pSimQuiz.getEvent_name_zh());
        } else {
            holder.setText(R.id.tv_event_name, pSimQuiz.getEvent_short_name_zh());
        }
        // An empty group or round hides its label. A group "A" is shown as "A组" and a round "3" as
        // "第3轮".
        if (TextUtils.isEmpty(pSimQuiz.getStage_group())) {
            holder.getView(R.id.tv_stage_group).setVisibility(View.GONE);
        } else {
            holder.setText(R.id.tv_stage_group, pSimQuiz.getStage_group() + "组");
        }


        if (TextUtils.isEmpty(pSimQuiz.getStage_round())) {
            holder.getView(R.id.tv_stage_round).setVisibility(View.GONE);
        } else {
            holder.setText(R.id.tv_stage_round, "第" + pSimQuiz.getStage_round() + "轮");
        }

        // Without a timestamp the status reads as about to start, and the deadline block that
        // styles the option buttons is skipped.
        if (TextUtils.isEmpty(pSimQuiz.getMatch_timestamp())){
            holder.setText(R.id.tv_status_info, "即将开始");
        }else {
            // Status 4 is shown as in progress, and any other status shows the formatted start
            // time.
            if (pSimQuiz.getStatus() == 4) {//进行中
                holder.setText(R.id.tv_status_info, "进行中");
            } else {//未开始
                holder.setText(R.id.tv_status_info, PsimDateUtil.YearMonthDayHour(pSimQuiz.getMatch_timestamp()) + "开始");
            }
            // Deadline check in seconds. With match_timestamp 1000, the options stay active while
            // now is below 1900. From 1900 on, the score area appears and the buttons are greyed
            // and disabled.
            if (PsimDateUtil.getNowTimeTenByte() < Long.parseLong(pSimQuiz.getMatch_timestamp()) + 900) {//竞猜截止前展示选项
                holder.getView(R.id.rl_score).setVisibility(View.GONE);
                holder.getView(R.id.rg_btn).setVisibility(View.VISIBLE);
                holder.getView(R.id.rb_home).setEnabled(true);
                holder.getView(R.id.rb_draw).setEnabled(true);
                holder.getView(R.id.rb_away).setEnabled(true);
                holder.getView(R.id.rb_home).setBackgroundResource(R.drawable.shape_home_recommend_psim);
                holder.getView(R.id.rb_draw).setBackgroundResource(R.drawable.shape_home_recommend_psim);
                holder.getView(R.id.rb_away).setBackgroundResource(R.drawable.shape_home_recommend_psim);
                holder.setTextColor(R.id.rb_home, getContext().getResources().getColor(R.color.color_first_bg));
                holder.setTextColor(R.id.rb_draw, getContext().getResources().getColor(R.color.color_first_bg));
                holder.setTextColor(R.id.rb_away, getContext().getResources().getColor(R.color.color_first_bg));


            } else {//超过推荐时间展示比分
                holder.getView(R.id.rl_score).setVisibility(View.VISIBLE);
                holder.getView(R.id.rb_home).setEnabled(false);
                holder.getView(R.id.rb_draw).setEnabled(false);
                holder.getView(R.id.rb_away).setEnabled(false);
                holder.getView(R.id.rb_home).setBackgroundResource(R.drawable.shape_btn_main_gray_psim);
                holder.getView(R.id.rb_draw).setBackgroundResource(R.drawable.shape_btn_main_gray_psim);
                holder.getView(R.id.rb_away).setBackgroundResource(R.drawable.shape_btn_main_gray_psim);
                holder.setTextColor(R.id.rb_home, getContext().getResources().getColor(R.color.color_text_five));
                holder.setTextColor(R.id.rb_draw, getContext().getResources().getColor(R.color.color_text_five));
                holder.setTextColor(R.id.rb_away, getContext().getResources().getColor(R.color.color_text_five));

            }
        }
        // The team label falls back from short name to full name to a fixed unknown-team text, and
        // only a real name gets the win suffix.
        if (TextUtils.isEmpty(pSimQuiz.getHome_short_name_zh())) {
            if (TextUtils.isEmpty(pSimQuiz.getHome_name_zh())) {
                holder.setText(R.id.rb_home, "未知球队");
            } else {
                holder.setText(R.id.rb_home, pSimQuiz.getHome_name_zh() + "胜");
            }
        } else {
            holder.setText(R.id.rb_home, pSimQuiz.getHome_short_name_zh() + "胜");
        }

        if (TextUtils.isEmpty(pSimQuiz.getAway_short_name_zh())) {
            if (TextUtils.isEmpty(pSimQuiz.getAway_name_zh())) {
                holder.setText(R.id.rb_away, "未知球队");
            } else {
                holder.setText(R.id.rb_away, pSimQuiz.getAway_name_zh() + "胜");
            }
        } else {
            holder.setText(R.id.rb_away, pSimQuiz.getAway_short_name_zh() + "胜");
        }

        // An empty result hides both win markers.
        if (!TextUtils.isEmpty(pSimQuiz.getMatch_result())) {
            // Only "home" or "away" shows a win marker, while "draw" and any other value hide
            // both.
            switch (pSimQuiz.getMatch_result()) {
                case "home":
                    holder.getView(R.id.iv_home_win).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_away_win).setVisibility(View.GONE);
                    break;
                case "away":
                    holder.getView(R.id.iv_home_win).setVisibility(View.GONE);
                    holder.getView(R.id.iv_away_win).setVisibility(View.VISIBLE);
                    break;
                case "draw":
                    holder.getView(R.id.iv_home_win).setVisibility(View.GONE);
                    holder.getView(R.id.iv_away_win).setVisibility(View.GONE);
                    break;
                default:
                    holder.getView(R.id.iv_home_win).setVisibility(View.GONE);
                    holder.getView(R.id.iv_away_win).setVisibility(View.GONE);
                    break;

            }
        } else {
            holder.getView(R.id.iv_home_win).setVisibility(View.GONE);
            holder.getView(R.id.iv_away_win).setVisibility(View.GONE);
        }


        // Only status 2 shows the real score, and every other status shows ?:?.
        if (pSimQuiz.getStatus() != 2) {
            holder.setText(R.id.tv_score, "?:?");
        } else {
            holder.setText(R.id.tv_score, pSimQuiz.getHome_score() + ":" + pSimQuiz.getAway_score());
        }


        // The draw option is shown only when sport_id is the string "1".
        if (TextUtils.equals("1", pSimQuiz.getSport_id())) {
            holder.getView(R.id.rb_draw).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.rb_draw).setVisibility(View.GONE);
        }


        //状态判断
        //选中结果
        //展示历史选项
        if (pSimQuiz.getUser_votes() != null && !pSimQuiz.getUser_votes().isEmpty()) {
            // Any existing vote locks all option buttons. Only the first vote is highlighted, with
            // a coloured mark before the deadline and a grey one after it.
            disableRadioGroup(((RadioGroup) holder.getView(R.id.rg_btn)));
            if (!TextUtils.isEmpty(pSimQuiz.getUser_votes().get(0).getVote_item())) {
                switch (pSimQuiz.getUser_votes().get(0).getVote_item()) {
                    case "home":
                        // An empty match_timestamp counts as before the deadline, as for an
                        // upcoming match.
                        if (TextUtils.isEmpty(pSimQuiz.getMatch_timestamp()) || PsimDateUtil.getNowTimeTenByte() < Long.parseLong(pSimQuiz.getMatch_timestamp()) + 900) {//竞猜截止前
                            holder.getView(R.id.rb_home).setBackground(holder.itemView.getContext().getResources().getDrawable(R.mipmap.ic_quiz_true_psim));
                        } else {
                            holder.getView(R.id.rb_home).setBackground(holder.itemView.getContext().getResources().getDrawable(R.mipmap.ic_quiz_grey_true_psim));
                        }
                        break;
                    case "away":
                        if (TextUtils.isEmpty(pSimQuiz.getMatch_timestamp()) || PsimDateUtil.getNowTimeTenByte() < Long.parseLong(pSimQuiz.getMatch_timestamp()) + 900) {//竞猜截止前
                            holder.getView(R.id.rb_away).setBackground(holder.itemView.getContext().getResources().getDrawable(R.mipmap.ic_quiz_true_psim));
                        } else {
                            holder.getView(R.id.rb_away).setBackground(holder.itemView.getContext().getResources().getDrawable(R.mipmap.ic_quiz_grey_true_psim));
                        }
                        break;
                    case "draw":
                        if (TextUtils.isEmpty(pSimQuiz.getMatch_timestamp()) || PsimDateUtil.getNowTimeTenByte() < Long.parseLong(pSimQuiz.getMatch_timestamp()) + 900) {//竞猜截止前
                            holder.getView(R.id.rb_draw).setBackground(holder.itemView.getContext().getResources().getDrawable(R.mipmap.ic_quiz_true_psim));
                        } else {
                            holder.getView(R.id.rb_draw).setBackground(holder.itemView.getContext().getResources().getDrawable(R.mipmap.ic_quiz_grey_true_psim));
                        }
                        break;
                }
            }
        } else {
            // With no vote the buttons become clickable and focusable again, which undoes a lock
            // left on this recycled view by an earlier binding.
            RadioGroup rgBtn = (RadioGroup) holder.getView(R.id.rg_btn);
            for (int i = 0; i < rgBtn.getChildCount(); i++) {
                rgBtn.getChildAt(i).setClickable(true);
                rgBtn.getChildAt(i).setFocusable(true);
            }
        }

        ((RadioGroup) holder.getView(R.id.rg_btn)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is read from the group rather than from the callback argument. A
                // dialog opens only while the item has no user votes, so a voted row never opens
                // one.
                switch (((RadioGroup) holder.getView(R.id.rg_btn)).getCheckedRadioButtonId()) {
                    case R.id.rb_home:
                        if (pSimQuiz.getUser_votes() == null || pSimQuiz.getUser_votes().isEmpty()) {
                            showSubmitDialog(((RadioButton) holder.getView(R.id.rb_home)), pSimQuiz, "home", tg, pSimQuiz.getHome_logo(), pSimQuiz.getHome_name_zh());
                        }
                        break;
                    case R.id.rb_away:
                        if (pSimQuiz.getUser_votes() == null || pSimQuiz.getUser_votes().isEmpty()) {
                            showSubmitDialog(((RadioButton) holder.getView(R.id.rb_away)), pSimQuiz, "away", tg, pSimQuiz.getAway_logo(), pSimQuiz.getAway_name_zh());
                        }
                        break;
                    case R.id.rb_draw:
                        if (pSimQuiz.getUser_votes() == null || pSimQuiz.getUser_votes().isEmpty()) {
                            // A draw vote passes an empty logo and the fixed draw text in place of
                            // a team name.
                            showSubmitDialog(((RadioButton) holder.getView(R.id.rb_draw)), pSimQuiz, "draw", tg, "", "平局");
                        }


                        break;
                }
            }
        });
        //时间处理
        long time = TextUtils.isEmpty(pSimQuiz.getMatch_timestamp()) ? 0
                : (Long.parseLong(pSimQuiz.getMatch_timestamp()) + minL * 60 - PsimDateUtil.getNowTimeTenByte()) * 1000;
         // The time just computed is the milliseconds left until match start plus 15 minutes. For
         // example, match_timestamp 1000 and now 1500 give (1000 + 900 - 1500) * 1000 = 400000 ms.
         // An empty timestamp gives 0, so no timer starts. A timer from this view's previous
         // binding is cancelled first.
         if (countDownMap.get(holder.itemView.hashCode())!=null){
             countDownMap.get(holder.itemView.hashCode()).cancel();
         }
        if (time > 0) {
            // Both callbacks are empty. The timer is stored under the row's key, where it replaces
            // the one just cancelled.
            countDownTimer = new CountDownTimer(time, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                }
            };
            countDownTimer.start();

            countDownMap.put(holder.itemView.hashCode(), countDownTimer);
        }

    }

    public long getItemId(int position) {
        return super.getItemId(position);
    }


    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {

        return new QuickViewHolder(R.layout.quiz_adapter_psim, parent);
    }

    /**
     * Locks every child of the group. It is called only when the item already has a vote.
     */
    private void disableRadioGroup(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(false);
            radioGroup.getChildAt(i).setClickable(false);//RadioGroup下所有的子控件都要设置
            radioGroup.getChildAt(i).setFocusable(false);
        }
    }

    /**
     * Unchecks the tapped button, so the group shows no choice while the dialog is open. It then
     * builds a new dialog from the quiz's minimum gold and id, the chosen item, tg, the logo and
     * the display text. Any exception during setup or show is caught and dropped, and no dialog
     * appears.
     */
    private void showSubmitDialog(RadioButton view, PSimQuiz quiz, String quiz_item, String tg, String logo, String str_change) {
        try {
            if (pSimQuizSubmitDialog != null) {
                pSimQuizSubmitDialog.dismissAllowingStateLoss();
            }
            view.setChecked(false);
            pSimQuizSubmitDialog = new PSimQuizSubmitDialog();
            pSimQuizSubmitDialog.setMin(quiz.getMin_gold());
            pSimQuizSubmitDialog.setStr_change(str_change);
            pSimQuizSubmitDialog.setQuzi_id(quiz.getId());
            pSimQuizSubmitDialog.setVote_item(quiz_item);
            pSimQuizSubmitDialog.setTg(tg);
            pSimQuizSubmitDialog.setLogo(logo);

            pSimQuizSubmitDialog.show(fm, this.dialogTag);
        }catch (Exception e){
            //初始化异常不做处理


        }


    }


}
