/*
 * Adapter showing UPnP devices as list rows, each inflated from item_device_psim with one text
 * view holding the device's friendly name; rows come from the list passed to submitList.
 */
package com.gallalio.simple.cast;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import ka.ee.srr.R;

import org.cybergarage.upnp.Device;

public class PsimDevicesAdapter extends BaseQuickAdapter<Device, QuickViewHolder> {

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, Device item) {
        // Null entries are skipped, so the row keeps whatever text it already had.
        if (item == null) return;
        TextView lineOne = holder.getView(R.id.listview_item_line_one);
        lineOne.setText(item.getFriendlyName());
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_device_psim, parent);
    }
}
