// Stand-in for the China Merchants Bank safe-keyboard helper: handles no URL.
package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

public class CMBKeyboardFunc {

	public CMBKeyboardFunc(Activity activity) {
	}

	/** false: the URL was not a keyboard request, the WebView loads it. */
	public boolean HandleUrlCall(WebView webView, String url) {
		return false;
	}
}
