// Stand-in for the Baidu location SDK's client (a device): start() posts one fix to the main
// looper for each registered listener, built from system property stub.location
// ("lat,lng,province,city,district"); when it is unset or unreadable the fix has no address, as a
// failed fix would.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private volatile boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener))
				listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		// Only needAddress is read from the option, and one fix is posted per start(). The Baidu
		// client instead keeps locating at the option's scan span when that span is 1000 ms or
		// more.
		final BDLocation location = readLocation(option.needAddress);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				List<BDLocationListener> current;
				synchronized (listeners) {
					current = new ArrayList<BDLocationListener>(listeners);
				}
				for (BDLocationListener listener : current) {
					// stop() before the fix arrives cancels it
					if (!started)
						return;
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	private static BDLocation readLocation(boolean needAddress) {
		String value = System.getProperty("stub.location");
		if (value == null || value.trim().length() == 0)
			return new BDLocation(0, 0, null);
		String[] parts = value.split(",", -1);
		try {
			double latitude = Double.parseDouble(parts[0].trim());
			double longitude = Double.parseDouble(parts[1].trim());
			Address address = null;
			if (needAddress)
				address = new Address(part(parts, 2), part(parts, 3), part(parts, 4));
			return new BDLocation(latitude, longitude, address);
		} catch (RuntimeException e) {
			return new BDLocation(0, 0, null);
		}
	}

	private static String part(String[] parts, int i) {
		return i < parts.length && parts[i].trim().length() > 0 ? parts[i].trim() : null;
	}
}
