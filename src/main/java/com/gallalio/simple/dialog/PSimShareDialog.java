/*
 * Bottom share sheet. create() inflates the layout, points the WeChat, QQ, copy-link and download
 * entries at this Builder's onClick, and pins the window to the bottom at full width. The
 * visibility setters work on the view tree that create() builds, so they must be called after it.
 * The data setters only store fields that onClick and getShareText read at tap time, so they may
 * come before or after create(). A share tap reports the share for a logged-in user and then
 * passes the composed text on, while the download entry fetches the video instead.
 */
package com.gallalio.simple.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallalio.common.tools.PsimDownloadUtil2;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimShareUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

import ka.ee.srr.R;

/**
 * Share sheet for a match, a user page or a video. The callers show it first and fill it after,
 * so every Builder setter acts on the sheet already on screen. The shared text is the title, the
 * content and the download-page link carrying the shared item's type and id.
 */
public class PSimShareDialog extends Dialog {

    /**
     * Uses the dialog_input style, not the dialog_base style the other dialogs use.
     */
    public PSimShareDialog(Context context) {
        super(context, R.style.dialog_input);
    }

    public static class Builder implements View.OnClickListener {
        private final Context context;
        /**
         * Set by create() and null before it; a second create() points it at the newest sheet.
         */
        private View root;
        /**
         * Title and content start empty, so an unset one adds an empty line to the shared text
         * rather than the word null.
         */
        private String title = "";
        private String content = "";
        private String shareUrl = "";
        private String videoUrl;
        /**
         * Type and id are added to the link only when shareUrl, type and id are all non-empty; id
         * also names the downloaded file.
         */
        private String type;
        private String id;

        public Builder(Context context) {
            this.context = context;
        }

        public PSimShareDialog create() {
            PSimShareDialog dialog = new PSimShareDialog(context);
            root = LayoutInflater.from(context).inflate(R.layout.dialog_share_psim, null);
            // All four entries share one handler, which tells them apart by view id.
            for (int viewId : new int[]{R.id.ll_wechat, R.id.ll_qq, R.id.ll_copylink, R.id.ll_down}) {
                root.findViewById(viewId).setOnClickListener(this);
            }
            root.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(root);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setShare_url(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }

        public Builder setVideo_url(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        /**
         * "1" for a match or a user page, "3" for a video; sent on the link with setId's id.
         */
        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder showWechatAndQQ(boolean show) {
            root.findViewById(R.id.ll_wechat).setVisibility(show ? View.VISIBLE : View.GONE);
            root.findViewById(R.id.ll_qq).setVisibility(show ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * The second row holds the video download.
         */
        public Builder showBottom2(boolean show) {
            root.findViewById(R.id.ll_bottom2).setVisibility(show ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * Unlike the show setters, passing true here hides the entry.
         */
        public Builder hideDown(boolean hide) {
            root.findViewById(R.id.ll_down).setVisibility(hide ? View.GONE : View.VISIBLE);
            return this;
        }

        /**
         * This sheet has no collect entry, so there is nothing to hide.
         */
        public Builder hideCollect() {
            return this;
        }

        private String getShareText() {
            String link = shareUrl == null ? "" : shareUrl;
            // Values are appended without URL encoding. For example, shareUrl "down.html" with
            // type "3" and id "42" gives "down.html?type=3&id=42", and "down.html?c=1" gives
            // "down.html?c=1&type=3&id=42".
            if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(id)) {
                link = link + (link.contains("?") ? "&" : "?") + "type=" + type + "&id=" + id;
            }
            // Three lines joined by newlines; with no link, the text ends in an empty last line.
            return title + "\n" + content + "\n" + link;
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Returns before the share report, so a download never counts as a share.
            if (viewId == R.id.ll_down) {
                downloadVideo();
                return;
            }
            // Each share counts for the share task of a logged-in user; the reply is not needed.
            if (PsimUserInstance.getInstance().visitorIsLogin()) {
                // The response is discarded.
                PsimHttpUtils.getInstance().addShareMessageStage(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
            }
            // The report is sent before the share helper runs, whatever that helper's outcome.
            if (viewId == R.id.ll_wechat) {
                PsimShareUtils.shareWechat(context, getShareText());
            } else if (viewId == R.id.ll_qq) {
                PsimShareUtils.shareQQ(context, getShareText());
            } else if (viewId == R.id.ll_copylink) {
                PsimCommonUtils.copyMsg(context, getShareText());
                PsimToastUtils.showT("复制成功，快去分享吧！");
            }
        }

        /**
         * Saves the video into the app's own movies folder.
         */
        private void downloadVideo() {
            // Checked before any directory lookup or the start toast.
            if (TextUtils.isEmpty(videoUrl)) {
                PsimToastUtils.showT("视频地址为空");
                return;
            }
            // getExternalFilesDir returns null when shared storage is unavailable, and the
            // internal files directory is used instead.
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            // Example: id "42" gives "42.mp4"; with no id, the current epoch milliseconds name the
            // file.
            String fileName = (TextUtils.isEmpty(id) ? String.valueOf(System.currentTimeMillis()) : id) + ".mp4";
            PsimToastUtils.showT("开始下载");
            // Progress is ignored; only the final success or error shows a toast.
            PsimDownloadUtil2.download("psim_downloadVideo", dir, fileName, videoUrl, new PsimDownloadUtil2.Callback() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onSuccess(File file) {
                    PsimToastUtils.showT("已保存到" + file.getAbsolutePath());
                }

                @Override
                public void onError(Throwable msg) {
                    PsimToastUtils.showT("下载失败");
                }
            });
        }
    }
}
