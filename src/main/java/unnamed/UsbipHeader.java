package unnamed;

import jni.talririo.com.CyBuffer;

// usbip_header_basic; it is also the client data of the queued UsbRequest
public class UsbipHeader extends UrbRequestInfo {
	public static final int SIZE = 20;
	int command;

	public UsbipHeader(int command, int seqnum, int devid, int direction, int ep) {
		this.command = command;
		this.seqnum = seqnum;
		this.devid = devid;
		this.direction = direction;
		this.ep = ep;
	}

	public UsbipHeader(byte[] packet) {
		CyBuffer buff = new CyBuffer(packet, 0, SIZE);
		command = buff.getInt();
		seqnum = buff.getInt();
		devid = buff.getInt();
		direction = buff.getInt();
		ep = buff.getInt();
	}

	public byte[] serialize() {
		CyBuffer buff = new CyBuffer(SIZE);
		buff.putInt(command);
		buff.putInt(seqnum);
		buff.putInt(devid);
		buff.putInt(direction);
		buff.putInt(ep);
		return buff.getBuff();
	}
}
