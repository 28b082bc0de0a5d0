/*
 * Attaches PSimConversationMainFragment's search box and three tab labels to its fields and routes
 * a click on any of the four to its onClickView. The constructor looks up each id in the given
 * root view, fails if one is missing, casts it to the field's type, and keeps the view so that
 * unbind can later detach its listener. unbind clears the fragment's view fields and every
 * listener, and it can succeed only once.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallalio.simple.widget.PSimClearEditText;

import ka.ee.srr.R;

public class PSimConversationMainFragment_ViewBinding implements Unbinder {
    private PSimConversationMainFragment target;

    private View etSearchView;
    private View tvFriendsView;
    private View tvChatView;
    private View tvGroupChatView;

    @UiThread
    public PSimConversationMainFragment_ViewBinding(final PSimConversationMainFragment fragment, View source) {
        this.target = fragment;

        View view;
        // findRequiredView throws IllegalStateException when the id is absent. The message text
        // names the field and the method that needed it.
        view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClickView'");
        fragment.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", PSimClearEditText.class);
        this.etSearchView = view;
        // The debouncing listener ignores a click that arrives while an earlier debounced click is
        // still pending, so a quick double tap reaches onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_friends, "field 'tv_friends' and method 'onClickView'");
        fragment.tv_friends = Utils.castView(view, R.id.tv_friends, "field 'tv_friends'", TextView.class);
        this.tvFriendsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chat_, "field 'tv_chat_' and method 'onClickView'");
        fragment.tv_chat_ = Utils.castView(view, R.id.tv_chat_, "field 'tv_chat_'", TextView.class);
        this.tvChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_group_chat, "field 'tv_group_chat' and method 'onClickView'");
        fragment.tv_group_chat = Utils.castView(view, R.id.tv_group_chat, "field 'tv_group_chat'", TextView.class);
        this.tvGroupChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClickView(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PSimConversationMainFragment target = this.target;
        // A second unbind fails here, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as used before any field is touched.
        this.target = null;

        target.etSearch = null;
        target.tv_friends = null;
        target.tv_chat_ = null;
        target.tv_group_chat = null;

        // Removing each listener breaks the link from the view back to the fragment held inside
        // the anonymous listener.
        this.etSearchView.setOnClickListener(null);
        this.etSearchView = null;
        this.tvFriendsView.setOnClickListener(null);
        this.tvFriendsView = null;
        this.tvChatView.setOnClickListener(null);
        this.tvChatView = null;
        this.tvGroupChatView.setOnClickListener(null);
        this.tvGroupChatView = null;
    }
}
