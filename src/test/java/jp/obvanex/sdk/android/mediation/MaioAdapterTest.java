/*
 * Tests drive the adapter as a mediation host would: each builds a Robolectric activity,
 * initializes with a bundle holding the "parameter" string, and records every listener callback as
 * a string in calls. Each test then compares that record with the expected sequence. Tests clear
 * calls after initialize when only later callbacks matter, and replace adapter for a second run.
 */
package jp.obvanex.sdk.android.mediation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaioAdapterTest {

	/**
	 * Carries both ids; the callback tests pass "z1" to match this zoneId.
	 */
	static final String ZONE = "{\"mediaId\":\"m1\",\"zoneId\":\"z1\"}";

	private final List<String> calls = new ArrayList<>();
	private MaioAdapter adapter = new MaioAdapter();

	// The host's listener, writing each callback.
	static MediationRewardedVideoAdListener listener(Consumer<String> out){
		// A dynamic proxy records any listener method without implementing each one: the method
		// name, then each Integer argument and each RewardItem's quoted type and amount, so a
		// reward of type "" and amount 1 becomes "onRewarded '' 1". Other arguments are dropped,
		// and it returns null.
		return (MediationRewardedVideoAdListener) Proxy.newProxyInstance(MaioAdapterTest.class.getClassLoader(), new Class<?>[]{MediationRewardedVideoAdListener.class}, (proxy, method, args) -> {
			String call = method.getName();
			for(Object arg : args){
				if(arg instanceof Integer){
					call += " " + arg;
				} else if(arg instanceof RewardItem){
					call += " '" + ((RewardItem) arg).getType() + "' " + ((RewardItem) arg).getAmount();
				}
			}
			out.accept(call);
			return null;
		});
	}

	static Bundle parameter(String parameter){
		Bundle bundle = new Bundle();
		bundle.putString("parameter", parameter);
		return bundle;
	}

	private void initialize(String parameter){
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		adapter.initialize(activity, null, null, listener(calls::add), parameter(parameter), null);
	}

	private void loadAd(String parameter){
		adapter.loadAd(null, parameter(parameter), null);
	}

	@Test
	public void initializeNeedsActivity(){
		initialize(ZONE);
		adapter = new MaioAdapter();
		// An Application context replaces the activity here, and the record is expected to end
		// with a failure carrying code 1.
		adapter.initialize(RuntimeEnvironment.getApplication(), null, null, listener(calls::add), parameter(ZONE), null);
		assertEquals(Arrays.asList("onInitializationSucceeded", "onInitializationFailed 1"), calls);
	}

	@Test
	public void loadAdReportsLoadedForZone(){
		initialize(ZONE);
		loadAd(ZONE);
		assertEquals(Arrays.asList("onInitializationSucceeded", "onAdLoaded"), calls);
	}

	@Test
	public void loadAdReportsNoFillWithoutZone(){
		String noFill = "onAdFailedToLoad " + AdRequest.ERROR_CODE_NO_FILL;
		// Two inputs lacking a zone, JSON without zoneId and a bare string, must each give no fill
		// as the second callback.
		initialize("{\"mediaId\":\"m1\"}");
		loadAd("{\"mediaId\":\"m1\"}");
		assertEquals(noFill, calls.get(1));
		calls.clear();
		adapter = new MaioAdapter();
		initialize("m1");
		loadAd("m1");
		assertEquals(Arrays.asList("onInitializationSucceeded", noFill), calls);
	}

	@Test
	public void loadAdBeforeInitializeReportsNothing(){
		// Without initialize no listener reaches the adapter, so nothing can be recorded.
		loadAd(ZONE);
		assertEquals(Arrays.asList(), calls);
	}

	@Test
	public void showVideoPlaysAdAndRewards(){
		initialize(ZONE);
		calls.clear();
		adapter.showVideo();
		assertEquals(Arrays.asList("onAdOpened", "onVideoStarted", "onRewarded '' 1", "onAdClosed"), calls);
	}

	@Test
	public void clickedAdReportsClickAndLeavingApp(){
		initialize(ZONE);
		calls.clear();
		adapter.onClickedAd("z1");
		assertEquals(Arrays.asList("onAdClicked", "onAdLeftApplication"), calls);
	}

	@Test
	public void skippedPlayRewardsNothing(){
		initialize(ZONE);
		calls.clear();
		// A skipped play is expected to produce no callback at all, reward included.
		adapter.onFinishedAd(5, true, 30, "z1");
		assertEquals(Arrays.asList(), calls);
	}
}
