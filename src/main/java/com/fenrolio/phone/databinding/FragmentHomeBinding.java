/*
 * Collects the views of the fragment_home layout into the final fields of one object: two
 * GridLayouts, eight ImageViews, a nested ScrollView and two text views under a RelativeLayout
 * root. The inflate overloads build and optionally attach the tree, then defer to bind, which does
 * all the id lookups. bind resolves the thirteen children one by one in a fixed order. It returns
 * a complete instance when all are present, and otherwise throws a NullPointerException that names
 * the first absent id.
 */
package com.fenrolio.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolio.phone.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The layout root, a RelativeLayout, distinct from the scroll field, which is a ScrollView found
   * by id beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridLayout grid1;

  @NonNull
  public final GridLayout grid2;

  @NonNull
  public final ImageView image7;

  @NonNull
  public final ImageView image8;

  @NonNull
  public final ImageView imageadresse;

  @NonNull
  public final ImageView imagehistoricite;

  @NonNull
  public final ImageView imagelaver;

  @NonNull
  public final ImageView imagepaiementmobil;

  @NonNull
  public final ImageView imageplan;

  @NonNull
  public final ImageView imagepresser;

  /**
   * A ScrollView looked up by id inside the root, not the root itself; getRoot returns the
   * RelativeLayout instead.
   */
  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView txtBienvenue;

  @NonNull
  public final TextView txtClasseAccueil;

  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull GridLayout grid1,
      @NonNull GridLayout grid2, @NonNull ImageView image7, @NonNull ImageView image8,
      @NonNull ImageView imageadresse, @NonNull ImageView imagehistoricite,
      @NonNull ImageView imagelaver, @NonNull ImageView imagepaiementmobil,
      @NonNull ImageView imageplan, @NonNull ImageView imagepresser, @NonNull ScrollView scroll,
      @NonNull TextView txtBienvenue, @NonNull TextView txtClasseAccueil) {
    this.rootView = rootView;
    this.grid1 = grid1;
    this.grid2 = grid2;
    this.image7 = image7;
    this.image8 = image8;
    this.imageadresse = imageadresse;
    this.imagehistoricite = imagehistoricite;
    this.imagelaver = imagelaver;
    this.imagepaiementmobil = imagepaiementmobil;
    this.imageplan = imageplan;
    this.imagepresser = imagepresser;
    this.scroll = scroll;
    this.txtBienvenue = txtBienvenue;
    this.txtClasseAccueil = txtClasseAccueil;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the layout params here. The view is attached by the
    // explicit addView, so attaching is controlled by attachToParent alone.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.grid1;
      GridLayout grid1 = ViewBindings.findChildViewById(rootView, id);
      if (grid1 == null) {
        break missingId;
      }

      id = R.id.grid2;
      GridLayout grid2 = ViewBindings.findChildViewById(rootView, id);
      if (grid2 == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first miss. With image7 and txtBienvenue both
      // absent, id is R.id.image7 when the block exits, and only that one is reported.
      id = R.id.image7;
      ImageView image7 = ViewBindings.findChildViewById(rootView, id);
      if (image7 == null) {
        break missingId;
      }

      id = R.id.image8;
      ImageView image8 = ViewBindings.findChildViewById(rootView, id);
      if (image8 == null) {
        break missingId;
      }

      id = R.id.imageadresse;
      ImageView imageadresse = ViewBindings.findChildViewById(rootView, id);
      if (imageadresse == null) {
        break missingId;
      }

      id = R.id.imagehistoricite;
      ImageView imagehistoricite = ViewBindings.findChildViewById(rootView, id);
      if (imagehistoricite == null) {
        break missingId;
      }

      id = R.id.imagelaver;
      ImageView imagelaver = ViewBindings.findChildViewById(rootView, id);
      if (imagelaver == null) {
        break missingId;
      }

      id = R.id.imagepaiementmobil;
      ImageView imagepaiementmobil = ViewBindings.findChildViewById(rootView, id);
      if (imagepaiementmobil == null) {
        break missingId;
      }

      id = R.id.imageplan;
      ImageView imageplan = ViewBindings.findChildViewById(rootView, id);
      if (imageplan == null) {
        break missingId;
      }

      id = R.id.imagepresser;
      ImageView imagepresser = ViewBindings.findChildViewById(rootView, id);
      if (imagepresser == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.txtBienvenue;
      TextView txtBienvenue = ViewBindings.findChildViewById(rootView, id);
      if (txtBienvenue == null) {
        break missingId;
      }

      id = R.id.txtClasseAccueil;
      TextView txtClasseAccueil = ViewBindings.findChildViewById(rootView, id);
      if (txtClasseAccueil == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; binding a view tree with a different root type throws
      // ClassCastException rather than the missing-view error.
      return new FragmentHomeBinding((RelativeLayout) rootView, grid1, grid2, image7, image8,
          imageadresse, imagehistoricite, imagelaver, imagepaiementmobil, imageplan, imagepresser,
          scroll, txtBienvenue, txtClasseAccueil);
    }
    // Resolving the name needs the root's Resources; the message then carries the full resource
    // name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
