/*
 * Binds the fragment_account layout into one object with a final field per view: a ScrollView
 * holding a logout button, a photo ImageView and nine text views. Callers either inflate the
 * layout through one of the inflate overloads or pass an existing root to bind, and both paths end
 * in bind. bind is the only place the private constructor is called. It checks every view in a
 * fixed order and throws on the first absent one, so a returned instance has all eleven references
 * set and none null.
 */
package com.fenrolio.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolio.phone.R;

public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final ImageView imgPhotoEleve;

  @NonNull
  public final TextView txtAdresse;

  @NonNull
  public final TextView txtAdresseEcole;

  @NonNull
  public final TextView txtClasseEleve;

  @NonNull
  public final TextView txtEcole;

  @NonNull
  public final TextView txtIdentifiant;

  @NonNull
  public final TextView txtNomEleve;

  @NonNull
  public final TextView txtPhoneEcole;

  @NonNull
  public final TextView txtSexe;

  @NonNull
  public final TextView txtTelephone;

  /**
   * Called only from bind, after all eleven lookups succeeded; it stores the references without
   * further checks.
   */
  private FragmentAccountBinding(@NonNull ScrollView rootView, @NonNull Button btnLogout,
      @NonNull ImageView imgPhotoEleve, @NonNull TextView txtAdresse,
      @NonNull TextView txtAdresseEcole, @NonNull TextView txtClasseEleve,
      @NonNull TextView txtEcole, @NonNull TextView txtIdentifiant, @NonNull TextView txtNomEleve,
      @NonNull TextView txtPhoneEcole, @NonNull TextView txtSexe, @NonNull TextView txtTelephone) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.imgPhotoEleve = imgPhotoEleve;
    this.txtAdresse = txtAdresse;
    this.txtAdresseEcole = txtAdresseEcole;
    this.txtClasseEleve = txtClasseEleve;
    this.txtEcole = txtEcole;
    this.txtIdentifiant = txtIdentifiant;
    this.txtNomEleve = txtNomEleve;
    this.txtPhoneEcole = txtPhoneEcole;
    this.txtSexe = txtSexe;
    this.txtTelephone = txtTelephone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while leaving attach false lets the inflater build layout params from it.
    // The explicit addView then attaches only when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup: any break jumps past the
    // return to the error path, with id still set to the view that failed.
    missingId: {
      id = R.id.btnLogout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      // Checks stop at the first failure. If both btnLogout and txtSexe were missing, only
      // btnLogout would be reported, since it is looked up first.
      id = R.id.imgPhotoEleve;
      ImageView imgPhotoEleve = ViewBindings.findChildViewById(rootView, id);
      if (imgPhotoEleve == null) {
        break missingId;
      }

      id = R.id.txtAdresse;
      TextView txtAdresse = ViewBindings.findChildViewById(rootView, id);
      if (txtAdresse == null) {
        break missingId;
      }

      id = R.id.txtAdresseEcole;
      TextView txtAdresseEcole = ViewBindings.findChildViewById(rootView, id);
      if (txtAdresseEcole == null) {
        break missingId;
      }

      id = R.id.txtClasseEleve;
      TextView txtClasseEleve = ViewBindings.findChildViewById(rootView, id);
      if (txtClasseEleve == null) {
        break missingId;
      }

      id = R.id.txtEcole;
      TextView txtEcole = ViewBindings.findChildViewById(rootView, id);
      if (txtEcole == null) {
        break missingId;
      }

      id = R.id.txtIdentifiant;
      TextView txtIdentifiant = ViewBindings.findChildViewById(rootView, id);
      if (txtIdentifiant == null) {
        break missingId;
      }

      id = R.id.txtNomEleve;
      TextView txtNomEleve = ViewBindings.findChildViewById(rootView, id);
      if (txtNomEleve == null) {
        break missingId;
      }

      id = R.id.txtPhoneEcole;
      TextView txtPhoneEcole = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneEcole == null) {
        break missingId;
      }

      id = R.id.txtSexe;
      TextView txtSexe = ViewBindings.findChildViewById(rootView, id);
      if (txtSexe == null) {
        break missingId;
      }

      id = R.id.txtTelephone;
      TextView txtTelephone = ViewBindings.findChildViewById(rootView, id);
      if (txtTelephone == null) {
        break missingId;
      }

      // The root must itself be a ScrollView; a layout with any other root type fails this cast
      // with ClassCastException.
      return new FragmentAccountBinding((ScrollView) rootView, btnLogout, imgPhotoEleve, txtAdresse,
          txtAdresseEcole, txtClasseEleve, txtEcole, txtIdentifiant, txtNomEleve, txtPhoneEcole,
          txtSexe, txtTelephone);
    }
    // The thrown message reads Missing required view with ID: followed by the full resource name
    // of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
