/*
 * Shows a list of banner images, each sized to nearly the full screen width and loaded from the
 * item's image URL with Glide, with a placeholder drawable shown until the image arrives. Each row
 * is built from the item_redform_banner layout, which must contain an ImageView with id
 * iv_picture.
 */
package com.gallalio.simple.ui.adapter

import android.content.Context
import android.widget.ImageView
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.luck.picture.lib.tools.ScreenUtils
import com.gallalio.common.tools.DpUtils
import com.gallalio.simple.model.entity.RedforAdsBundle
import ka.ee.srr.R

class PsimRedformBannerAdapter : BaseQuickAdapter<RedforAdsBundle, QuickViewHolder>() {

    override fun onBindViewHolder(
        helper: QuickViewHolder,
        position: Int,
        item: RedforAdsBundle?
    ) {
        val view = helper.getView<ImageView>(R.id.iv_picture)
        // The !! makes binding throw if the row layout has no iv_picture view.
        val params = view!!.layoutParams

        // Banner spans the screen minus 20dp margin, with a 355:130 aspect ratio
        params.width = ScreenUtils.getScreenWidth(context) - DpUtils.dp2px(20f, context)
        // Integer math drops the remainder: if 20dp is 60px on a 1080px-wide screen, the width is
        // 1020 and the height is 1020 * 130 / 355 = 373.
        params.height = params.width * 130 / 355
        view.layoutParams = params

        Glide.with(context).applyDefaultRequestOptions(
            RequestOptions().placeholder(
                context.resources.getDrawable(
                    R.mipmap.ic_placeholder
                )
            )
        )
            .load(item?.image_url).into(view!!)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_redform_banner, parent)
    }

}
