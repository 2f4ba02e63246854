// Stand-in for Google Play services' App Indexing Thing, which no package registry serves here:
// only the members the app calls. It records nothing.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {

	public static class Builder {

		public Builder setName(String name) {
			return this;
		}

		public Builder setUrl(Uri url) {
			return this;
		}

		public Thing build() {
			return new Thing();
		}
	}
}
