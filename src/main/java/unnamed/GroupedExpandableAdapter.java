/*
 * Keeps group items in a list and each group's children in a map keyed by group index, and serves
 * them to an expandable list. Most add and remove helpers lock the collection they change and then
 * notify observers. Removing a group does not rekey the map, so children stay under the old index.
 */
package unnamed;

import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GroupedExpandableAdapter extends BaseExpandableListAdapter {

	private List groups = new ArrayList();
	private Map children = new HashMap();


	public void removeGroup(int i) {
		synchronized(groups)
		{
			// An out-of-range index is ignored, but observers are still notified.
			if (i >= 0 && i < groups.size())
				groups.remove(i);
			notifyDataSetChanged();
		}
	}

	public void removeChild(int i, int j) {
		synchronized(children)
		{
			List childList = (List)children.get(i);
			// Nothing happens for a group with no list or an empty list; an invalid j throws from
			// List.remove.
			if (childList!=null && !childList.isEmpty())
			{
				childList.remove(j);
				notifyDataSetChanged();
			}
		}
	}

	public void removeChild(int i, Object object) {
		synchronized(children)
		{
			List childList = (List)children.get(i);
			if (childList!=null && !childList.isEmpty())
			{
				// Removes only the first element equal to object.
				childList.remove(object);
				notifyDataSetChanged();
			}
		}
	}

	public void removeChildren(int i, List list) {
		synchronized(children)
		{
			List childList = (List)children.get(i);
			if (childList!=null && !childList.isEmpty())
			{
				childList.removeAll(list);
				notifyDataSetChanged();
			}
		}
	}

	public void addChildren(int i, Object items[]) {
		synchronized(children)
		{
			List childList = getOrCreateChildren(i);
			for(int j=0;j<items.length; ++j)
			{
				childList.add(items[j]);
			}
			notifyDataSetChanged();
		}
	}

	public void removeGroup(Object object) {
		synchronized(groups)
		{
			groups.remove(object);
			notifyDataSetChanged();
		}
	}

	public void removeGroups(List list) {
		synchronized(groups)
		{
			if (list != null)
				groups.removeAll(list);
			notifyDataSetChanged();
		}
	}

	public void removeGroups(Object items[]) {
		synchronized(groups)
		{
			if (items != null)
				groups.removeAll(Arrays.asList(items));
			notifyDataSetChanged();
		}
	}

	/**
	 * Takes no lock itself; the helpers in this class call it while holding the children lock. For
	 * a new index it stores an empty list, so even a read creates an entry.
	 */
	public List getOrCreateChildren(int i) {
		List list = (List)children.get(i);
		if(list == null)
		{
			list = new ArrayList();
			children.put(i, list);
		}
		return list;
	}

	public void addChild(int i, Object obj) {
		synchronized(children)
		{
			List list = getOrCreateChildren(i);
			list.add(obj);
			notifyDataSetChanged();
		}
	}

	public void addChildren(int i, List list) {
		synchronized(children)
		{
			List childList = getOrCreateChildren(i);
			for(int j=0;j<list.size(); ++j)
			{
				childList.add(list.get(j));
			}
			notifyDataSetChanged();
		}
	}

	public void addGroup(Object obj) {
		groups.add(obj);
        notifyDataSetChanged();
	}

	public void addGroups(List list) {
		synchronized(groups)
		{
			for(int j=0;j<list.size(); ++j)
			{
				groups.add(list.get(j));
			}
		}
	}

	public void addGroups(Object items[]) {
		synchronized(groups)
		{
			for(int j=0;j<items.length; ++j)
			{
				groups.add(items[j]);
			}
		}
	}

	/**
	 * A group with no list, or an index out of range, is logged and yields null.
	 */
	public Object getChild(int i, int j) {
		Object obj=null;
		try
		{
			List childList = (List)children.get(i);
			obj=childList.get(j);
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return obj;
	}

	public long getChildId(int i, int j) {
		// Every child and group id is 0, which matches hasStableIds returning false.
		return 0;
	}

	public int getChildrenCount(int i) {
		List childList = (List)children.get(i);
		if (childList==null || childList.isEmpty()) return 0;
		return childList.size();
	}

	public Object getGroup(int i) {
		Object obj=null;
		try
		{
			obj=groups.get(i);
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return obj;
	}

	public int getGroupCount() {
		return groups.size();
	}

	public long getGroupId(int i) {
		return 0;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int i, int j) {
		return true;
	}
}
