/*
 * Runs while the owning device's running flag is set. Each pass waits for a queued UsbRequest on
 * the device connection to complete and reports the result back through sendResponse. The
 * request's client data, set by UsbipDevice.submitUrb, supplies the seqnum, devid and ep for a
 * RET_SUBMIT header, and the buffer is looked up in pendingBuffers by seqnum. IN results take
 * their length from transferTracker and carry the data bytes. It is started by UsbipDevice.open
 * once the connection exists.
 */
package unnamed;

import android.hardware.usb.UsbRequest;

import java.nio.ByteBuffer;

public class UrbResponseThread extends Thread {
	final UsbipDevice device;

	public UrbResponseThread(UsbipDevice device) {
		super();
		this.device = device;
	}
	
	@Override
	public void run(){
		android.util.Log.e("USBIPDevice", "USBDevOutputThread start");
		while(device.running){
			// requestWait blocks until any request queued on this connection completes; null ends
			// the thread after one error reply.
			UsbRequest req = device.connection.requestWait();
			if(req == null){
				android.util.Log.e("USBIPDevice", "requestWait failed.");
				device.sendResponse(-1,null);
				return;
			}
			UrbRequestInfo requestClientData = (UrbRequestInfo)req.getClientData();
			UsbipHeader header = new UsbipHeader(Constants.RET_SUBMIT, requestClientData.seqnum, requestClientData.devid, 0, requestClientData.ep);
			ByteBuffer buff = (ByteBuffer) device.pendingBuffers.get(requestClientData.seqnum);
			
			int urbLen = 0;
			
			android.util.Log.e("USBIPDevice", "reqeustWait finished.");
			
			if(buff == null){
				android.util.Log.e("USBIPDevice", "what's happening? can not find buff for seqnum:"+requestClientData.seqnum);
				device.sendResponse(-1,null);
				continue;
			}
			
			
			// direction 1 is device-to-host
			if(requestClientData.direction == 1 ){
				urbLen = device.transferTracker.complete(requestClientData.seqnum, buff);
			}else{
				// For OUT the limit equals the queued packet size, because submitUrb allocates the
				// buffer exactly to the packet length; a 64-byte packet reports 64.
				urbLen = buff.limit();
			}
			
			RetSubmitPacket retPacket = new RetSubmitPacket(RetSubmitPacket.NONE, urbLen,RetSubmitPacket.NONE,RetSubmitPacket.NONE,RetSubmitPacket.NONE);
			retPacket.setHeader(header);
											

			if(requestClientData.direction == 1 ){
				retPacket.setData(buff.array(),urbLen);
			}
			device.sendResponse(Constants.STATUS_OK, retPacket);
			
			device.pendingBuffers.remove(requestClientData.seqnum);
			
			req.close();
			if(!device.running){
				break;
			}
		}

	}

}
