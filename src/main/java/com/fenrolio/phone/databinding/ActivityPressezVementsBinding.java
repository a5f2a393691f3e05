/*
 * Binds the activity_pressez_vements layout's two buttons, price and quantity inputs, product
 * spinner, lines table and grand-total text to typed fields. inflate builds the view tree and
 * passes its RelativeLayout root to bind, which finds each child by id in a fixed order. The first
 * child not found aborts through the labeled block and is reported by id in a
 * NullPointerException. main is the root itself, not a looked-up child.
 */
package com.fenrolio.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolio.phone.R;

public final class ActivityPressezVementsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final EditText etQty;

  /**
   * This is the same object as rootView and getRoot(), because bind fills it by casting the root.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final Spinner spProduct;

  @NonNull
  public final TableLayout tableLines;

  @NonNull
  public final TextView tvGrandTotal;

  private ActivityPressezVementsBinding(@NonNull RelativeLayout rootView, @NonNull Button btn,
      @NonNull Button btnAdd, @NonNull EditText etPrice, @NonNull EditText etQty,
      @NonNull RelativeLayout main, @NonNull Spinner spProduct, @NonNull TableLayout tableLines,
      @NonNull TextView tvGrandTotal) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnAdd = btnAdd;
    this.etPrice = etPrice;
    this.etQty = etQty;
    this.main = main;
    this.spProduct = spProduct;
    this.tableLines = tableLines;
    this.tvGrandTotal = tvGrandTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPressezVementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPressezVementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, and attachment happens below through addView. That call
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pressez_vements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPressezVementsBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // Order matters for error reporting. If btnAdd and tableLines are both absent, the break
      // fires at btnAdd and only btnAdd is named.
      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.etPrice;
      EditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.etQty;
      EditText etQty = ViewBindings.findChildViewById(rootView, id);
      if (etQty == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after the first four
      // lookups have already succeeded.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.spProduct;
      Spinner spProduct = ViewBindings.findChildViewById(rootView, id);
      if (spProduct == null) {
        break missingId;
      }

      id = R.id.tableLines;
      TableLayout tableLines = ViewBindings.findChildViewById(rootView, id);
      if (tableLines == null) {
        break missingId;
      }

      id = R.id.tvGrandTotal;
      TextView tvGrandTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvGrandTotal == null) {
        break missingId;
      }

      return new ActivityPressezVementsBinding((RelativeLayout) rootView, btn, btnAdd, etPrice,
          etQty, main, spProduct, tableLines, tvGrandTotal);
    }
    // This code is reached only through a break, because the constructor return above exits in
    // every other case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
