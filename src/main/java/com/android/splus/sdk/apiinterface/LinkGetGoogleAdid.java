/*
 * Reads the advertising id by binding directly to Google Play services' advertising id service and
 * making a raw Binder call. The service connection hands the binder to the calling thread through
 * a one-slot queue, and the caller blocks in poll. Connection callbacks run on the main thread, so
 * calling from the main thread would wait on itself; that is why such a call is refused.
 */
package com.android.splus.sdk.apiinterface;

import android.content.Context;
import android.content.ServiceConnection;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The Play advertising id, read from Google Play services' advertising id service. Blocking: call
 * it off the main thread. Throws when Play services are absent or do not answer within 5 s.
 */
public class LinkGetGoogleAdid {

	public static String getGoogleAdId(Context context) throws Exception {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new IllegalStateException("Cannot be called from the main thread");
		}
		// Throws NameNotFoundException at once when Google Play services are not installed.
		context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
		// With capacity one, offer drops any second binder instead of blocking the main thread.
		final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<IBinder>(1);
		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				if (service != null) {
					queue.offer(service);
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
		intent.setPackage("com.google.android.gms");
		if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
			throw new IllegalStateException("Google Play services not available");
		}
		try {
			IBinder binder = queue.poll(5, TimeUnit.SECONDS);
			if (binder == null) {
				throw new IllegalStateException("Google Play services did not answer");
			}
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
				binder.transact(1, data, reply, 0);
				// readException rethrows any error the service wrote before the string is read.
				reply.readException();
				return reply.readString();
			} finally {
				reply.recycle();
				data.recycle();
			}
		} finally {
			// Unbinds on every path, including a timeout or a failed call.
			context.unbindService(connection);
		}
	}
}
