/*
 * Exposes the five CardView tiles of the fragment_dashboard layout, inside a ScrollView root,
 * through final typed fields. Inflation and binding run in that order. inflate creates the tree
 * detached, optionally adds it to a parent, then calls bind. bind finds every card by id and
 * builds the instance, or throws for the first card it cannot locate.
 */
package com.fenrolio.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolio.phone.R;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView cardConcoursDisponibles;

  @NonNull
  public final CardView cardGagnants;

  @NonNull
  public final CardView cardHoraireConcours;

  @NonNull
  public final CardView cardInscriptionConcours;

  @NonNull
  public final CardView cardMesConcours;

  private FragmentDashboardBinding(@NonNull ScrollView rootView,
      @NonNull CardView cardConcoursDisponibles, @NonNull CardView cardGagnants,
      @NonNull CardView cardHoraireConcours, @NonNull CardView cardInscriptionConcours,
      @NonNull CardView cardMesConcours) {
    this.rootView = rootView;
    this.cardConcoursDisponibles = cardConcoursDisponibles;
    this.cardGagnants = cardGagnants;
    this.cardHoraireConcours = cardHoraireConcours;
    this.cardInscriptionConcours = cardInscriptionConcours;
    this.cardMesConcours = cardMesConcours;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      // parent is nullable, yet reaching this line with attachToParent true requires a non-null
      // parent or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so breaking out leaves it on the first card not found and
    // the error names that card. Cards later in the order are not examined.
    missingId: {
      id = R.id.cardConcoursDisponibles;
      CardView cardConcoursDisponibles = ViewBindings.findChildViewById(rootView, id);
      if (cardConcoursDisponibles == null) {
        break missingId;
      }

      id = R.id.cardGagnants;
      CardView cardGagnants = ViewBindings.findChildViewById(rootView, id);
      if (cardGagnants == null) {
        break missingId;
      }

      id = R.id.cardHoraireConcours;
      CardView cardHoraireConcours = ViewBindings.findChildViewById(rootView, id);
      if (cardHoraireConcours == null) {
        break missingId;
      }

      id = R.id.cardInscriptionConcours;
      CardView cardInscriptionConcours = ViewBindings.findChildViewById(rootView, id);
      if (cardInscriptionConcours == null) {
        break missingId;
      }

      id = R.id.cardMesConcours;
      CardView cardMesConcours = ViewBindings.findChildViewById(rootView, id);
      if (cardMesConcours == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded; the cast requires the root to be a
      // ScrollView.
      return new FragmentDashboardBinding((ScrollView) rootView, cardConcoursDisponibles,
          cardGagnants, cardHoraireConcours, cardInscriptionConcours, cardMesConcours);
    }
    // The id is mapped back to its resource name so the message identifies the card, e.g. a name
    // ending in id/cardGagnants when that card is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
