/*
 * Binds the activity_enregistrer_concours layout. It is a ScrollView root holding a button, a
 * progress bar, two spinners and five text views. The inflate overloads build the tree and hand it
 * to bind. bind looks up all nine required children in a fixed order, and the holder is created
 * only after the last one, txtSoldeEleve, is found. Every field is final and non-null once the
 * binding exists, so callers can use any field without checking it.
 */
package com.fenrolio.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolio.phone.R;

public final class ActivityEnregistrerConcoursBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnEnregistrer;

  @NonNull
  public final ProgressBar progressEnregistrement;

  @NonNull
  public final Spinner spinnerConcours;

  @NonNull
  public final Spinner spinnerCoupon;

  @NonNull
  public final TextView txtClasse;

  @NonNull
  public final TextView txtInfoConcours;

  @NonNull
  public final TextView txtInfoCoupon;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtSoldeEleve;

  /**
   * Private so that every instance passes through bind's nine lookups first.
   */
  private ActivityEnregistrerConcoursBinding(@NonNull ScrollView rootView,
      @NonNull Button btnEnregistrer, @NonNull ProgressBar progressEnregistrement,
      @NonNull Spinner spinnerConcours, @NonNull Spinner spinnerCoupon, @NonNull TextView txtClasse,
      @NonNull TextView txtInfoConcours, @NonNull TextView txtInfoCoupon,
      @NonNull TextView txtMessage, @NonNull TextView txtSoldeEleve) {
    this.rootView = rootView;
    this.btnEnregistrer = btnEnregistrer;
    this.progressEnregistrement = progressEnregistrement;
    this.spinnerConcours = spinnerConcours;
    this.spinnerCoupon = spinnerCoupon;
    this.txtClasse = txtClasse;
    this.txtInfoConcours = txtInfoConcours;
    this.txtInfoCoupon = txtInfoCoupon;
    this.txtMessage = txtMessage;
    this.txtSoldeEleve = txtSoldeEleve;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnregistrerConcoursBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnregistrerConcoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view. The parent still supplies layout
    // parameters. Attachment happens below and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_enregistrer_concours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnregistrerConcoursBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in this order: btnEnregistrer, progressEnregistrement, spinnerConcours,
    // spinnerCoupon, txtClasse, txtInfoConcours, txtInfoCoupon, txtMessage, txtSoldeEleve. The
    // first null breaks out of the block. For example, if spinnerCoupon is absent, id still holds
    // R.id.spinnerCoupon, and later views are never searched.
    missingId: {
      id = R.id.btnEnregistrer;
      Button btnEnregistrer = ViewBindings.findChildViewById(rootView, id);
      if (btnEnregistrer == null) {
        break missingId;
      }

      id = R.id.progressEnregistrement;
      ProgressBar progressEnregistrement = ViewBindings.findChildViewById(rootView, id);
      if (progressEnregistrement == null) {
        break missingId;
      }

      id = R.id.spinnerConcours;
      Spinner spinnerConcours = ViewBindings.findChildViewById(rootView, id);
      if (spinnerConcours == null) {
        break missingId;
      }

      id = R.id.spinnerCoupon;
      Spinner spinnerCoupon = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCoupon == null) {
        break missingId;
      }

      id = R.id.txtClasse;
      TextView txtClasse = ViewBindings.findChildViewById(rootView, id);
      if (txtClasse == null) {
        break missingId;
      }

      id = R.id.txtInfoConcours;
      TextView txtInfoConcours = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoConcours == null) {
        break missingId;
      }

      id = R.id.txtInfoCoupon;
      TextView txtInfoCoupon = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoCoupon == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtSoldeEleve;
      TextView txtSoldeEleve = ViewBindings.findChildViewById(rootView, id);
      if (txtSoldeEleve == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView. Arguments follow the
      // constructor's order, not the lookup order.
      return new ActivityEnregistrerConcoursBinding((ScrollView) rootView, btnEnregistrer,
          progressEnregistrement, spinnerConcours, spinnerCoupon, txtClasse, txtInfoConcours,
          txtInfoCoupon, txtMessage, txtSoldeEleve);
    }
    // Reached only after a break. The stored id becomes a full resource name so the exception
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
