package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDeviceConnection;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jni.talririo.com.CyBuffer;
import jni.talririo.com.cylanlib;

// The USB/IP server of one connection: it lends the supported USB key to the cloud session
// and answers the requests that arrive on the connection's USB channel (big-endian).
public class UsbipManager extends BroadcastReceiver {
	public static final String ACTION_PERMISSION = "com.talririo.usb";
	private static final int OP_REQ_IMPORT = 0x03;
	private static final int CMD_SUBMIT = 0x1;
	private static final int URB_HEADER_SIZE = UsbipHeader.SIZE + CmdSubmitPacket.HEADER_SIZE;

	public List<UsbipDevice> devices = new ArrayList<UsbipDevice>();
	public int state;
	public int flags;
	public int handle;
	public Context context;
	public UsbipReceiveBuffer receiveBuffer = new UsbipReceiveBuffer();
	public boolean connected;
	public UsbipDevice device;
	public UsbDeviceConnection connection;

	public UsbipManager(Context context, int handle) {
		this.context = context;
		this.handle = handle;
	}

	public boolean shouldStart() {
		if (!connected && context != null) {
			device = new UsbipDevice(context);
			state = device.getState();
		}
		return !connected && device != null && state != UsbipDevice.STATE_NO_DEVICE;
	}

	public void startService() {
		if (state == UsbipDevice.STATE_NEED_PERMISSION) {
			if ((flags & Constants.FLAG_PERMISSION_RECEIVER) == 0) {
				context.registerReceiver(this, new IntentFilter(ACTION_PERMISSION));
				flags |= Constants.FLAG_PERMISSION_RECEIVER;
			}
			device.requestPermission(context);
		} else if (device.open(handle)) {
			connection = device.connection;
			devices.add(device);
			connected = true;
		}
	}

	public boolean shouldStop() {
		return connected && new UsbipDevice(context).getState() == UsbipDevice.STATE_NO_DEVICE;
	}

	public void stopService() {
		for (UsbipDevice d : devices)
			d.close();
		devices.clear();
		connection = null;
		connected = false;
	}

	// the answer of the USB permission dialog
	@Override
	public void onReceive(Context context, Intent intent) {
		if (device != null && intent.getBooleanExtra(android.hardware.usb.UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
			state = device.getState();
			startService();
		}
	}

	public void dispatchData(int channel, byte[] data) {
		receiveBuffer.append(data);
		int length;
		while ((length = messageLength(receiveBuffer.pending)) > 0 && length <= receiveBuffer.pending.length) {
			byte[] msg = receiveBuffer.take(length);
			if (isOpMessage(msg))
				handleOp(new CommonHeader(msg));
			else
				handleUrb(new UsbipHeader(msg), msg);
		}
	}

	static boolean isOpMessage(byte[] msg) {
		return (ByteBuffer.wrap(msg).getShort(0) & 0xFFFF) == Constants.USBIP_VERSION;
	}

	// length of the message at the head of buf, 0 while its header is incomplete
	static int messageLength(byte[] buf) {
		if (buf.length < CommonHeader.SIZE)
			return 0;
		ByteBuffer b = ByteBuffer.wrap(buf);
		if (isOpMessage(buf))
			return (b.getShort(2) & 0xFFFF) == OP_REQ_IMPORT ? CommonHeader.SIZE + Constants.BUSID_FIELD_SIZE : CommonHeader.SIZE;
		if (buf.length < URB_HEADER_SIZE)
			return 0;
		if (b.getInt(0) != CMD_SUBMIT)
			return URB_HEADER_SIZE;
		int outLength = b.getInt(12) == 0 ? b.getInt(24) : 0;
		return URB_HEADER_SIZE + outLength + Math.max(b.getInt(32), 0) * IsoDescriptor.SIZE;
	}

	void handleOp(CommonHeader request) {
		boolean ready = device != null && device.isRunning();
		byte[] body = new byte[0];
		if (request.code == Constants.OP_REQ_DEVLIST)
			body = ready ? device.serialize() : new byte[4];
		else if (request.code == OP_REQ_IMPORT && ready)
			body = device.serializeDevice();

		CommonHeader reply = new CommonHeader();
		reply.version = Constants.USBIP_VERSION;
		reply.code = request.code | Constants.OP_REPLY_FLAG;
		reply.status = ready || request.code == Constants.OP_REQ_DEVLIST ? Constants.STATUS_OK : Constants.STATUS_NA;
		CyBuffer buff = new CyBuffer(CommonHeader.SIZE + body.length);
		buff.putBytes(reply.serialize());
		buff.putBytes(body);
		send(buff.getBuff());
	}

	void handleUrb(UsbipHeader header, byte[] msg) {
		if (device == null || !device.isRunning()) {
			HeaderPacket error = new HeaderPacket();
			error.setHeader(new UsbipHeader(Constants.ALL_ONES, 0, 0, 0, 0));
			send(error.serialize());
		} else if (header.command == Constants.CMD_UNLINK) {
			RetSubmitPacket reply = new RetSubmitPacket(Constants.STATUS_OK);
			reply.setHeader(new UsbipHeader(Constants.RET_UNLINK, header.seqnum, header.devid, header.direction, header.ep));
			send(reply.serialize());
		} else if (header.command == CMD_SUBMIT) {
			CmdSubmitPacket cmd = new CmdSubmitPacket(Arrays.copyOfRange(msg, UsbipHeader.SIZE, URB_HEADER_SIZE));
			cmd.setHeader(header);
			int outLength = header.direction == 0 ? cmd.transferBufferLength : 0;
			cmd.transferBuffer = header.direction == 0 ? Arrays.copyOfRange(msg, URB_HEADER_SIZE, URB_HEADER_SIZE + outLength)
					: new byte[cmd.transferBufferLength];
			if (cmd.numberOfPackets > 0)
				cmd.parseIsoDescriptors(Arrays.copyOfRange(msg, URB_HEADER_SIZE + outLength, msg.length));
			if (header.ep == 0)
				device.handleSubmit(cmd);
			else
				device.submitUrb(cmd.transferBuffer, header, header.ep);
		}
	}

	void send(byte[] data) {
		cylanlib.rmUsbChannelSend(handle, data);
	}
}
