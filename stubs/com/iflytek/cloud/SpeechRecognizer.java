/*
 * The VAD_BOS, VAD_EOS, RESULT_TYPE, LANGUAGE, ACCENT and ASR_PTT keys are stored but ignored
 * here, unlike the cloud recognizer, which uses them. So a session ends only on stopListening or
 * the speech timeout.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the speech cloud's recognizer. It records from the microphone into the
 * ASR_AUDIO_PATH file (mono 16-bit PCM at SAMPLE_RATE) and reports the loudness of each chunk,
 * but no cloud recognizes the speech: a result holds no words. Audio that was all silence ends
 * in error 10118.
 */
public class SpeechRecognizer {
	private static final int ERROR_NO_SPEECH = 10118;
	private static final int ERROR_AUDIO_RECORD = 20006;
	private static final int ERROR_ENGINE_BUSY = 20017;

	private final Map<String, String> params = new HashMap<String, String>();
	private final Handler main = new Handler(Looper.getMainLooper());
	private final AtomicBoolean listening = new AtomicBoolean();
	private RecognizerListener listener;
	private Thread recorder;
	private volatile boolean heard;
	private volatile IOException failure;

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		listener.onInit(ErrorCode.SUCCESS);
		return recognizer;
	}

	public void setParameter(String key, String value) {
		params.put(key, value);
	}

	public int startListening(final RecognizerListener listener) {
		if (!listening.compareAndSet(false, true))
			return ERROR_ENGINE_BUSY;
		this.listener = listener;
		heard = false;
		failure = null;
		final int rate = Integer.parseInt(param(SpeechConstant.SAMPLE_RATE, "16000"));
		final long maxBytes = Long.parseLong(param(SpeechConstant.SPEECH_TIMEOUT, "60000")) * rate * 2 / 1000;
		final File file = new File(param(SpeechConstant.ASR_AUDIO_PATH, "/dev/null"));
		final AudioRecord mic = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, Math.max(AudioRecord.getMinBufferSize(rate,
						AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), rate / 5));
		main.post(new Runnable() {
			public void run() {
				listener.onBeginOfSpeech();
			}
		});
		recorder = new Thread(new Runnable() {
			public void run() {
				record(mic, file, rate / 10 * 2, maxBytes);
				// Reached the speech timeout: the session ends by itself.
				if (listening.compareAndSet(true, false))
					main.post(new Runnable() {
						public void run() {
							finish();
						}
					});
			}
		});
		recorder.start();
		return ErrorCode.SUCCESS;
	}

	public boolean isListening() {
		return listening.get();
	}

	/**
	 * Blocks until the recording thread ends, then reports the end and the error or result on the
	 * calling thread. The cloud recognizer instead returns at once and delivers its result later
	 * through the listener.
	 */
	public void stopListening() {
		if (listening.compareAndSet(true, false)) {
			try {
				recorder.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			finish();
		}
	}

	private String param(String key, String fallback) {
		String value = params.get(key);
		return value == null ? fallback : value;
	}

	private void record(AudioRecord mic, File file, int chunkBytes, long maxBytes) {
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			mic.startRecording();
			byte[] chunk = new byte[chunkBytes];
			long total = 0;
			while (listening.get() && total < maxBytes) {
				int n = mic.read(chunk, 0, (int) Math.min(chunk.length, maxBytes - total));
				// A negative count is the microphone's error (no permission, no device).
				if (n < 0)
					break;
				if (n == 0)
					continue;
				out.write(chunk, 0, n);
				total += n;
				final int volume = volume(chunk, n);
				heard |= volume > 0;
				final byte[] data = Arrays.copyOf(chunk, n);
				main.post(new Runnable() {
					public void run() {
						listener.onVolumeChanged(volume, data);
					}
				});
			}
		} catch (IOException e) {
			failure = e;
		} finally {
			mic.stop();
			mic.release();
		}
	}

	/** Loudness 0-30: the chunk's RMS level in dB over 1, a third of it (full scale is about 90 dB). */
	private static int volume(byte[] pcm, int length) {
		double sum = 0;
		for (int i = 0; i + 1 < length; i += 2) {
			int sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
			sum += (double) sample * sample;
		}
		double rms = Math.sqrt(sum / Math.max(1, length / 2));
		return (int) Math.max(0, Math.min(30, 20 * Math.log10(Math.max(rms, 1)) / 3));
	}

	private void finish() {
		listener.onEndOfSpeech();
		if (failure != null)
			listener.onError(new SpeechError(ERROR_AUDIO_RECORD, "录音失败：" + failure.getMessage()));
		else if (!heard)
			listener.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
		else
			listener.onResult(new RecognizerResult("{\"sn\":1,\"ls\":true,\"ws\":[]}"), true);
	}
}
