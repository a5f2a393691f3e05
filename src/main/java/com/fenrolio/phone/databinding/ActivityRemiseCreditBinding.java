/*
 * Binds the activity_remise_credit layout, whose only bound view is its ConstraintLayout root.
 * Both rootView and main hold that same root, and bind needs no child lookups.
 */
package com.fenrolio.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenrolio.phone.R;

public final class ActivityRemiseCreditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  private ActivityRemiseCreditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemiseCreditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemiseCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the inflated layout is returned rather than parent. Attaching
    // is then done by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_remise_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemiseCreditBinding bind(@NonNull View rootView) {
    // An explicit null check stands in for the lookup chain of larger bindings and throws a
    // NullPointerException whose message is the argument name. A root that is not a
    // ConstraintLayout fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout main = (ConstraintLayout) rootView;

    return new ActivityRemiseCreditBinding((ConstraintLayout) rootView, main);
  }
}
