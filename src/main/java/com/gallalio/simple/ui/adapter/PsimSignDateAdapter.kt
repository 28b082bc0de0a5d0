/*
 * Renders a row of daily check-in rewards, one string per day shown as "+amount", and marks each
 * day as signed, not signed, able to check in or able to make up a missed day. The state comes
 * from checkin_nth, a 1-based day index, and from checkin_nth_status, and both are set through
 * setters. The setters only store values, so the caller must set them before items are bound or
 * refresh the adapter afterwards. Days before the current one show as signed, later days show as
 * not signed, and the current day follows its status string.
 */
package com.gallalio.simple.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import ka.ee.srr.R

class PsimSignDateAdapter : BaseQuickAdapter<String, QuickViewHolder>() {

    /**
     * With 0, no position matches and none comes earlier, so every day shows as not signed.
     */
    private var checkin_nth = 0
    private var isCheckIn = 0
    private var needFixSign = false
    private var checkin_nth_status = ""
    private var signDate = 1

    override fun onBindViewHolder(helper: QuickViewHolder, position: Int, item: String?) {
        helper.setText(R.id.tv_coin, "+" + item)
        // Hidden on every bind because view holders are reused; only the "supply" status shows it
        // again.
        helper.setGone(R.id.tv_fix, true)

        // Example: checkin_nth = 3 makes position 2 use the status branch, positions 0 and 1 show
        // as signed, and positions 3 onward show as not signed.
        if (checkin_nth == helper.adapterPosition + 1) {
            if (TextUtils.equals(checkin_nth_status, "apply")) {
                helper.setText(R.id.tv_status, "已签到")
                helper.setBackgroundResource(R.id.lin_item, R.drawable.shape_corner_blue_25_psim)
                helper.setImageResource(R.id.iv_icon, R.mipmap.ic_coin_1_psim)
                helper.setTextColor(R.id.tv_coin, context.resources.getColor(R.color.white))
            } else if (TextUtils.equals(checkin_nth_status, "supply")) {
                helper.setText(R.id.tv_status, "可补签")
                helper.setGone(R.id.tv_fix, false)
            } else if (TextUtils.equals(checkin_nth_status, "check")) {
                helper.setText(R.id.tv_status, "可签到")
                helper.setGone(R.id.tv_fix, true)
                helper.setBackgroundResource(R.id.lin_item, R.drawable.shape_corner_blue_light_25_psim)
                helper.setImageResource(R.id.iv_icon, R.mipmap.ic_coin_2_psim)
                helper.setTextColor(R.id.tv_coin, context.resources.getColor(R.color.color_666666))
            }
        } else {
            if (helper.adapterPosition < checkin_nth) {
                helper.setText(R.id.tv_status, "已签到")
                helper.setBackgroundResource(R.id.lin_item, R.drawable.shape_corner_blue_25_psim)
                helper.setImageResource(R.id.iv_icon, R.mipmap.ic_coin_1_psim)
                helper.setTextColor(R.id.tv_coin, context.resources.getColor(R.color.white))
            } else {
                helper.setText(R.id.tv_status, "未签到")
                helper.setBackgroundResource(R.id.lin_item, R.drawable.shape_corner_blue_light_25_psim)
                helper.setImageResource(R.id.iv_icon, R.mipmap.ic_coin_2_psim)
                helper.setTextColor(R.id.tv_coin, context.resources.getColor(R.color.color_666666))
            }
        }



    }

    override fun onCreateViewHolder(
        context: Context,
        viewGroup: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_sign_date_psim, viewGroup)
    }

    fun setIsCheckIn(ischeckIn: Int) {
        this.isCheckIn = ischeckIn
    }

    fun setNeedFixSign(needFixSign: Boolean) {
        this.needFixSign = needFixSign
    }

    fun setCheckinNthStatus(checkinNthStatus: String) {
        this.checkin_nth_status = checkinNthStatus
    }

    /**
     * Only stores the value and calls no notify method, so rows that are already bound keep their
     * old look.
     */
    fun setCheckinNth(checkinNth: Int) {
        this.checkin_nth = checkinNth
    }

    fun setSignDate(signDate: Int) {
        this.signDate = signDate
    }
}
