/*
 * Pairs a vendor id with its name for the owning device.
 */
package unnamed;

class VendorEntry{
	final UsbipDevice owner;
	int vendorId;
	String name;
	public VendorEntry(UsbipDevice owner, int id,String name){
		this.owner = owner;
		this.vendorId = id;
		this.name = name;
	}
}
