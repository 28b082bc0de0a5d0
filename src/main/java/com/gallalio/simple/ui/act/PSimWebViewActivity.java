package com.gallalio.simple.ui.act;

import android.content.Context;
import android.content.Intent;

/**
 * The in-app web page opened by title and address; PSimWebShopActivity shows the title bar only
 * when a title is given.
 */
public class PSimWebViewActivity extends PSimWebShopActivity {

    /**
     * "jump_url" is the key PSimWebShopActivity reads. A null title keeps its title bar hidden.
     */
    public static void start(Context context, String title, String url) {
        context.startActivity(new Intent(context, PSimWebViewActivity.class)
                .putExtra("title", title)
                .putExtra("jump_url", url));
    }
}
