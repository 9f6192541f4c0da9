/*
 * Binds to the Play services identifier service and waits on the caller's thread up to 10 seconds
 * for its binder. It then makes one raw Binder transaction and reads the reply as a string. It
 * returns null when binding is refused or no binder arrives in time, and unbinds before it
 * returns.
 */
package com.obrodex.planner.common

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Parcel
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Reads the Google advertising id from Google Play services' identifier service (off the main thread). */
object GoogleAdIdProvider {
    private const val ACTION = "com.google.android.gms.ads.identifier.service.START"
    private const val GMS_PACKAGE = "com.google.android.gms"
    private const val DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService"

    fun getAdId(context: Context): String? {
        // Hands the binder from the connection callback to the waiting caller; offer drops any
        // binder beyond the first.
        val binders = LinkedBlockingQueue<IBinder>(1)
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder) {
                binders.offer(service)
            }

            override fun onServiceDisconnected(name: ComponentName?) {}
        }
        val intent = Intent(ACTION).setPackage(GMS_PACKAGE)
        // Unbinding even after a refused bind releases the connection record.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            context.unbindService(connection)
            return null
        }
        try {
            val binder = binders.poll(10, TimeUnit.SECONDS) ?: return null
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                data.writeInterfaceToken(DESCRIPTOR)
                // Transaction code 1 with the descriptor token written first; readException
                // rethrows an error the service wrote into the reply.
                binder.transact(1, data, reply, 0)
                reply.readException()
                return reply.readString()
            } finally {
                reply.recycle()
                data.recycle()
            }
        } finally {
            context.unbindService(connection)
        }
    }
}
