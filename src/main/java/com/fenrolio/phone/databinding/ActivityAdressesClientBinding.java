/*
 * Wraps the inflated activity_adresses_client layout, whose root is a single RelativeLayout, in a
 * typed holder. Callers either inflate a new tree with one of the inflate overloads or wrap an
 * existing tree with bind, and both inflate paths end in bind.
 */
package com.fenrolio.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenrolio.phone.R;

public final class ActivityAdressesClientBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, because the layout exposes no other views to bind.
   */
  @NonNull
  public final RelativeLayout main;

  private ActivityAdressesClientBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout main) {
    this.rootView = rootView;
    this.main = main;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdressesClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdressesClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_adresses_client, parent, false);
    if (attachToParent) {
      // Attaching happens here instead of in the inflater, so attachToParent set to true needs a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdressesClientBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a RelativeLayout.
    RelativeLayout main = (RelativeLayout) rootView;

    return new ActivityAdressesClientBinding((RelativeLayout) rootView, main);
  }
}
