package app.list;

import android.view.View;
import android.widget.TextView;

import com.briterix.ps_gorizont.R;

import h0.f0_2;

public final class ItemViewHolder extends f0_2 {
	public final TextView label;
	public int state;
	/**
	 * state is refreshed from ListItem.count on every bind.
	 */
	public ItemViewHolder(View itemView) {
		super(itemView);
		label = (TextView) itemView.findViewById(R.id.text);	
	}
}
