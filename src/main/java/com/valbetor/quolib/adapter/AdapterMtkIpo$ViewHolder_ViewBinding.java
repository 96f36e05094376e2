/*
 * Finds the seven views of an IPO card row by resource id and assigns them to the holder's fields.
 * unbind sets the same fields back to null. The holder stays referenced in target until unbind.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class AdapterMtkIpo$ViewHolder_ViewBinding implements Unbinder {
  public AdapterMtkIpo.ViewHolder target;

  @UiThread
  public AdapterMtkIpo$ViewHolder_ViewBinding(AdapterMtkIpo.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another class. The quoted
    // string names the field in that error.
    target.tvIpoName = Utils.findRequiredViewAsType(source, R.id.tv_ipo_name, "field 'tvIpoName'", TextView.class);
    target.tvIpoCode = Utils.findRequiredViewAsType(source, R.id.tv_ipo_code, "field 'tvIpoCode'", TextView.class);
    target.tvIpoRatio = Utils.findRequiredViewAsType(source, R.id.tv_ipo_ratio, "field 'tvIpoRatio'", TextView.class);
    // Both card fields are typed as CardView, so a layout that uses another view class for these
    // ids fails here.
    target.cardRatio = Utils.findRequiredViewAsType(source, R.id.card_ratio, "field 'cardRatio'", CardView.class);
    target.tvIpoDoubleTitle = Utils.findRequiredViewAsType(source, R.id.tv_ipo_double_title, "field 'tvIpoDoubleTitle'", TextView.class);
    target.tvIpoDouble = Utils.findRequiredViewAsType(source, R.id.tv_ipo_double, "field 'tvIpoDouble'", TextView.class);
    target.cardRoot = Utils.findRequiredViewAsType(source, R.id.card_root, "field 'cardRoot'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMtkIpo.ViewHolder target = this.target;
    // Because target is set to null on the first call, a repeated unbind throws rather than
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIpoName = null;
    target.tvIpoCode = null;
    target.tvIpoRatio = null;
    target.cardRatio = null;
    target.tvIpoDoubleTitle = null;
    target.tvIpoDouble = null;
    target.cardRoot = null;
  }
}
