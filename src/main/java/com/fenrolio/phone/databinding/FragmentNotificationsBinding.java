/*
 * Maps the fragment_notifications layout to typed fields: a progress bar, a RecyclerView for
 * messages, and an empty-state LinearLayout with its text view, all under a LinearLayout root.
 * inflate builds and optionally attaches the tree. bind then finds the four views by id in order,
 * and either constructs the instance or throws naming the first one missing.
 */
package com.fenrolio.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolio.phone.R;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found under the root by id, separate from the root LinearLayout that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout layoutMessageVide;

  @NonNull
  public final ProgressBar progressMessages;

  @NonNull
  public final RecyclerView recyclerMessages;

  @NonNull
  public final TextView txtMessageVide;

  private FragmentNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutMessageVide, @NonNull ProgressBar progressMessages,
      @NonNull RecyclerView recyclerMessages, @NonNull TextView txtMessageVide) {
    this.rootView = rootView;
    this.layoutMessageVide = layoutMessageVide;
    this.progressMessages = progressMessages;
    this.recyclerMessages = recyclerMessages;
    this.txtMessageVide = txtMessageVide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; when attachToParent is true, the following addView attaches
    // it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks here to the shared error path with id already set. For example, a
    // layout lacking recyclerMessages reports that id's name even though txtMessageVide was never
    // checked.
    missingId: {
      id = R.id.layoutMessageVide;
      LinearLayout layoutMessageVide = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessageVide == null) {
        break missingId;
      }

      id = R.id.progressMessages;
      ProgressBar progressMessages = ViewBindings.findChildViewById(rootView, id);
      if (progressMessages == null) {
        break missingId;
      }

      id = R.id.recyclerMessages;
      RecyclerView recyclerMessages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMessages == null) {
        break missingId;
      }

      id = R.id.txtMessageVide;
      TextView txtMessageVide = ViewBindings.findChildViewById(rootView, id);
      if (txtMessageVide == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; other root types throw ClassCastException.
      return new FragmentNotificationsBinding((LinearLayout) rootView, layoutMessageVide,
          progressMessages, recyclerMessages, txtMessageVide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
