/*
 * Binds the activity_plan_abonement layout, whose only bound view is its ConstraintLayout root.
 * bind casts that root twice, once as main and once as the stored root, so both fields hold the
 * same object. No child lookup happens, so binding cannot fail for a missing view.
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

public final class ActivityPlanAbonementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  private ActivityPlanAbonementBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityPlanAbonementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanAbonementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_plan_abonement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanAbonementBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so without this check a binding with null fields would be
    // built. Here a null root fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout main = (ConstraintLayout) rootView;

    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

    return new ActivityPlanAbonementBinding(constraintLayout, main);
  }
}
