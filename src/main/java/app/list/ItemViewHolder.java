/*
 * Holds a list row's text view and the state number copied from its item's count at bind time.
 */
package app.list;

import android.view.View;
import android.widget.TextView;

import com.briterix.ps_gorizont.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
	public final TextView label;
	public int state;
	public ItemViewHolder(View itemView) {
		super(itemView);
		label = (TextView) itemView.findViewById(R.id.text);	
	}
}
