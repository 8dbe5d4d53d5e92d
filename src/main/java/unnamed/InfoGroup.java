/*
 * A folder node in the info tree that holds child Info items in insertion order, finds them by mID
 * and toggles their isOpen flag. Lookups and toggles act on the first child with a matching id, so
 * a later duplicate is never reached. The constructor gives every group the fixed id
 * Info.ICAB_GROUP_ID and weight 1000.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jni.talririo.com.Info;

public class InfoGroup extends Info {
	private List children;

	public InfoGroup() {
		children = new ArrayList();
		mWeight = 1000;
		mID = Info.ICAB_GROUP_ID;
	}

	/**
	 * Returns the live list, so InfoManager.moveTunnelsToEnd reorders the group's children in
	 * place through it.
	 */
	public List getChildren() {
		return children;
	}

	public Info findChildById(int id) {
		if (children != null) {
			for (int j = 0; j < children.size(); j++) {
				if (id == ((Info) children.get(j)).mID)
					return (Info) children.get(j);
			}

			return null;
		} else {
			return null;
		}
	}

	public void setOpenById(int id, boolean open) {
		Info info = getChildById(id);
		if (info != null)
			info.isOpen = open;
	}

	public void addChild(Info info) {
		children.add(info);
	}

	/**
	 * Unlike getChildren, this returns a shallow copy that the caller can reorder without
	 * affecting the group.
	 */
	public List getChildrenCopy() {
		return new ArrayList(children);
	}

	/**
	 * Returns false when no child has the id; only the first match is opened.
	 */
	public boolean expandById(int id) {
		boolean found = false;
		if (children != null) {
			for (int j = 0; j < children.size(); j++) {
				if (id == ((Info) children.get(j)).mID) {
					((Info) children.get(j)).isOpen = true;
					found = true;
					break;
				}
			}

		}
		return found;
	}

	public int countOpen() {
		int i = 0;
		for (Iterator iterator = children.iterator(); iterator.hasNext();) {
			Info info = (Info) iterator.next();
			if (info.isOpen)
				i++;
		}

		return i;
	}

	public boolean collapseById(int id) {
		boolean found = false;
		if (children != null) {
			for (int j = 0; j < children.size(); j++) {
				if (id == ((Info) children.get(j)).mID) {
					((Info) children.get(j)).isOpen = false;
					found = true;
					break;
				}
			}

		}
		return found;
	}

	public int getChildCount() {
		return children.size();
	}

	public Info getChildById(int id) {
		Info info;

		for (Iterator iterator = children.iterator(); iterator.hasNext();) {
			info = (Info) iterator.next();
			if (info.mID == id)
				return info;
		}

		info = null;
		return info;
	}

	public Info getChildAt(int i) {
		return (Info) children.get(i);
	}

	public boolean isGroup() {
		return true;
	}

	public boolean isInSameGroup(Info info) {
		return false;
	}

}
