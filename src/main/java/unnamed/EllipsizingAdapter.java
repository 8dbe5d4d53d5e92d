/*
 * Base for adapters that fit item labels into two lines of maxWidth and load icons from a server.
 * The constructor sets up the inflater, a BitmapLoader whose listener is an AdapterRefreshListener
 * for this adapter, and the icon size. Subclasses set maxWidth before calling ellipsize, which
 * stores each wrapped result under its original text.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import com.talririo.icab.talririo.R;

import java.util.HashMap;
import java.util.Map;

public abstract class EllipsizingAdapter extends ArrayAdapter {

	/**
	 * Keyed by the original text only, so an entry keeps the wrapping computed for the maxWidth in
	 * effect when it was stored.
	 */
	private Map ellipsisCache;
	protected String server;
	protected BitmapLoader imageLoader;
	protected int iconSize;
	protected LayoutInflater inflater;
	protected static String ELLIPSIS="...";
	protected float maxWidth;
	protected float ellipsisWidth;

	public EllipsizingAdapter(Context context, String serverAddress) {
		super(context, 0);
		ellipsisCache=new HashMap();
		ellipsisWidth=0.0F;
		maxWidth=0.0F;
		server=serverAddress;
		inflater=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		imageLoader=new BitmapLoader(context);
		imageLoader.setListener(new AdapterRefreshListener(this));
		iconSize=context.getResources().getDimensionPixelSize(R.dimen.icon_size);
	}


	// Text wider than maxWidth is split into two lines; a second line that is
	// still too wide is shortened in the middle with an ellipsis. Results are cached.
	protected String ellipsize(TextPaint p, String text) {
		if (maxWidth==0.0F) return text;
		float[] ws = new float[text.length()];
		int i;
		// breakText returns how many characters fit in maxWidth; a count below the full length
		// means the text must wrap.
		i = p.breakText(text, true, maxWidth , ws);
		if(i != text.length())
		{
			if (ellipsisCache.containsKey(text))
			{
				return (String)ellipsisCache.get(text);
			}
			try
			{
				
	            	String t1 = text.substring(0, i);
	            	String t2 = text.substring(i);
	            	if(p.measureText(t2) > maxWidth)
	    			{
	            		if (ellipsisWidth==0.0F) ellipsisWidth=p.measureText(ELLIPSIS);
	    				// Counts how many characters of t2 plus the ellipsis fit in the width left
	    				// after the ellipsis, then halves that count to keep as many characters
	    				// from each end. For example, 20 fitting characters keep 10 at the start
	    				// and 10 at the end.
	    				i=p.breakText(t2+ELLIPSIS, true, maxWidth-ellipsisWidth, ws);
	    				i/=2;
	    				// If at most one character fits, i becomes 0 and the second line is kept
	    				// whole.
	    				if(i > 0)
	    					t2 = t2.substring(0, i)+ELLIPSIS+t2.substring(t2.length()-i);
	    			}
	            	String p1 = t1+"\n"+t2;
	            	ellipsisCache.put(text,p1);
	            	text=p1;
			}
			catch(Exception exception)
			{
				// On failure the text is returned unwrapped and nothing is cached.
				exception.printStackTrace();
			}
        } 		
		return text;
	}
}
