package jp.obvanex.sdk.android.mediation;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Plays the host's part: initialize, loadAd and showVideo with the server parameter taken from
// the system property "parameter", printing each callback.
@RunWith(RobolectricTestRunner.class)
public class MaioAdapterExample {

	@Test
	public void run(){
		Bundle parameter = MaioAdapterTest.parameter(System.getProperty("parameter", MaioAdapterTest.ZONE));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MaioAdapter adapter = new MaioAdapter();
		adapter.initialize(activity, null, null, MaioAdapterTest.listener(System.out::println), parameter, null);
		adapter.loadAd(null, parameter, null);
		adapter.showVideo();
	}
}
