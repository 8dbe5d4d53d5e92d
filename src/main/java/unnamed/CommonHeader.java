/*
 * Reads and writes the fixed common header of version, code and status, and checkCode validates a
 * received header against an expected code.
 */
package unnamed;

import android.util.Log;

import jni.talririo.com.CyBuffer;

public class CommonHeader extends UsbipPacket{
	public static final int SIZE=8;
	private final String TAG = "CommandCommon";
	int version;
	int code;
	int status;
	
	public CommonHeader(){
	}

	
	public CommonHeader(byte[] data){
		super(data);
	}
	
	/**
	 * Returns 0 only when the version matches, the code matches and status is OK, otherwise -1; an
	 * expectCode of 0 skips just the code check, because default falls through into case 0.
	 */
	public int checkCode(int expectCode){
		if(this.version != Constants.USBIP_VERSION){
			return -1;
		}
		switch(expectCode){
		default:
			if(this.code != expectCode){
				Log.e(TAG, "invalid code:"+this.code+",expect:"+expectCode);
				return -1;
			}
		case 0:
			break;
		}
		if(status != Constants.STATUS_OK){
			Log.e(TAG, "request failed at peer:"+status);
			return -1;
		}
		return 0;
	}
	
	@Override
	public void parse(byte[] packet) {
		// Two shorts and an int make up the 8 bytes of SIZE.
		CyBuffer buff = new CyBuffer(packet);
		version=buff.getShort();
		code = buff.getShort();
		status = buff.getInt();
	}
	@Override
	public byte[] serialize() {
		CyBuffer buff = new CyBuffer(SIZE);
		buff.putShort(version);
		buff.putShort(code);
		buff.putInt(status);
		return buff.getBuff();
	}
	@Override
	public String describe() {
		String ret = "\tCommon:\n";
		ret += "\t\tmVersion:"+version+"\n";
		ret += "\t\tmCode:"+code+"\n";
		ret += "\t\tmStatus:"+status+"\n";
		return ret;
	}
	
}
