/*
 * Binds the views of the activity_register layout, whose root is a NestedScrollView, into one
 * object with a final, non-null field for each required view. Callers can inflate the layout
 * through either inflate method, or hand an already inflated root to bind. Both paths end in bind,
 * which looks up every child by its resource id in a fixed order before the private constructor
 * stores them. If any id is absent under the root, no object is built. Instead bind throws a
 * NullPointerException that names that id, so a half-filled binding never exists.
 */
package com.fenrolio.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolio.phone.R;

/**
 * Each field is set once in the private constructor and cannot change afterwards, so the
 * references stay tied to the view tree they were found in. Inflating again produces a separate
 * tree and a separate binding.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot. It is the same object as the public field
   * main, because bind casts the one root for each.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btenregister;

  @NonNull
  public final Button btphotoeleve;

  @NonNull
  public final Button btterme;

  @NonNull
  public final GridLayout grid1;

  @NonNull
  public final TextView infos;

  @NonNull
  public final LinearLayout line4;

  @NonNull
  public final ImageView logo;

  /**
   * Exposes the root itself under its layout id. Bind fills it by a cast rather than a lookup, so
   * it always equals rootView.
   */
  @NonNull
  public final NestedScrollView main;

  @NonNull
  public final Spinner spinnerclasse;

  @NonNull
  public final Spinner spinnercommune;

  @NonNull
  public final Spinner spinnerdepartement;

  @NonNull
  public final Spinner spinnersexe;

  @NonNull
  public final EditText text1;

  @NonNull
  public final EditText text10;

  @NonNull
  public final EditText text2;

  @NonNull
  public final EditText text3;

  @NonNull
  public final EditText text4;

  @NonNull
  public final EditText text5;

  @NonNull
  public final EditText text6;

  @NonNull
  public final EditText text7;

  @NonNull
  public final EditText text8;

  @NonNull
  public final EditText text9;

  @NonNull
  public final EditText textadresseecole;

  @NonNull
  public final EditText textetablissement;

  @NonNull
  public final EditText texthoneecole;

  @NonNull
  public final EditText textlieunaissance;

  @NonNull
  public final EditText textnom;

  @NonNull
  public final EditText textnomparent;

  @NonNull
  public final EditText textphoneparent;

  @NonNull
  public final EditText textprenom;

  @NonNull
  public final EditText txdatenaissance;

  @NonNull
  public final EditText txtadresse;

  @NonNull
  public final EditText txtphone;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found. The argument order must match the call in bind exactly: many parameters share the
   * type EditText, so a swapped pair would still compile and silently bind the wrong fields.
   */
  private ActivityRegisterBinding(@NonNull NestedScrollView rootView, @NonNull Button btenregister,
      @NonNull Button btphotoeleve, @NonNull Button btterme, @NonNull GridLayout grid1,
      @NonNull TextView infos, @NonNull LinearLayout line4, @NonNull ImageView logo,
      @NonNull NestedScrollView main, @NonNull Spinner spinnerclasse,
      @NonNull Spinner spinnercommune, @NonNull Spinner spinnerdepartement,
      @NonNull Spinner spinnersexe, @NonNull EditText text1, @NonNull EditText text10,
      @NonNull EditText text2, @NonNull EditText text3, @NonNull EditText text4,
      @NonNull EditText text5, @NonNull EditText text6, @NonNull EditText text7,
      @NonNull EditText text8, @NonNull EditText text9, @NonNull EditText textadresseecole,
      @NonNull EditText textetablissement, @NonNull EditText texthoneecole,
      @NonNull EditText textlieunaissance, @NonNull EditText textnom,
      @NonNull EditText textnomparent, @NonNull EditText textphoneparent,
      @NonNull EditText textprenom, @NonNull EditText txdatenaissance,
      @NonNull EditText txtadresse, @NonNull EditText txtphone) {
    this.rootView = rootView;
    this.btenregister = btenregister;
    this.btphotoeleve = btphotoeleve;
    this.btterme = btterme;
    this.grid1 = grid1;
    this.infos = infos;
    this.line4 = line4;
    this.logo = logo;
    this.main = main;
    this.spinnerclasse = spinnerclasse;
    this.spinnercommune = spinnercommune;
    this.spinnerdepartement = spinnerdepartement;
    this.spinnersexe = spinnersexe;
    this.text1 = text1;
    this.text10 = text10;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.text9 = text9;
    this.textadresseecole = textadresseecole;
    this.textetablissement = textetablissement;
    this.texthoneecole = texthoneecole;
    this.textlieunaissance = textlieunaissance;
    this.textnom = textnom;
    this.textnomparent = textnomparent;
    this.textphoneparent = textphoneparent;
    this.textprenom = textprenom;
    this.txdatenaissance = txdatenaissance;
    this.txtadresse = txtadresse;
    this.txtphone = txtphone;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates a detached tree with no parent, so the root gets no layout parameters from a
   * container until someone adds it.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it. With a
   * null parent and attachToParent false, the root is simply left detached.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater even when attaching, because LayoutInflater returns the
    // parent rather than the new root when it attaches. Passing parent still lets the root take
    // layout parameters suited to that parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so root stays the inflated layout's top view
      // and bind searches the right tree.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere. It must be a NestedScrollView: otherwise the cast for main
   * throws ClassCastException once the first seven lookups have succeeded.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is set before each search, so after a failed
    // search and the break it still names the failing view.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the error code below. Only a run in which all thirty-two lookups succeed reaches the
    // constructor.
    missingId: {
      // Lookups run in this order and stop at the first miss. For example, if both text3 and text7
      // were absent, the exception would name only text3.
      id = R.id.btenregister;
      // ViewBindings.findChildViewById searches under the root rather than the root itself, and
      // returns null when nothing there carries the id. A view of the wrong class would instead
      // fail on the cast to the declared type.
      Button btenregister = ViewBindings.findChildViewById(rootView, id);
      if (btenregister == null) {
        break missingId;
      }

      id = R.id.btphotoeleve;
      Button btphotoeleve = ViewBindings.findChildViewById(rootView, id);
      if (btphotoeleve == null) {
        break missingId;
      }

      id = R.id.btterme;
      Button btterme = ViewBindings.findChildViewById(rootView, id);
      if (btterme == null) {
        break missingId;
      }

      id = R.id.grid1;
      GridLayout grid1 = ViewBindings.findChildViewById(rootView, id);
      if (grid1 == null) {
        break missingId;
      }

      id = R.id.infos;
      TextView infos = ViewBindings.findChildViewById(rootView, id);
      if (infos == null) {
        break missingId;
      }

      id = R.id.line4;
      LinearLayout line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The root is not searched for, because findChildViewById does not match the root view. It
      // is cast directly and becomes the main field.
      NestedScrollView main = (NestedScrollView) rootView;

      id = R.id.spinnerclasse;
      Spinner spinnerclasse = ViewBindings.findChildViewById(rootView, id);
      if (spinnerclasse == null) {
        break missingId;
      }

      id = R.id.spinnercommune;
      Spinner spinnercommune = ViewBindings.findChildViewById(rootView, id);
      if (spinnercommune == null) {
        break missingId;
      }

      id = R.id.spinnerdepartement;
      Spinner spinnerdepartement = ViewBindings.findChildViewById(rootView, id);
      if (spinnerdepartement == null) {
        break missingId;
      }

      id = R.id.spinnersexe;
      Spinner spinnersexe = ViewBindings.findChildViewById(rootView, id);
      if (spinnersexe == null) {
        break missingId;
      }

      id = R.id.text1;
      EditText text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text10;
      EditText text10 = ViewBindings.findChildViewById(rootView, id);
      if (text10 == null) {
        break missingId;
      }

      id = R.id.text2;
      EditText text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      EditText text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      EditText text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text5;
      EditText text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.text6;
      EditText text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = R.id.text7;
      EditText text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = R.id.text8;
      EditText text8 = ViewBindings.findChildViewById(rootView, id);
      if (text8 == null) {
        break missingId;
      }

      id = R.id.text9;
      EditText text9 = ViewBindings.findChildViewById(rootView, id);
      if (text9 == null) {
        break missingId;
      }

      id = R.id.textadresseecole;
      EditText textadresseecole = ViewBindings.findChildViewById(rootView, id);
      if (textadresseecole == null) {
        break missingId;
      }

      id = R.id.textetablissement;
      EditText textetablissement = ViewBindings.findChildViewById(rootView, id);
      if (textetablissement == null) {
        break missingId;
      }

      id = R.id.texthoneecole;
      EditText texthoneecole = ViewBindings.findChildViewById(rootView, id);
      if (texthoneecole == null) {
        break missingId;
      }

      id = R.id.textlieunaissance;
      EditText textlieunaissance = ViewBindings.findChildViewById(rootView, id);
      if (textlieunaissance == null) {
        break missingId;
      }

      id = R.id.textnom;
      EditText textnom = ViewBindings.findChildViewById(rootView, id);
      if (textnom == null) {
        break missingId;
      }

      id = R.id.textnomparent;
      EditText textnomparent = ViewBindings.findChildViewById(rootView, id);
      if (textnomparent == null) {
        break missingId;
      }

      id = R.id.textphoneparent;
      EditText textphoneparent = ViewBindings.findChildViewById(rootView, id);
      if (textphoneparent == null) {
        break missingId;
      }

      id = R.id.textprenom;
      EditText textprenom = ViewBindings.findChildViewById(rootView, id);
      if (textprenom == null) {
        break missingId;
      }

      id = R.id.txdatenaissance;
      EditText txdatenaissance = ViewBindings.findChildViewById(rootView, id);
      if (txdatenaissance == null) {
        break missingId;
      }

      id = R.id.txtadresse;
      EditText txtadresse = ViewBindings.findChildViewById(rootView, id);
      if (txtadresse == null) {
        break missingId;
      }

      id = R.id.txtphone;
      EditText txtphone = ViewBindings.findChildViewById(rootView, id);
      if (txtphone == null) {
        break missingId;
      }

      // Casts the root a second time for the private rootView field, so both rootView and main
      // point at the same NestedScrollView.
      return new ActivityRegisterBinding((NestedScrollView) rootView, btenregister, btphotoeleve,
          btterme, grid1, infos, line4, logo, main, spinnerclasse, spinnercommune,
          spinnerdepartement, spinnersexe, text1, text10, text2, text3, text4, text5, text6, text7,
          text8, text9, textadresseecole, textetablissement, texthoneecole, textlieunaissance,
          textnom, textnomparent, textphoneparent, textprenom, txdatenaissance, txtadresse,
          txtphone);
    }
    // Reached only through a break. Turns the numeric id left by the failing lookup into its
    // resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The concatenated message gives the name of the first view in lookup order that was not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
