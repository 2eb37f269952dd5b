/*
 * Inflates a layout holding one image view, keeps it in a static field that other code can reach,
 * and records 3 as the current tab number.
 */
package jig.fake.fbmsg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class Tab3 extends Fragment{
	static ImageView final_image;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.tab3_layout, container, false);
		final_image  = rootview.findViewById(R.id.final_image);
		FBMActivity.tabno=3;
		return rootview;
	}

}
