package com.brarorex.tuan;

import static com.brarorex.tuan.TuanDriver.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.stub.ShellApi;
import com.brarorex.stub.TuanApi;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.ScratchActivity;
import com.brarorex.util.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

/**
 * Scratch card: while a scratch campaign runs, the home page's answer carries it ("state") and the home screen pops
 * the card up once per campaign; a tap on the card opens the campaign's page.
 */
@RunWith(AppTestRunner.class)
public class ScratchCardTest {

	private TuanApi tuan;

	@Before
	public void setUp() throws Exception {
		AppDriver.backend();
		tuan = TuanApi.instance;
		tuan.reset();
		// the policy of the server was accepted on an earlier start (a policy dialog holds the card back)
		PrefUtil.saveString(app(), PrefUtil.secretVersionNewKey, ShellApi.instance.privacyVersion());
	}

	@After
	public void tearDown() throws Exception {
		ShellApi.instance.reset();
		tuan.reset();
	}

	/** The home screen pops the card up; a tap opens the campaign page and closes the card. */
	@Test
	public void scratchCard() {
		runCampaign("scratch-1");
		Intent card = openHome();
		assertNotNull(card);
		ScratchActivity scratch = AppDriver.launch(ScratchActivity.class, card);
		scratch.findViewById(R.id.pic_imgv_mainscratch).performClick();
		Intent page = Shadows.shadowOf(scratch).getNextStartedActivity();
		assertEquals(NormalWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("https://activity.mall.example/scratch/index.html", page.getStringExtra("url"));
		assertTrue(scratch.isFinishing());
	}

	/** The same campaign pops up once, on the first home load only; the next campaign pops up again. */
	@Test
	public void sameCampaignPopsUpOnce() {
		runCampaign("scratch-1");
		assertNotNull(openHome());
		// The same activityId again: the card has been shown for this campaign, so none is
		// started.
		assertNull(openHome());
		runCampaign("scratch-2");
		assertNotNull(openHome());
	}

	/** The home page's answer carries the campaign. */
	private void runCampaign(String activityId) {
		// Copy the stub's scratch data so the shared map keeps its own activityId between calls.
		Map<String, Object> scratch = new HashMap<String, Object>(tuan.scratch);
		scratch.put("activityId", activityId);
		// The campaign goes into the home page's answer under "state", where the home screen looks
		// for it.
		ShellApi.instance.replaceHome("state", scratch);
	}

	/** The main screen once its home page has loaded; the scratch card it popped up, if it did. */
	private static Intent openHome() {
		// Clearing the cached home JSON makes the wait below pass only once this launch has loaded
		// and saved a new home page.
		PrefUtil.saveString(app(), PrefUtil.mainJsonKey, "");
		MainActivity main = AppDriver.launch(MainActivity.class, new Intent(app(), MainActivity.class));
		AppDriver.waitFor(() -> !"".equals(PrefUtil.getString(app(), PrefUtil.mainJsonKey, "")));
		// The card is started after the home page is saved, so let that run first.
		AppDriver.settle(100);
		Intent card = null;
		// Drain every activity the main screen started and keep only a ScratchActivity. Other
		// starts in between are ignored.
		for (Intent next; (next = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
			if (ScratchActivity.class.getName().equals(next.getComponent().getClassName())) {
				card = next;
			}
		}
		return card;
	}
}
