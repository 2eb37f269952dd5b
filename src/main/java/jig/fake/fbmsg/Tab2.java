/*
 * Builds a chat-composing screen. Each send button takes the text field's contents, wraps them in
 * a ChatMessage with a side flag (false for the left button, true for the right), adds it to the
 * shared adapter and clears the field. Empty input shows a toast instead. The adapter and text
 * field are static, so they can be reached from other classes and are replaced each time this view
 * is created. The field's hint is cleared on touch and restored when focus leaves.
 */
package jig.fake.fbmsg;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

public class Tab2  extends Fragment{
	ListView list_message ;
	static EditText chatText ;
	ImageView btn_left ;
	ImageView btn_right ;
	static ChatArrayAdapter ClsMyAdapter ;
	boolean side = false;
	@SuppressLint("SimpleDateFormat")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.tab2_layout, container, false);



		list_message = rootview.findViewById(R.id.list_message);
		chatText     = rootview.findViewById(R.id.edt_message);
		btn_left = rootview.findViewById(R.id.btn_left);
		btn_right = rootview.findViewById(R.id.btn_right);
		// A new, empty adapter is made on every onCreateView, so messages added before the view
		// was recreated do not carry over to this list.
		ClsMyAdapter = new ChatArrayAdapter(getActivity(),R.layout.right);	
		// Records 2 as the tab whose view was most recently created.
		FBMActivity.tabno=2;
		ClsMyAdapter.notifyDataSetChanged();
		Typeface tf2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_regular.ttf");
		chatText.setTypeface(tf2);
		

		chatText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Returning false lets the EditText still handle the touch itself, so focus and
				// the cursor work as usual.
				chatText.setHint("");
				return false;
			}
		});


		chatText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){ 
					chatText.setHint("Message");
				}
			} 
		});

		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// equalsIgnoreCase("") matches only empty text, so a whitespace-only message is
				// still added.
				if(chatText.getText().toString().equalsIgnoreCase("")){
					Toast.makeText(getActivity(), "Please Enter Message ... !!", Toast.LENGTH_SHORT).show();

				}else{

					ClsMyAdapter.add(new ChatMessage(false, chatText.getText().toString()));
					// The adapter is attached on each send rather than once when the view is
					// created.
					list_message.setAdapter(ClsMyAdapter);

					chatText.setText("");	
				}


			}
		});

		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(chatText.getText().toString().equalsIgnoreCase("")){
					Toast.makeText(getActivity(), "Please Enter Message ... !!", Toast.LENGTH_SHORT).show();
				}else{

					ClsMyAdapter.add(new ChatMessage(true, chatText.getText().toString()));
					list_message.setAdapter(ClsMyAdapter);
					chatText.setText("");	
				}

			}
		});
		return rootview;
	}

}
