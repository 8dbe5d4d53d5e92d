package unnamed;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class TransferTracker {
	private final HashSet<Integer> pending = new HashSet<Integer>();

	public static TransferTracker forDevice(int vendorId, int productId) {
		return new TransferTracker();
	}

	public synchronized void track(int seqnum) {
		pending.add(seqnum);
	}

	// the dequeued UsbRequest leaves the position at the number of bytes read
	public synchronized int complete(int seqnum, ByteBuffer buff) {
		pending.remove(seqnum);
		return buff.position();
	}
}
