/*
 * Opens MainPageActivity with no page extra, so the IPcam page is the one shown, and checks what
 * that page does on start.
 */
package com.welvizo.angelcare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.widget.VideoView;

import au.guider.angelcare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class IPcamFragmentTest {

	@Test
	public void mainPageCopiesTheProxySettingsStartsTheProxyAndPlays() throws Exception {
		MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();

		// Both ini assets must land in the private files folder byte for byte.
		for (String ini : new String[] {"vcmc.ini", "RtspProxyConfig.ini"}) {
			try (InputStream asset = main.getAssets().open(ini)) {
				assertArrayEquals(asset.readAllBytes(),
						Files.readAllBytes(new File(main.getFilesDir(), ini).toPath()));
			}
		}
		// The first message under the log tag "port" must be [8554], the video view must play the
		// RTSP address, and the header must read IPcam.
		assertEquals("[8554]", ShadowLog.getLogsForTag("port").get(0).msg);
		VideoView video = (VideoView) main.findViewById(R.id.IPCamVedioView);
		assertEquals("rtsp://203.0.113.10/master.sdp", shadowOf(video).getVideoURIString());
		assertEquals("IPcam", ((TextView) main.findViewById(R.id.header_title)).getText().toString());
	}
}
