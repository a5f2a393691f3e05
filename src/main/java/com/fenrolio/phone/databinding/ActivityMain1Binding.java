/*
 * Binds the activity_main1 layout to typed fields. inflate creates the view tree and hands its
 * root to bind. bind casts that root and looks up the bottom navigation view by id, then stores
 * both in an immutable holder. A missing navigation view ends binding with a NullPointerException
 * that names the id.
 */
package com.fenrolio.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolio.phone.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMain1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the layout root into it instead of
   * looking it up.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final BottomNavigationView navView;

  private ActivityMain1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull BottomNavigationView navView) {
    this.rootView = rootView;
    this.container = container;
    this.navView = navView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain1Binding bind(@NonNull View rootView) {
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id = R.id.nav_view;
    BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
    if (navView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityMain1Binding((ConstraintLayout) rootView, container, navView);
  }
}
