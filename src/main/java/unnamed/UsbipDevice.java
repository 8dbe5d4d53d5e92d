/*
 * Represents one locally attached USB device exported over a USB/IP-style channel. The Context
 * constructor picks the first attached device, in getDeviceList iteration order, whose vendor
 * passes isSupportedDevice. It then reads the device's sysfs attributes and indexes its endpoints.
 * getState and requestPermission cover the permission step. open then claims interface 0, records
 * the channel and starts a UrbResponseThread. handleSubmit answers control transfers
 * synchronously. submitUrb queues endpoint transfers whose completion that thread reports, and the
 * two share pendingBuffers, running and transferTracker.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Environment;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jni.talririo.com.CyBuffer;
import jni.talririo.com.cylanlib;

@SuppressLint("NewApi")
public class UsbipDevice extends UsbipPacket{
	public static final String TAG = "USBIPDevice";
	/**
	 * Byte length of serializeDevice's record: 256 + 32 for the strings, three 4-byte ints, three
	 * 2-byte shorts and six bytes, 288 + 12 + 6 + 6 = 312.
	 */
	public static final int DEVICE_HEADER_SIZE = 312;
	
	/**
	 * Written as the leading int of serialize's output, since one device record follows.
	 */
	private static final int DEVICE_COUNT = 1;

	String path;
	String busid;
	int busnum;                   /* bus number */
	int devnum;                   /* device address on bus */
	int speed;                    /* speed code, see parseSpeed */
	int idVendor;
	int idProduct;
	int bcdDevice;
	byte deviceClass;
	byte deviceSubClass;
	byte deviceProtocol;
	byte bConfigurationValue;
	byte bNumConfigurations;
	byte bNumInterfaces;
	InterfaceInfo[] interfaces=null;
	private int channel;
	private UsbDevice device = null;
	private UsbManager usbManager = null;
	private UrbResponseThread outputThread = null;
	/**
	 * Cleared by close; the response thread loops on it and submitUrb ignores requests while it is
	 * false.
	 */
	boolean running = false;
	UsbDeviceConnection connection=null;
	/**
	 * Maps seqnum to the ByteBuffer queued for that request: submitUrb adds entries, and
	 * UrbResponseThread reads and removes them from another thread, hence the synchronized
	 * wrapper.
	 */
	Map pendingBuffers  = Collections.synchronizedMap(new HashMap());
	/**
	 * Keyed by endpoint number OR'ed with its direction bit (UsbConstants.USB_DIR_IN, 0x80, for
	 * IN), e.g. IN endpoint 1 → 0x81, OUT endpoint 2 → 0x02.
	 */
	private SparseArray endpoints = new SparseArray();
	TransferTracker transferTracker = null;
	
	public static int STATE_NO_DEVICE = 1;
	public static int STATE_READY = 2;
	public static int STATE_NEED_PERMISSION = 3;
	
	/**
	 * Returns the code of the entry whose sysfs string matches exactly; an unlisted value such as
	 * "5000", or null, falls through to 0 like "unknown". E.g. "480" → 3.
	 */
	int parseSpeed(String sysfsValue){
		SpeedEntry[] speeds = {
			new SpeedEntry(this,0, "unknown", "Unknown Speed"),
			new SpeedEntry(this,1, "1.5", "Low Speed(1.5Mbps)"),
			new SpeedEntry(this,2, "12", "Full Speed(12Mbps)"),
			new SpeedEntry(this,3, "480", "High Speed(480Mbps)")
		};
		
		int i=0;
		int code = 0;
		while(i < speeds.length){
			if(speeds[i].sysfsValue.equals(sysfsValue)){
				code = speeds[i].code;
				break;
			}
			i++;
		}
		return code;
	}

	public UsbipDevice(byte[] packet) {
		super(packet);
	}

	@Override
	public void parse(byte[] packet) {
	}

	/**
	 * A non-OK status ignores packet and sends a bare header with command ALL_ONES and zero
	 * seqnum, devid, direction and ep; the OK path needs a non-null packet. Both paths write to
	 * the channel stored by open.
	 */
	public void sendResponse(int status, RetSubmitPacket packet){
		byte[] result;
		if(status != Constants.STATUS_OK){
			UsbipHeader header = new UsbipHeader(Constants.ALL_ONES,0,0,0,0);
			HeaderPacket retMsg = new HeaderPacket();
			retMsg.setHeader(header);
			result = retMsg.serialize();
		}else{
			result = packet.serialize();
		}
		cylanlib.rmUsbChannelSend(channel, result);
	}
	
	//get user permission to access device.
	public void requestPermission(Context context){
		// Needs the device chosen by the constructor; the grant result arrives as a broadcast of
		// the action created here, and the loop only logs interface 0's endpoints first.
		PendingIntent permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent("com.talririo.usb"), 0);
		UsbInterface intf = device.getInterface(0);
		for(int j=0;j<intf.getEndpointCount();j++){
			UsbEndpoint endp = intf.getEndpoint(j);
			android.util.Log.e(TAG, "endpoint:"+j+",type:"+endp.getType()+",attribute:"+endp.getAttributes()+",interval:"+endp.getInterval()+",epNum:"+endp.getEndpointNumber()+",dir:"+endp.getDirection());
		}
		usbManager.requestPermission(device, permissionIntent);
	}
	
	/**
	 * Runs the setup stage as a blocking control transfer on the opened connection and replies at
	 * once, without the response thread; byteSent is the transferred count or negative on failure
	 * and is reported as is.
	 */
	public void handleSubmit(CmdSubmitPacket cmd){
		SetupPacket setup = cmd.setup;
		UsbipHeader header = cmd.header;
		
		int byteSent=connection.controlTransfer(setup.requestType, setup.request, 
					setup.value, setup.index, cmd.transferBuffer, cmd.transferBufferLength, Constants.CONTROL_TIMEOUT_MS);
		if(byteSent<0){
			android.util.Log.e(TAG, "controlTransfer failed");
		}else{
			android.util.Log.e(TAG, "controlTransfer ret:"+byteSent);
		}
		// no data goes back for direction 0
		int dataLength = cmd.header.direction == 0?0:byteSent;
		
		// The reply reuses the request's seqnum, devid, direction and ep so the peer can match it
		// to its command.
		UsbipHeader hRet = new UsbipHeader(Constants.RET_SUBMIT, header.seqnum,header.devid,header.direction,header.ep);
		RetSubmitPacket retSubmit = new RetSubmitPacket(RetSubmitPacket.NONE,byteSent,RetSubmitPacket.NONE,RetSubmitPacket.NONE,RetSubmitPacket.NONE);
		retSubmit.setHeader(hRet);
		
		//in, copy data back
		if(dataLength >= 0){
			// An IN transfer returning 18 bytes attaches those 18 bytes of transferBuffer;
			// direction 0 attaches none; a failed IN transfer gives a negative length and skips
			// this call.
			retSubmit.setData(cmd.transferBuffer,dataLength);
		}
		byte[] result = retSubmit.serialize();
		cylanlib.rmUsbChannelSend(channel,result);
			
	}
	
	/**
	 * Copies packet into a new buffer and queues it on the endpoint matching epNumber and
	 * direction. It does nothing when not running or when no endpoint matches.
	 */
	public void submitUrb(byte[] packet,UrbRequestInfo cmdSubmit, int epNumber){
		if(running){
			// direction 1 is device-to-host
			int dir = cmdSubmit.direction == 1?UsbConstants.USB_DIR_IN:0;
			// Rebuilds the constructor's endpoint key, e.g. epNumber 2 with direction 1 → 2 | 0x80
			// = 0x82.
			int key = epNumber | dir;
			UsbEndpoint ep = (UsbEndpoint)endpoints.get(key);
			
			if(ep == null){
				android.util.Log.e(TAG, "commitURB canceled,failed to get ep for epnum:"+epNumber);
			}else{
				int reqLength = packet.length;
				
				ByteBuffer byteBuff = ByteBuffer.allocate(reqLength);
				byteBuff.put(packet);
				// Stored before queueing, so the response thread finds the buffer even if the
				// request completes immediately.
				pendingBuffers.put(cmdSubmit.seqnum, byteBuff);

				android.util.Log.e(TAG, "put for seqnum:"+cmdSubmit.seqnum);
				UsbRequest req = new UsbRequest();
				req.initialize(connection, ep);
				req.setClientData(cmdSubmit);

				boolean rv = req.queue(byteBuff, reqLength);
				if(!rv){
					android.util.Log.e(TAG, "queue URB failed!");
				}else{
					// Only IN transfers are tracked, matching UrbResponseThread, which calls
					// transferTracker.complete only for direction 1.
					if(dir > 0){
						transferTracker.track(cmdSubmit.seqnum);
					}
				}
			}
		}
	}
	
	/**
	 * Checks the built-in vendor table first. Otherwise it scans usb.ids on external storage for a
	 * line whose first whitespace-separated token equals the id as four lowercase hex digits,
	 * compared case-insensitively, e.g. 4660 → "1234". A missing or unreadable file means
	 * unsupported.
	 */
	public boolean isSupportedDevice(int vendor){

		VendorEntry[] vendors = {
			new VendorEntry(this,6016, "Feitian"),
			new VendorEntry(this,5334, ""),
			new VendorEntry(this,21576, "Haitai"),
			new VendorEntry(this,5251, ""),
			new VendorEntry(this,5751, ""),
			new VendorEntry(this,5170, ""),
			new VendorEntry(this,5692, ""),
			new VendorEntry(this,2414, ""),
			new VendorEntry(this,38029, ""),
			new VendorEntry(this,25875, ""),
			new VendorEntry(this,1204, ""),
			new VendorEntry(this,7848, "文鼎创"),
			new VendorEntry(this,7247, "天威诚信"),
			new VendorEntry(this,0x0311, "上海CA柯斯")
		};
		for(int i=0;i<vendors.length;i++){
			if(vendors[i].vendorId == vendor){
				return true;
			}
		}
		String hexIDVendor = String.format("%04x", vendor);
		boolean found = false;
		try{
			FileReader fr = new FileReader(Environment.getExternalStorageDirectory().getPath()+"/usb.ids");
			BufferedReader br = new BufferedReader(fr);
			String vID=br.readLine();
			while(vID!=null){
				if(vID.split("\\s")[0].equalsIgnoreCase(hexIDVendor)){
					found = true;
					break;
				}
				vID=br.readLine();
			}
			br.close();
			fr.close();
		} catch(IOException e){
        }
		return found;
	}
	
	/**
	 * If no supported device is found, or its sysfs directory is not found, only usbManager is set
	 * and isDeviceFound stays false.
	 */
	public UsbipDevice(Context context){
		usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		HashMap<String,UsbDevice> devList = usbManager.getDeviceList();
		Iterator<String> iter = devList.keySet().iterator();
		while(iter.hasNext()){
			String devName = iter.next();
			UsbDevice candidate = devList.get(devName);
			
			if(isSupportedDevice(candidate.getVendorId())){
				device = candidate;
				break;
			}
		}
		
		if(device != null){
			path = findSysfsPath(device.getVendorId());
			if(path == null){
				android.util.Log.e(TAG,"found usb devices,but read sysfs failed");
			}else{
				String[] fields = path.split("/");
				String usbName = fields[fields.length -1];
				
				// busid is the last component of the sysfs path; busnum and devnum are read as
				// decimal, while the id and descriptor attributes are read as hex.
				busid = usbName;
				busnum = Integer.parseInt(readSysfsAttr(path+"/busnum"),10);
				devnum = Integer.parseInt(readSysfsAttr(path+"/devnum"),10);

				speed = parseSpeed(readSysfsAttr(path+"/speed"));
				idVendor = Integer.parseInt(readSysfsAttr(path+"/idVendor"),16);
				idProduct = Integer.parseInt(readSysfsAttr(path+"/idProduct"),16);

				bcdDevice = Integer.parseInt(readSysfsAttr(path+"/bcdDevice"),16);

				bConfigurationValue = (byte)Integer.parseInt(readSysfsAttr(path+"/bConfigurationValue"),16);
				bNumConfigurations = (byte)Integer.parseInt(readSysfsAttr(path+"/bNumConfigurations"),16);
				bNumInterfaces = (byte)Integer.parseInt(readSysfsAttr(path+"/bNumInterfaces"),16);
				
				//assume we only have one config
				interfaces = new InterfaceInfo[bNumInterfaces];
				for(int i=0;i<bNumInterfaces;i++){
					interfaces[i] = new InterfaceInfo(this);
					// Interface directories are named <busid>:<config>.<n>, e.g. busid 1-1 with
					// configuration 1 gives path/1-1:1.0 for interface 0.
					String subPath=path+"/"+usbName+":"+bConfigurationValue+"."+i;
					interfaces[i].interfaceClass = (byte)Integer.parseInt(readSysfsAttr(subPath+"/bInterfaceClass"),16);
					interfaces[i].interfaceSubClass = (byte)Integer.parseInt(readSysfsAttr(subPath+"/bInterfaceSubClass"),16);
					interfaces[i].interfaceProtocol = (byte)Integer.parseInt(readSysfsAttr(subPath+"/bInterfaceProtocol"),16);
				}
				
				for(int i=0;i<bNumInterfaces;i++){
					UsbInterface inter = device.getInterface(i);
					for(int j=0;j<inter.getEndpointCount();j++){
						UsbEndpoint ep =inter.getEndpoint(j);
						// Same number | direction key that submitUrb rebuilds to look up the
						// endpoint.
						int key = ep.getEndpointNumber()|ep.getDirection();
						endpoints.put(key,ep);
					}
				}
				//tracker for the IN transfers of this vendor/product
				transferTracker = TransferTracker.forDevice(idVendor,idProduct); 
				
			}
		}
	}

	/**
	 * Writes the fields in fixed order into a DEVICE_HEADER_SIZE buffer, with path and busid in
	 * their fixed-width fields.
	 */
	public byte[] serializeDevice(){
	
		CyBuffer buff = new CyBuffer(DEVICE_HEADER_SIZE);
		buff.putString(path,Constants.PATH_FIELD_SIZE);
		buff.putString(busid,Constants.BUSID_FIELD_SIZE);
		buff.putInt(busnum);
		buff.putInt(devnum);
		buff.putInt(speed);
		buff.putShort(idVendor);
		buff.putShort(idProduct);
		buff.putShort(bcdDevice);
		buff.putByte(deviceClass);
		buff.putByte(deviceSubClass);
		buff.putByte(deviceProtocol);
		buff.putByte(bConfigurationValue);
		buff.putByte(bNumConfigurations);
		buff.putByte(bNumInterfaces);
		DebugLog.appendLog("toByte", describe());
		return buff.getBuff();
	}

	@Override
	public byte[] serialize() {
		byte[] subDev = serializeDevice();
		CyBuffer main = new CyBuffer(4+DEVICE_HEADER_SIZE+bNumInterfaces*InterfaceInfo.SIZE);
		main.putInt(DEVICE_COUNT);
		main.putBytes(subDev);
		for(int i=0;i<bNumInterfaces;i++){
			main.putBytes(this.interfaces[i].serialize());
		}
		
		
		DebugLog.appendLog("toByte", describe());
		
		return main.getBuff();
	}

	@Override
	public String describe() {
		String ret = "\tUSBIPDevice:\n";
		ret += "\t\tmPath:"+path+"\n";
		ret += "\t\tmBusid:"+busid+"\n";
		ret += "\t\tmBusnum:"+busnum+"\n";
		ret += "\t\tmSpeed:"+speed+"\n";
		ret += "\t\tmIDVendor:"+idVendor+"\n";
		ret += "\t\tmIdProduct:"+idProduct+"\n";
		ret += "\t\tmBcdDevice:"+bcdDevice+"\n";
		ret += "\t\tmDeviceClass:"+deviceClass+"\n";
		ret += "\t\tmDeviceSubClass:"+deviceSubClass+"\n";
		ret += "\t\tmDeviceProtocol:"+deviceProtocol+"\n";
		ret += "\t\tmConfigurationValue:"+bConfigurationValue+"\n";
		ret += "\t\tmNumInterfaces:"+bNumInterfaces+"\n";
		return ret;
	}
	
	/**
	 * Lists the directory named by the usb.sysfs system property (default /sys/bus/usb/devices)
	 * and returns the first subdirectory whose idVendor parses as hex to vendor. Entries without
	 * idVendor are skipped. ret is overwritten for every directory, so quit decides whether it is
	 * returned.
	 */
	String findSysfsPath(int vendor){
		boolean quit=false;
		String ret = null;
		File sysfs = new File(System.getProperty("usb.sysfs", "/sys/bus/usb/devices"));
		File[] devices = sysfs.listFiles();
		for(int i=0;!quit && devices != null && i<devices.length;i++){
			File dev = devices[i];
			if(dev.isDirectory()){
				ret = dev.getAbsolutePath();
				String vendorName = readSysfsAttr(ret+"/idVendor");
				if(vendorName != null){
					if(vendor==Integer.parseInt(vendorName,16)){
						quit=true;
					}
				}
			}
		}
		return quit?ret:null;
	}

	
	/**
	 * Returns the file's first line, trimmed, or null when the file cannot be opened or read.
	 */
	String readSysfsAttr(String path){
		String ret = null;
		try{
			FileReader fr=new FileReader(path);
			BufferedReader br = new BufferedReader(fr);
			String line = br.readLine();
			fr.close();
			ret = line.trim();
		}catch(IOException e){
		}
		return ret;	
	}
	
	boolean isDeviceFound(){
		return device!=null&&path!=null;
	}
	
	/**
	 * Needs permission already granted. It claims only interface 0 with force set, which detaches
	 * any kernel driver. channel and running are set before the thread starts so that its loop
	 * runs and its replies reach the right channel. It returns false, starting no thread, when
	 * permission is missing or the open or claim fails.
	 */
	public boolean open(int channel){
		boolean rv = false;
		UsbInterface inter= device.getInterface(0);
		if(!usbManager.hasPermission(device)){
			android.util.Log.e(TAG, "have not got permission to access device");
		}else{
			connection = usbManager.openDevice(device);
			if(connection==null || !connection.claimInterface(inter, true)) {
	            android.util.Log.e(TAG, "failed to open USB Devices!");
	        }else{
	        	int intfCnt = device.getInterfaceCount();
	        	for(int i=0;i<intfCnt;i++){
	        		
	        		UsbInterface inter1 = device.getInterface(i);
	        		int epCount = inter1.getEndpointCount();
	        		android.util.Log.e(TAG, "inteface:"+inter1+",got epCount:"+epCount);
	        	}
	        	
	        	
	        	this.channel = channel;
	        	outputThread = new UrbResponseThread(this);
	        	running = true;
	        	outputThread.start();
	        	rv=true;
	        }
		}
		return rv;
	}
	
	public boolean isRunning(){
		return running;
	}
	
	public void close(){
		// Clearing running first stops submitUrb from queueing and ends the response thread's loop
		// condition.
		running = false;
		if(connection!=null){
			connection.close();
		}
	}
	
	/**
	 * NO_DEVICE when the constructor found no device or no sysfs path; otherwise the permission
	 * check chooses READY or NEED_PERMISSION.
	 */
	public int getState(){
		if(usbManager != null && isDeviceFound()){
			if(usbManager.hasPermission(device)){
				return STATE_READY;
			}else{
				return STATE_NEED_PERMISSION;
			}
		}else{
			return STATE_NO_DEVICE;
		}
	}
	
}
