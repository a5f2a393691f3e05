/*
 * Wraps the activity_catalogue_prix_vetement layout, whose only bound view is its ConstraintLayout
 * root. Both inflate overloads end in bind, which checks the view for null and casts it.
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

public final class ActivityCataloguePrixVetementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because the layout has no other bound views.
   */
  @NonNull
  public final ConstraintLayout main;

  private ActivityCataloguePrixVetementBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityCataloguePrixVetementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCataloguePrixVetementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_catalogue_prix_vetement, parent, false);
    if (attachToParent) {
      // The inflater was told not to attach, so the view is added here. That requires a non-null
      // parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCataloguePrixVetementBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a ConstraintLayout.
    ConstraintLayout main = (ConstraintLayout) rootView;

    return new ActivityCataloguePrixVetementBinding((ConstraintLayout) rootView, main);
  }
}
