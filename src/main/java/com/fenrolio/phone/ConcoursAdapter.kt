/*
 * Turns a list of Concours into rows of the item_concours layout for a RecyclerView.
 * onCreateViewHolder inflates a row and caches its TextViews in ConcoursViewHolder, and
 * onBindViewHolder fills them from the item at that position. Missing or blank fields get fixed
 * placeholder texts, the class code goes through convertirNomClasse and every amount goes through
 * formaterMontant. The whole list is swapped at once by updateData.
 */
package com.fenrolio.phone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

/**
 * Declared var so that updateData can replace the list the adapter reads from.
 */
class ConcoursAdapter(
    private var concours: List<Concours>
) : RecyclerView.Adapter<ConcoursAdapter.ConcoursViewHolder>() {

    /**
     * Looks up each TextView once per inflated row, so binding a recycled row does no further view
     * searches.
     */
    class ConcoursViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtMatiere: TextView = itemView.findViewById(R.id.txtMatiere)
        val txtDescription: TextView = itemView.findViewById(R.id.txtDescription)
        val txtClasse: TextView = itemView.findViewById(R.id.txtClasse)
        val txtEtat: TextView = itemView.findViewById(R.id.txtEtat)

        val txtPrixCoupon: TextView = itemView.findViewById(R.id.txtPrixCoupon)

        val txtPrime1: TextView = itemView.findViewById(R.id.txtPrime1)
        val txtPrime2: TextView = itemView.findViewById(R.id.txtPrime2)
        val txtPrime3: TextView = itemView.findViewById(R.id.txtPrime3)
        val txtPrime4: TextView = itemView.findViewById(R.id.txtPrime4)
        val txtPrime5: TextView = itemView.findViewById(R.id.txtPrime5)

        val txtIdConcours: TextView = itemView.findViewById(R.id.txtIdConcours)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConcoursViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_concours, parent, false)

        return ConcoursViewHolder(view)
    }

    override fun onBindViewHolder(holder: ConcoursViewHolder, position: Int) {
        val concoursItem = concours[position]

        holder.txtMatiere.text = concoursItem.matiere?.takeIf { it.isNotBlank() }
            ?: "Matière non précisée"

        holder.txtDescription.text = concoursItem.description?.takeIf { it.isNotBlank() }
            ?: "Aucune description disponible."

        val classeLisible = convertirNomClasse(concoursItem.salledeclasse)

        holder.txtClasse.text = "Classe : $classeLisible"

        // Hidden on every bind, so a recycled row never shows this view.
        holder.txtEtat.visibility = View.GONE

        holder.txtPrixCoupon.text = "Coupon : ${formaterMontant(concoursItem.prixcoupon)}"

        holder.txtPrime1.text = "1re place : ${formaterMontant(concoursItem.prime1)}"
        holder.txtPrime2.text = "2e place : ${formaterMontant(concoursItem.prime2)}"
        holder.txtPrime3.text = "3e place : ${formaterMontant(concoursItem.prime3)}"
        holder.txtPrime4.text = "4e place : ${formaterMontant(concoursItem.prime4)}"
        holder.txtPrime5.text = "5e place : ${formaterMontant(concoursItem.prime5)}"

        // A null or blank code is shown as "-".
        holder.txtIdConcours.text = "Code concours : ${
            concoursItem.idconcours?.takeIf { it.isNotBlank() } ?: "-"
        }"
    }

    override fun getItemCount(): Int = concours.size

    /**
     * notifyDataSetChanged redraws every row because no per-item difference is computed.
     */
    fun updateData(nouvelleListe: List<Concours>) {
        concours = nouvelleListe
        notifyDataSetChanged()
    }

    /**
     * The code is trimmed and upper-cased before matching, so " cl003 " gives "Troisième AF". Null
     * or whitespace-only input gives "Non précisée". An unknown code is returned exactly as
     * received, untrimmed.
     */
    private fun convertirNomClasse(codeClasse: String?): String? {
        return when (codeClasse?.trim()?.uppercase(Locale.ROOT)) {
            null, "" -> "Non précisée"
            "CL001" -> "Première AF"
            "CL002" -> "Deuxième AF"
            "CL003" -> "Troisième AF"
            "CL004" -> "Quatrième AF"
            "CL005" -> "Cinquième AF"
            "CL006" -> "Sixième AF"
            "CL007" -> "Septième AF"
            "CL008" -> "Huitième AF"
            "CL009" -> "Neuvième AF"
            "CL010" -> "Secondaire I"
            "CL011" -> "Secondaire II"
            "CL012" -> "Secondaire III"
            "CL013" -> "Secondaire IV"
            else -> codeClasse
        }
    }

    /**
     * Empty or whitespace-only input gives "Non définie". Otherwise spaces, commas and dots are
     * removed only for the check. If what remains is all digits, the trimmed original gets " HTG"
     * appended. For example, "1 500.00" becomes "1 500.00 HTG", while "gratuit" is returned
     * unchanged.
     */
    private fun formaterMontant(valeur: String?): String {
        val montant = valeur?.trim().orEmpty()

        if (montant.isEmpty()) {
            return "Non définie"
        }

        val propre = montant
            .replace(" ", "")
            .replace(",", "")
            .replace(".", "")

        // Input made only of separators, such as "...", leaves propre empty, so it is returned as
        // written without the suffix.
        val estNombre = propre.isNotEmpty() && propre.all { it.isDigit() }

        return if (estNombre) {
            "$montant HTG"
        } else {
            montant
        }
    }
}
