/*
 * Binds the activity_main layout's button, grid, container, spinner, ten text inputs and two text
 * views to typed fields. Callers either inflate the layout, which then calls bind on the new root,
 * or call bind on a tree they already hold. bind fetches each required child by id in a fixed
 * order inside a labeled block. The first missing view breaks out of the block and the method
 * throws a NullPointerException naming that id, so a binding is built only when every view was
 * found.
 */
package com.fenrolio.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolio.phone.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btlogin;

  @NonNull
  public final GridLayout grid1;

  @NonNull
  public final LinearLayout line4;

  /**
   * This field is not looked up: bind casts the root itself into it, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final Spinner spinnerclasse;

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
  public final TextView txmotcompte;

  @NonNull
  public final TextView txpinoublie;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull Button btlogin,
      @NonNull GridLayout grid1, @NonNull LinearLayout line4, @NonNull RelativeLayout main,
      @NonNull Spinner spinnerclasse, @NonNull EditText text1, @NonNull EditText text10,
      @NonNull EditText text2, @NonNull EditText text3, @NonNull EditText text4,
      @NonNull EditText text5, @NonNull EditText text6, @NonNull EditText text7,
      @NonNull EditText text8, @NonNull EditText text9, @NonNull TextView txmotcompte,
      @NonNull TextView txpinoublie) {
    this.rootView = rootView;
    this.btlogin = btlogin;
    this.grid1 = grid1;
    this.line4 = line4;
    this.main = main;
    this.spinnerclasse = spinnerclasse;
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
    this.txmotcompte = txmotcompte;
    this.txpinoublie = txpinoublie;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no container supplies layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params, and attaching happens separately below.
    // parent must therefore be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being looked up. After a break it still names the view
    // that was not found, which the error message below relies on.
    int id;
    // Any break leaves this block early and skips the constructor call, so the code after the
    // block runs only when a lookup failed.
    missingId: {
      // Lookups run in this fixed order, which decides which id gets reported when several views
      // are missing. With both grid1 and text5 absent, the break happens at grid1 and only grid1
      // is named.
      id = R.id.btlogin;
      Button btlogin = ViewBindings.findChildViewById(rootView, id);
      if (btlogin == null) {
        break missingId;
      }

      id = R.id.grid1;
      GridLayout grid1 = ViewBindings.findChildViewById(rootView, id);
      if (grid1 == null) {
        break missingId;
      }

      id = R.id.line4;
      LinearLayout line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since it is the layout root itself. A root that is
      // not a RelativeLayout throws ClassCastException here, after the first three lookups have
      // already succeeded.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.spinnerclasse;
      Spinner spinnerclasse = ViewBindings.findChildViewById(rootView, id);
      if (spinnerclasse == null) {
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

      id = R.id.txmotcompte;
      TextView txmotcompte = ViewBindings.findChildViewById(rootView, id);
      if (txmotcompte == null) {
        break missingId;
      }

      id = R.id.txpinoublie;
      TextView txpinoublie = ViewBindings.findChildViewById(rootView, id);
      if (txpinoublie == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, btlogin, grid1, line4, main,
          spinnerclasse, text1, text10, text2, text3, text4, text5, text6, text7, text8, text9,
          txmotcompte, txpinoublie);
    }
    // getResourceName returns the full name in the form package:id/entry. If grid1 was missing,
    // the entry part is grid1, so the message ends in id/grid1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
