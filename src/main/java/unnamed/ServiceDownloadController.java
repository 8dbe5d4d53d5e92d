/*
 * Serves binder calls by storing the save directory and the result callback on the service, and by
 * starting a new DownloadThread for each download request, so downloads can run at the same time.
 */
package unnamed;

import com.talririo.service.MyDownloadService;

public class ServiceDownloadController extends DownloadBinderStub {
        final MyDownloadService service ;
        public ServiceDownloadController(MyDownloadService service){
            this.service = service ; 
        }
        @Override
        public void stopDownload() {
                MyDownloadService.setCallback(service,null);
        }

        @Override
        public void setSavePath(String path) {
                MyDownloadService.setSaveDir(service,path);
        }

        @Override
        public void download(final String url,int taskId) {
                DownloadThread thread = new DownloadThread(this,url,taskId) ;
                thread.start();
        }

        @Override
        public void registerCallback(DownloadServiceCallback callback) {
               MyDownloadService.setCallback(service,callback);
        }
    }
