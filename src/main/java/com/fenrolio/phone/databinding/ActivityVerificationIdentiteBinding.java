/*
 * Binds nine required views of the activity_verification_identite layout, including a CameraX
 * PreviewView, under a LinearLayout root. The inflate methods build the tree and call bind, which
 * looks up the children by id one at a time. Bind then either passes all nine to the private
 * constructor or throws a NullPointerException naming the first absent id. Because the root is
 * cast only at the end, a root of another class is rejected only after all lookups succeed.
 */
package com.fenrolio.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolio.phone.R;

public final class ActivityVerificationIdentiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPrendrePhoto;

  @NonNull
  public final Button btnVerifier;

  /**
   * A CameraX view, so the layout and this binding both rely on that library being present.
   */
  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final ImageView imgPhotoReference;

  @NonNull
  public final ImageView imgVisage;

  @NonNull
  public final ProgressBar progressVerification;

  @NonNull
  public final TextView txtConcours;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtScore;

  /**
   * Private so that bind is the only way to build an instance. Arguments must follow bind's order
   * exactly, since pairs such as the two Buttons and the two ImageViews could be swapped without a
   * compile error.
   */
  private ActivityVerificationIdentiteBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPrendrePhoto, @NonNull Button btnVerifier,
      @NonNull PreviewView cameraPreview, @NonNull ImageView imgPhotoReference,
      @NonNull ImageView imgVisage, @NonNull ProgressBar progressVerification,
      @NonNull TextView txtConcours, @NonNull TextView txtMessage, @NonNull TextView txtScore) {
    this.rootView = rootView;
    this.btnPrendrePhoto = btnPrendrePhoto;
    this.btnVerifier = btnVerifier;
    this.cameraPreview = cameraPreview;
    this.imgPhotoReference = imgPhotoReference;
    this.imgVisage = imgVisage;
    this.progressVerification = progressVerification;
    this.txtConcours = txtConcours;
    this.txtMessage = txtMessage;
    this.txtScore = txtScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationIdentiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationIdentiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater returns the layout root instead of parent. The manual
    // addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_verification_identite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in need not come from inflate, but it must contain all nine ids and be a
   * LinearLayout.
   */
  @NonNull
  public static ActivityVerificationIdentiteBinding bind(@NonNull View rootView) {
    // Assigned before each search so that, after a failed lookup breaks out, it still identifies
    // the missing view.
    int id;
    // Any lookup that returns null breaks out of this block and skips the constructor call. For
    // example, a layout lacking txtScore would fail on the last check and report txtScore.
    missingId: {
      id = R.id.btnPrendrePhoto;
      Button btnPrendrePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPrendrePhoto == null) {
        break missingId;
      }

      id = R.id.btnVerifier;
      Button btnVerifier = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifier == null) {
        break missingId;
      }

      id = R.id.cameraPreview;
      // The lookup's generic result is cast to PreviewView on assignment, so a view of another
      // class under this id throws ClassCastException rather than taking the null branch.
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.imgPhotoReference;
      ImageView imgPhotoReference = ViewBindings.findChildViewById(rootView, id);
      if (imgPhotoReference == null) {
        break missingId;
      }

      id = R.id.imgVisage;
      ImageView imgVisage = ViewBindings.findChildViewById(rootView, id);
      if (imgVisage == null) {
        break missingId;
      }

      id = R.id.progressVerification;
      ProgressBar progressVerification = ViewBindings.findChildViewById(rootView, id);
      if (progressVerification == null) {
        break missingId;
      }

      id = R.id.txtConcours;
      TextView txtConcours = ViewBindings.findChildViewById(rootView, id);
      if (txtConcours == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtScore;
      TextView txtScore = ViewBindings.findChildViewById(rootView, id);
      if (txtScore == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout fails after all nine
      // lookups.
      return new ActivityVerificationIdentiteBinding((LinearLayout) rootView, btnPrendrePhoto,
          btnVerifier, cameraPreview, imgPhotoReference, imgVisage, progressVerification, txtConcours,
          txtMessage, txtScore);
    }
    // Resolves the failing numeric id to its resource name for the exception message thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
