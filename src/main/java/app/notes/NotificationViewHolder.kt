package app.notes

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.drarozo.fotoapp.R

/**
 * The views of one notification card.
 */
class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var cardView: CardView? = itemView.findViewById(R.id.notification_card)
    var titleView: TextView? = itemView.findViewById(R.id.notification_title)
    var descriptionView: TextView? = itemView.findViewById(R.id.notification_desc)
    var markView: View? = itemView.findViewById(R.id.notification_mark)
    var deleteButton: ImageButton? = itemView.findViewById(R.id.notification_delete)
    var topicView: View? = itemView.findViewById(R.id.notification_topic)
}
