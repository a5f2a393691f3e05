/*
 * Binds the sheet_confirm_exit layout: a LinearLayout root with two buttons, btnQuit and btnStay.
 * Inflation passes through bind, which requires both buttons and otherwise throws naming the first
 * missing id. Click behaviour is attached by the caller through the public fields.
 */
package com.fenrolio.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolio.phone.R;

public final class SheetConfirmExitBinding implements ViewBinding {
    /**
     * Returned as LinearLayout by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnQuit;

    @NonNull
    public final Button btnStay;

    private SheetConfirmExitBinding(@NonNull LinearLayout rootView, @NonNull Button btnQuit,
            @NonNull Button btnStay) {
        this.rootView = rootView;
        this.btnQuit = btnQuit;
        this.btnStay = btnStay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SheetConfirmExitBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SheetConfirmExitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching with a null parent fails at addView.
        View root = inflater.inflate(R.layout.sheet_confirm_exit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout, or the cast fails.
     */
    @NonNull
    public static SheetConfirmExitBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // btnQuit is checked first, so if both buttons are missing, the error names btnQuit.
        missingId: {
            id = R.id.btnQuit;
            Button btnQuit = ViewBindings.findChildViewById(rootView, id);
            if (btnQuit == null) {
                break missingId;
            }

            id = R.id.btnStay;
            Button btnStay = ViewBindings.findChildViewById(rootView, id);
            if (btnStay == null) {
                break missingId;
            }

            // Both buttons were found before construction.
            return new SheetConfirmExitBinding((LinearLayout) rootView, btnQuit, btnStay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
