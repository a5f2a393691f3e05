/*
 * Binds the activity_concours layout, a LinearLayout root holding a progress bar, a RecyclerView
 * and a message text. Both inflate paths create the tree and pass it to bind. bind verifies the
 * three required children in order and builds the holder only when all are present. Otherwise it
 * throws and names the first missing id.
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

public final class ActivityConcoursBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressConcours;

  @NonNull
  public final RecyclerView recyclerConcours;

  @NonNull
  public final TextView txtMessageConcours;

  /**
   * Private so that every instance comes from bind with all three views found.
   */
  private ActivityConcoursBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressConcours, @NonNull RecyclerView recyclerConcours,
      @NonNull TextView txtMessageConcours) {
    this.rootView = rootView;
    this.progressConcours = progressConcours;
    this.recyclerConcours = recyclerConcours;
    this.txtMessageConcours = txtMessageConcours;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConcoursBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConcoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. The view is attached once, below, and only on
    // request.
    View root = inflater.inflate(R.layout.activity_concours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConcoursBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Order of checks: progressConcours, recyclerConcours, txtMessageConcours. A null result
    // breaks out with id still holding the id that failed, so for example a missing progress bar
    // is reported even if the other two are also absent.
    missingId: {
      id = R.id.progressConcours;
      ProgressBar progressConcours = ViewBindings.findChildViewById(rootView, id);
      if (progressConcours == null) {
        break missingId;
      }

      id = R.id.recyclerConcours;
      RecyclerView recyclerConcours = ViewBindings.findChildViewById(rootView, id);
      if (recyclerConcours == null) {
        break missingId;
      }

      id = R.id.txtMessageConcours;
      TextView txtMessageConcours = ViewBindings.findChildViewById(rootView, id);
      if (txtMessageConcours == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityConcoursBinding((LinearLayout) rootView, progressConcours, recyclerConcours,
          txtMessageConcours);
    }
    // Runs only after a break and converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
