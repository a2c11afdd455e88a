// Stand-in for the video ad SDK: the callbacks that it makes to the app.
package jp.obvanex.sdk.android;

public interface MaioAdsListenerInterface {

	void onInitialized();

	void onChangedCanShow(String zoneId, boolean newValue);

	void onFailed(FailNotificationReason reason, String zoneId);

	void onOpenAd(String zoneId);

	void onStartedAd(String zoneId);

	void onFinishedAd(int playTime, boolean skipped, int duration, String zoneId);

	void onClickedAd(String zoneId);

	void onClosedAd(String zoneId);
}
