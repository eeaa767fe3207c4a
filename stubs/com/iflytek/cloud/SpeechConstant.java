/*
 * The recognizer stub reads only SAMPLE_RATE, SPEECH_TIMEOUT and ASR_AUDIO_PATH.
 */
package com.iflytek.cloud;

/** Stand-in for the speech cloud's parameter keys, as SpeechRecognizer.setParameter takes them. */
public class SpeechConstant {
	public static final String RESULT_TYPE = "result_type";
	public static final String LANGUAGE = "language";
	public static final String ACCENT = "accent";
	public static final String SAMPLE_RATE = "sample_rate";
	public static final String SPEECH_TIMEOUT = "speech_timeout";
	public static final String VAD_BOS = "vad_bos";
	public static final String VAD_EOS = "vad_eos";
	public static final String ASR_PTT = "asr_ptt";
	public static final String ASR_AUDIO_PATH = "asr_audio_path";
}
