/*
 * Binds ten required children of the activity_splash layout, under a ConstraintLayout root, into
 * final fields. Both inflate methods end in bind, which finds each child by id in a fixed order.
 * Bind throws a NullPointerException naming the first id it cannot find. Only when all ten are
 * found does the private constructor store them.
 */
package com.fenrolio.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolio.phone.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardLogo;

  /**
   * Typed only as View, so any view class under this id passes the lookup without a cast failure.
   * The same holds for ligneJaune.
   */
  @NonNull
  public final View decoTop;

  @NonNull
  public final LinearLayout footerSplash;

  @NonNull
  public final ImageView imgLogoSplash;

  @NonNull
  public final View ligneJaune;

  @NonNull
  public final ProgressBar progressSplash;

  @NonNull
  public final TextView txtBadge;

  @NonNull
  public final TextView txtChargement;

  @NonNull
  public final TextView txtNomApplication;

  @NonNull
  public final TextView txtSlogan;

  /**
   * Private and reachable only from bind after all ten children are found. The parameter order
   * must match that single call, since several parameters share the types View and TextView.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardLogo,
      @NonNull View decoTop, @NonNull LinearLayout footerSplash,
      @NonNull ImageView imgLogoSplash, @NonNull View ligneJaune,
      @NonNull ProgressBar progressSplash, @NonNull TextView txtBadge,
      @NonNull TextView txtChargement, @NonNull TextView txtNomApplication,
      @NonNull TextView txtSlogan) {
    this.rootView = rootView;
    this.cardLogo = cardLogo;
    this.decoTop = decoTop;
    this.footerSplash = footerSplash;
    this.imgLogoSplash = imgLogoSplash;
    this.ligneJaune = ligneJaune;
    this.progressSplash = progressSplash;
    this.txtBadge = txtBadge;
    this.txtChargement = txtChargement;
    this.txtNomApplication = txtNomApplication;
    this.txtSlogan = txtSlogan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and returning parent, so bind gets the
    // layout root. When attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that contains these ids, whether it came from inflate or was inflated
   * elsewhere, but the root itself must be a ConstraintLayout.
   */
  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the view that was missing.
    int id;
    // A failed lookup breaks out of this block past the return, into the error code below. Finding
    // every child leads straight to the constructor.
    missingId: {
      // Order matters only for the error: if both txtBadge and txtSlogan were absent, the message
      // would name txtBadge, the earlier one.
      id = R.id.cardLogo;
      CardView cardLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardLogo == null) {
        break missingId;
      }

      id = R.id.decoTop;
      View decoTop = ViewBindings.findChildViewById(rootView, id);
      if (decoTop == null) {
        break missingId;
      }

      id = R.id.footerSplash;
      LinearLayout footerSplash = ViewBindings.findChildViewById(rootView, id);
      if (footerSplash == null) {
        break missingId;
      }

      id = R.id.imgLogoSplash;
      ImageView imgLogoSplash = ViewBindings.findChildViewById(rootView, id);
      if (imgLogoSplash == null) {
        break missingId;
      }

      id = R.id.ligneJaune;
      View ligneJaune = ViewBindings.findChildViewById(rootView, id);
      if (ligneJaune == null) {
        break missingId;
      }

      id = R.id.progressSplash;
      ProgressBar progressSplash = ViewBindings.findChildViewById(rootView, id);
      if (progressSplash == null) {
        break missingId;
      }

      id = R.id.txtBadge;
      TextView txtBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtBadge == null) {
        break missingId;
      }

      id = R.id.txtChargement;
      TextView txtChargement = ViewBindings.findChildViewById(rootView, id);
      if (txtChargement == null) {
        break missingId;
      }

      id = R.id.txtNomApplication;
      TextView txtNomApplication = ViewBindings.findChildViewById(rootView, id);
      if (txtNomApplication == null) {
        break missingId;
      }

      id = R.id.txtSlogan;
      TextView txtSlogan = ViewBindings.findChildViewById(rootView, id);
      if (txtSlogan == null) {
        break missingId;
      }

      // No field mirrors the root here, so it is kept only in rootView. A root of another class
      // fails at this cast, after every lookup has already run.
      return new ActivitySplashBinding((ConstraintLayout) rootView, cardLogo, decoTop, footerSplash,
          imgLogoSplash, ligneJaune, progressSplash, txtBadge, txtChargement, txtNomApplication,
          txtSlogan);
    }
    // Turns the id left by the failing lookup into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
