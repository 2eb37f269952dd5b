/*
 * Inflates the User page and copies each edit into static fields: the name into stuname, the
 * bottom bar text into stbottombar and the switch state into onn. Other classes can then read the
 * latest values without holding a reference to the fragment. Because the fields are static, the
 * values outlive this fragment and any later Tab1, which is why the tests reset them before each
 * run.
 */
package jig.fake.fbmsg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

/**
 * Fragment for the chat partner's name, the bottom bar's text and whether the next picture hides
 * the bottom navigation.
 */
public class Tab1 extends Fragment {
	/**
	 * Static, and rebound each time the view is made, so it points at the newest page's field.
	 */
	static EditText edt_user_name;
	static String stuname;
	static String stbottombar;
	static boolean onn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.tab1_layout, container, false);
		edt_user_name = rootview.findViewById(R.id.edt_user_name);
		EditText edt_bottom_bar = rootview.findViewById(R.id.edt_bottom_bar);
		Switch sw_navigation = rootview.findViewById(R.id.sw_navigation);
		// Marks the User page as current. tabno counts from 1, so the Image page is 3.
		FBMActivity.tabno = 1;

		edt_user_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Stores the whole text, not the change. Clearing the field gives an empty string,
				// not null.
				stuname = s.toString();
			}
		});
		edt_bottom_bar.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				stbottombar = s.toString();
			}
		});
		// FBMActivity resets onn after one picture, so the switch hides the navigation of the next
		// picture only.
		sw_navigation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				onn = isChecked;
			}
		});
		return rootview;
	}
}
