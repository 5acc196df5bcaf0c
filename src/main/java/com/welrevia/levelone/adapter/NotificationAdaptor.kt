/*
 * Shows notification messages as RecyclerView rows with only the message text and date, and lets a
 * row be removed or put back by position. Each bind fills a recycled or new row from the message
 * at that index, and removeItem and restoreItem update the list before notifying the view.
 */
package com.welrevia.levelone.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.welrevia.R
import com.welrevia.levelone.sqliteroom.sqmodels.MSNotificationMessages

import java.util.ArrayList

/**
 * The list is the caller's own, so removals and restores here change it for the caller as well.
 */
class NotificationAdaptor(private val notificationList: ArrayList<MSNotificationMessages>) : RecyclerView.Adapter<NotificationAdaptor.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationAdaptor.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.notification_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: NotificationAdaptor.ViewHolder, position: Int) {
        val item = notificationList[position]
        holder.bindItems(item)
    }

    override fun getItemCount(): Int {
        return notificationList.size
    }

    // to remove item
    fun removeItem(position: Int) {
        // Throws IndexOutOfBoundsException unless position lies in 0 until size.
        notificationList.removeAt(position)
        notifyItemRemoved(position)
    }

    // to restore item
    fun restoreItem(item: MSNotificationMessages, position: Int) {
        // Accepts 0..size; using the index from a prior removeItem restores the old order.
        notificationList.add(position, item)
        notifyItemInserted(position)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var viewBackground: RelativeLayout? = null
        var viewForeground: RelativeLayout? = null

        fun bindItems(mNotificationMessages: MSNotificationMessages) {
            val tvMassage = itemView.findViewById(R.id.tvMassage) as TextView
            val tvDateTime = itemView.findViewById(R.id.tvDateTime) as TextView

            // Both fields are null until the first bind and are reassigned on every bind, so they
            // follow the row's current message.
            viewForeground = itemView.findViewById(R.id.view_foreground) as RelativeLayout
            viewBackground = itemView.findViewById(R.id.view_foreground) as RelativeLayout

            tvMassage.text = mNotificationMessages.notificationMsg
            tvDateTime.text = mNotificationMessages.dateTime
        }
    }
}
