/*
 * Binds a list of link records to image rows. Each row's image view loads the record's link
 * through Glide, with a placeholder shown while loading and on error, and every cache strategy
 * enabled.
 */
package com.tx.im.modules.chat.layout.message.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.common.model.PSimFormatLinkData;
import com.gallalio.common.tools.PsimActivityManager;
import com.tencent.qcloud.tim.uikit.R;

public class ItemImgAdapter extends BaseQuickAdapter<PSimFormatLinkData, QuickViewHolder> {

  @Override
  protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
    return new QuickViewHolder(R.layout.itemme_batch_img, parent);
  }

  @Override
  protected void onBindViewHolder(QuickViewHolder holder, int position, PSimFormatLinkData item) {
    // A null item returns early, so the recycled row keeps whatever image it last showed.
    if (item == null) {
      return;
    }
    // Glide is tied to the activity the app manager reports as current, not to the holder's own
    // context.
    RequestManager requestManager =
        Glide.with(PsimActivityManager.getAppManager().currentActivity());
    RequestOptions options = new RequestOptions();
    options.placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL);
    // The options become defaults on the request manager, so they cover this load and any later
    // load made through it.
    requestManager.applyDefaultRequestOptions(options);
    requestManager.load(item.getLink()).into((ImageView) holder.getView(R.id.iv_img));
  }
}
