/*
 * Binds the activity_horaire_concours layout, a LinearLayout root with a progress bar, a
 * RecyclerView and a message text. The inflate overloads create the tree and pass it to bind. bind
 * verifies the three required children in a fixed order and builds the holder only when all are
 * found. Otherwise it throws with the first missing id.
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

public final class ActivityHoraireConcoursBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressHoraire;

  @NonNull
  public final RecyclerView recyclerHoraire;

  @NonNull
  public final TextView txtMessageHoraire;

  /**
   * Private so that every instance has passed bind's lookups and holds non-null views.
   */
  private ActivityHoraireConcoursBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressHoraire, @NonNull RecyclerView recyclerHoraire,
      @NonNull TextView txtMessageHoraire) {
    this.rootView = rootView;
    this.progressHoraire = progressHoraire;
    this.recyclerHoraire = recyclerHoraire;
    this.txtMessageHoraire = txtMessageHoraire;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHoraireConcoursBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHoraireConcoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attachment follows separately and requires a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.activity_horaire_concours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHoraireConcoursBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups follow this order: progressHoraire, recyclerHoraire, txtMessageHoraire. A null
    // result breaks out of the block while id still holds the failing id. For example, a missing
    // progressHoraire is reported and the other two are never searched.
    missingId: {
      id = R.id.progressHoraire;
      ProgressBar progressHoraire = ViewBindings.findChildViewById(rootView, id);
      if (progressHoraire == null) {
        break missingId;
      }

      id = R.id.recyclerHoraire;
      RecyclerView recyclerHoraire = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHoraire == null) {
        break missingId;
      }

      id = R.id.txtMessageHoraire;
      TextView txtMessageHoraire = ViewBindings.findChildViewById(rootView, id);
      if (txtMessageHoraire == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityHoraireConcoursBinding((LinearLayout) rootView, progressHoraire,
          recyclerHoraire, txtMessageHoraire);
    }
    // Runs only after a break. It converts the numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
