/*
 * Shows contest schedule rows in a RecyclerView from a list of HoraireConcours. onCreateViewHolder
 * inflates one row and HoraireViewHolder finds its six TextViews once. onBindViewHolder then takes
 * the item at that position and passes its raw string fields through the private format helpers,
 * which show French text or a placeholder when a value is missing. updateData swaps the list that
 * getItemCount and onBindViewHolder both read, then redraws every row.
 */
package com.fenrolio.phone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * horaires is the only data source; positions given to onBindViewHolder index it directly, so it
 * must not change without a notify call.
 */
class HoraireConcoursAdapter(private var horaires: List<HoraireConcours>) :
    RecyclerView.Adapter<HoraireConcoursAdapter.HoraireViewHolder>() {

    /**
     * Rows are recycled, so looking up the views here once avoids a findViewById on every bind.
     */
    class HoraireViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val txtDescription: TextView = itemView.findViewById(R.id.txtDescriptionConcours)
        val txtDate: TextView = itemView.findViewById(R.id.txtDateConcours)
        val txtHeure: TextView = itemView.findViewById(R.id.txtHeureConcours)
        val txtClasse: TextView = itemView.findViewById(R.id.txtClasseConcours)
        val txtDuree: TextView = itemView.findViewById(R.id.txtDureeConcours)
        val txtIdConcours: TextView = itemView.findViewById(R.id.txtIdConcours)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HoraireViewHolder {

        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row gets the parent's layout params.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_horaire_concours, parent, false)

        return HoraireViewHolder(view)

    }

    override fun onBindViewHolder(holder: HoraireViewHolder, position: Int) {

        val concours = horaires[position]

        // Description principale
        holder.txtDescription.text =
            concours.matieres?.trim()?.takeIf { it.isNotBlank() }
                ?: "Concours Génie-Élève"

        // Date formatée
        holder.txtDate.text =
            formaterDate(concours.dateconcours)

        // Horaire
        val heureDebut =
            formaterHeure(concours.heuredebut)

        val heureFin =
            formaterHeure(concours.heurefin)

        // "-" from formaterHeure means missing. For example, "08:00:00" and "10:30:00" give "08:00
        // - 10:30". A start alone is shown by itself, and a missing start gives "Non précisée"
        // even when an end exists.
        holder.txtHeure.text =
            if (heureDebut != "-" && heureFin != "-")
                "$heureDebut - $heureFin"
            else if (heureDebut != "-")
                heureDebut
            else
                "Non précisée"

        // Classe
        holder.txtClasse.text =
            convertirClasse(concours.salledeclasse)

        // Durée
        val duree =
            concours.durree?.trim()?.takeIf { it.isNotBlank() }

        // "90" becomes "90 min", while "90 minutes" is kept because it already contains "min" in
        // any case.
        holder.txtDuree.text =
            duree?.let {
                if (it.contains("min", ignoreCase = true)) it
                else "$it min"
            } ?: "Non précisée"

        // Identifiant concours
        val idConcours =
            concours.idconcours?.trim()
                ?.takeIf { it.isNotBlank() }
                ?: "-"

        holder.txtIdConcours.text =
            "Code concours : $idConcours"

    }

    /**
     * Keeps the first ten characters so a trailing time part is dropped. It parses them strictly
     * as year-month-day and writes a French weekday, day, month and year with a capital first
     * letter.
     */
    private fun formaterDate(dateBrute: String?): String {

        if (dateBrute.isNullOrBlank()) return "Non précisée"

        val dateTrimmee =
            dateBrute.trim()

        // Only the "yyyy-MM-dd" prefix is parsed
        val dateNettoyee =
            if (dateTrimmee.length >= 10) dateTrimmee.substring(0, 10) else dateTrimmee

        return try {

            val formatEntree =
                SimpleDateFormat("yyyy-MM-dd", Locale.US)

            // Strict parsing rejects out-of-range days or months instead of rolling them into the
            // next month.
            formatEntree.isLenient = false

            val dateObjet =
                formatEntree.parse(dateNettoyee)

            val formatSortie =
                SimpleDateFormat("EEEE d MMMM yyyy", Locale.FRENCH)

            // French weekday names are lowercase, so the first character is title-cased.
            formatSortie.format(dateObjet!!)
                .replaceFirstChar {

                    if (it.isLowerCase())
                        it.titlecase(Locale.FRENCH)
                    else
                        it.toString()

                }

        } catch (e: Exception) {

            // Any parse failure shows the trimmed input in full, not the ten-character prefix.
            dateTrimmee

        }

    }

    /**
     * "14:30:00" becomes "14:30". Other shapes, such as "14:30" or "9:05:00", come back unchanged,
     * and a blank value gives the "-" marker.
     */
    private fun formaterHeure(heure: String?): String {

        if (heure.isNullOrBlank()) return "-"

        val heureNettoyee =
            heure.trim()

        return if (
            heureNettoyee.matches(
                Regex("^\\d{2}:\\d{2}:\\d{2}$")
            )
        ) {

            heureNettoyee.substring(0, 5)

        } else {

            heureNettoyee

        }

    }

    /**
     * Matches after trimming and upper-casing, so " cl010" gives "Secondaire I". An unknown code
     * is returned as the original string, without trimming.
     */
    private fun convertirClasse(codeClasse: String?): String {

        if (codeClasse.isNullOrBlank())
            return "Non précisée"

        return when (
            codeClasse.trim().uppercase()
        ) {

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

    override fun getItemCount(): Int {
        return horaires.size
    }

    fun updateData(
        nouvelleListe: List<HoraireConcours>
    ) {

        horaires = nouvelleListe
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()

    }

}
