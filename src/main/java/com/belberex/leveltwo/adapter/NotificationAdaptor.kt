/*
 * Shows notification messages in a RecyclerView, each row with the message text, a date string and
 * an optional image loaded by Glide. The adapter works directly on the list it was given.
 * removeItem and restoreItem change that list and notify the view, so restoreItem can put a
 * removed item back at its old index. Tapping a row's image opens a dialog with a zoomable copy of
 * the image and the message text.
 */
package com.belberex.leveltwo.adapter

import android.content.Context
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.belberex.R
import com.belberex.leveltwo.sqliteroom.sqmodels.MSNotificationMessages
import com.jsibbold.zoomage.ZoomageView

import java.util.ArrayList

class NotificationAdaptor(
    val notificationList: ArrayList<MSNotificationMessages>,
    val context: Context
) : RecyclerView.Adapter<NotificationAdaptor.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.notification_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val c = notificationList[position]
        holder.bindItems(c)
    }

    override fun getItemCount(): Int {
        return notificationList.size
    }


    /**
     * Removes the item from the list before notifying, so getItemCount already matches when the
     * RecyclerView asks again. The position must be in 0 until size, or removeAt throws.
     */
    fun removeItem(position: Int) {
        notificationList.removeAt(position)
        // notify the item removed by position
        notifyItemRemoved(position)
    }

    /**
     * The position may range from 0 to the current size; for example, after removeItem(2),
     * restoreItem(item, 2) puts the item back where it was.
     */
    fun restoreItem(item: MSNotificationMessages, position: Int) {
        notificationList.add(position, item)
        // notify item added by position
        notifyItemInserted(position)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var viewBackground: RelativeLayout? = null
        var viewForeground: RelativeLayout? = null

        /**
         * Looks the views up on every bind and sets every field, so a recycled holder shows only
         * this message's data.
         */
        fun bindItems(mNotificationMessages: MSNotificationMessages) {
            val tvMessage = itemView.findViewById(R.id.tvMassage) as TextView
            val tvDateTime = itemView.findViewById(R.id.tvDateTime) as TextView
            val ivContentImg: ImageView = itemView.findViewById(R.id.ivContentImg)
            viewBackground = itemView.findViewById(R.id.view_foreground)
            viewForeground = itemView.findViewById(R.id.view_foreground)

            tvMessage.text = mNotificationMessages.notificationMsg
            tvDateTime.text = mNotificationMessages.dateTime
            // Loads only for a non-null, non-empty string, and thumbnail(0.1f) shows a tenth-size
            // version first. With the disk cache off, each bind fetches the image again unless
            // Glide's memory cache still holds it.
            if (mNotificationMessages.image != null && mNotificationMessages.image != ""){
                Glide.with(itemView.context)
                    .load(mNotificationMessages.image)
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(ivContentImg)
            } else {
                // A null model replaces any earlier request on this view and leaves it empty.
                Glide.with(itemView.context)
                    .load(null as String?)
                    .into(ivContentImg)
            }

            // Setting the listener on each bind replaces the one left from the row's earlier
            // message. The captured message decides whether a dialog opens, so tapping a row
            // without an image does nothing.
            ivContentImg.setOnClickListener {
                Log.e("TAG","OKkkkz")
                if (mNotificationMessages.image != null && mNotificationMessages.image != "") {
                    val dialogView = LayoutInflater.from(itemView.context)
                        .inflate(R.layout.zoom_image_dialog, null)
                    //AlertDialogBuilder
                    val dialog = AlertDialog.Builder(itemView.context).setView(dialogView)
                            .show()
                    //setting Alert Dialog
                    dialog.setCancelable(true)
                    val ivZoomImage: ZoomageView = dialogView.findViewById(R.id.ivZoomImage)
                    val dialogMessage: TextView = dialogView.findViewById(R.id.tvMessage) as TextView
                    val tvClose: TextView = dialogView.findViewById(R.id.tvClose) as TextView
                    Glide.with(itemView.context)
                        .load(mNotificationMessages.image)
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(ivZoomImage)
                    dialogMessage.text = mNotificationMessages.notificationMsg

                    tvClose.setOnClickListener {
                        dialog.dismiss()
                    }
                }
            }
        }
    }
}
