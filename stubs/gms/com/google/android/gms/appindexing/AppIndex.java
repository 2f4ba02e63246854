// Stand-in for Google Play services' App Indexing API, which no package registry serves here: only
// the members the app calls. Starting and ending a page view record nothing.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {

	public static final Object API = new Object();

	public static final AppIndexApi AppIndexApi = new AppIndexApi();

	public static class AppIndexApi {

		public void start(GoogleApiClient client, Action action) {
		}

		public void end(GoogleApiClient client, Action action) {
		}
	}
}
