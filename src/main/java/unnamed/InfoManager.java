/*
 * Builds the list shown to the user from two native sources. fetchInfos merges cab resources with
 * qualifying TCP tunnels. buildTree then sorts them, nests items that share a group name under
 * InfoGroup nodes, and puts groups first and tunnels last at each level. items caches the result,
 * and getInfos and getGroupedInfos rebuild it only while it is empty, so clear forces a reload.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jni.talririo.com.Info;
import jni.talririo.com.NativeFunction;
import jni.talririo.com.TcpTunnelsInfo;
import jni.talririo.com.cylanlib;

/*
 * 信息列表的层级管理器（单例）
 * 加载 Cab 资源和 TCP 隧道信息
 * 按组名创建并填充 InfoGroup 实例，构建分组的树形结构
 */
public class InfoManager {

	private static InfoManager instance = new InfoManager();
	private Info[] allInfos;
	private Info[] talririoInfos;
	private Info[] tcpTunnels;
	private ArrayList items;

	public InfoManager() {
		items = new ArrayList();
	}

	/**
	 * Pulls the groups out, orders them by name with a pairwise exchange sort, and puts them back
	 * at the front; other entries keep their order, e.g. [a, G2, b, G1] becomes [G1, G2, a, b].
	 */
	private ArrayList sortGroupsFirst(ArrayList list) {
		ArrayList groups = new ArrayList();
		for (int i = 0; i < list.size(); i++)
			if (list.get(i) instanceof InfoGroup)
				groups.add(list.get(i));

		list.removeAll(groups);
		for (int j = 0; j < groups.size() - 1; j++) {
			for (int k = j + 1; k < groups.size(); k++)
				if (((Info) groups.get(j)).mName
						.compareTo(((Info) groups.get(k)).mName) > 0) {
					Info info = (Info) groups.get(j);
					groups.set(j, groups.get(k));
					groups.set(k, info);
				}
		}
		list.addAll(0, groups);
		return list;
	}

	public static InfoManager getInstance() {
		return instance;
	}

	/**
	 * Sorts in place by descending mWeight and breaks ties by ascending mName, e.g. weights 5 'b',
	 * 10 'x', 5 'a' end as 10 'x', 5 'a', 5 'b'.
	 */
	private void sortInfos(Info infos[]) {
		for (int i = 0; i < infos.length - 1; i++) {
			for (int j = i + 1; j < infos.length; j++) {
				Info info = infos[i];
				if (infos[i].mWeight < infos[j].mWeight) {
					infos[i] = infos[j];
					infos[j] = info;
				} else if (infos[i].mWeight == infos[j].mWeight
						&& infos[i].mName.compareTo(infos[j].mName) > 0) {
					infos[i] = infos[j];
					infos[j] = info;
				}
			}

		}
	}

	public Info findById(int i) {
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			Info info = (Info) iterator.next();
			if (info.mID == i)
				return info;
		}

