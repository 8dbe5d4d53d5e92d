package unnamed;

import java.nio.ByteBuffer;

public class TransferTracker {

	public static TransferTracker forDevice(int vendorId, int productId) {
		return new TransferTracker();
	}

	public void track(int seqnum) {
	}

	// the dequeued UsbRequest leaves the position at the number of bytes read
	public int complete(int seqnum, ByteBuffer buff) {
		return buff.position();
	}
}
