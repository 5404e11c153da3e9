/*
 * Working replacement of the nudge game framework's Share (outside code that can't be had here):
 * a screenshot written as a PNG to the app's external cache folder and offered to other apps.
 */
package com.neurondigital.nudge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Share {
	public void share_screenshot(Activity activity, Bitmap screenshot) {
		File file = new File(activity.getExternalCacheDir(), "screenshot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("image/png");
		send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		activity.startActivity(Intent.createChooser(send, null));
	}
}
