// Stand-in for the video ad SDK, which no registry serves: there is no ad server here, so a zone
// can show once init has run, and show plays its ad at once through the listener.
package jp.obvanex.sdk.android;

import android.app.Activity;

public class MaioAds {

	private static MaioAdsListenerInterface listener;

	public static void init(Activity activity, String mediaId, MaioAdsListenerInterface listener){
		MaioAds.listener = listener;
		listener.onInitialized();
	}

	public static boolean canShow(String zoneId){
		return listener != null && zoneId != null && !zoneId.isEmpty();
	}

	public static void show(String zoneId){
		if(canShow(zoneId)){
			int duration = 30;
			listener.onOpenAd(zoneId);
			listener.onStartedAd(zoneId);
			listener.onFinishedAd(duration, false, duration, zoneId);
			listener.onClosedAd(zoneId);
		}
	}
}
