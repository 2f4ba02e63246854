// Stand-in for Google Play services' App Indexing Thing, which no package registry serves here:
// only the members the app calls. It holds the name and address it is given.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {

	private String name;
	private Uri url;

	public static class Builder {

		private final Thing thing = new Thing();

		public Builder setName(String name) {
			thing.name = name;
			return this;
		}

		public Builder setUrl(Uri url) {
			thing.url = url;
			return this;
		}

		public Thing build() {
			return thing;
		}
	}
}
