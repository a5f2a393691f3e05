/*
 * Gives typed access to the item_gagnant layout: a card root plus six text views. Inflation and
 * external views both pass through bind, which checks each expected child and either returns a
 * fully populated instance or throws naming the first absent id. Instances hold only view
 * references and no other state.
 */
package com.fenrolio.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolio.phone.R;

public final class ItemGagnantBinding implements ViewBinding {
    /**
     * Returned as CardView by getRoot, which is what a caller adds to a list or container.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView txtConcours;

    @NonNull
    public final TextView txtEcoleGagnant;

    @NonNull
    public final TextView txtLocalisationGagnant;

    @NonNull
    public final TextView txtNomGagnant;

    @NonNull
    public final TextView txtPlace;

    @NonNull
    public final TextView txtPrime;

    /**
     * Only bind reaches this, after confirming each of the six text views exists.
     */
    private ItemGagnantBinding(@NonNull CardView rootView, @NonNull TextView txtConcours,
            @NonNull TextView txtEcoleGagnant, @NonNull TextView txtLocalisationGagnant,
            @NonNull TextView txtNomGagnant, @NonNull TextView txtPlace, @NonNull TextView txtPrime) {
        this.rootView = rootView;
        this.txtConcours = txtConcours;
        this.txtEcoleGagnant = txtEcoleGagnant;
        this.txtLocalisationGagnant = txtLocalisationGagnant;
        this.txtNomGagnant = txtNomGagnant;
        this.txtPlace = txtPlace;
        this.txtPrime = txtPrime;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGagnantBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and with no parent, leaving attaching and layout params to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGagnantBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent but false lets the root get parent-based layout params without
        // attaching; a true attachToParent needs a non-null parent for the addView call.
        View root = inflater.inflate(R.layout.item_gagnant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a CardView, or the cast on return fails with ClassCastException after all
     * lookups have already succeeded.
     */
    @NonNull
    public static ItemGagnantBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // id always holds the most recent lookup's id, so breaking out leaves the failing one;
        // with txtConcours present and txtEcoleGagnant absent, the error names txtEcoleGagnant and
        // the remaining four are never searched.
        missingId: {
            id = R.id.txtConcours;
            TextView txtConcours = ViewBindings.findChildViewById(rootView, id);
            if (txtConcours == null) {
                break missingId;
            }

            id = R.id.txtEcoleGagnant;
            TextView txtEcoleGagnant = ViewBindings.findChildViewById(rootView, id);
            if (txtEcoleGagnant == null) {
                break missingId;
            }

            id = R.id.txtLocalisationGagnant;
            TextView txtLocalisationGagnant = ViewBindings.findChildViewById(rootView, id);
            if (txtLocalisationGagnant == null) {
                break missingId;
            }

            id = R.id.txtNomGagnant;
            TextView txtNomGagnant = ViewBindings.findChildViewById(rootView, id);
            if (txtNomGagnant == null) {
                break missingId;
            }

            id = R.id.txtPlace;
            TextView txtPlace = ViewBindings.findChildViewById(rootView, id);
            if (txtPlace == null) {
                break missingId;
            }

            id = R.id.txtPrime;
            TextView txtPrime = ViewBindings.findChildViewById(rootView, id);
            if (txtPrime == null) {
                break missingId;
            }

            // Only reached when none of the six lookups broke out.
            return new ItemGagnantBinding((CardView) rootView, txtConcours, txtEcoleGagnant,
                    txtLocalisationGagnant, txtNomGagnant, txtPlace, txtPrime);
        }
        // The resource name makes the message identify the layout entry instead of showing a bare
        // integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
