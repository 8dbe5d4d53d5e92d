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

	private ArrayList sortGroupsFirst(ArrayList arraylist) {
		ArrayList arraylist1 = new ArrayList();
		for (int i = 0; i < arraylist.size(); i++)
			if (arraylist.get(i) instanceof InfoGroup)
				arraylist1.add(arraylist.get(i));

		arraylist.removeAll(arraylist1);
		for (int j = 0; j < arraylist1.size() - 1; j++) {
			for (int k = j + 1; k < arraylist1.size(); k++)
				if (((Info) arraylist1.get(j)).mName
						.compareTo(((Info) arraylist1.get(k)).mName) > 0) {
					Info info = (Info) arraylist1.get(j);
					arraylist1.set(j, arraylist1.get(k));
					arraylist1.set(k, info);
				}
		}
		arraylist.addAll(0, arraylist1);
		return arraylist;
	}

	public static InfoManager getInstance() {
		return instance;
	}

	private void sortInfos(Info ainfo[]) {
		for (int i = 0; i < ainfo.length - 1; i++) {
			for (int j = i + 1; j < ainfo.length; j++) {
				Info info = ainfo[i];
				if (ainfo[i].mWeight < ainfo[j].mWeight) {
					ainfo[i] = ainfo[j];
					ainfo[j] = info;
				} else if (ainfo[i].mWeight == ainfo[j].mWeight
						&& ainfo[i].mName.compareTo(ainfo[j].mName) > 0) {
					ainfo[i] = ainfo[j];
					ainfo[j] = info;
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

	public void buildTree(Info ainfo[]) {
		if (ainfo == null) {
			return;
		} else {
			sortInfos(ainfo);
			InfoGroup infogroup = null;
			for (int i = 0; i < ainfo.length; i++) {
				Info info = ainfo[i];
				if (TextUtils.isEmpty(info.mGroup))
					items.add(info);
				else if (infogroup != null && infogroup.mGroup.equals(info.mGroup)) {
					infogroup.addChild(info);
					info.myGroup = infogroup;
				} else {
					infogroup = findGroupByName(info.mGroup);
					if (infogroup == null) {
						infogroup = new InfoGroup();
						infogroup.mGroup = info.mGroup;
						infogroup.mName = info.mGroup;
						items.add(infogroup);
					}
					infogroup.addChild(info);
					info.myGroup = infogroup;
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
				TcpTunnelsInfo tcptunnelsinfo = (TcpTunnelsInfo) tcpTunnels[i];
				if (tcptunnelsinfo.isHTTP() && tcptunnelsinfo.isDomainORIP())
					j++;
			}

		}
		if (talririoInfos != null)
			j += talririoInfos.length;
		if (j >= 0)
			allInfos = new Info[j];
		if (talririoInfos != null) {
			for (i = 0; i < talririoInfos.length; i++)
				allInfos[i] = talririoInfos[i];

		} else {
			i = 0;
		}
		if (tcpTunnels != null) {
			TcpTunnelsInfo tcptunnelsinfo1;
			int k = 0;
			for (j = 0; j < tcpTunnels.length; j++) {
				tcptunnelsinfo1 = (TcpTunnelsInfo) tcpTunnels[j];
				if (tcptunnelsinfo1.isHTTP() && tcptunnelsinfo1.isDomainORIP()) {
					allInfos[i + k] = tcptunnelsinfo1;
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
	public Info[] assignGroupNames(Info ainfo[]) {
		String s = "s";
		for (int i = 0; i < ainfo.length; i++) {
			if (i % 3 == 0)
				ainfo[i].mGroup = s;
			if (i % 40 == 0)
				s = (new StringBuilder()).append(s).append("1").toString();
		}

		return ainfo;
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
