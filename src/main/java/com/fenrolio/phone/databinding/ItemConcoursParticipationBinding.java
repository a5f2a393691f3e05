/*
 * Maps the item_concours_participation layout onto typed fields: a MaterialCardView root, one
 * button and seven text views. Either inflate overload creates the view tree and hands it to bind,
 * which resolves the eight children in a fixed order and builds the object only when none is
 * missing. The button is exposed as a plain Button field, so the caller attaches any click
 * handling after binding.
 */
package com.fenrolio.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrolio.phone.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemConcoursParticipationBinding implements ViewBinding {
    /**
     * Typed as MaterialCardView, so getRoot gives callers the card's own API without a cast.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final Button btnJouer;

    @NonNull
    public final TextView txtDate;

    @NonNull
    public final TextView txtDescription;

    @NonNull
    public final TextView txtEtat;

    @NonNull
    public final TextView txtHoraire;

    @NonNull
    public final TextView txtMatiere;

    @NonNull
    public final TextView txtStatutParticipation;

    @NonNull
    public final TextView txtTemps;

    /**
     * Stores the references as given; bind is the only caller and supplies only non-null views.
     */
    private ItemConcoursParticipationBinding(@NonNull MaterialCardView rootView,
            @NonNull Button btnJouer, @NonNull TextView txtDate, @NonNull TextView txtDescription,
            @NonNull TextView txtEtat, @NonNull TextView txtHoraire, @NonNull TextView txtMatiere,
            @NonNull TextView txtStatutParticipation, @NonNull TextView txtTemps) {
        this.rootView = rootView;
        this.btnJouer = btnJouer;
        this.txtDate = txtDate;
        this.txtDescription = txtDescription;
        this.txtEtat = txtEtat;
        this.txtHoraire = txtHoraire;
        this.txtMatiere = txtMatiere;
        this.txtStatutParticipation = txtStatutParticipation;
        this.txtTemps = txtTemps;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemConcoursParticipationBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the XML layout params of the root are not applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemConcoursParticipationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; adding the view happens below, and only
        // when asked, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_concours_participation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The passed view must be a MaterialCardView for the final cast to succeed, and each child
     * must exist with the matching type.
     */
    @NonNull
    public static ItemConcoursParticipationBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Lookups run in declaration order starting with btnJouer, so if both btnJouer and txtDate
        // are absent, the error names btnJouer, the first one tried.
        missingId: {
            id = R.id.btnJouer;
            Button btnJouer = ViewBindings.findChildViewById(rootView, id);
            if (btnJouer == null) {
                break missingId;
            }

            id = R.id.txtDate;
            TextView txtDate = ViewBindings.findChildViewById(rootView, id);
            if (txtDate == null) {
                break missingId;
            }

            id = R.id.txtDescription;
            TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtDescription == null) {
                break missingId;
            }

            id = R.id.txtEtat;
            TextView txtEtat = ViewBindings.findChildViewById(rootView, id);
            if (txtEtat == null) {
                break missingId;
            }

            id = R.id.txtHoraire;
            TextView txtHoraire = ViewBindings.findChildViewById(rootView, id);
            if (txtHoraire == null) {
                break missingId;
            }

            id = R.id.txtMatiere;
            TextView txtMatiere = ViewBindings.findChildViewById(rootView, id);
            if (txtMatiere == null) {
                break missingId;
            }

            id = R.id.txtStatutParticipation;
            TextView txtStatutParticipation = ViewBindings.findChildViewById(rootView, id);
            if (txtStatutParticipation == null) {
                break missingId;
            }

            id = R.id.txtTemps;
            TextView txtTemps = ViewBindings.findChildViewById(rootView, id);
            if (txtTemps == null) {
                break missingId;
            }

            // All eight lookups have passed at this point, so every constructor argument is
            // non-null.
            return new ItemConcoursParticipationBinding((MaterialCardView) rootView, btnJouer,
                    txtDate, txtDescription, txtEtat, txtHoraire, txtMatiere, txtStatutParticipation,
                    txtTemps);
        }
        // Converts the failed id into its resource name, so the message reads as a layout entry
        // rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown in place of a null result, so a caller never gets a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
