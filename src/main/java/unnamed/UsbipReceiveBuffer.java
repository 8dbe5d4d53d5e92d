package unnamed;

// bytes of a USB/IP message received so far on the channel
public class UsbipReceiveBuffer {
	byte[] pending = new byte[0];

	public UsbipReceiveBuffer() {
	}

	void append(byte[] data) {
		byte[] all = new byte[pending.length + data.length];
		System.arraycopy(pending, 0, all, 0, pending.length);
		System.arraycopy(data, 0, all, pending.length, data.length);
		pending = all;
	}

	byte[] take(int length) {
		byte[] msg = new byte[length];
		System.arraycopy(pending, 0, msg, 0, length);
		byte[] rest = new byte[pending.length - length];
		System.arraycopy(pending, length, rest, 0, rest.length);
		pending = rest;
		return msg;
	}
}
