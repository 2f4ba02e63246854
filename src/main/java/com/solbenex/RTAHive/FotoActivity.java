/*
 * Downloads the picture at the address in Globals.GVlistenerFotoCurrent in the background, using
 * TestActivity.bitmap_from_url, and shows it in the screen's image view, or shows a retry toast
 * when no bitmap comes back.
 */
package com.solbenex.RTAHive;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.solbenex.RTAHive.library.Globals;

import java.io.IOException;

/**
 * Shows the current question's picture, Globals.GVlistenerFotoCurrent, whole.
 */
public class FotoActivity extends Activity {

	ImageView imageFoto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_foto);
		imageFoto = (ImageView) findViewById(R.id.imageFoto);
		new LoadFoto().execute(Globals.GVlistenerFotoCurrent);
	}

	private class LoadFoto extends AsyncTask<String, String, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... args) {
			try {
				// An IOException turns into a null bitmap, so onPostExecute treats a failed
				// download and an empty result the same way.
				return TestActivity.bitmap_from_url(args[0]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap == null) {
				Toast.makeText(FotoActivity.this, "Null result, try again.", Toast.LENGTH_SHORT).show();
			} else {
				imageFoto.setImageBitmap(bitmap);
			}
		}
	}
}