		return null;
	}

	public InfoGroup findGroupByName(String s) {
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			Info info = (Info) iterator.next();
			if (info.isGroup() && info.mGroup.equals(s))
				return (InfoGroup) info;
		}

		return null;
	}

	/**
	 * Moves every TcpTunnelsInfo to the end of its list and recurses into groups. j advances only
	 * past kept items, because removing a tunnel shifts the next item into slot j; e.g. [A, T, B]
	 * becomes [A, B, T] after three steps.
	 */
	public void moveTunnelsToEnd(List list) {
		if (list != null && list.size() > 0) {
			int i = list.size();
			int j = 0;
			for (int k = 0; k < i; k++) {
				Info info = (Info) list.get(j);
				if (info instanceof InfoGroup) {
					moveTunnelsToEnd(((InfoGroup) info).getChildren());
					j++;
				} else if (info instanceof TcpTunnelsInfo) {
					list.remove(info);
					list.add(info);
				} else {
					j++;
				}
			}

		}
	}

	public void buildTree(Info infos[]) {
		if (infos == null) {
			return;
		} else {
			sortInfos(infos);
			InfoGroup group = null;
			for (int i = 0; i < infos.length; i++) {
				Info info = infos[i];
				if (TextUtils.isEmpty(info.mGroup))
					items.add(info);
				else if (group != null && group.mGroup.equals(info.mGroup)) {
					group.addChild(info);
					info.myGroup = group;
				} else {
					group = findGroupByName(info.mGroup);
					if (group == null) {
						group = new InfoGroup();
						group.mGroup = info.mGroup;
						group.mName = info.mGroup;
						items.add(group);
					}
					group.addChild(info);
					info.myGroup = group;
				}
			}
			items = sortGroupsFirst(items);
			moveTunnelsToEnd(items);
		}
	}

	/*
	 * 获取 Cab 资源和 TCP 隧道信息：调用 cylanlib.getCabResource() 和
	 * NativeFunction.getTcpTunnelsInfo() 获取 Info 数组。计算数量：遍历 tcpTunnels
	 * 数组，统计 isHTTP() 且 isDomainORIP() 的 TcpTunnelsInfo 对象数量，再加上 talririoInfos
	 * 数组的长度。初始化数组：根据计算的数量初始化 allInfos 数组。填充数组：先将 talririoInfos
	 * 中的对象复制到 allInfos，再将符合条件的 TcpTunnelsInfo 对象追加到其后。返回 allInfos 数组。
	 */
	public Info[] fetchInfos() {
		// Clearing the fields first makes every call query both native sources, and emptying items
		// lets buildTree start fresh.
		allInfos = null;
		tcpTunnels = null;
		talririoInfos = null;
		items.clear();
		if (talririoInfos == null)
			talririoInfos = cylanlib.getCabResource();
		if (tcpTunnels == null)
			tcpTunnels = NativeFunction.getTcpTunnelsInfo();
		int i = 0;
		int j = 0;
		if (tcpTunnels != null) {
			for (i = 0; i < tcpTunnels.length; i++) {
				TcpTunnelsInfo tunnel = (TcpTunnelsInfo) tcpTunnels[i];
				if (tunnel.isHTTP() && tunnel.isDomainORIP())
					j++;
			}

		}
		if (talririoInfos != null)
			j += talririoInfos.length;
		if (j >= 0)
			allInfos = new Info[j];
		// E.g. 3 cab resources and 2 tunnels, one of them HTTP with a domain or IP, give an array
		// of 4; i ends at 3, so that tunnel lands at index 3.
		if (talririoInfos != null) {
			for (i = 0; i < talririoInfos.length; i++)
				allInfos[i] = talririoInfos[i];

		} else {
			i = 0;
		}
		if (tcpTunnels != null) {
			TcpTunnelsInfo tunnel;
			int k = 0;
			for (j = 0; j < tcpTunnels.length; j++) {
				tunnel = (TcpTunnelsInfo) tcpTunnels[j];
				if (tunnel.isHTTP() && tunnel.isDomainORIP()) {
					allInfos[i + k] = tunnel;
					k++;
				}
			}

		}
		return allInfos;
	}

	/*
	 * 接收一个 Info 数组作为输入，并为数组中的对象分配组名。初始组名为 "s"。对于数组中的每个对象，如果其索引
	 * i 是 3 的倍数，则将对象的组名设置为当前组名。如果索引 i 是 40 的倍数，则在当前组名后追加 "1"。
	 * 最后返回修改后的 Info 数组。
	 */
	public Info[] assignGroupNames(Info infos[]) {
		// E.g. index 0 gets 's', after which s becomes 's1'; multiples of 3 from 3 to 39 get 's1';
		// at 40 s becomes 's11', first used at 42. Other indexes keep their own mGroup.
		String s = "s";
		for (int i = 0; i < infos.length; i++) {
			if (i % 3 == 0)
				infos[i].mGroup = s;
			if (i % 40 == 0)
				s = (new StringBuilder()).append(s).append("1").toString();
		}

		return infos;
	}

	/*
	 * 返回一个 List 对象，其中包含 items 列表中的所有对象。如果 items 列表为空，则先调用 fetchInfos()
	 * 加载 Info 对象数组，然后调用 buildTree 方法构建分组的树形结构。
	 */
	public List getInfos() {
		if (items.isEmpty())
			buildTree(fetchInfos());
		return new ArrayList(items);
	}

	public void clear() {
		allInfos = null;
		items.clear();
	}

	public List getGroupedInfos() {
		if (items.isEmpty())
			buildTree(assignGroupNames(fetchInfos()));
		return new ArrayList(items);
	}

	public int getTalririoCount() {
		return talririoInfos == null ? 0 : talririoInfos.length;
	}

}
