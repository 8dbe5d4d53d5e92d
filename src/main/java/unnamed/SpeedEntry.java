/*
 * One row of UsbipDevice.parseSpeed's table, mapping a sysfs speed string to a numeric code and a
 * label.
 */
package unnamed;

class SpeedEntry{
	final UsbipDevice owner;
	int code;
	String sysfsValue;
	String label;
	public SpeedEntry(UsbipDevice owner, int code, String sysfsValue, String label){
		this.owner = owner;
		this.code = code;
		this.sysfsValue = sysfsValue;
		this.label = label;
	}
}
