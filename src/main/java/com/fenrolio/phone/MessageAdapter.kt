/*
 * Shows server messages in a RecyclerView, one item_message row per entry. updateData swaps the
 * whole list and redraws every row. onBindViewHolder fills each row, substituting fallbacks for
 * blank fields, reformatting the date and turning the recipient code into a readable label.
 */
package com.fenrolio.phone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MessageAdapter(
    private var messages: List<Message> = emptyList()
) : RecyclerView.Adapter<MessageAdapter.MessageViewHolder>() {

    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per inflated row and reused each time the holder is rebound.
         */
        val txtCodeMessage: TextView = itemView.findViewById(R.id.txtCodeMessage)
        val txtDateMessage: TextView = itemView.findViewById(R.id.txtDateMessage)
        val txtContenuMessage: TextView = itemView.findViewById(R.id.txtContenuMessage)
        val txtConcernerMessage: TextView = itemView.findViewById(R.id.txtConcernerMessage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_message, parent, false)
        return MessageViewHolder(view)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = messages[position]

        // A null or blank code falls back to a generic label, so "  " shows as MESSAGE.
        holder.txtCodeMessage.text = message.code?.takeIf { it.isNotBlank() } ?: "MESSAGE"
        holder.txtContenuMessage.text = message.message?.takeIf { it.isNotBlank() }
            ?: "Aucun contenu disponible."
        holder.txtDateMessage.text = formaterDate(message.date)
        holder.txtConcernerMessage.text = libelleDestinataire(message.concerner)
    }

    override fun getItemCount(): Int = messages.size

    fun updateData(nouvellesDonnees: List<Message>) {
        messages = nouvellesDonnees
        // The list reference is replaced rather than copied, and every row is rebound because no
        // diff is computed.
        notifyDataSetChanged()
    }

    private fun formaterDate(dateServeur: String?): String {
        if (dateServeur.isNullOrBlank()) return ""

        // Patterns are tried in order and the first successful parse wins; parse(String) need not
        // consume the whole text, so anything after a matched prefix is ignored.
        val formatsEntree = listOf(
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd"
        )
        // Output uses French month abbreviations and a day with no leading zero.
        val formatSortie = SimpleDateFormat("d MMM yyyy", Locale("fr", "FR"))

        for (formatText in formatsEntree) {
            try {
                val inputFormat = SimpleDateFormat(formatText, Locale.US).apply {
                    // Non-lenient parsing rejects out-of-range fields, such as month 13, instead
                    // of rolling them over.
                    isLenient = false
                }
                val date: Date? = inputFormat.parse(dateServeur)
                if (date != null) {
                    return formatSortie.format(date)
                }
            } catch (_: Exception) {
            }
        }

        // When no pattern matches, the raw server text is shown unchanged.
        return dateServeur
    }

    private fun libelleDestinataire(concerner: String?): String? {
        // Trimming and upper-casing with ROOT let " cl003 " match CL003; the else branch still
        // returns the original, untrimmed string.
        val code = concerner?.trim()?.uppercase(Locale.ROOT)

        return when (code) {
            null, "" -> "Génie-Élève"
            "TOUS" -> "Tous les élèves"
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
            else -> concerner
        }
    }
}
