/*
 * Binds the activity_questionnaire_concours layout to typed fields. These are a CameraX
 * PreviewView, a progress bar, a RadioGroup, six radio buttons, a LinearLayout zone with a text
 * input and a button, and eight text views. inflate builds the tree and passes its LinearLayout
 * root to bind, which looks up all twenty children by id in a fixed order. The immutable holder is
 * built only when every one was found, and the first missing id stops the lookups and is reported
 * in a NullPointerException.
 */
package com.fenrolio.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolio.phone.R;

public final class ActivityQuestionnaireConcoursBinding implements ViewBinding {
  /**
   * Unlike the other layouts, none of the public fields is the root itself, so it is reachable
   * only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnValiderReponseTexte;

  @NonNull
  public final PreviewView cameraSurveillance;

  @NonNull
  public final EditText editReponseTexte;

  @NonNull
  public final ProgressBar progressQuestions;

  @NonNull
  public final RadioButton radioA;

  @NonNull
  public final RadioButton radioB;

  @NonNull
  public final RadioButton radioC;

  /**
   * This view is looked up on its own, separately from the six RadioButton fields. bind does not
   * check that those buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup radioChoix;

  @NonNull
  public final RadioButton radioD;

  @NonNull
  public final RadioButton radioE;

  @NonNull
  public final RadioButton radioF;

  @NonNull
  public final TextView txtEtatVisage;

  @NonNull
  public final TextView txtMatiere;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtNumeroQuestion;

  @NonNull
  public final TextView txtProgression;

  @NonNull
  public final TextView txtQuestion;

  @NonNull
  public final TextView txtSurveillance;

  @NonNull
  public final TextView txtTemps;

  @NonNull
  public final LinearLayout zoneReponseTexte;

  /**
   * The constructor is private, so instances come only from bind, which passes every view already
   * checked non-null.
   */
  private ActivityQuestionnaireConcoursBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnValiderReponseTexte, @NonNull PreviewView cameraSurveillance,
      @NonNull EditText editReponseTexte, @NonNull ProgressBar progressQuestions,
      @NonNull RadioButton radioA, @NonNull RadioButton radioB, @NonNull RadioButton radioC,
      @NonNull RadioGroup radioChoix, @NonNull RadioButton radioD, @NonNull RadioButton radioE,
      @NonNull RadioButton radioF, @NonNull TextView txtEtatVisage, @NonNull TextView txtMatiere,
      @NonNull TextView txtMessage, @NonNull TextView txtNumeroQuestion,
      @NonNull TextView txtProgression, @NonNull TextView txtQuestion,
      @NonNull TextView txtSurveillance, @NonNull TextView txtTemps,
      @NonNull LinearLayout zoneReponseTexte) {
    this.rootView = rootView;
    this.btnValiderReponseTexte = btnValiderReponseTexte;
    this.cameraSurveillance = cameraSurveillance;
    this.editReponseTexte = editReponseTexte;
    this.progressQuestions = progressQuestions;
    this.radioA = radioA;
    this.radioB = radioB;
    this.radioC = radioC;
    this.radioChoix = radioChoix;
    this.radioD = radioD;
    this.radioE = radioE;
    this.radioF = radioF;
    this.txtEtatVisage = txtEtatVisage;
    this.txtMatiere = txtMatiere;
    this.txtMessage = txtMessage;
    this.txtNumeroQuestion = txtNumeroQuestion;
    this.txtProgression = txtProgression;
    this.txtQuestion = txtQuestion;
    this.txtSurveillance = txtSurveillance;
    this.txtTemps = txtTemps;
    this.zoneReponseTexte = zoneReponseTexte;
  }

  /**
   * Returns the same LinearLayout instance on every call, the one passed in by bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionnaireConcoursBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to generate layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionnaireConcoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout params. addView below
    // attaches the root and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_questionnaire_concours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionnaireConcoursBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. When a lookup returns null, the break keeps this value, so
    // the error names exactly that view.
    int id;
    missingId: {
      // Lookups run in the order of the constructor parameters. If radioD and txtTemps are both
      // missing, the break happens at radioD and txtTemps is never checked.
      id = R.id.btnValiderReponseTexte;
      Button btnValiderReponseTexte = ViewBindings.findChildViewById(rootView, id);
      if (btnValiderReponseTexte == null) {
        break missingId;
      }

      id = R.id.cameraSurveillance;
      PreviewView cameraSurveillance = ViewBindings.findChildViewById(rootView, id);
      if (cameraSurveillance == null) {
        break missingId;
      }

      id = R.id.editReponseTexte;
      EditText editReponseTexte = ViewBindings.findChildViewById(rootView, id);
      if (editReponseTexte == null) {
        break missingId;
      }

      id = R.id.progressQuestions;
      ProgressBar progressQuestions = ViewBindings.findChildViewById(rootView, id);
      if (progressQuestions == null) {
        break missingId;
      }

      id = R.id.radioA;
      RadioButton radioA = ViewBindings.findChildViewById(rootView, id);
      if (radioA == null) {
        break missingId;
      }

      id = R.id.radioB;
      RadioButton radioB = ViewBindings.findChildViewById(rootView, id);
      if (radioB == null) {
        break missingId;
      }

      id = R.id.radioC;
      RadioButton radioC = ViewBindings.findChildViewById(rootView, id);
      if (radioC == null) {
        break missingId;
      }

      // radioChoix is checked after radioC and before radioD, following the constructor order. A
      // missing group is therefore reported only when radioA to radioC were found.
      id = R.id.radioChoix;
      RadioGroup radioChoix = ViewBindings.findChildViewById(rootView, id);
      if (radioChoix == null) {
        break missingId;
      }

      id = R.id.radioD;
      RadioButton radioD = ViewBindings.findChildViewById(rootView, id);
      if (radioD == null) {
        break missingId;
      }

      id = R.id.radioE;
      RadioButton radioE = ViewBindings.findChildViewById(rootView, id);
      if (radioE == null) {
        break missingId;
      }

      id = R.id.radioF;
      RadioButton radioF = ViewBindings.findChildViewById(rootView, id);
      if (radioF == null) {
        break missingId;
      }

      id = R.id.txtEtatVisage;
      TextView txtEtatVisage = ViewBindings.findChildViewById(rootView, id);
      if (txtEtatVisage == null) {
        break missingId;
      }

      id = R.id.txtMatiere;
      TextView txtMatiere = ViewBindings.findChildViewById(rootView, id);
      if (txtMatiere == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtNumeroQuestion;
      TextView txtNumeroQuestion = ViewBindings.findChildViewById(rootView, id);
      if (txtNumeroQuestion == null) {
        break missingId;
      }

      id = R.id.txtProgression;
      TextView txtProgression = ViewBindings.findChildViewById(rootView, id);
      if (txtProgression == null) {
        break missingId;
      }

      id = R.id.txtQuestion;
      TextView txtQuestion = ViewBindings.findChildViewById(rootView, id);
      if (txtQuestion == null) {
        break missingId;
      }

      id = R.id.txtSurveillance;
      TextView txtSurveillance = ViewBindings.findChildViewById(rootView, id);
      if (txtSurveillance == null) {
        break missingId;
      }

      id = R.id.txtTemps;
      TextView txtTemps = ViewBindings.findChildViewById(rootView, id);
      if (txtTemps == null) {
        break missingId;
      }

      // zoneReponseTexte is the last lookup, so it is reported only if all nineteen views before
      // it were found.
      id = R.id.zoneReponseTexte;
      LinearLayout zoneReponseTexte = ViewBindings.findChildViewById(rootView, id);
      if (zoneReponseTexte == null) {
        break missingId;
      }

      // The root is cast only here, after all twenty lookups. A root that is not a LinearLayout
      // throws ClassCastException even though every child was found.
      return new ActivityQuestionnaireConcoursBinding((LinearLayout) rootView,
          btnValiderReponseTexte, cameraSurveillance, editReponseTexte, progressQuestions, radioA,
          radioB, radioC, radioChoix, radioD, radioE, radioF, txtEtatVisage, txtMatiere, txtMessage,
          txtNumeroQuestion, txtProgression, txtQuestion, txtSurveillance, txtTemps,
          zoneReponseTexte);
    }
    // This code is reached only through a break. getResourceName gives a name of the form
    // package:id/entry, for example one ending in id/txtTemps when txtTemps was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
