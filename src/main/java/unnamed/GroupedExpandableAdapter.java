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
			if (i >= 0 && i < groups.size())
				groups.remove(i);
			notifyDataSetChanged();
		}
	}

	public void removeChild(int i, int j) {
		synchronized(children)
		{
			List flist = (List)children.get(i);
			if (flist!=null && !flist.isEmpty())
			{
				flist.remove(j);
				notifyDataSetChanged();
			}
		}
	}

	public void removeChild(int i, Object object) {
		synchronized(children)
		{
			List flist = (List)children.get(i);
			if (flist!=null && !flist.isEmpty())
			{
				flist.remove(object);
				notifyDataSetChanged();
			}
		}
	}

	public void removeChildren(int i, List list) {
		synchronized(children)
		{
			List flist = (List)children.get(i);
			if (flist!=null && !flist.isEmpty())
			{
				flist.removeAll(list);
				notifyDataSetChanged();
			}
		}
	}

	public void addChildren(int i, Object aobj[]) {
		synchronized(children)
		{
			List flist = getOrCreateChildren(i);
			for(int j=0;j<aobj.length; ++j)
			{
				flist.add(aobj[j]);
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

	public void removeGroups(Object aobj[]) {
		synchronized(groups)
		{
			if (aobj != null)
				groups.removeAll(Arrays.asList(aobj));
			notifyDataSetChanged();
		}
	}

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
			List flist = getOrCreateChildren(i);
			for(int j=0;j<list.size(); ++j)
			{
				flist.add(list.get(j));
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

	public void addGroups(Object aobj[]) {
		synchronized(groups)
		{
			for(int j=0;j<aobj.length; ++j)
			{
				groups.add(aobj[j]);
			}
		}
	}

	public Object getChild(int i, int j) {
		Object obj=null;
		try
		{
			List flist = (List)children.get(i);
			obj=flist.get(j);
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return obj;
	}

	public long getChildId(int i, int j) {
		return 0;
	}

	public int getChildrenCount(int i) {
		List flist = (List)children.get(i);
		if (flist==null || flist.isEmpty()) return 0;
		return flist.size();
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
