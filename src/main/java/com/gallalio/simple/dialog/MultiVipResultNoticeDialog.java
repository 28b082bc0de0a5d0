/*
 * Centred dialog that lists coupons as cards. newInstance stores the list in the arguments.
 * initViewAndData wires the close button and, on its first run, builds a horizontal, page-snapping
 * list from that stored list. A card's tv_download_tip button closes the dialog and opens
 * EnquityCenterActivity.
 */
package com.gallalio.simple.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.model.entity.Enquity;
import com.gallalio.simple.ui.act.EnquityCenterActivity;
import com.gallalio.simple.ui.adapter.PSimCouponNoticedapter;

import java.util.ArrayList;

import ka.ee.srr.R;

/**
 * Second step of the coupon notice: the coupons the user got, one card a page; a card's button
 * opens the benefit centre.
 */
public class MultiVipResultNoticeDialog extends PSimBaseDialog {

    /**
     * ArrayList is taken rather than List because putSerializable needs a Serializable value.
     */
    public static MultiVipResultNoticeDialog getInstance(ArrayList<Enquity> coupons) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("coupons", coupons);
        MultiVipResultNoticeDialog dialog = new MultiVipResultNoticeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_vip_result_notice_psim;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        getRootdialogView().findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        RecyclerView recyclerView = getRootdialogView().findViewById(R.id.rv_result);
        // Built once; onStart runs this again when the dialog comes back to the foreground.
        if (recyclerView.getAdapter() != null || getArguments() == null) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Horizontal layout plus PagerSnapHelper makes each swipe settle on a single card.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        PSimCouponNoticedapter adapter = new PSimCouponNoticedapter();
        adapter.submitList((ArrayList<Enquity>) getArguments().getSerializable("coupons"));
        adapter.addOnItemChildClickListener(R.id.tv_download_tip, (quickAdapter, view, position) -> {
            // The dialog is dismissed first, and the activity is then started from the clicked
            // view's context.
            dismiss();
            view.getContext().startActivity(new Intent(view.getContext(), EnquityCenterActivity.class));
        });
        recyclerView.setAdapter(adapter);
    }
}
