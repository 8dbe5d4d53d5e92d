package unnamed;

import android.view.View;

import com.talririo.cloud.phone.ICabDisplay;

import jni.talririo.com.IcabAppInfo;

/**
 * 远程桌面窗口上的应用导航列表。
 */
public class AppListController
    implements AppListListener
{
    final ICabDisplay display;

    public AppListController(ICabDisplay display)
    {
        this.display = display;
    }

    @Override
    public void refresh()
    {
        if(display.adapter == null)
        {
        	display.adapter = new AppInfoAdapter(display, display);
            ICabDisplay.getGallery(display).setAdapter(display.adapter);
            ICabDisplay.getGallery(display).setOnItemClickListener(new AppItemClickListener(this));
            ICabDisplay.getAppListView(display).setOnTouchListener(new AppListTouchListener(this));
        }
        if(!display.backRequested)
        {
        	display.adapter.clear();
        	display.adapter.setNotifyOnChange(false);
            if(!ICabDisplay.getAppListView(display).isShown())
            {
            	display.showAppList();
            }
        } else
        {
        	display.adapter.clear();
        	display.adapter.setNotifyOnChange(false);
        	ICabDisplay.getAppListView(display).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAppAdded(IcabAppInfo info)
    {
    	display.adapter.add(info);
        if(info.nResID == display.resId)
        {
        	display.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showList()
    {
        if(!display.backRequested)
        {
        	ICabDisplay.getGallery(display).setVisibility(View.VISIBLE);
        	ICabDisplay.getAppListView(display).setVisibility(View.VISIBLE);
        	display.adapter.notifyDataSetChanged();
        	ICabDisplay.getGallery(display).setSelection(0);
        } else
        {
        	ICabDisplay.getAppListView(display).setVisibility(View.GONE);
            ICabDisplay.getGallery(display).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAppRemoved(IcabAppInfo info)
    {
    	display.adapter.remove(info);
        if(display.adapter.isEmpty())
        {
        	display.hideAppList();
        }
    }

    @Override
    public void onAppChanged(IcabAppInfo info)
    {
    	display.hideAppList();
    }
}
