/*
 * Callback that gets both the chosen gift bean and the entered text in one call.
 */
package com.gallalio.simple.interfaces;

import com.gallalio.simple.model.entity.PSimChatGiftBean;

/*
 * 发送礼物并且发送评论之后的回调
 * */
public interface OnPsimSendGiftFinish {
    void onSendClick(PSimChatGiftBean gift, String content);
}
