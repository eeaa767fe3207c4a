/*
 * Drives the voice chat of MainActivity under Robolectric through its CallByLua entry. BeginTalk
 * starts a recording and EndTalk or CancelTalk stops it; the PCM becomes a numbered AMR file,
 * PlayRecord plays it back, and each outcome reaches Lua as a message to Main Camera. Each test
 * starts a host with UnityHost.start and reads those messages with received(), which the
 * assertions expect to hold only what arrived since the previous call. The last test checks the
 * result parser and the resampler on their own.
 */
package com.renlenix.union;

import static com.renlenix.union.UnityHost.received;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.iflytek.speech.util.JsonParser;
import com.iflytek.speech.util.Pcm16KTo8KInputStream;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
	private static final String LUA = "Main Camera.HandleNativeCall: ";

	/**
	 * Records for about 600 ms and then ends with the given call. Idling the main looper runs the
	 * callbacks the recorder posted there, so their messages are in the returned list.
	 */
	private static List<String> talk(MainActivity a, String end) throws InterruptedException {
		a.CallByLua("BeginTalk", "");
		// The pause must outlast the 16000-byte minimum checked below, which is half a second of
		// 16 kHz 16-bit mono.
		Thread.sleep(600);
		a.CallByLua(end, "");
		ShadowLooper.idleMainLooper();
		return received();
	}

	@Test
	public void talkGivesAnAmrFileThatPlaysBack() throws Exception {
		MainActivity a = UnityHost.start();
		List<String> events = talk(a, "EndTalk");
		assertTrue(events.contains(LUA + "[\"ChatVoiceToText\",\"\"]"));
		assertTrue(events.contains(LUA + "[\"TalkEndEvent\",\"\"]"));
		// A talkVolume message with a leading digit of 1 to 9 means at least one nonzero loudness
		// was reported.
		assertTrue(events.stream().anyMatch(m -> m.matches("Main Camera.talkVolume: [1-9]\\d*")));
		File amr = new File(a.CallByLua("GetRecordFileUrl", ""));
		assertEquals("wavaudio_1.amr", amr.getName());
		byte[] bytes = Files.readAllBytes(amr.toPath());
		long pcm = new File(Environment.getExternalStorageDirectory(), "UnityVoice/wavaudio.pcm").length();
		assertTrue(pcm >= 16000);
		assertEquals("#!AMR\n", new String(bytes, 0, 6, StandardCharsets.US_ASCII));
		// The PCM is halved to 8 kHz, and every 320 halved bytes (160 samples, 20 ms) become one
		// 32-byte frame after the 6-byte header; a partial frame is dropped. For example, 19200
		// PCM bytes become 9600, which is 30 frames, or 966 bytes.
		assertEquals(6 + pcm / 2 / 320 * 32, bytes.length);

		assertEquals("0", a.CallByLua("PlayRecord", new JSONArray().put(amr.getPath()).toString()));
		// Frames times 20 ms: 966 bytes give 30 frames, which is 600 ms.
		int duration = (bytes.length - 6) / 32 * 20;
		// Completion must not arrive 50 ms before the end and must arrive within 50 ms after it.
		ShadowLooper.idleMainLooper(duration - 50, TimeUnit.MILLISECONDS);
		assertEquals(List.of(), received());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(List.of(LUA + "[\"PlayCompletionEvent\",\"\"]"), received());
		assertEquals("1", a.CallByLua("PlayRecord", "[\"/missing.amr\"]"));

		talk(a, "EndTalk");
		// Each recording that produces a file takes the next number.
		assertEquals("wavaudio_2.amr", new File(a.CallByLua("GetRecordFileUrl", "")).getName());
	}

	@Test
	public void cancelSilenceAndABusyRecognizerGiveNoFile() throws Exception {
		MainActivity a = UnityHost.start();
		assertTrue(talk(a, "CancelTalk").contains(LUA + "[\"TalkEndEvent\",\"\"]"));
		UnityHost.silentMicrophone = true;
		try {
			talk(a, "EndTalk");
		} finally {
			UnityHost.silentMicrophone = false;
		}
		assertEquals("您没有说话，可能是录音机权限被禁", ShadowToast.getTextOfLatestToast());
		assertEquals("", a.CallByLua("GetRecordFileUrl", ""));
		// The AMR file can't be written: Lua is told, and no path stands for the recording.
		File blocked = new File(Environment.getExternalStorageDirectory(), "UnityVoice/wavaudio_1.amr");
		// Cancel and silence used up no number, so the next file would be wavaudio_1.amr; a
		// directory at that path keeps it from being written.
		new File(blocked, "kept").mkdirs();
		assertTrue(talk(a, "EndTalk").stream().anyMatch(m -> m.startsWith(LUA + "[\"RecordError\",\"pcm2amr_")));
		assertEquals("", a.CallByLua("GetRecordFileUrl", ""));
		// The second BeginTalk finds the recognizer still listening, and its RecordError is read
		// without idling. CancelTalk ends the first session so its recording thread stops.
		a.CallByLua("BeginTalk", "");
		a.CallByLua("BeginTalk", "");
		a.CallByLua("CancelTalk", "");
		assertTrue(received().stream().anyMatch(m -> m.matches(".*\\[\"RecordError\",\"StartTalk_\\d+\"\\]")));
	}

	@Test
	public void resultTextAndResampling() throws Exception {
		// Only the first candidate of each ws entry counts, so "尼" is left out; cut-off JSON gives
		// "".
		assertEquals("你好", JsonParser.parseIatResult("{\"ws\":[{\"cw\":[{\"w\":\"你\"},{\"w\":\"尼\"}]},{\"cw\":[{\"w\":\"好\"}]}]}"));
		assertEquals("", JsonParser.parseIatResult("{\"ws\":"));
		byte[] pcm = { 1, 2, 3, 4, 5, 6, 7, 8 };
		// Each group of 4 bytes keeps its first 16-bit sample and drops the second.
		assertArrayEquals(new byte[] { 1, 2, 5, 6 }, new Pcm16KTo8KInputStream(new ByteArrayInputStream(pcm)).readAllBytes());
	}
}
