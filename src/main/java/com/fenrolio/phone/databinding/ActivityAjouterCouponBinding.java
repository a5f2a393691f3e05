/*
 * Binds the activity_ajouter_coupon layout, a ScrollView root holding two buttons, two text
 * inputs, a progress bar and a result text. Both inflate overloads pass the new tree to bind. bind
 * looks up each required child by id in a fixed order and builds the holder only when all six are
 * found. Every field is final, so one binding describes one view tree for its whole life.
 */
package com.fenrolio.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolio.phone.R;

public final class ActivityAjouterCouponBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAjouterCoupon;

  @NonNull
  public final Button btnVerifierCoupon;

  @NonNull
  public final EditText editDateImpression;

  @NonNull
  public final EditText editNumeroCoupon;

  @NonNull
  public final ProgressBar progressCoupon;

  @NonNull
  public final TextView txtResultatCoupon;

  /**
   * Private so that every instance comes from bind and therefore holds only views that were
   * actually found.
   */
  private ActivityAjouterCouponBinding(@NonNull ScrollView rootView,
      @NonNull Button btnAjouterCoupon, @NonNull Button btnVerifierCoupon,
      @NonNull EditText editDateImpression, @NonNull EditText editNumeroCoupon,
      @NonNull ProgressBar progressCoupon, @NonNull TextView txtResultatCoupon) {
    this.rootView = rootView;
    this.btnAjouterCoupon = btnAjouterCoupon;
    this.btnVerifierCoupon = btnVerifierCoupon;
    this.editDateImpression = editDateImpression;
    this.editNumeroCoupon = editNumeroCoupon;
    this.progressCoupon = progressCoupon;
    this.txtResultatCoupon = txtResultatCoupon;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAjouterCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAjouterCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters from the parent without
    // adding the view. The view is added once, just below.
    View root = inflater.inflate(R.layout.activity_ajouter_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAjouterCouponBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Each step stores its id before the lookup. A null result breaks out of the labelled block
    // and skips the constructor, so id names the first missing view in this order:
    // btnAjouterCoupon, btnVerifierCoupon, editDateImpression, editNumeroCoupon, progressCoupon,
    // txtResultatCoupon.
    missingId: {
      id = R.id.btnAjouterCoupon;
      Button btnAjouterCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnAjouterCoupon == null) {
        break missingId;
      }

      id = R.id.btnVerifierCoupon;
      Button btnVerifierCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifierCoupon == null) {
        break missingId;
      }

      id = R.id.editDateImpression;
      EditText editDateImpression = ViewBindings.findChildViewById(rootView, id);
      if (editDateImpression == null) {
        break missingId;
      }

      id = R.id.editNumeroCoupon;
      EditText editNumeroCoupon = ViewBindings.findChildViewById(rootView, id);
      if (editNumeroCoupon == null) {
        break missingId;
      }

      id = R.id.progressCoupon;
      ProgressBar progressCoupon = ViewBindings.findChildViewById(rootView, id);
      if (progressCoupon == null) {
        break missingId;
      }

      id = R.id.txtResultatCoupon;
      TextView txtResultatCoupon = ViewBindings.findChildViewById(rootView, id);
      if (txtResultatCoupon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView.
      return new ActivityAjouterCouponBinding((ScrollView) rootView, btnAjouterCoupon,
          btnVerifierCoupon, editDateImpression, editNumeroCoupon, progressCoupon,
          txtResultatCoupon);
    }
    // Reached only through a break. The numeric id is turned into its full resource name so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
