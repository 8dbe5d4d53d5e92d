package unnamed;

import com.talririo.cloud.phone.ICab;

import jni.talririo.com.CABInfo;

public class CabReadyCallback implements ReadyCallback {
    final ICab cab;

    public CabReadyCallback(ICab cab) {
        this.cab = cab;
    }

    @Override
    public void onCabReady() {
        cab.openResourceDisplayFromView((CABInfo) cab.selectedInfo, cab.selectedView);
    }
}
