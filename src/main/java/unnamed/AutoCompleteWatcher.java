package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.talririo.cloud.phone.view.MyAutoCompleteTextView;

public class AutoCompleteWatcher implements TextWatcher
{
	final MyAutoCompleteTextView view;

	public AutoCompleteWatcher(MyAutoCompleteTextView view)
	{
		this.view = view;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		if(view.hasFocus())
		{
			if(s.length() > 0)
				view.showClearIcon();
			else
				view.hideClearIcon();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
