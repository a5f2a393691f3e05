/*
 * Binds the item_horaire_concours layout to a card root and six text views, built only through
 * bind after each child is found by id. The inflate overloads are thin wrappers: they inflate,
 * optionally attach to a parent, then bind. A missing child aborts construction with an exception
 * naming its id, so an instance never holds a null field.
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

public final class ItemHoraireConcoursBinding implements ViewBinding {
    /**
     * Private, with getRoot as the accessor, returning it typed as CardView.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView txtClasseConcours;

    @NonNull
    public final TextView txtDateConcours;

    @NonNull
    public final TextView txtDescriptionConcours;

    @NonNull
    public final TextView txtDureeConcours;

    @NonNull
    public final TextView txtHeureConcours;

    @NonNull
    public final TextView txtIdConcours;

    /**
     * Reached only from bind, so every argument has already passed its null check.
     */
    private ItemHoraireConcoursBinding(@NonNull CardView rootView,
            @NonNull TextView txtClasseConcours, @NonNull TextView txtDateConcours,
            @NonNull TextView txtDescriptionConcours, @NonNull TextView txtDureeConcours,
            @NonNull TextView txtHeureConcours, @NonNull TextView txtIdConcours) {
        this.rootView = rootView;
        this.txtClasseConcours = txtClasseConcours;
        this.txtDateConcours = txtDateConcours;
        this.txtDescriptionConcours = txtDescriptionConcours;
        this.txtDureeConcours = txtDureeConcours;
        this.txtHeureConcours = txtHeureConcours;
        this.txtIdConcours = txtIdConcours;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHoraireConcoursBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root ignores its XML layout params and the caller attaches
        // it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHoraireConcoursBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params without attaching; attaching follows only on request
        // and then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_horaire_concours, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a CardView; a different root type passes every lookup and then fails on the
     * cast.
     */
    @NonNull
    public static ItemHoraireConcoursBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Each lookup reassigns id before searching, so a break leaves the id that was not found;
        // for example, if only txtIdConcours is absent, all five earlier views are found first and
        // the error names txtIdConcours.
        missingId: {
            id = R.id.txtClasseConcours;
            TextView txtClasseConcours = ViewBindings.findChildViewById(rootView, id);
            if (txtClasseConcours == null) {
                break missingId;
            }

            id = R.id.txtDateConcours;
            TextView txtDateConcours = ViewBindings.findChildViewById(rootView, id);
            if (txtDateConcours == null) {
                break missingId;
            }

            id = R.id.txtDescriptionConcours;
            TextView txtDescriptionConcours = ViewBindings.findChildViewById(rootView, id);
            if (txtDescriptionConcours == null) {
                break missingId;
            }

            id = R.id.txtDureeConcours;
            TextView txtDureeConcours = ViewBindings.findChildViewById(rootView, id);
            if (txtDureeConcours == null) {
                break missingId;
            }

            id = R.id.txtHeureConcours;
            TextView txtHeureConcours = ViewBindings.findChildViewById(rootView, id);
            if (txtHeureConcours == null) {
                break missingId;
            }

            // This id constant is shared by name with the one ItemConcoursBinding looks up, but
            // the search covers only this root's children, so it finds this layout's view.
            id = R.id.txtIdConcours;
            TextView txtIdConcours = ViewBindings.findChildViewById(rootView, id);
            if (txtIdConcours == null) {
                break missingId;
            }

            // All six lookups succeeded, so the constructor gets no null.
            return new ItemHoraireConcoursBinding((CardView) rootView, txtClasseConcours,
                    txtDateConcours, txtDescriptionConcours, txtDureeConcours, txtHeureConcours,
                    txtIdConcours);
        }
        // The numeric id is turned into its resource name so the message shows which layout entry
        // is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
