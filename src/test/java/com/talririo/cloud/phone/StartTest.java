package com.talririo.cloud.phone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talririo.icab.talririo.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

	@Test
	public void launcherOpensAnEmptyLoginScreen() {
		Login login = launch(Login.class);

		assertEquals(View.VISIBLE, login.loginFrame.getVisibility());
		assertEquals(View.VISIBLE, login.usernameFrame.getVisibility());
		assertEquals("", login.etServer.getText().toString());
		assertEquals("", login.etName.getText().toString());
		assertEquals("", login.etPwd.getText().toString());
		assertTrue(login.loginButton.isEnabled());
		assertEquals(View.GONE, login.findViewById(R.id.logo).getVisibility());

		System.out.println("The first screen (" + login.getClass().getSimpleName() + ") shows:");
		print(login.getWindow().getDecorView());
	}

	/** Prints the fields and buttons that are on the screen. */
	static void print(View v) {
		if (!v.isShown())
			return;
		String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
		if (v instanceof EditText)
			System.out.println("  field  " + id + ": \"" + ((EditText) v).getText() + "\" (" + ((EditText) v).getHint() + ")");
		else if (v.isClickable())
			System.out.println("  button " + id + (v instanceof TextView ? ": " + ((TextView) v).getText() : ""));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
