package jni.talririo.com;

public class HexDump {

	public static String dumpHexString(byte[] array) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < array.length; i += 16) {
			StringBuilder text = new StringBuilder();
			result.append(String.format("\n0x%08X", i));
			for (int j = i; j < i + 16; j++) {
				if (j < array.length) {
					result.append(String.format(" %02X", array[j]));
					text.append(array[j] > ' ' && array[j] < '~' ? (char) array[j] : '.');
				} else {
					result.append("   ");
				}
			}
			result.append(' ').append(text);
		}
		return result.toString();
	}
}
