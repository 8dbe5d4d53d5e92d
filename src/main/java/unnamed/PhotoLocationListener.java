package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.talririo.cloud.phone.CameraPreview;

public class PhotoLocationListener implements LocationListener
{
	final CameraPreview preview;

	public PhotoLocationListener(CameraPreview preview)
	{
		this.preview = preview;
	}

	@Override
	public void onLocationChanged(Location location)
	{
		((LocationManager) preview.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
		preview.writeLocationExif(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	@Override
	public void onProviderEnabled(String provider)
	{
	}

	@Override
	public void onProviderDisabled(String provider)
	{
	}
}
