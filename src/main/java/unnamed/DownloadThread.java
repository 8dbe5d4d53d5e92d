/*
 * Runs one download off the calling thread. It passes the url, a save path that the service
 * resolves from that url, and a ProgressCallback to cylanlib.downloadIbox. When that call returns,
 * it reports the returned result and the url to whatever callback the service holds at that
 * moment.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

import com.talririo.service.MyDownloadService;

import jni.talririo.com.cylanlib;

 class DownloadThread extends Thread{
        final ServiceDownloadController controller ;
        final String url ;
        final int taskId ;
        DownloadThread(ServiceDownloadController controller, String url,int taskId){
            this.controller = controller ;
            this.url = url ;
            this.taskId = taskId ;
        }
        @Override
        public void run() {
            Log.e(MyDownloadService.getTag(),"Thread-->"+Thread.currentThread().getId());
            int result = cylanlib.downloadIbox(url,MyDownloadService.resolvePath(controller.service,url),new ProgressCallback(controller.service,url,taskId ));
            // With no callback registered, the result is dropped.
            if(MyDownloadService.getCallback(controller.service)!=null){
                try {
                    MyDownloadService.getCallback(controller.service).update(result,url);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }
