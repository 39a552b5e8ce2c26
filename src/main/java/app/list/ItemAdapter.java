/*
 * Binds each ListItem of a shared list to a row inflated from list_item_layout. The item's count
 * picks the caption ("1 РУБЕЖ", "2 РУБЕЖ" or none). MainLoginPwd.nightMode, together with whether
 * the text contains "Поставить" or "заступить", picks the background and text colours. The list is
 * the one passed in, kept by reference, so ActionTouchListener edits it in place and then notifies
 * the adapter.
 */
package app.list;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterix.ps_gorizont.MainLoginPwd;
import com.briterix.ps_gorizont.R;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	public final List<ListItem> items;
	public ItemAdapter(ArrayList items) {
		this.items = items;		
	}
	
	
	@Override
	public final int getItemCount() {
		return items.size();
	}	
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
		
		// Holders come only from onCreateViewHolder, so the cast holds.
		final ItemViewHolder holder = (ItemViewHolder) viewHolder;
		final ListItem name = (ListItem) items.get(i);	
		holder.label.setText(name.text);
		// The count is copied onto the holder, and that state drives the switch below.
		holder.state = name.count ;
		final LinearLayout lLayout = holder.itemView.findViewById(R.id.mainTile);
		
		final TextView invitation = holder.itemView.findViewById(R.id.textInvitation);
		switch (holder.state ) {							
			case 1: 	
				invitation.setText("1 РУБЕЖ");
				// A nightMode of 16 selects the night drawables and the night text colour.
				if (MainLoginPwd.nightMode == 16) {
					if (name.text.indexOf("Поставить", 0) == -1) {
						lLayout.setBackgroundResource(R.drawable.list_item_night);
						holder.label.setTextColor(MainLoginPwd.appContext.getResources().getColor(R.color.night_text_color));
						invitation.setTextColor(MainLoginPwd.appContext.getResources().getColor(R.color.night_text_color));	
						// Returning here skips the white text set after the switch; the other
						// paths in cases 1 and 2 fall through to it.
						return;
					} else {
						lLayout.setBackgroundResource(R.drawable.list_item_ende_night);
					}
				} else {
					if (name.text.indexOf ("Поставить", 0) == -1) {
						lLayout.setBackgroundResource(R.drawable.list_item);
					} else {						
						lLayout.setBackgroundResource(R.drawable.list_item_ende_night);
					}				
				}					
				break;
			case 2: 
				invitation.setText("2 РУБЕЖ");	
				if (MainLoginPwd.nightMode == 16) {
					if (name.text.indexOf ("Поставить", 0) == -1) {
						lLayout.setBackgroundResource(R.drawable.list_item_ende2_night);
						holder.label.setTextColor(MainLoginPwd.appContext.getResources().getColor(R.color.night_text_color));
						invitation.setTextColor(MainLoginPwd.appContext.getResources().getColor(R.color.night_text_color));				
						return;
					} else {
						lLayout.setBackgroundResource(R.drawable.list_item_ende_night2);
					}
				} else {				
					// Day rows here and in the default case also take the alternate background for
					// "заступить", which case 1 does not test.
					if ((name.text.indexOf ("Поставить", 0) == -1) & (name.text.indexOf ("заступить", 0) == -1))
						lLayout.setBackgroundResource(R.drawable.list_item_ende2);
					else
						lLayout.setBackgroundResource(R.drawable.list_item_ende_night2);
					}
				break;
			default: 	
				invitation.setText("");
				if (MainLoginPwd.nightMode == 16) {
					if ((name.text.indexOf ("Поставить", 0) != -1) | (name.text.indexOf ("заступить", 0) != -1)) {
						lLayout.setBackgroundResource(R.drawable.list_item_ende_night);
					} else {
						lLayout.setBackgroundResource(R.drawable.list_item_night);	
						holder.label.setTextColor(MainLoginPwd.appContext.getResources().getColor(R.color.night_text_color));
						return;
					}
				} else {
					if ((name.text.indexOf ("Поставить", 0) == -1) & (name.text.indexOf ("заступить", 0) == -1))
						lLayout.setBackgroundResource(R.drawable.list_item);
					else
						lLayout.setBackgroundResource(R.drawable.list_item_ende_night);
					}
				// Every path sets the label colour, so a recycled row does not keep its previous
				// item's colour.
				holder.label.setTextColor(Color.WHITE);
				return;
		}
		holder.label.setTextColor(Color.WHITE);
		invitation.setTextColor(Color.WHITE);
	}	
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// Passing parent supplies layout parameters, and false leaves attaching the view to
		// RecyclerView.
		final View itemView = inflater.inflate(R.layout.list_item_layout, parent, false);
		return new ItemViewHolder(itemView);
	}	 	
}
