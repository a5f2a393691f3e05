/*
 * Binds a list of contest participations into RecyclerView rows showing the subject, an optional
 * description, a reformatted date and time range, the registration status and a time state. Each
 * bind checks the registration status first. A finished registration locks the play button and
 * returns early. Otherwise the time state chooses the label, the countdown text and whether the
 * button is enabled. A play click reaches the supplied callback only when the button is enabled,
 * the time state is EN_COURS and the status is not TERMINE.
 */
package com.fenrolio.phone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

class ConcoursParticipationAdapter(
    private val concours: List<ConcoursParticipation>,
    private val onJouerClick: (ConcoursParticipation) -> Unit
) : RecyclerView.Adapter<ConcoursParticipationAdapter.ParticipationViewHolder>() {

    /**
     * Looks up every row view once when the holder is created, so each bind only sets values.
     */
    class ParticipationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtMatiere: TextView = itemView.findViewById(R.id.txtMatiere)
        val txtDescription: TextView = itemView.findViewById(R.id.txtDescription)
        val txtDate: TextView = itemView.findViewById(R.id.txtDate)
        val txtHoraire: TextView = itemView.findViewById(R.id.txtHoraire)
        val txtEtat: TextView = itemView.findViewById(R.id.txtEtat)
        val txtTemps: TextView = itemView.findViewById(R.id.txtTemps)
        val txtStatutParticipation: TextView = itemView.findViewById(R.id.txtStatutParticipation)
        val btnJouer: Button = itemView.findViewById(R.id.btnJouer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipationViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_concours_participation, parent, false)
        return ParticipationViewHolder(view)
    }

    override fun onBindViewHolder(holder: ParticipationViewHolder, position: Int) {
        val item = concours[position]

        holder.txtMatiere.text = if (!item.matiere.isNullOrBlank()) item.matiere else "Concours"

        if (!item.description.isNullOrBlank()) {
            holder.txtDescription.visibility = View.VISIBLE
            holder.txtDescription.text = item.description
        } else {
            holder.txtDescription.visibility = View.GONE
        }

        holder.txtDate.text = "Date : ${formaterDate(item.dateConcours)}"
        holder.txtHoraire.text = "Horaire : ${formaterHeure(item.heureDebut)} - ${formaterHeure(item.heureFin)}"

        // Trimming and upper-casing lets " termine " match TERMINE. A null status becomes INCONNU,
        // which falls through to the time-state branch.
        val statutParticipation = item.statut?.trim()?.uppercase() ?: "INCONNU"
        holder.txtStatutParticipation.text = "Inscription : $statutParticipation"

        // Si l'élève a déjà terminé, on bloque tout bouton Jouer
        if (statutParticipation == "TERMINE") {
            holder.txtEtat.text = "TERMINÉ"
            holder.txtTemps.visibility = View.VISIBLE
            holder.txtTemps.text = "Vous avez terminé ce concours."

            holder.btnJouer.text = "TERMINÉ"
            holder.btnJouer.isEnabled = false
            holder.btnJouer.isClickable = false
            holder.btnJouer.alpha = 0.6f
            // Holders are recycled, so a listener left by an earlier bind of this row is removed
            // here.
            holder.btnJouer.setOnClickListener(null)
            return
        } else {
            // A recycled row may still carry the greyed look from a finished item, so it is
            // restored here. isEnabled is then set by each branch below.
            holder.btnJouer.isClickable = true
            holder.btnJouer.alpha = 1f
        }

        when (item.etatTemps?.trim()?.uppercase()) {
            "EN_COURS" -> {
                holder.txtEtat.text = "EN COURS"
                holder.txtTemps.visibility = View.VISIBLE
                holder.txtTemps.text = "Temps restant : ${formaterDuree(item.secondesRestantes)}"
                holder.btnJouer.isEnabled = true
                holder.btnJouer.text = "JOUER"
            }

            "A_VENIR" -> {
                holder.txtEtat.text = "À VENIR"
                holder.txtTemps.visibility = View.VISIBLE
                holder.txtTemps.text = "Début dans : ${formaterDuree(item.secondesAvantDebut)}"
                holder.btnJouer.isEnabled = false
                holder.btnJouer.text = "PAS ENCORE DISPONIBLE"
            }

            "TERMINE" -> {
                holder.txtEtat.text = "TERMINÉ"
                holder.txtTemps.visibility = View.VISIBLE
                holder.txtTemps.text = "La période du concours est terminée."
                holder.btnJouer.isEnabled = false
                holder.btnJouer.text = "CONCOURS TERMINÉ"
            }

            else -> {
                holder.txtEtat.text = "INDISPONIBLE"
                holder.txtTemps.visibility = View.VISIBLE
                holder.txtTemps.text = "État du concours indisponible."
                holder.btnJouer.isEnabled = false
                holder.btnJouer.text = "INDISPONIBLE"
            }
        }

        // The click handler checks the item's fields again instead of relying only on the button
        // state.
        holder.btnJouer.setOnClickListener {
            val peutJouer =
                holder.btnJouer.isEnabled &&
                        item.etatTemps?.equals("EN_COURS", ignoreCase = true) == true &&
                        item.statut?.equals("TERMINE", ignoreCase = true) != true

            if (peutJouer) {
                onJouerClick(item)
            }
        }
    }

    override fun getItemCount(): Int = concours.size

    private fun formaterDate(date: String?): String {
        if (date.isNullOrBlank()) return "Non précisée"

        // A value in YYYY-MM-DD form splits into three parts and becomes DD/MM/YYYY. Any other
        // shape is returned unchanged.
        val parties = date.split("-")
        if (parties.size == 3) {
            return "${parties[2]}/${parties[1]}/${parties[0]}"
        }

        return date
    }

    private fun formaterHeure(heure: String?): String {
        if (heure.isNullOrBlank()) return "--:--"
        // Keeps the first five characters, so "08:30:00" becomes "08:30". Shorter strings pass
        // through as they are.
        return if (heure.length >= 5) heure.substring(0, 5) else heure
    }

    private fun formaterDuree(totalSecondes: Long): String {
        // Negative counts are clamped to zero, so an elapsed countdown shows 00:00:00.
        val reste = totalSecondes.coerceAtLeast(0)
        val jours = reste / 86400
        val heures = (reste % 86400) / 3600
        val minutes = (reste % 3600) / 60
        val secondes = reste % 60

        // For example, 90061 s gives 1 day, 1 h, 1 min and 1 s, shown as "1 j 01:01:01". Under one
        // day, the day part is left out.
        return if (jours > 0) {
            // Locale.US keeps ASCII digits whatever the device locale is.
            String.format(Locale.US, "%d j %02d:%02d:%02d", jours, heures, minutes, secondes)
        } else {
            String.format(Locale.US, "%02d:%02d:%02d", heures, minutes, secondes)
        }
    }
}
