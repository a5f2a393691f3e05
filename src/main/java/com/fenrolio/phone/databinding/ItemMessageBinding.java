/*
 * Gives typed access to the item_message layout: a card root with four text views. Inflation
 * routes through bind, which looks up the four children in order and builds the instance only if
 * all are present. A caller then fills the text views directly through the public final fields.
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

public final class ItemMessageBinding implements ViewBinding {
    /**
     * Exposed through getRoot as a CardView.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView txtCodeMessage;

    @NonNull
    public final TextView txtConcernerMessage;

    @NonNull
    public final TextView txtContenuMessage;

    @NonNull
    public final TextView txtDateMessage;

    /**
     * Only bind calls this, after checking each of the four views.
     */
    private ItemMessageBinding(@NonNull CardView rootView, @NonNull TextView txtCodeMessage,
            @NonNull TextView txtConcernerMessage, @NonNull TextView txtContenuMessage,
            @NonNull TextView txtDateMessage) {
        this.rootView = rootView;
        this.txtCodeMessage = txtCodeMessage;
        this.txtConcernerMessage = txtConcernerMessage;
        this.txtContenuMessage = txtContenuMessage;
        this.txtDateMessage = txtDateMessage;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root stays detached and gets no parent-based layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false gives the root correct layout params without attaching it;
        // an attach happens next only on request and then requires a non-null parent.
        View root = inflater.inflate(R.layout.item_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a CardView, or the cast throws after the lookups.
     */
    @NonNull
    public static ItemMessageBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // A break leaves id at the failing lookup; if txtCodeMessage exists but
        // txtConcernerMessage does not, the error names txtConcernerMessage.
        missingId: {
            id = R.id.txtCodeMessage;
            TextView txtCodeMessage = ViewBindings.findChildViewById(rootView, id);
            if (txtCodeMessage == null) {
                break missingId;
            }

            id = R.id.txtConcernerMessage;
            TextView txtConcernerMessage = ViewBindings.findChildViewById(rootView, id);
            if (txtConcernerMessage == null) {
                break missingId;
            }

            id = R.id.txtContenuMessage;
            TextView txtContenuMessage = ViewBindings.findChildViewById(rootView, id);
            if (txtContenuMessage == null) {
                break missingId;
            }

            id = R.id.txtDateMessage;
            TextView txtDateMessage = ViewBindings.findChildViewById(rootView, id);
            if (txtDateMessage == null) {
                break missingId;
            }

            // Only reached once all four lookups return non-null.
            return new ItemMessageBinding((CardView) rootView, txtCodeMessage, txtConcernerMessage,
                    txtContenuMessage, txtDateMessage);
        }
        // The resource name of the failed id goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
