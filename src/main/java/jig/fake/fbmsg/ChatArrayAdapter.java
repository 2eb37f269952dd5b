/*
 * Turns each ChatMessage into a row inflated from the constructor's layout, puts its text in
 * tv_message, and aligns and colours the row by the message's side.
 */
package jig.fake.fbmsg;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows each message in its row on its own side: left-side messages in grey, right-side ones in
 * blue.
 */
public class ChatArrayAdapter extends ArrayAdapter<ChatMessage> {
	/**
	 * Row layout id. Its root must be a LinearLayout holding a TextView with id tv_message, or the
	 * cast or the lookup in getView fails.
	 */
	int resource;

	public ChatArrayAdapter(Context context, int resource) {
		super(context, resource);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessage chatMessage = getItem(position);
		// attachToRoot is false because the list adds the row itself; parent only supplies the
		// layout params.
		LinearLayout row = (LinearLayout) LayoutInflater.from(getContext()).inflate(resource, parent, false);
		TextView tv_message = row.findViewById(R.id.tv_message);
		tv_message.setText(chatMessage.message);
		if (chatMessage.side) {
			row.setGravity(Gravity.RIGHT);
			tv_message.setBackgroundColor(Color.parseColor("#3385ff"));
			tv_message.setTextColor(Color.WHITE);
		} else {
			row.setGravity(Gravity.LEFT);
			tv_message.setBackgroundColor(Color.parseColor("#e4e6eb"));
			tv_message.setTextColor(Color.BLACK);
		}
		return row;
	}
}
