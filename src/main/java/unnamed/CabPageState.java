package unnamed;

import com.talririo.cloud.phone.ICab;

import java.util.ArrayList;

public abstract class CabPageState implements CabStateHolder {
    final ICab cab;
    public boolean selected;
    ArrayList items;

    CabPageState(ICab cab) {
        this.cab = cab;
        items = new ArrayList();
    }
}
