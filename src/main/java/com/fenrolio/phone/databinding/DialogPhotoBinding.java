/*
 * Wraps the dialog_photo layout as final typed fields: a LinearLayout root holding camera, gallery
 * and close buttons and an image preview. inflate creates the view tree without attaching it,
 * optionally adds it to the given parent, and hands the root to bind. bind looks up the four
 * children in a fixed order and fails with a NullPointerException naming the first id it cannot
 * find.
 */
package com.fenrolio.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolio.phone.R;

public final class DialogPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCamera;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnGallery;

  @NonNull
  public final ImageView imgPreview;

  private DialogPhotoBinding(@NonNull LinearLayout rootView, @NonNull Button btnCamera,
      @NonNull Button btnClose, @NonNull Button btnGallery, @NonNull ImageView imgPreview) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnClose = btnClose;
    this.btnGallery = btnGallery;
    this.imgPreview = imgPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCamera;
      Button btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnGallery;
      Button btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.imgPreview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view whose root is another type throws
      // ClassCastException.
      return new DialogPhotoBinding((LinearLayout) rootView, btnCamera, btnClose, btnGallery,
          imgPreview);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
