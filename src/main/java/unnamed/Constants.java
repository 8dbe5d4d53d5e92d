/*
 * Shared integer codes and sizes for the USB/IP-style exchange: request and reply command values,
 * transfer directions and types, status codes, the fixed string widths of the exported device
 * record, and the log file paths. Where both a request and its reply code appear, the reply is the
 * request with OP_REPLY_FLAG set, e.g. OP_REQ_DEVLIST 0x02 | 0x8000 = OP_REP_DEVLIST 0x8002.
 */
package unnamed;

public class Constants {
	public static final int RET_SUBMIT = 0x3;
	public static final int CMD_UNLINK = 0x2;
	public static final int OP_REP_IMPORT = 0x8003;
	public static final int OP_REQ_DEVLIST = 0x02;
	public static final int RET_UNLINK = 0x4;
	public static final int OP_REP_DEVLIST = 0x8002;
	
	public static final int OP_REQ_STATUS = 0x04;
	
	public static final int DIR_OUT = 0x01;
	public static final int DIR_IN = 0x02;
	
	public static final int TRANSFER_BULK = 0x03;
	public static final int TRANSFER_INTERRUPT = 0x04;
	
	/**
	 * Command value placed in the header of the error reply built by UsbipDevice.sendResponse.
	 */
	public static final int ALL_ONES  = 0xFFFF;
	public static final int STATUS_OK = 0;
	public static final int STATUS_NA = 1;
	
	public static final String LOG_PATH="/sdcard/usbip.txt";
	public static final String LOG_BACKUP_PATH="/sdcard/usbip.bak.txt";
	
	public static final int NO_STATUS = -1;
	
	public static final int ISO_NONE = 0;
	
	public static final int ENDPOINT_ONE = 1;
	public static final int ENDPOINT_TWO = 2;
	
	
	public static final int USBIP_VERSION = 0x0111;
	
	/**
	 * These two widths fix the first 256 + 32 = 288 bytes of the record that
	 * UsbipDevice.serializeDevice writes.
	 */
	public static final int PATH_FIELD_SIZE = 256;
	public static final int BUSID_FIELD_SIZE = 32;
	
	/**
	 * Millisecond timeout that UsbipDevice.handleSubmit passes to controlTransfer.
	 */
	public static final int CONTROL_TIMEOUT_MS = 50;
	
	public static final int DEFAULT_LINKS = 6;	
	
	public static final int FLAG_PERMISSION_RECEIVER = 0x1;
	public static final int FLAG_TWO = 0x2;
	public static final int FLAG_FOUR = 0x4;
	
	
	public static final int DEVICE_DESCRIPTOR_LENGTH = 18;
	public static final int CONFIG_DESCRIPTOR_LENGTH = 9;
	public static final int NO_FLAGS_A = 0x0;
	public static final int NO_FLAGS_B = 0x0;
	public static final int OP_REPLY_FLAG = 0x8000;
	public static final int RESERVED = 0x0;
	
	public static final int REQ_SET_CONFIG = 0x5;
	public static final int OP_REP_CONFIG = 0x8005;
	
	public static final int STATUS_STALL = 0x5;
	public static final int STATUS_ERR = 0x3;
	
	public static final int OP_REP_UNLINK =0x8004;
	
}
