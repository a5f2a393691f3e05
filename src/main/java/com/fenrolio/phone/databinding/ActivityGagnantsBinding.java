/*
 * Binds the activity_gagnants layout, a LinearLayout root with a progress bar, a RecyclerView and
 * a message text. Both inflate overloads pass the new tree to bind. bind checks each of the three
 * children in turn and returns a holder only if none is missing. Otherwise it throws an exception
 * naming the first absent id.
 */
package com.fenrolio.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolio.phone.R;

public final class ActivityGagnantsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressGagnants;

  @NonNull
  public final RecyclerView recyclerGagnants;

  @NonNull
  public final TextView txtMessage;

  /**
   * Private so that instances only come from bind after every lookup has succeeded.
   */
  private ActivityGagnantsBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressGagnants, @NonNull RecyclerView recyclerGagnants,
      @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.progressGagnants = progressGagnants;
    this.recyclerGagnants = recyclerGagnants;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGagnantsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGagnantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only. The view is added below, once, when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_gagnants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGagnantsBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Checks run in this order: progressGagnants, recyclerGagnants, txtMessage. A null lookup
    // breaks out of the block, so id keeps the first failing id. For example, a missing
    // recyclerGagnants stops the search before txtMessage is looked up.
    missingId: {
      id = R.id.progressGagnants;
      ProgressBar progressGagnants = ViewBindings.findChildViewById(rootView, id);
      if (progressGagnants == null) {
        break missingId;
      }

      id = R.id.recyclerGagnants;
      RecyclerView recyclerGagnants = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGagnants == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityGagnantsBinding((LinearLayout) rootView, progressGagnants, recyclerGagnants,
          txtMessage);
    }
    // Only reachable through a break. It turns the id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
