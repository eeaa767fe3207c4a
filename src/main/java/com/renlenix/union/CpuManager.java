package com.renlenix.union;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU figures read from the system. Frequencies are cpu0's, in kHz. Every value is "N/A" where
 * its file or line is missing, as on some devices.
 */
public class CpuManager {
	private static final String CPU0 = "/sys/devices/system/cpu/cpu0/cpufreq/";

	public static String GetMaxCpuFreq() {
		return readFirstLine(CPU0 + "cpuinfo_max_freq");
	}

	public static String GetMinCpuFreq() {
		return readFirstLine(CPU0 + "cpuinfo_min_freq");
	}

	public static String GetCurCpuFreq() {
		return readFirstLine(CPU0 + "scaling_cur_freq");
	}

	/**
	 * The "Hardware" line of /proc/cpuinfo, else its "model name", else its "Processor".
	 */
	public static String GetCpuName() {
		String[] keys = { "Hardware", "model name", "Processor" };
		String[] found = new String[keys.length];
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] pair = line.split(":", 2);
				for (int i = 0; i < keys.length; i++) {
					if (pair.length == 2 && found[i] == null && pair[0].trim().equals(keys[i])) {
						found[i] = pair[1].trim();
					}
				}
			}
		} catch (IOException e) {
			return "N/A";
		}
		for (String name : found) {
			if (name != null) {
				return name;
			}
		}
		return "N/A";
	}

	private static String readFirstLine(String path) {
		try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
			String line = reader.readLine();
			return line == null ? "N/A" : line.trim();
		} catch (IOException e) {
			return "N/A";
		}
	}
}
