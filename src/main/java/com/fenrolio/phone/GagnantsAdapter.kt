/*
 * Binds each winner to an item_gagnant row, turning the raw fields into labelled French text with
 * fallbacks for blank values. updateData replaces the whole list and redraws every row.
 */
package com.fenrolio.phone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class GagnantsAdapter(
    private var gagnants: List<Gagnants>
) : RecyclerView.Adapter<GagnantsAdapter.GagnantViewHolder>() {

    /**
     * Looks up the six text views once per row view, so each bind reuses them instead of calling
     * findViewById again.
     */
    class GagnantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtPlace: TextView = itemView.findViewById(R.id.txtPlace)
        val txtNom: TextView = itemView.findViewById(R.id.txtNomGagnant)
        val txtEcole: TextView = itemView.findViewById(R.id.txtEcoleGagnant)
        val txtLocalisation: TextView = itemView.findViewById(R.id.txtLocalisationGagnant)
        val txtPrime: TextView = itemView.findViewById(R.id.txtPrime)
        val txtConcours: TextView = itemView.findViewById(R.id.txtConcours)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GagnantViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_gagnant, parent, false)
        return GagnantViewHolder(view)
    }

    override fun onBindViewHolder(holder: GagnantViewHolder, position: Int) {
        val gagnant = gagnants[position]

        // Keeps only the digits of place, so "2e" gives 2 and "1ère" gives 1, while text with no
        // digits gives null.
        val placeNumber = gagnant.place
            ?.toString()
            ?.trim()
            ?.filter { it.isDigit() }
            ?.toIntOrNull()

        // Only places 1 to 3 get a medal label; any other value, such as "4", is shown as it came,
        // giving "🏅 4 place".
        holder.txtPlace.text = when (placeNumber) {
            1 -> "🥇 1ère place"
            2 -> "🥈 2ème place"
            3 -> "🥉 3ème place"
            else -> "🏅 ${gagnant.place} place"
        }

        holder.txtNom.text = gagnant.nomcomplet

        holder.txtEcole.text = if (!gagnant.ecole.isNullOrBlank()) {
            "École : ${gagnant.ecole}"
        } else {
            "École : Non renseignée"
        }

        // Trimming first makes a value of only spaces count as empty, and the when below picks the
        // first case whose parts are non-empty.
        val commune = gagnant.commune?.trim().orEmpty()
        val departement = gagnant.departement?.trim().orEmpty()

        holder.txtLocalisation.text = when {
            commune.isNotEmpty() && departement.isNotEmpty() ->
                "Localisation : $commune, $departement"

            commune.isNotEmpty() ->
                "Localisation : $commune"

            departement.isNotEmpty() ->
                "Localisation : $departement"

            else ->
                "Localisation : Non renseignée"
        }

        holder.txtPrime.text = if (!gagnant.prime.isNullOrBlank()) {
            "Prime : ${gagnant.prime}"
        } else {
            "Prime : Non renseignée"
        }

        holder.txtConcours.text = if (!gagnant.idConcours.isNullOrBlank()) {
            "Concours : ${gagnant.idConcours}"
        } else {
            "Concours : Non renseigné"
        }
    }

    override fun getItemCount(): Int = gagnants.size

    /**
     * notifyDataSetChanged redraws every row because the old and new lists are never compared.
     */
    fun updateData(nouvelleListe: List<Gagnants>) {
        gagnants = nouvelleListe
        notifyDataSetChanged()
    }
}
