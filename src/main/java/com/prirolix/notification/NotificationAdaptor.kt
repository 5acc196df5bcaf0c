/*
 * Shows notification messages as RecyclerView rows and lets a row be removed or put back by
 * position. onCreateViewHolder inflates notification_item and onBindViewHolder hands the message
 * at that index to ViewHolder.bindItems. bindItems fills the text, loads the picture with Glide
 * and sets a tap that opens NotificationDetails. removeItem and restoreItem change the list first
 * and then notify RecyclerView, so the row count and the list stay in step.
 */
package com.prirolix.notification

import android.content.Context
import android.content.Intent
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
import com.prirolix.R
import com.belberex.leveltwo.sqliteroom.sqmodels.MSNotificationMessages

import java.util.ArrayList

/**
 * Keeps a reference to the caller's list rather than a copy, so changes made here show in the
 * caller's list too.
 */
class NotificationAdaptor(val notificationList: ArrayList<MSNotificationMessages>, val context: Context) : RecyclerView.Adapter<NotificationAdaptor.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationAdaptor.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.notification_item, parent, false)
        return ViewHolder(v)
    }

    /**
     * Runs for new and recycled rows alike, so bindItems must overwrite everything a row shows.
     */
    override fun onBindViewHolder(holder: NotificationAdaptor.ViewHolder, position: Int) {
        val item = notificationList[position]
        holder.bindItems(item)
    }

    override fun getItemCount(): Int {
        return notificationList.size
    }

    // to remove item
    fun removeItem(position: Int) {
        // position must lie in 0 until size or removeAt throws IndexOutOfBoundsException.
        notificationList.removeAt(position)
        notifyItemRemoved(position)
    }

    // to restore item
    fun restoreItem(item: MSNotificationMessages, position: Int) {
        // position may range over 0..size; restoring at the index an item was removed from puts it
        // back in place, e.g. removeItem(2) then restoreItem(item, 2).
        notificationList.add(position, item)
        notifyItemInserted(position)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var viewBackground: RelativeLayout? = null
        var viewForeground: RelativeLayout? = null

        fun bindItems(mNotificationMessages: MSNotificationMessages) {
            val tvMassage = itemView.findViewById(R.id.tvMassage) as TextView
            val tvDateTime = itemView.findViewById(R.id.tvDateTime) as TextView
            val ivContentImg = itemView.findViewById(R.id.ivContentImg) as ImageView
            val rlDetails: RelativeLayout = itemView.findViewById(R.id.view_foreground) as RelativeLayout

            // Stored on the holder so it can be reached after binding; it stays null until
            // bindItems first runs.
            viewBackground = itemView.findViewById(R.id.view_foreground) as RelativeLayout

            tvMassage.text = mNotificationMessages.notificationMsg
            tvDateTime.text = mNotificationMessages.dateTime

            val url = mNotificationMessages.image

            val placeholderIdentifier = R.mipmap.ic_launcher
            // no image: show the launcher icon instead
            if(url==null || mNotificationMessages.image ==""){
                Glide.with(itemView.context)

                        .load(placeholderIdentifier)
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(ivContentImg)


            }else if(!mNotificationMessages.image.equals("")) {
                // thumbnail(0.1f) shows a tenth-size preview while the full image loads, and
                // DiskCacheStrategy.NONE writes nothing to the disk cache, so each bind fetches
                // the url again.
                Glide.with(itemView.context)

                        .load(mNotificationMessages.image)
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(ivContentImg)

            }else{
                Glide.with(itemView.context)

                        .load(placeholderIdentifier)
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(ivContentImg)
            }

            // The listener is set again on each bind, so a recycled row opens the message it shows
            // now, not an earlier one.
            rlDetails.setOnClickListener {

                Log.e("TAG", "OKkkkz")
                val intent = Intent(itemView.context, NotificationDetails::class.java)
                // The url is passed on as stored, so a null image reaches NotificationDetails as a
                // null notify_url extra.
                intent.putExtra("notify_message", mNotificationMessages.notificationMsg)
                intent.putExtra("notify_url", mNotificationMessages.image)
                itemView.context.startActivity(intent)
            }
        }
    }
}
