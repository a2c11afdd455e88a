/*
 * Connects a mediation rewarded-video adapter to the MaioAds SDK. initialize stores the listener,
 * reads the media and zone IDs and starts the SDK. The SDK's later onInitialized callback sets the
 * flag that loadAd checks. loadAd reads the IDs again and reports the ad as loaded or no-fill
 * according to canShow, and showVideo plays the zone. The SDK's ad callbacks are relayed to the
 * stored listener.
 */
package jp.obvanex.sdk.android.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;

import jp.obvanex.sdk.android.FailNotificationReason;
import jp.obvanex.sdk.android.MaioAds;
import jp.obvanex.sdk.android.MaioAdsListenerInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class MaioAdapter implements MediationRewardedVideoAdAdapter, MaioAdsListenerInterface  {

	/**
	 * Set in initialize; each relay below null-checks it, so a callback that arrives before
	 * initialize does nothing.
	 */
	private MediationRewardedVideoAdListener mediationRewardedVideoAdListener;
	/**
	 * Only onInitialized sets this to true, and nothing resets it.
	 */
	private boolean initialized;
	private String mediaId;
	private String zoneId;


	/**
	 * Reads the "parameter" string from the first Bundle argument as JSON, for example
	 * {"mediaId":"m","zoneId":"z"} gives mediaId m and zoneId z; optString returns an empty string
	 * for a missing key. On the non-JSON path zoneId keeps its previous value.
	 */
	private void loadServerParameters(Bundle bundle){
		String param = bundle.getString("parameter");
		try {
			JSONObject json = new JSONObject(param);
			this.mediaId = json.optString("mediaId");
			this.zoneId = json.optString("zoneId");
		} catch (JSONException e) {
			Log.w("MaioAdapter Error", "json\u304b\u3089mediaid/zoneId \u53d6\u5f97\u3067\u304d\u306a\u304b\u3063\u305f");
			// Not JSON: treat the raw parameter as the media ID
			this.mediaId = param;
		}
	}

	@Override
	public void initialize(Context context, MediationAdRequest mediationAdRequest, String placementID, MediationRewardedVideoAdListener mediationRewardedVideoAdListener, Bundle bundle, Bundle serverParameters) {
		this.mediationRewardedVideoAdListener = mediationRewardedVideoAdListener;
		loadServerParameters(bundle);
		if(!isInitialized()){
			// The context must be an Activity or init fails. The flag is set only by
			// onInitialized, so a second call before that callback calls init again.
			if(!(context instanceof Activity)){
				mediationRewardedVideoAdListener.onInitializationFailed(this, AdRequest.ERROR_CODE_INVALID_REQUEST);
				return;
			}
			// Success is reported asynchronously through onInitialized on this object, not here.
			MaioAds.init((Activity)context, this.mediaId, this);
		}
	}

	@Override
	public boolean isInitialized() {
		return this.initialized;
	}

	@Override
	public void loadAd(MediationAdRequest mediationAdRequest, Bundle bundle, Bundle serverParameters) {
		// Until the SDK has reported init, this returns without calling the listener at all.
		if(!isInitialized()){
			return;
		}
		loadServerParameters(bundle);
		// The result comes straight from canShow for the current zone, so an ad counts as loaded
		// only if the SDK can show it right now.
		if(MaioAds.canShow(this.zoneId)){
			if(this.mediationRewardedVideoAdListener != null){
				this.mediationRewardedVideoAdListener.onAdLoaded(this);
			}
		} else {
			if(this.mediationRewardedVideoAdListener != null){
				this.mediationRewardedVideoAdListener.onAdFailedToLoad(this, AdRequest.ERROR_CODE_NO_FILL);
			}
		}
	}

	@Override
	public void showVideo() {
		MaioAds.show(this.zoneId);
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onDestroy() {
	}

	public void onChangedCanShow(String zoneId, boolean newValue) {
		// do nothing
	}

	public void onFailed(FailNotificationReason reason, String zoneId) {
		// do nothing
	}

	/**
	 * A single click is reported to the listener as both a click and the user leaving the app.
	 */
	public void onClickedAd(String zoneId) {
		if(this.mediationRewardedVideoAdListener != null){
			this.mediationRewardedVideoAdListener.onAdClicked(this);
			this.mediationRewardedVideoAdListener.onAdLeftApplication(this);
		}
	}

	public void onClosedAd(String zoneId) {
		if(this.mediationRewardedVideoAdListener != null){
			this.mediationRewardedVideoAdListener.onAdClosed(this);
		}
	}

	public void onFinishedAd(int playTime, boolean skipped, int duration, String zoneId) {
		// Only a video that was not skipped earns a reward, and it always carries an empty type
		// and an amount of 1.
		if(!skipped) {
			if(this.mediationRewardedVideoAdListener != null){
				this.mediationRewardedVideoAdListener.onRewarded(this, new MaioReward("", 1));
			}
		}
	}

	public void onInitialized() {
		this.initialized = true;
		if(this.mediationRewardedVideoAdListener != null){
			this.mediationRewardedVideoAdListener.onInitializationSucceeded(this);
		}
	}

	public void onOpenAd(String zoneId) {
		if(this.mediationRewardedVideoAdListener != null){
			this.mediationRewardedVideoAdListener.onAdOpened(this);
		}
	}

	public void onStartedAd(String zoneId) {
		if(this.mediationRewardedVideoAdListener != null){
			this.mediationRewardedVideoAdListener.onVideoStarted(this);
		}
	}

	/**
	 * Immutable reward value passed to onRewarded.
	 */
	private class MaioReward implements RewardItem{

		private final String type;
		private final int amount;

		public MaioReward(String type, int amount){
			this.type = type;
			this.amount= amount;
		}

		@Override
		public String getType() {
			return this.type;
		}

		@Override
		public int getAmount() {
			return this.amount;
		}
	}
	
}
