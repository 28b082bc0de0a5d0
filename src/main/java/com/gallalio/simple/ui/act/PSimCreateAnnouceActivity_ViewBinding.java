/*
 * Binds the announcement screen's five views into the activity's fields by id and clears them
 * again on unbind. No click listeners are set here, so unbind only nulls fields. The constructor
 * casts each found view to its field's type, and a missing or mistyped view makes the lookup
 * throw. A second unbind throws.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import ka.ee.srr.R;

public class PSimCreateAnnouceActivity_ViewBinding implements Unbinder {
  private PSimCreateAnnouceActivity target;

  @UiThread
  public PSimCreateAnnouceActivity_ViewBinding(PSimCreateAnnouceActivity target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PSimCreateAnnouceActivity_ViewBinding(PSimCreateAnnouceActivity target, View source) {
    this.target = target;

    // The layout id npl_item_annouc_photos is stored into the field named npl_item_report_photos.
    target.npl_item_report_photos = Utils.findRequiredViewAsType(source, R.id.npl_item_annouc_photos, "field 'npl_item_report_photos'", BGASortableNinePhotoLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sumbit = Utils.findRequiredViewAsType(source, R.id.tv_sumbit, "field 'tv_sumbit'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.et_announce = Utils.findRequiredViewAsType(source, R.id.et_announce, "field 'et_announce'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimCreateAnnouceActivity target = this.target;
    // target doubles as the bound flag, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.npl_item_report_photos = null;
    target.tv_name = null;
    target.tv_sumbit = null;
    target.iv_avatar = null;
    target.et_announce = null;
  }
}
