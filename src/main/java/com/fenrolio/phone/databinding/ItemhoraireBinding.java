/*
 * Binds the itemhoraire layout, whose root is a RelativeLayout holding a CardView and two text
 * views. Both inflate overloads finish in bind, which resolves the three children in order and
 * throws on the first one missing.
 */
package com.fenrolio.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolio.phone.R;

public final class ItemhoraireBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout, so getRoot returns the outer layout rather than the inner card.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView cardviewEleve;

    @NonNull
    public final TextView txdate;

    @NonNull
    public final TextView txnomconcours;

    /**
     * Private, so instances come only from bind, with every argument already checked.
     */
    private ItemhoraireBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardviewEleve,
            @NonNull TextView txdate, @NonNull TextView txnomconcours) {
        this.rootView = rootView;
        this.cardviewEleve = cardviewEleve;
        this.txdate = txdate;
        this.txnomconcours = txnomconcours;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemhoraireBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached and the caller must add the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemhoraireBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here, and attaching it below requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.itemhoraire, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a RelativeLayout, or the final cast throws.
     */
    @NonNull
    public static ItemhoraireBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // The card is looked up first, by R.id.cardview_eleve; if it is missing, the error names
        // that id even if both text views are absent as well.
        missingId: {
            id = R.id.cardview_eleve;
            CardView cardviewEleve = ViewBindings.findChildViewById(rootView, id);
            if (cardviewEleve == null) {
                break missingId;
            }

            id = R.id.txdate;
            TextView txdate = ViewBindings.findChildViewById(rootView, id);
            if (txdate == null) {
                break missingId;
            }

            id = R.id.txnomconcours;
            TextView txnomconcours = ViewBindings.findChildViewById(rootView, id);
            if (txnomconcours == null) {
                break missingId;
            }

            // Reached only when all three lookups found their views.
            return new ItemhoraireBinding((RelativeLayout) rootView, cardviewEleve, txdate,
                    txnomconcours);
        }
        // The failing id's resource name is used to build the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
