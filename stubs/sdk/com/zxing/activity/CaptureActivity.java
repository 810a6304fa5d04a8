// Stand-in for the camera QR scanner screen (a device): returns at once with extra "result" = the
// text a test (setScanTextForTest) or system property stub.scan.text gives, else cancels.
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	private static volatile String scanText;

	/** For tests: the text the next scans read; null falls back to stub.scan.text. */
	public static void setScanTextForTest(String text) {
		scanText = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String text = scanText != null ? scanText : System.getProperty("stub.scan.text");
		if (text != null && text.length() > 0) {
			Intent data = new Intent();
			data.putExtra("result", text);
			setResult(RESULT_OK, data);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
