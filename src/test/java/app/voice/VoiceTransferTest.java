/*
 * Runs a VoiceServer with its own temporary folder around each test, posts a small recording
 * through HttpFileUtil.postMultipart and fetches it back through downloadFile. The upload's answer
 * is a relative address that the download joins onto server.url(), so the two calls must run in
 * that order against the same server. The cache test uses only temporary files and no server.
 */
package app.voice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.voice.VoiceServer;

/**
 * A voice message's recording goes up to the voice server as a multipart form and comes back by
 * its address; the player keeps the last five downloads and deletes the oldest file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceTransferTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private VoiceServer server;

	@Before
	public void setUp() throws Exception {
		server = new VoiceServer(0, temp.newFolder("server"));
		server.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void uploadedRecordingDownloadsByTheAddressTheServerAnswers() throws Exception {
		// The bytes mix a text header with a zero, a 0xFF byte, a CR LF pair and two dashes, so a
		// transfer that altered binary data or cut the body at a line break would fail the byte
		// comparison below.
		byte[] recording = {'#', '!', 'A', 'M', 'R', '\n', 0, (byte) 0xFF, 13, 10, 45, 45};
		// LinkedHashMap keeps insertion order, so playerid is written into the form before
		// serverid.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("playerid", "42");
		params.put("serverid", "7");
		String address = HttpFileUtil.postMultipart(server.url() + "upload", params,
				new FormPart("voice.amr", new ByteArrayInputStream(recording), "file", "application/octet-stream"));

		// A fresh server answers the first upload with voice/1.amr, and the download below reuses
		// this exact string.
		assertEquals("voice/1.amr", address);
		// The check matches the whole entry, two leading spaces included, as received() lists it.
		assertTrue(server.received().contains("  field playerid = 42"));
		File dir = temp.newFolder("client");
		assertTrue(HttpFileUtil.downloadFile(server.url() + address, dir.getPath(), "got.amr"));
		assertArrayEquals(recording, Files.readAllBytes(new File(dir, "got.amr").toPath()));
		// An address that was never uploaded makes downloadFile return false rather than throw.
		assertFalse(HttpFileUtil.downloadFile(server.url() + "voice/9.amr", dir.getPath(), "none.amr"));
	}

	@Test
	public void cacheKeepsFiveRecordingsAndDeletesTheOldest() throws Exception {
		// Six puts into a cache that keeps five push out the first key, voice/0.amr. Its path is
		// forgotten and its file deleted, while the newest entry and the second file stay.
		VoiceCache cache = new VoiceCache();
		File[] files = new File[6];
		for (int i = 0; i < 6; i++) {
			files[i] = temp.newFile(i + ".amr");
			cache.put("voice/" + i + ".amr", files[i].getPath());
		}

		assertNull(cache.getPath("voice/0.amr"));
		assertFalse(files[0].exists());
		assertEquals(files[5].getPath(), cache.getPath("voice/5.amr"));
		assertTrue(files[1].exists());
	}
}
