/*
 * Wraps an inflated item_concours layout as typed references to its card root and twelve text
 * views, so callers read fields instead of repeating id lookups. Both inflate overloads end in
 * bind, and bind finds every child by id before it calls the private constructor, so a built
 * instance always has all fields set. A caller that already holds an inflated view calls bind
 * directly. Nothing here sets text or listeners, and every field is final and assigned once.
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

public final class ItemConcoursBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it already typed as CardView so
     * callers need no cast.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView txtClasse;

    @NonNull
    public final TextView txtDescription;

    @NonNull
    public final TextView txtEtat;

    @NonNull
    public final TextView txtIdConcours;

    @NonNull
    public final TextView txtMatiere;

    @NonNull
    public final TextView txtPrime1;

    @NonNull
    public final TextView txtPrime2;

    @NonNull
    public final TextView txtPrime3;

    @NonNull
    public final TextView txtPrime4;

    @NonNull
    public final TextView txtPrime5;

    @NonNull
    public final TextView txtPrimes;

    @NonNull
    public final TextView txtPrixCoupon;

    /**
     * Private, so bind is the only way to get an instance, and bind passes only views it has
     * already checked for null; the references are stored as given.
     */
    private ItemConcoursBinding(@NonNull CardView rootView, @NonNull TextView txtClasse,
            @NonNull TextView txtDescription, @NonNull TextView txtEtat,
            @NonNull TextView txtIdConcours, @NonNull TextView txtMatiere,
            @NonNull TextView txtPrime1, @NonNull TextView txtPrime2, @NonNull TextView txtPrime3,
            @NonNull TextView txtPrime4, @NonNull TextView txtPrime5, @NonNull TextView txtPrimes,
            @NonNull TextView txtPrixCoupon) {
        this.rootView = rootView;
        this.txtClasse = txtClasse;
        this.txtDescription = txtDescription;
        this.txtEtat = txtEtat;
        this.txtIdConcours = txtIdConcours;
        this.txtMatiere = txtMatiere;
        this.txtPrime1 = txtPrime1;
        this.txtPrime2 = txtPrime2;
        this.txtPrime3 = txtPrime3;
        this.txtPrime4 = txtPrime4;
        this.txtPrime5 = txtPrime5;
        this.txtPrimes = txtPrimes;
        this.txtPrixCoupon = txtPrixCoupon;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemConcoursBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root is inflated without parent layout params and stays
        // detached, so the caller must add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemConcoursBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can build layout params
        // for the root from it while attaching stays under this method's control; attachToParent
        // true requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_concours, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so the result wraps the same view that was just added.
        return bind(root);
    }

    /**
     * Accepts any view whose tree holds the expected ids, but the root itself must be a CardView,
     * or the cast on return throws ClassCastException.
     */
    @NonNull
    public static ItemConcoursBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Every failed lookup jumps to one shared error path, and id is overwritten before each
        // lookup, so after a break it holds exactly the id that failed. For example, if txtClasse
        // and txtDescription are found but txtEtat is not, id is left as R.id.txtEtat and no later
        // view is searched.
        missingId: {
            id = R.id.txtClasse;
            TextView txtClasse = ViewBindings.findChildViewById(rootView, id);
            if (txtClasse == null) {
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

            id = R.id.txtIdConcours;
            TextView txtIdConcours = ViewBindings.findChildViewById(rootView, id);
            if (txtIdConcours == null) {
                break missingId;
            }

            id = R.id.txtMatiere;
            TextView txtMatiere = ViewBindings.findChildViewById(rootView, id);
            if (txtMatiere == null) {
                break missingId;
            }

            id = R.id.txtPrime1;
            TextView txtPrime1 = ViewBindings.findChildViewById(rootView, id);
            if (txtPrime1 == null) {
                break missingId;
            }

            id = R.id.txtPrime2;
            TextView txtPrime2 = ViewBindings.findChildViewById(rootView, id);
            if (txtPrime2 == null) {
                break missingId;
            }

            id = R.id.txtPrime3;
            TextView txtPrime3 = ViewBindings.findChildViewById(rootView, id);
            if (txtPrime3 == null) {
                break missingId;
            }

            id = R.id.txtPrime4;
            TextView txtPrime4 = ViewBindings.findChildViewById(rootView, id);
            if (txtPrime4 == null) {
                break missingId;
            }

            id = R.id.txtPrime5;
            TextView txtPrime5 = ViewBindings.findChildViewById(rootView, id);
            if (txtPrime5 == null) {
                break missingId;
            }

            id = R.id.txtPrimes;
            TextView txtPrimes = ViewBindings.findChildViewById(rootView, id);
            if (txtPrimes == null) {
                break missingId;
            }

            id = R.id.txtPrixCoupon;
            TextView txtPrixCoupon = ViewBindings.findChildViewById(rootView, id);
            if (txtPrixCoupon == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeed, so the constructor never receives a
            // null.
            return new ItemConcoursBinding((CardView) rootView, txtClasse, txtDescription, txtEtat,
                    txtIdConcours, txtMatiere, txtPrime1, txtPrime2, txtPrime3, txtPrime4, txtPrime5,
                    txtPrimes, txtPrixCoupon);
        }
        // getResourceName turns the numeric id into a readable package:type/entry name for the
        // message, and it can itself throw Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception is thrown rather than returning null, which keeps the @NonNull
        // contract, so a layout that drops or renames one of these ids fails here at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
