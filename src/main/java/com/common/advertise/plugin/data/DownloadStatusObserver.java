/*
 * Passes one download status stream on to many DataChangeListeners. observeDownload creates an
 * observer and registers it with DownloadManager2 under the stat buffer and package name.
 * Registration happens only when the ad names a download package; otherwise the returned observer
 * is never notified. Each onStatusChanged calls onChanged on every registered listener, and the
 * HashSet keeps only one copy of a listener that is added twice.
 */
package com.common.advertise.plugin.data;

import android.text.TextUtils;

import com.common.advertise.plugin.data.material.Material;
import com.common.advertise.plugin.download.client.DownloadManager2;
import com.common.advertise.plugin.download.client.StatusListener;

import java.util.HashSet;
import java.util.Set;

public class DownloadStatusObserver extends StatusListener {
	private Set<DataChangeListener> observers = new HashSet<DataChangeListener>();

	public static DownloadStatusObserver observeDownload(AdData3 data) {
		DownloadStatusObserver observer = new DownloadStatusObserver();
		Material material = data.material;
		if (!TextUtils.isEmpty(material.downloadPackageName)) {
			DownloadManager2.getInstance().addListener(data.statBuff, material.downloadPackageName, 0, material.downloadSource, observer);
		}
		return observer;
	}

	private DownloadStatusObserver() {
	}

	public void addObserver(DataChangeListener observer) {
		observers.add(observer);
	}

	public void removeObserver(DataChangeListener observer) {
		observers.remove(observer);
	}

	@Override
	protected void onStatusChanged() {
		// Iterates the live set, so adding or removing an observer from inside onChanged can throw
		// ConcurrentModificationException.
		for (DataChangeListener observer : observers) {
			observer.onChanged();
		}
	}
}
