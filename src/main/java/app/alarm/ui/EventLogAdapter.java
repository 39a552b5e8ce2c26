/*
 * Turns each string of a pipe-separated event log into a row for a list view, one row per list
 * position. getView splits the item with a StringTokenizer and chooses a layout by the number of
 * fields. Four fields give a start or stop row, three fields give a consumption row with a zone
 * label or a daily meter reading, and two fields give a colour-coded event row with a time and a
 * day label. Zone names and the current object id come from the "PS_Settings" shared preferences
 * through PrefUtils, meter divisors from MainLoginPwd.frequencyValues, and day matching and month
 * names from ZoneLogAdapter. The backing list is read only by position in getCount and getView;
 * getItem and getItemId carry no data.
 */
package app.alarm.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briterix.ps_gorizont.MainLoginPwd;
import com.briterix.ps_gorizont.R;

import Commands.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Adapter over a list of strings owned by the caller. It holds no holder cache: each recognised
 * item gets a freshly inflated row, so a recycled convertView is handed back only when no branch
 * of getView matches the item.
 */
public final class EventLogAdapter
  extends BaseAdapter
{
  /**
   * Used for the inflater, for the colour resources, for opening the "PS_Settings" preferences and
   * for the empty fallback view built at the end of getView.
   */
  public final Context context;
  /**
   * Reassigned from "PS_Settings" inside getView by every branch that needs zone names or meter
   * settings, so it always holds the last preferences object opened; it is public and non-final,
   * so other code can see or replace it between calls.
   */
  public SharedPreferences prefs;
  /**
   * Raw list whose elements getView casts to String; an element of another type raises
   * ClassCastException in getView, and a null element produces no inflated row.
   */
  public final ArrayList items;
  /**
   * Fetched once in the constructor and reused for every row, so the context must stay usable for
   * as long as this adapter is attached to a list.
   */
  public final LayoutInflater inflater;

  public EventLogAdapter(Context context, ArrayList items)
  {
    // Only the reference is kept, so items the caller adds or removes later change getCount and
    // getView at their next call.
    this.items = items;
    this.context = context;
    // "layout_inflater" is the string value of Context.LAYOUT_INFLATER_SERVICE, so this is the
    // context's standard LayoutInflater.
    this.inflater =  ((LayoutInflater)this.context.getSystemService("layout_inflater"));
  }

  @Override
  public final int getCount()
  {
    // Reads the live size on every call, so the row count follows changes the caller makes to the
    // shared list; a null list throws NullPointerException here.
    return this.items.size();
  }

  @Override
  public final Object getItem(int position)
  {
    // Returns null for every position, so callers such as item-click handlers cannot get the row
    // string through the adapter and must read the list themselves.
    return null;
  }

  @Override
  public final long getItemId(int position)
  {
    // Every row reports id 0, so row ids cannot tell rows apart.
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
	    // Starts as the recycled row; each branch that recognises its item overwrites it with a
	    // new inflated layout, which is why convertView survives only for items that fall through
	    // every branch.
	    View view = convertView;
	    // The six colours are read from resources on every call; SOFT_GREEN is later compared by
	    // value with the row background, so if it shared a value with another colour, rows of that
	    // other colour would also keep their default text colour.
	    int SOFT_RED = context.getResources().getColor(R.color.SOFT_RED);
	    int SOFT_YELLOW = context.getResources().getColor(R.color.SOFT_YELLOW);
	    int SOFT_BLUE = context.getResources().getColor(R.color.SOFT_BLUE);
	    int SOFT_MAGENTA = context.getResources().getColor(R.color.SOFT_MAGENTA);
	    int SOFT_GREEN = context.getResources().getColor(R.color.SOFT_GREEN);
	    int SOFT_LIGHT_BLUE = context.getResources().getColor(R.color.SOFT_LIGHT_BLUE);
	    // A null element skips all parsing and goes straight to the fallback at the end of the
	    // method.
	    String tmpobjectPropertyUnitItem = (String)this.items.get(position);
	    if (tmpobjectPropertyUnitItem!=null)
	    {
	        // With "|" as the only delimiter, empty fields collapse: "t||x" counts two tokens, not
	        // three, so the field count that picks the branch depends on how many non-empty fields
	        // there are.
	        StringTokenizer tokens=new StringTokenizer(tmpobjectPropertyUnitItem,"|");
	        String rec_timestamp,event,event_type,zone_count;
	        // Если адаптер работает с событием сна/пробуждения
				if (tokens.countTokens()==4) 
				{
					// The four-, three- and two-field tests below are separate ifs, but each
					// branch consumes tokens before the next test runs: a four-field item leaves 0
					// tokens (start/stop) or 1 (other types), a three-field item leaves 0 ("z") or
					// 1, so every later count test fails and at most one branch inflates a row.
					rec_timestamp=tokens.nextToken();//считываем дату
					// The second field is skipped unread; only the first, third and fourth fields
					// are used in this branch.
					tokens.nextToken();
					// The type is compared case-sensitively; "Start" or any other word matches
					// neither test, leaving the recycled row and one unread token.
					event_type=tokens.nextToken();
					if (event_type.equals("start")) 
					{
						// Inflating with a null parent means the layout's root layout parameters
						// are not applied, and a new row is created even when a recycled row was
						// offered.
						view = this.inflater.inflate(R.layout.slide_time_list_item, null);
						TextView tv=(TextView)view.findViewById(R.id.date3);
						// The fourth field is shown as received, with no date parsing, unlike the
						// two-field branch.
						tv.setText(tokens.nextToken());//вставляем дату пробуждения
					}
					if (event_type.equals("stop")) 
					{
						// Same pattern as the start case, but with the other row layout and text
						// field; "start" and "stop" cannot both match, so at most one of the two
						// inflations happens.
						view = this.inflater.inflate(R.layout.time_sleep_list_item, null);
						TextView tv=(TextView)view.findViewById(R.id.date4);
						// The fourth field is consumed here, which brings the token count to 0 and
						// keeps the later count checks from firing.
						tv.setText(tokens.nextToken());//вставляем дату засыпания
					}
				}
				
				// если переданная строка из события потребления
				if (tokens.countTokens()==3)
				{
					// The first field sits in the timestamp position and is read only to step past
					// it; this branch never shows it.
					rec_timestamp=tokens.nextToken();
					event_type=tokens.nextToken();
					// Only the exact type "z" is rendered; any other three-field item leaves one
					// token, returns the recycled row and skips the two-field branch.
					if (event_type.equals("z"))
					{
	            		// The third field carries two space-separated words, an event tag and a
	            		// count, for example "(3) 12"; it is split below.
	            		zone_count=tokens.nextToken();
	            		// A new consumption row is inflated for each matching item; its two text
	            		// fields get the zone label and the count.
	            		view = this.inflater.inflate(R.layout.consume_item_list, null);
	            		//поле имени зоны
	   	             	TextView zone_name_textView = (TextView)view.findViewById(R.id.consume_item_lst_text1);
	   	             	//поле количества срабатываний
	   	             	TextView zone_count_textView = (TextView)view.findViewById(R.id.consume_item_lst_text2);
	   	             	// Trace of "(7) 5": event becomes "(7)" and zone_count becomes "5". A
	   	             	// third field with a single word throws NoSuchElementException on the
	   	             	// second nextToken, and any words after the second are ignored.
	   	             	StringTokenizer str_token = new StringTokenizer(zone_count," ");
	   	             	event=str_token.nextToken();
	   	             	zone_count=str_token.nextToken();
	   	             	
	   	             	// Opened in private mode each time; the object id key ends with a colon,
	   	             	// and a missing key gives "", which makes the prefix "Obj::Zone:".
	   	             	prefs = context.getSharedPreferences("PS_Settings", Context.MODE_PRIVATE);
	   	     			String curr_object = prefs.getString("Current_Obj_Events:","");
	   	             	
	   	             	String curr_zone_name="";
	   	             	// For a stored object id "A1" the prefix is "Obj:A1:Zone:", so zone names
	   	             	// are looked up per selected object.
	   	             	String get_zone_name_prefix="Obj:"+curr_object+":Zone:";
	   	             	
	   	             	// The thirty-two checks below are independent ifs on exact strings, so at
	   	             	// most one matches; a tag such as "(05)" or "(33)" matches none and leaves
	   	             	// curr_zone_name empty, which blanks the name field.
	   	             	if (event.equals("(1)"))
	   	             	{
	   	             		// PrefUtils.getStringPref gets the object prefix, the zone suffix
	   	             		// "1:", the preferences and "" as default; the number in the suffix is
	   	             		// the same as the number inside the parentheses.
	   	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
	   	             				,"1:",prefs,"");
	   	             		// Only an exactly empty result selects the generic label, so a stored
	   	             		// non-empty name is shown as returned by the lookup.
	   	             		if (curr_zone_name.equals(""))
	   	             		curr_zone_name="1-ая зона";
	   	             		
	   	             	}
	   	             	
	   	             	// Tag "(2)" uses suffix "2:"; without a stored name the row reads "2-ая
	   	             	// зона" (zone 2).
	   	             	if (event.equals("(2)"))
	   	             	{
	   	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
	   	             				,"2:",prefs,"");
	   	             		if (curr_zone_name.equals(""))
	   	             		curr_zone_name="2-ая зона";
	   	             		
	   	             	}
	   	             	
	   	           	// Tag "(3)" maps to suffix "3:"; the fallback "3-ая зона" keeps the same
	   	           	// ordinal pattern as the other zones.
	   	           	if (event.equals("(3)"))
	   	             	{
	   	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
	   	             				,"3:",prefs,"");
	   	             		if (curr_zone_name.equals(""))
	   	             		curr_zone_name="3-ая зона";
	   	             		
	   	             	}
	   	             	
	   	          // Tag "(4)" with suffix "4:"; an empty lookup result gives "4-ая зона".
	   	          if (event.equals("(4)"))
	              	{
	              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
	              				,"4:",prefs,"");
	              		if (curr_zone_name.equals(""))
	              		curr_zone_name="4-ая зона";
	              		
	              	}
	   	          // Tag "(5)" uses suffix "5:"; only the exact text "(5)" matches, "(05)" does
	   	          // not.
	   	          if (event.equals("(5)"))
	              	{
	              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
	              				,"5:",prefs,"");
	              		if (curr_zone_name.equals(""))
	              		curr_zone_name="5-ая зона";
	              		
	              	}
	   	          // Tag "(6)" with suffix "6:" and fallback "6-ая зона" when the lookup returns
	   	          // "".
	   	          if (event.equals("(6)"))
	              	{
	              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
	              				,"6:",prefs,"");
	              		if (curr_zone_name.equals(""))
	              		curr_zone_name="6-ая зона";
	              		
	              	}
	   	          // Tag "(7)" with suffix "7:"; as in the other blocks the default passed to the
	   	          // lookup is "", so a missing key also ends in the fallback label.
	   	          if (event.equals("(7)"))
	              	{
	              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
	              				,"7:",prefs,"");
	              		if (curr_zone_name.equals(""))
	              		curr_zone_name="7-ая зона";
	              		
	              	}
	   	       // Tag "(8)" maps to suffix "8:", with "8-ая зона" as the fallback text.
	   	       if (event.equals("(8)"))
              	{
              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
              				,"8:",prefs,"");
              		if (curr_zone_name.equals(""))
              		curr_zone_name="8-ая зона";
              		
              	}
		   	          // Tag "(9)" uses suffix "9:"; a stored name replaces the fallback entirely,
		   	          // with no zone number added.
		   	          if (event.equals("(9)"))
	              	{
	              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
	              				,"9:",prefs,"");
	              		if (curr_zone_name.equals(""))
	              		curr_zone_name="9-ая зона";
	              		
	              	}
		   	       // Two-digit tags follow the same rule: "(10)" uses suffix "10:" and falls back
		   	       // to "10-ая зона".
		   	       if (event.equals("(10)"))
	              	{
	              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
	              				,"10:",prefs,"");
	              		if (curr_zone_name.equals(""))
	              		curr_zone_name="10-ая зона";
	              		
	              	}
		   	       // Tag "(11)" maps to suffix "11:"; the count shown beside it comes unchanged
		   	       // from the second word of the field.
		   	       if (event.equals("(11)"))
	              	{
	              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
	              				,"11:",prefs,"");
	              		if (curr_zone_name.equals(""))
	              		curr_zone_name="11-ая зона";
	              		
	              	}
		   	    // Tag "(12)" with suffix "12:" and fallback "12-ая зона".
		   	    if (event.equals("(12)"))
              	{
              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
              				,"12:",prefs,"");
              		if (curr_zone_name.equals(""))
              		curr_zone_name="12-ая зона";
              		
              	}
			   	          // Tag "(13)" uses suffix "13:"; the lookup is repeated on every getView
			   	          // call, so a renamed zone shows up the next time the row is drawn.
			   	          if (event.equals("(13)"))
		              	{
		              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
		              				,"13:",prefs,"");
		              		if (curr_zone_name.equals(""))
		              		curr_zone_name="13-ая зона";
		              		
		              	}
			   	       // Tag "(14)" maps to suffix "14:", fallback "14-ая зона".
			   	       if (event.equals("(14)"))
		              	{
		              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
		              				,"14:",prefs,"");
		              		if (curr_zone_name.equals(""))
		              		curr_zone_name="14-ая зона";
		              		
		              	}
			   	       // Tag "(15)" with suffix "15:"; only an empty result selects the fallback
			   	       // label.
			   	       if (event.equals("(15)"))
		              	{
		              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
		              				,"15:",prefs,"");
		              		if (curr_zone_name.equals(""))
		              		curr_zone_name="15-ая зона";
		              		
		              	}
			   	    // Tag "(16)" uses suffix "16:" and falls back to "16-ая зона".
			   	    if (event.equals("(16)"))
              	{
              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
              				,"16:",prefs,"");
              		if (curr_zone_name.equals(""))
              		curr_zone_name="16-ая зона";
              		
              	}
			   	      // Tag "(17)" maps to suffix "17:"; the prefix is the one built from the
			   	      // object id read at the top of this branch.
			   	      if (event.equals("(17)"))
		              	{
		              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
		              				,"17:",prefs,"");
		              		if (curr_zone_name.equals(""))
		              		curr_zone_name="17-ая зона";
		              		
		              	}
			   	       // Tag "(18)" with suffix "18:" and fallback "18-ая зона".
			   	       if (event.equals("(18)"))
		              	{
		              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
		              				,"18:",prefs,"");
		              		if (curr_zone_name.equals(""))
		              		curr_zone_name="18-ая зона";
		              		
		              	}
			   	       // Tag "(19)" uses suffix "19:"; a missing object id still produces a
			   	       // lookup, with the prefix "Obj::Zone:".
			   	       if (event.equals("(19)"))
		              	{
		              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
		              				,"19:",prefs,"");
		              		if (curr_zone_name.equals(""))
		              		curr_zone_name="19-ая зона";
		              		
		              	}
			       // Tag "(20)" maps to suffix "20:", fallback "20-ая зона".
			       if (event.equals("(20)"))
		              	{
		              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
		              				,"20:",prefs,"");
		              		if (curr_zone_name.equals(""))
		              		curr_zone_name="20-ая зона";
		              		
		              	}
			       // Tag "(21)" with suffix "21:"; the label keeps the "-ая" ending for every zone
			       // number, including this one.
			       if (event.equals("(21)"))
		              	{
		              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
		              				,"21:",prefs,"");
		              		if (curr_zone_name.equals(""))
		              		curr_zone_name="21-ая зона";
		              		
		              	}
			       // Tag "(22)" uses suffix "22:" and falls back to "22-ая зона".
			       if (event.equals("(22)"))
		              	{
		              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
		              				,"22:",prefs,"");
		              		if (curr_zone_name.equals(""))
		              		curr_zone_name="22-ая зона";
		              		
		              	}
			       // Tag "(23)" maps to suffix "23:", fallback "23-ая зона".
			       if (event.equals("(23)"))
		              	{
		              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
		              				,"23:",prefs,"");
		              		if (curr_zone_name.equals(""))
		              		curr_zone_name="23-ая зона";
		              		
		              	}
			       // Tag "(24)" with suffix "24:"; a stored name is shown instead of the numbered
			       // label.
			       if (event.equals("(24)"))
		              	{
		              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
		              				,"24:",prefs,"");
		              		if (curr_zone_name.equals(""))
		              		curr_zone_name="24-ая зона";
		              		
		              	}
			       // Tag "(25)" uses suffix "25:" and falls back to "25-ая зона".
			       if (event.equals("(25)"))
		              	{
		              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
		              				,"25:",prefs,"");
		              		if (curr_zone_name.equals(""))
		              		curr_zone_name="25-ая зона";
		              		
		              	}
			       // Tag "(26)" maps to suffix "26:", fallback "26-ая зона".
			       if (event.equals("(26)"))
		              	{
		              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
		              				,"26:",prefs,"");
		              		if (curr_zone_name.equals(""))
		              		curr_zone_name="26-ая зона";
		              		
		              	}
			       // Tag "(27)" with suffix "27:"; only the parenthesised form is recognised here,
			       // not the bare number.
			       if (event.equals("(27)"))
		              	{
		              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
		              				,"27:",prefs,"");
		              		if (curr_zone_name.equals(""))
		              		curr_zone_name="27-ая зона";
		              		
		              	}
			       // Tag "(28)" uses suffix "28:" and falls back to "28-ая зона".
			       if (event.equals("(28)"))
		              	{
		              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
		              				,"28:",prefs,"");
		              		if (curr_zone_name.equals(""))
		              		curr_zone_name="28-ая зона";
		              		
		              	}
			       // Tag "(29)" maps to suffix "29:", fallback "29-ая зона".
			       if (event.equals("(29)"))
		              	{
		              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
		              				,"29:",prefs,"");
		              		if (curr_zone_name.equals(""))
		              		curr_zone_name="29-ая зона";
		              		
		              	}
			       // Tag "(30)" with suffix "30:" and fallback "30-ая зона".
			       if (event.equals("(30)"))
		              	{
		              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
		              				,"30:",prefs,"");
		              		if (curr_zone_name.equals(""))
		              		curr_zone_name="30-ая зона";
		              		
		              	}
			       // Tag "(31)" uses suffix "31:"; the next-to-last zone handled here.
			       if (event.equals("(31)"))
		              	{
		              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
		              				,"31:",prefs,"");
		              		if (curr_zone_name.equals(""))
		              		curr_zone_name="31-ая зона";
		              		
		              	}
			       // Tag "(32)" maps to suffix "32:"; it is the highest zone tag this branch
			       // names, and higher tags other than "(65)" and "(66)" keep an empty name.
			       if (event.equals("(32)"))
		              	{
		              		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix
		              				,"32:",prefs,"");
		              		if (curr_zone_name.equals(""))
		              		curr_zone_name="32-ая зона";
		              		
		              	}
	              	// Both fields are filled before the meter checks: for zone tags this is the
	              	// final text, for unknown tags the name is blank and the raw count shows, and
	              	// for "(65)" and "(66)" both values are overwritten just below.
	              	zone_name_textView.setText(curr_zone_name);
	   	            zone_count_textView.setText(zone_count);
	   	            // Daily reading: the count is divided by a pulses-per-unit divisor taken from
	   	            // MainLoginPwd.frequencyValues, then shown with three decimals.
	   	            if (event.equals("(65)"))
	   	            {
	   	             	// Preferences are reopened here, and the object id is read again under the
	   	             	// same key as the zone-name prefix.
	   	             	prefs = context.getSharedPreferences("PS_Settings", Context.MODE_PRIVATE);
	   	             	String curr_obj_id=prefs.getString("Current_Obj_Events:", "");
						// The per-object setting "Counter1_NumberImpuls_" plus the object id
						// selects the divisor's array index; a missing setting gives index 0.
						int num_of_imzpuls=prefs.getInt("Counter1_NumberImpuls_"+curr_obj_id, 0);
						// Any stored index above 10 is replaced by 3, so a non-negative setting
						// stays within 0 to 10; for example, a stored 12 selects entry 3.
						if (num_of_imzpuls>10)
							num_of_imzpuls=3;//передаем текущее значение кол-во импульсов на 1кВатт импульс
						// Starting at 0 means that a count which fails to parse is shown as
						// "0.000" rather than leaving the earlier raw text.
						float day_consume=0;
						try {
							  
							  //делим кол-во импульсов на кол-во импульсов на 1кВатт импульс
							  
						  	String current_value = zone_count;
						  	// Both operands are cast to float before dividing; if the count is
						  	// "250" and the chosen entry were 100, the result is 2.5 and is shown
						  	// as "2.500". Integer.parseInt accepts only an optional sign and
						  	// digits, so "2.5" or an empty value goes to the catch.
						  	day_consume=(float)Integer.parseInt(current_value)/(float)MainLoginPwd.frequencyValues[num_of_imzpuls];
						  	
							        } catch (NumberFormatException e) {
							        	// The failure goes to Logger.printError with System.out as
							        	// the stream; the row still renders with the zero value.
							        	Logger.printError("Could not parse zone_count" , e, System.out);
							        	zone_count="Error";
							        }
	   	             	// The label reads "consumption, daytime, kW" and replaces the blank zone
	   	             	// name set above.
	   	             	zone_name_textView.setText("Расход, дневной, кВт");
	   	             	//form the value to standard view с определением количества знаков после запятой
	   	             	String formatted_value = String.format("%.3f", day_consume);
	   	             	// String.format uses the default locale, so on some devices the decimal
	   	             	// separator is a comma, as in "2,500".
	   	             	zone_count_textView.setText(formatted_value);
	   	             	
	   	            }
	   	 // Same computation as the daytime block, using the same counter setting and divisor
	   	 // table; only the label differs.
	   	 if (event.equals("(66)"))
	             {
	              	prefs = context.getSharedPreferences("PS_Settings", Context.MODE_PRIVATE);
	              	String curr_obj_id=prefs.getString("Current_Obj_Events:", "");
						// Same index rule as above: missing means 0 and anything above 10 becomes
						// 3.
						int num_of_imzpuls=prefs.getInt("Counter1_NumberImpuls_"+curr_obj_id, 0);
						if (num_of_imzpuls>10)
							num_of_imzpuls=3;//передаем текущее значение кол-во импульсов на 1кВатт импульс
						// Zero start again, so a parse failure shows "0.000".
						float day_consume=0;
						try {
							  //делим кол-во импульсов на кол-во импульсов на 1кВатт импульс
						  	String current_value = zone_count;
						  	// Float division of the raw count by the selected divisor entry; the
						  	// worked numbers of the daytime block apply here unchanged.
						  	day_consume=(float)Integer.parseInt(current_value)/(float)MainLoginPwd.frequencyValues[num_of_imzpuls];
	   	     	        } catch (NumberFormatException e) {
							        	  // Logged the same way as in the daytime block; the
							        	  // displayed value stays 0.
							        	  Logger.printError("Could not parse zone_count" , e, System.out);
							        }
	              	// The label reads "consumption, nighttime, kW".
	              	zone_name_textView.setText("Расход, ночной, кВт");
	              	String formatted_value = String.format("%.3f", day_consume);
	              	// Three decimals in the default locale, as for the daytime reading.
	              	zone_count_textView.setText(formatted_value);
	              	
	             }
					}
				
				}
	            
				// если переданная строка - событие
	            if (tokens.countTokens()==2)//берем тока с датой и событием
	            {
	            	//контроллеры эелементов вывода события
	            	view = this.inflater.inflate(R.layout.object_event_item_list, null);
	            	// Receives the clock time parsed from the timestamp, or nothing if parsing
	            	// fails.
	            	TextView data_tv = (TextView)view.findViewById(R.id.obj_event_text1);
	             	// Receives the day label: "Сегодня" (today), "Вчера" (yesterday), a day and
	             	// month, or the raw timestamp when parsing fails.
	             	TextView date_tv = (TextView)view.findViewById(R.id.obj_event_text2);
	             	// Receives message_str, and only when that message is non-empty.
	             	TextView event_tv = (TextView)view.findViewById(R.id.obj_event_text3);
	             	// Stays empty for any event code none of the checks below recognise; an empty
	             	// message skips all field setting, so the freshly inflated row is returned
	             	// with its layout defaults.
	             	String message_str = "";
	             	// The timestamp is kept raw here and cleaned only just before parsing, further
	             	// down.
	             	rec_timestamp=tokens.nextToken();
	             	// The whole second field is the event code; the checks below compare it with
	             	// equals for fixed codes and with indexOf for arming, disarming and the "30"
	             	// case, where extra text may follow the code.
	             	event=tokens.nextToken();
	             	// Opened again for zone-name lookups; the same object id key and prefix format
	             	// as in the consumption rows.
	             	prefs = context.getSharedPreferences("PS_Settings", Context.MODE_PRIVATE);
	             	String curr_obj=prefs.getString("Current_Obj_Events:","");
	             	String curr_zone_name="";
	             	// Zone alarm and restore messages use this prefix with "N:" suffixes, so a
	             	// zone renamed for the current object shows under its name here too.
	             	String get_zone_name_prefix="Obj:"+curr_obj+":Zone:";
	             	
	             	// Exact code "14"; its message is a fixed line of caret characters on red.
	             	if (event.equals("14"))
	             	{
	    	            view.setBackgroundColor(SOFT_RED);
	    	            message_str = "^^^^^^^^^^^^^^^^^^^^^^^^^";}
	             	
	             	
	             	//ГБР
	             	if ((event.indexOf("30") != -1) && (event.length()>3))
	             		{
	     	            // Reached only when "30" occurs anywhere in an event longer than three
	     	            // characters; the text comes from PrefUtils.substringWithSuffix given the
	     	            // event, 4, a new builder and the suffix " вызвал ГБР".
	     	            message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " вызвал ГБР");
	 	            	view.setBackgroundColor(SOFT_RED);
	             		}
	             	
	             	
	             	//ПОСТАВИВШИЙ НА ОХРАНУ
	             	if (event.indexOf("23") != -1)
	             	{
	             		// Events longer than three characters get a composed message from
	             		// PrefUtils.substringWithSuffix; a short code gets the fixed text for user
	             		// 3. Both cases end yellow.
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " поставил на охрану");}
	             		else
	             			message_str = "Постановка 3-ым пользователем";
	 	            	// All checks are plain ifs, so a later match overwrites message and
	 	            	// colour; an event longer than three characters that contains both "21"
	 	            	// and "31" ends as a green removal message, because the removal checks
	 	            	// come last.
	 	            	view.setBackgroundColor(SOFT_YELLOW);
	             	}

	             	//***нарушение зоны 1***
	             	if (event.equals("00"))
	             	{
	             		// Zone alarms map codes to zones as follows: 1–6 are "00"–"05", 7–10 are
	             		// "17"–"1A", 11 is "50", 12–16 are "54", "56", "58", "5A", "5C", and 17–32
	             		// are "60"–"6F".
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"1:",prefs,"");
	             		// A stored name gives "Тревога: " (alarm) plus the name; an empty lookup
	             		// gives a numbered sentence instead.
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 1-ой зоне";
	 	            	// Every zone alarm row is SOFT_RED, which also makes all three text fields
	 	            	// white further down.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	            //нарушение зоны 2
	             	if (event.equals("01"))
	             	{
	             		// Code "01" reads the name under suffix "2:".
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"2:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 2-ой зоне";
	 	            	// Red background, like every other zone alarm.
	 	            	view.setBackgroundColor(SOFT_RED);}
	             	
	             	//нарушение зоны 3
	             	if (event.equals("02"))
	             	{
	             		// Code "02" looks up suffix "3:"; its fallback uses the "-ей" ending.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"3:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 3-ей зоне";
	 	            	// Alarm for zone 3 in red.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	          //нарушение зоны 4
	             	if (event.equals("03"))
	             	{
	             		// Code "03" maps to zone 4 via suffix "4:".
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"4:",prefs,"");
	             		if(!curr_zone_name.equals(""))
		             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 4-ой зоне";
	 	            	// Red background for the zone 4 alarm.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	          //нарушение зоны 5
	             	if (event.equals("04"))
	             	{
	             		// Code "04" maps to zone 5.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"5:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 5-ой зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	          //нарушение зоны 6
	             	if (event.equals("05"))
	             	{
	             		// Code "05" maps to zone 6, the last of the contiguous low codes.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"6:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 6-ой зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	             //нарушение зоны 7
	             	if (event.equals("17"))
	             	{
	             		// The next group begins at "17": zone 7 uses suffix "7:".
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"7:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 7-ой зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	          //нарушение зоны 8
	             	if (event.equals("18"))
	             	{
	             		// Code "18" maps to zone 8.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"8:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 8-ой зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	          //нарушение зоны 9
	             	if (event.equals("19"))
	             	{
	             		// Code "19" maps to zone 9.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"9:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 9-ой зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	          //нарушение зоны 10
	             	if (event.equals("1A"))
	             	{
	             		// Code "1A" maps to zone 10; the comparison is case-sensitive, so "1a"
	             		// does not match.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"10:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 10-ой зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
		          //нарушение зоны 11
	             	if (event.equals("50"))
	             	{
	             		// Zone 11 stands alone at code "50".
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"11:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 11-ой зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
		          
		          	//***ПОЖАРНАЯ***	             		             		             		             	
	            	if (event.equals("52"))
	            	{message_str = "Сработала Пожарная сигнализация!!!";
	 	            // Code "52" shows a fixed fire-alarm message with no zone lookup.
	 	            view.setBackgroundColor(SOFT_RED);}
		          //нарушение зоны 12
	             	if (event.equals("54"))
	             	{
	             		// Zones 12–16 use even codes from "54" to "5C", every other code; the odd
	             		// codes in between are the matching restore codes.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"12:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             				message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 12-ой зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
		          	
	             	//нарушение зоны 13
	             	if (event.equals("56"))
	             	{
	             		// Code "56" maps to zone 13.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"13:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             				message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 13-ой зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	             //нарушение зоны 14
	             	if (event.equals("58"))
	             	{
	             		// Code "58" maps to zone 14.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"14:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 14-ой зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	             //нарушение зоны 15
	             	if (event.equals("5A"))
	             	{
	             		// Code "5A" maps to zone 15.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"15:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 15-ой зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	             	//нарушение зоны 16
	             	if (event.equals("5C"))
	             	{
	             		// Code "5C" maps to zone 16.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"16:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 16-ой зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	             	//нарушение зоны 17
	             	if (event.equals("60"))
	             	{
	             		// Zones 17–32 run contiguously from "60" to "6F"; "60" is zone 17.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"17:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 17-ой зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	             	//нарушение зоны 18
	             	if (event.equals("61"))
	             	{
	             		// Code "61" maps to zone 18.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"18:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 18-ой зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	             	//нарушение зоны 19
	             	if (event.equals("62"))
	             	{
	             		// Code "62" maps to zone 19.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"19:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 19-ой зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	             	//нарушение зоны 20
	             	if (event.equals("63"))
	             	{
	             		// Code "63" maps to zone 20.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"20:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 20-ой зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	             	//нарушение зоны 21
	             	if (event.equals("64"))
	             	{
	             		// Code "64" maps to zone 21.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"21:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 21-ой зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	             	//нарушение зоны 22
	             	if (event.equals("65"))
	             	{
	             		// Code "65" maps to zone 22; the two-field row compares bare codes, so it
	             		// is a different value from the "(65)" tag of consumption rows.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"22:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 22-ой зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	             	//нарушение зоны 23
	             	if (event.equals("66"))
	             	{
	             		// Code "66" maps to zone 23, and its fallback uses the "-ей" ending.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"23:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 23-ей зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	             	//нарушение зоны 24
	             	if (event.equals("67"))
	             	{
	             		// Code "67" maps to zone 24.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"24:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 24-ой зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	             	//нарушение зоны 25
	             	if (event.equals("68"))
	             	{
	             		// Code "68" maps to zone 25.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"25:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 25-ой зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	             	//нарушение зоны 26
	             	if (event.equals("69"))
	             	{
	             		// Code "69" maps to zone 26.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"26:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 26-ой зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	             	//нарушение зоны 27
	             	if (event.equals("6A"))
	             	{
	             		// Code "6A" maps to zone 27.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"27:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 27-ой зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	             	//нарушение зоны 28
	             	if (event.equals("6B"))
	             	{
	             		// Code "6B" maps to zone 28.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"28:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 28-ой зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	             	//нарушение зоны 29
	             	if (event.equals("6C"))
	             	{
	             		// Code "6C" maps to zone 29.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"29:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 29-ой зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	            //нарушение зоны 30
	             	if (event.equals("6D"))
	             	{
	             		// Code "6D" maps to zone 30.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"30:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 30-ой зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	             	//нарушение зоны 31
	             	if (event.equals("6E"))
	             	{
	             		// Code "6E" maps to zone 31.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"31:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 31-ой зоне";
	 	            	// Red background.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	             	//нарушение зоны 32
	             	if (event.equals("6F"))
	             	{
	             		// Code "6F" maps to zone 32, the last zone alarm code.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"32:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Тревога: "+curr_zone_name;
	             		else
	             			message_str = "Тревога в 32-ой зоне";
	 	            	// Red background, the last of the zone alarm blocks.
	 	            	view.setBackgroundColor(SOFT_RED);
	             	}
	             	
	             	//end***НАРУШЕНИЕ ЗОНЫ***
	             	             	
	             	//нормализация зоны 1
	             	if (event.equals("06"))
	             	{
	             		// Zone restore codes: 1–6 are "06"–"0B", 7–10 are "1B"–"1E", 11 is "51",
	             		// 12–16 are "55"–"5D" in odd steps, and 17–32 are "70"–"7F"; the name
	             		// lookup is the same as for alarms.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"1:",prefs,"");
	                   // A stored name gives "Нормализация: " (restore) plus the name; otherwise a
	                   // numbered sentence is used.
	                   if(!curr_zone_name.equals(""))
	                   		message_str="Нормализация: "+curr_zone_name;
	                   else
	                   		message_str = "Нормализация 1-ой зоны";
		               // Every restore row is SOFT_BLUE, so its text turns white as well.
		               view.setBackgroundColor(SOFT_BLUE);
	             	}

	             	//нормализация зоны 2
	             	if (event.equals("07"))
	             	{
	             		// Code "07" restores zone 2.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"2:",prefs,"");
	             		if(!curr_zone_name.equals(""))
	             			message_str="Нормализация: "+curr_zone_name;
	             		else
	             			message_str = "Нормализация 2-ой зоны";
	 	            	// Blue background.
	 	            	view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	
	             	//нормализация зоны 3
	             	if (event.equals("08"))
	             	{
	             		// Code "08" restores zone 3.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"3:",prefs,"");
	    	            if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 3-ей зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	
	             	//нормализация зоны 4
	             	if (event.equals("09"))
	             	{
	             		// Code "09" restores zone 4.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"4:",prefs,"");
	    	            if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 4-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	
	             	//нормализация зоны 5
	             	if (event.equals("0A"))
	             	{
	             		// Code "0A" restores zone 5.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"5:",prefs,"");
	    	            if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 5-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	
	             	//нормализация зоны 6
	             	if (event.equals("0B"))
	             	{
	             		// Code "0B" restores zone 6.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"6:",prefs,"");
	    	            if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 6-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	
	             	//нормализация зоны 7
	             	if (event.equals("1B"))
	             	{
	             		// Code "1B" restores zone 7, the code right after zone 10's alarm code
	             		// "1A".
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"7:",prefs,"");
	    	            if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 7-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	
	             	//нормализация зоны 8
	             	if (event.equals("1C"))
	             	{
	             		// Code "1C" restores zone 8.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"8:",prefs,"");
	    	            if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 8-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	
	             	//нормализация зоны 9
	             	if (event.equals("1D"))
	             	{
	             		// Code "1D" restores zone 9.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"9:",prefs,"");
	    	            if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 9-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	
	             	//нормализация зоны 10
	             	if (event.equals("1E"))
	             	{
	             		// Code "1E" restores zone 10.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"10:",prefs,"");
	    	            if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 10-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	              //нормализация зоны 11
	             	if (event.equals("51"))
	             	{
	             		// Code "51" restores zone 11, one above its alarm code "50".
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"11:",prefs,"");
	    	            if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 11-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	
	             	//нормализация пожарной
	             	if (event.equals("53"))
	             	{message_str = "Нормализация Пожарной сигнализации";
	 	            // Code "53" restores the fire alarm, one above its alarm code "52".
	 	            view.setBackgroundColor(SOFT_BLUE);}
	             	
	             	//нормализация зоны 12
	             	if (event.equals("55"))
	             	{
	             		// Code "55" restores zone 12, one above alarm code "54"; zones 13–16
	             		// follow the same pairing.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"12:",prefs,"");
	    	            if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 12-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	
	             	//нормализация зоны 13
	             	if (event.equals("57"))
	             	{
	             		// Code "57" restores zone 13.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"13:",prefs,"");
	    	            if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 13-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	
	             	//нормализация зоны 14
	             	if (event.equals("59"))
	             	{
	             		// Code "59" restores zone 14.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"14:",prefs,"");
	             		if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 14-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	
	             	//нормализация зоны 15
	             	if (event.equals("5B"))
	             	{
	             		// Code "5B" restores zone 15.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"15:",prefs,"");
	             		if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 15-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	
	             	//нормализация зоны 16
	             	if (event.equals("5D"))
	             	{
	             		// Code "5D" restores zone 16.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"16:",prefs,"");
	             		if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 16-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	
	             	//нормализация зоны 17
	             	if (event.equals("70"))
	             	{
	             		// Code "70" restores zone 17; restore codes 70–7F sit exactly 0x10 above
	             		// the alarm codes 60–6F.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"17:",prefs,"");
	             		if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 17-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	
	             	//нормализация зоны 18
	             	if (event.equals("71"))
	             	{
	             		// Code "71" restores zone 18.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"18:",prefs,"");
	             		if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 18-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	
	             	//нормализация зоны 19
	             	if (event.equals("72"))
	             	{
	             		// Code "72" restores zone 19.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"19:",prefs,"");
	             		if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 19-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	
	             	//нормализация зоны 20
	             	if (event.equals("73"))
	             	{
	             		// Code "73" restores zone 20.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"20:",prefs,"");
	             		if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 20-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	
	             	//нормализация зоны 21
	             	if (event.equals("74"))
	             	{
	             		// Code "74" restores zone 21.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"21:",prefs,"");
	             		if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 21-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	
	             	//нормализация зоны 22
	             	if (event.equals("75"))
	             	{
	             		// Code "75" restores zone 22.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"22:",prefs,"");
	             		if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 22-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	
	             	//нормализация зоны 23
	             	if (event.equals("76"))
	             	{
	             		// Code "76" restores zone 23; its fallback uses the "-ей" ending.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"23:",prefs,"");
	             		if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 23-ей зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	
	             	//нормализация зоны 24
	             	if (event.equals("77"))
	             	{
	             		// Code "77" restores zone 24.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"24:",prefs,"");
	             		if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 24-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	
	                //нормализация зоны 25
	             	if (event.equals("78"))
	             	{
	             		// Code "78" restores zone 25.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"25:",prefs,"");
	             		if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 25-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	
	                 //нормализация зоны 26
	             	if (event.equals("79"))
	             	{
	             		// Code "79" restores zone 26.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"26:",prefs,"");
	             		if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 26-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	
	                 //нормализация зоны 27
	             	if (event.equals("7A"))
	             	{
	             		// Code "7A" restores zone 27.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"27:",prefs,"");
	             		if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 27-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	
	                 //нормализация зоны 28
	             	if (event.equals("7B"))
	             	{
	             		// Code "7B" restores zone 28.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"28:",prefs,"");
	             		if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 28-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	
	             	//нормализация зоны 29
	             	if (event.equals("7C"))
	             	{
	             		// Code "7C" restores zone 29.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"29:",prefs,"");
	             		if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 29-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	//нормализация зоны 30
	             	if (event.equals("7D"))
	             	{
	             		// Code "7D" restores zone 30.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"30:",prefs,"");
	             		if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 30-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	                //нормализация зоны 31
	             	if (event.equals("7E"))
	             	{
	             		// Code "7E" restores zone 31.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"31:",prefs,"");
	             		if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 31-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	                   //нормализация зоны 32
	             	if (event.equals("7F"))
	             	{
	             		// Code "7F" restores zone 32, the last restore code.
	             		curr_zone_name=PrefUtils.getStringPref(get_zone_name_prefix,
	             				"32:",prefs,"");
	             		if(!curr_zone_name.equals(""))
		             			message_str="Нормализация: "+curr_zone_name;
		                 else
		             		message_str = "Нормализация 32-ой зоны";
			            // Blue background.
			            view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	//end***НОРМАЛИЗАЦИЯ***
	             	             	             	             	             	
	             	//***ПОСТАНОВКА НА ОХРАНУ***
	             	if (event.indexOf("21") != -1)
	             	{
	             		// Arming uses indexOf, so the code may sit anywhere in the event; "21"
	             		// through "2F" stand for users 1–15, and a longer event takes its text
	             		// from PrefUtils.substringWithSuffix with the suffix " поставил на охрану"
	             		// (armed).
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " поставил на охрану");}
	             		else
	             			message_str = "Постановка 1-ым пользователем";
	 	            	// Every arming row is SOFT_YELLOW and gets white text.
	 	            	view.setBackgroundColor(SOFT_YELLOW);
	             	}
	             	
	             	// User 2 arming; with a short event the fixed text names the second user.
	             	if (event.indexOf("22") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " поставил на охрану");}
	             		else
	             			message_str = "Постановка 2-ым пользователем";
	 	            	// Yellow background.
	 	            	view.setBackgroundColor(SOFT_YELLOW);
	             	}
	             	
	             	// Same test and results as the user 3 block earlier, so an event containing
	             	// "23" gets the same message and colour from either one.
	             	if (event.indexOf("23") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " поставил на охрану");}
	             		else
	             			message_str = "Постановка 3-ым пользователем";
	 	            	// Yellow background.
	 	            	view.setBackgroundColor(SOFT_YELLOW);
	             	}
	             	// User 4 arming.
	             	if (event.indexOf("24") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " поставил на охрану");}
	             		else
	             			message_str = "Постановка 4-ым пользователем";
	 	            	// Yellow background.
	 	            	view.setBackgroundColor(SOFT_YELLOW);
	             	}
	             	
	             	// User 5 arming.
	             	if (event.indexOf("25") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " поставил на охрану");}
	             		else
	             			message_str = "Постановка 5-ым пользователем";
	 	            	// Yellow background.
	 	            	view.setBackgroundColor(SOFT_YELLOW);
	             	}
	             	// User 6 arming.
	             	if (event.indexOf("26") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " поставил на охрану");}
	             		else
	             			message_str = "Постановка 6-ым пользователем";
	 	            	// Yellow background.
	 	            	view.setBackgroundColor(SOFT_YELLOW);
	             	}
	             	
	             	// User 7 arming.
	             	if (event.indexOf("27") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " поставил на охрану");}
	             		else
	             			message_str = "Постановка 7-ым пользователем";
	 	            	// Yellow background.
	 	            	view.setBackgroundColor(SOFT_YELLOW);
	             	}
	             	// User 8 arming.
	             	if (event.indexOf("28") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " поставил на охрану");}
	             		else
	             			message_str = "Постановка 8-ым пользователем";
	 	            	// Yellow background.
	 	            	view.setBackgroundColor(SOFT_YELLOW);
	             	}
	             	
	             	// User 9 arming.
	             	if (event.indexOf("29") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " поставил на охрану");}
	             		else
	             			message_str = "Постановка 9-ым пользователем";
	 	            	// Yellow background.
	 	            	view.setBackgroundColor(SOFT_YELLOW);
	             	}
	             	// User 10 arming, matched on "2A"; indexOf is case-sensitive, so "2a" is not
	             	// found.
	             	if (event.indexOf("2A") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " поставил на охрану");}
	             		else
	             			message_str = "Постановка 10-ым пользователем";
	 	            	// Yellow background.
	 	            	view.setBackgroundColor(SOFT_YELLOW);
	             	}
	             	
	             	// User 11 arming.
	             	if (event.indexOf("2B") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " поставил на охрану");}
	             		else
	             			message_str = "Постановка 11-ым пользователем";
	 	            	// Yellow background.
	 	            	view.setBackgroundColor(SOFT_YELLOW);
	             	}
	             	// User 12 arming.
	             	if (event.indexOf("2C") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " поставил на охрану");}
	             		else
	             			message_str = "Постановка 12-ым пользователем";
	 	            	// Yellow background.
	 	            	view.setBackgroundColor(SOFT_YELLOW);
	             	}
	             	
	             	// User 13 arming.
	             	if (event.indexOf("2D") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " поставил на охрану");}
	             		else
	             			message_str = "Постановка 13-ым пользователем";
	 	            	// Yellow background.
	 	            	view.setBackgroundColor(SOFT_YELLOW);
	             	}
	             	
	             	// User 14 arming.
	             	if (event.indexOf("2E") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " поставил на охрану");}
	             		else
	             			message_str = "Постановка 14-ым пользователем";
	 	            	// Yellow background.
	 	            	view.setBackgroundColor(SOFT_YELLOW);
	             	}
	             	
	             	// User 15 arming, the last numbered user.
	             	if (event.indexOf("2F") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " поставил на охрану");}
	             		else
	             			message_str = "Постановка 15-ым пользователем";
	 	            	// Yellow background.
	 	            	view.setBackgroundColor(SOFT_YELLOW);
	             	}
	             	
	             	// "B2" arms the first line of protection; a longer event gets the suffix "
	             	// поставил 1-рубеж на охрану".
	             	if (event.indexOf("B2") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " поставил 1-рубеж на охрану");}
	             		else
	             			message_str = "Постановка 1-рубежа на охрану";
	 	            	// Yellow background.
	 	            	view.setBackgroundColor(SOFT_YELLOW);
	             	}
	             	
	             	// "B4" arms the second line of protection.
	             	if (event.indexOf("B4") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " поставил 2-рубеж на охрану");}
	             		else
	             			message_str = "Постановка 2-рубежа на охрану";
	 	            	// Yellow background.
	 	            	view.setBackgroundColor(SOFT_YELLOW);
	             	}
	             	//end***ПОСТАНОВКА***
	             	
	             	//***СНЯТИЕ С ОХРАНЫ***
	             	if (event.indexOf("31") != -1)
	             	{
	             		// Disarming mirrors arming one step up: "31" through "3F" stand for users
	             		// 1–15, and a longer event uses the suffix " снял с охраны" (disarmed).
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " снял с охраны");}
	             		else
	             			message_str = "Снятие 1-ым пользователем";
	 	            	// SOFT_GREEN is the one colour that keeps the layout's own text colours,
	 	            	// because of the SOFT_GREEN check further down.
	 	            	view.setBackgroundColor(SOFT_GREEN);
	             	}
	             	
	             	// User 2 disarming.
	             	if (event.indexOf("32") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " снял с охраны");}
	             		else
	             			message_str = "Снятие 2-ым пользователем";
	 	            	// Green background.
	 	            	view.setBackgroundColor(SOFT_GREEN);
	             	}
	             	
	             	// User 3 disarming.
	             	if (event.indexOf("33") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " снял с охраны");}
	             		else
	             			message_str = "Снятие 3-ым пользователем";
	 	            	// Green background.
	 	            	view.setBackgroundColor(SOFT_GREEN);
	             	}
	             	// User 4 disarming.
	             	if (event.indexOf("34") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " снял с охраны");}
	             		else
	             			message_str = "Снятие 4-ым пользователем";
	 	            	// Green background.
	 	            	view.setBackgroundColor(SOFT_GREEN);
	             	}
	             	
	             	// User 5 disarming.
	             	if (event.indexOf("35") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " снял с охраны");}
	             		else
	             			message_str = "Снятие 5-ым пользователем";
	 	            	// Green background.
	 	            	view.setBackgroundColor(SOFT_GREEN);
	             	}
	             	// User 6 disarming.
	             	if (event.indexOf("36") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " снял с охраны");}
	             		else
	             			message_str = "Снятие 6-ым пользователем";
	 	            	// Green background.
	 	            	view.setBackgroundColor(SOFT_GREEN);
	             	}
	             	
	             	// User 7 disarming.
	             	if (event.indexOf("37") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " снял с охраны");}
	             		else
	             			message_str = "Снятие 7-ым пользователем";
	 	            	// Green background.
	 	            	view.setBackgroundColor(SOFT_GREEN);
	             	}
	             	// User 8 disarming.
	             	if (event.indexOf("38") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " снял с охраны");}
	             		else
	             			message_str = "Снятие 8-ым пользователем";
	 	            	// Green background.
	 	            	view.setBackgroundColor(SOFT_GREEN);
	             	}
	             	
	             	// User 9 disarming.
	             	if (event.indexOf("39") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " снял с охраны");}
	             		else
	             			message_str = "Снятие 9-ым пользователем";
	 	            	// Green background.
	 	            	view.setBackgroundColor(SOFT_GREEN);
	             	}
	             	// User 10 disarming, matched on "3A".
	             	if (event.indexOf("3A") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " снял с охраны");}
	             		else
	             			message_str = "Снятие 10-ым пользователем";
	 	            	// Green background.
	 	            	view.setBackgroundColor(SOFT_GREEN);
	             	}
	             	
	             	// User 11 disarming.
	             	if (event.indexOf("3B") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " снял с охраны");}
	             		else
	             			message_str = "Снятие 11-ым пользователем";
	 	            	// Green background.
	 	            	view.setBackgroundColor(SOFT_GREEN);
	             	}
	             	// User 12 disarming.
	             	if (event.indexOf("3C") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " снял с охраны");}
	             		else
	             			message_str = "Снятие 12-ым пользователем";
	 	            	// Green background.
	 	            	view.setBackgroundColor(SOFT_GREEN);
	             	}
	             	
	             	// User 13 disarming.
	             	if (event.indexOf("3D") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " снял с охраны");}
	             		else
	             			message_str = "Снятие 13-ым пользователем";
	 	            	// Green background.
	 	            	view.setBackgroundColor(SOFT_GREEN);
	             	}
	             	
	             	// User 14 disarming.
	             	if (event.indexOf("3E") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " снял с охраны");}
	             		else
	             			message_str = "Снятие 14-ым пользователем";
	 	            	// Green background.
	 	            	view.setBackgroundColor(SOFT_GREEN);
	             	}
	             	
	             	// User 15 disarming.
	             	if (event.indexOf("3F") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " снял с охраны");}
	             		else
	             			message_str = "Снятие 15-ым пользователем";
	 	            	// Green background.
	 	            	view.setBackgroundColor(SOFT_GREEN);
	             	}
	             	
	             	// "B3" disarms the first line of protection, one above its arming code "B2".
	             	if (event.indexOf("B3") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " снял 1-рубеж охраны");}
	             		else
	             			message_str = "Снятие 1-рубежа охраны";
	 	            	// Green background.
	 	            	view.setBackgroundColor(SOFT_GREEN);
	             	}
	             	
	             	// "B5" disarms the second line of protection.
	             	if (event.indexOf("B5") != -1)
	             	{
	             		if (event.length()>3)
	             			{message_str=PrefUtils.substringWithSuffix(event, 4, new StringBuilder(), " снял 2-рубеж охраны");}
	             		else
	             			message_str = "Снятие 2-рубежа охраны";
	 	            	// Green background.
	 	            	view.setBackgroundColor(SOFT_GREEN);
	             	}
	             	//end***СНЯТИЕ С ОХРАНЫ***
	             	
	             	//***ВКЛЮЧЕНИЕ ПАНЕЛИ***
	             	if (event.equals("0C"))
	             	{
	             		// Code "0C" means panel power-on, shown in magenta.
	             		message_str = "Включение панели";
		            	// Magenta, so the text turns white.
		            	view.setBackgroundColor(SOFT_MAGENTA);
	             	}

	             	// Seven more codes, "80" through "85" and "87", give the same power-on
	             	// message; "86" is handled separately just below.
	             	if (event.equals("80")||event.equals("81")
	             	||event.equals("82")||event.equals("83")
	             	||event.equals("84")||event.equals("85")
	             	||event.equals("87"))
	             	{
	             		// Same text as for "0C".
	             		message_str = "Включение панели";
		            	// Magenta background.
		            	view.setBackgroundColor(SOFT_MAGENTA);
	             	}
	            
	             	//ПЕРЕПРОГРАММИРОВАНИЕ ПАНЕЛИ
		             	if (event.equals("86"))
		             	{
		             		// Code "86" reports that the panel was reprogrammed.
		             		message_str = "Перепрограммирование панели";
			            	// Magenta background.
			            	view.setBackgroundColor(SOFT_MAGENTA);
		             	}
		             	//END*******ВКЛЮЧЕНИЕ ПАНЕЛИ*******
	             	
	           //***Отключение 1 IP устройства***
	             	if (event.equals("88"))
	             	{
	             		// Codes "88" through "8F" report IP devices 1–8 going offline, each in
	             		// red.
	             		message_str = "Отключено 1 IP устройство";
	            	// Red background.
	            	view.setBackgroundColor(SOFT_RED);}
	             //***Отключение 2 IP устройства***
	             	if (event.equals("89"))
	             	{
	             		// Device 2 offline.
	             		message_str = "Отключено 2 IP устройство";
	            		// Red background.
	            		view.setBackgroundColor(SOFT_RED);
	             	}
	             	//***Отключение 3 IP устройства***
	             	if (event.equals("8A"))
	             	{
	             		// Device 3 offline.
	             		message_str = "Отключено 3 IP устройство";
	            		// Red background.
	            		view.setBackgroundColor(SOFT_RED);
	             	}
	             	//***Отключение 4 IP устройства***
	             	if (event.equals("8B"))
	             	{
	             		// Device 4 offline.
	             		message_str = "Отключено 4 IP устройство";
	            		// Red background.
	            		view.setBackgroundColor(SOFT_RED);
	             	}
	             	if (event.equals("8C"))
	             	{
	             		// Device 5 offline.
	             		message_str = "Отключено 5 IP устройство";
	            		// Red background.
	            		view.setBackgroundColor(SOFT_RED);
	             	}
	             	if (event.equals("8D"))
	             	{
	             		// Device 6 offline.
	             		message_str = "Отключено 6 IP устройство";
	            		// Red background.
	            		view.setBackgroundColor(SOFT_RED);
	             	}
	             	if (event.equals("8E"))
	             	{
	             		// Device 7 offline.
	             		message_str = "Отключено 7 IP устройство";
	            		// Red background.
	            		view.setBackgroundColor(SOFT_RED);
	             	}
	             	if (event.equals("8F"))
	             	{
	             		// Device 8 offline, the last of the offline codes.
	             		message_str = "Отключено 8 IP устройство";
	            		// Red background.
	            		view.setBackgroundColor(SOFT_RED);
	             	}
		             	
	           //***Включение 1 IP устройства***
	             	if (event.equals("90"))
	             	{
	             		// Codes "90" through "97" report the same eight IP devices coming back,
	             		// each in blue.
	             		message_str = "Включено 1 IP устройство";
	            		// Blue background.
	            		view.setBackgroundColor(SOFT_BLUE);
	             	}
	             //***Включение 2 IP устройства***
	             	if (event.equals("91"))
	             	{
	             		// Device 2 back online.
	             		message_str = "Включено 2 IP устройство";
	            		// Blue background.
	            		view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	if (event.equals("92"))
	             	{
	             		// Device 3 back online.
	             		message_str = "Включено 3 IP устройство";
	            		// Blue background.
	            		view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	//***Включение 4 IP устройства***
	             	if (event.equals("93"))
	             	{
	             		// Device 4 back online.
	             		message_str = "Включено 4 IP устройство";
	            		// Blue background.
	            		view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	if (event.equals("94"))
	             	{
	             		// Device 5 back online.
	             		message_str = "Включено 5 IP устройство";
	            		// Blue background.
	            		view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	if (event.equals("95"))
	             	{
	             		// Device 6 back online.
	             		message_str = "Включено 6 IP устройство";
	            		// Blue background.
	            		view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	if (event.equals("96"))
	             	{
	             		// Device 7 back online.
	             		message_str = "Включено 7 IP устройство";
	            		// Blue background.
	            		view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	if (event.equals("97"))
	             	{
	             		// Device 8 back online.
	             		message_str = "Включено 8 IP устройство";
	            		// Blue background.
	            		view.setBackgroundColor(SOFT_BLUE);
	             	}
	             	//***Отключено 220В***
	             	if (event.equals("10"))
					{message_str = "Отключено 220в";
	            	// Loss of 220 V mains is shown in magenta rather than red.
	            	view.setBackgroundColor(SOFT_MAGENTA);}
	             	//***Включено 220В***
	         		if (event.equals("11"))	
					{message_str = "Включено 220в";
		            // Mains restored is shown in blue, like the other restore events.
		            view.setBackgroundColor(SOFT_BLUE);}
	             	//***Батарея разряжена***
	             	if (event.equals("12"))
					{message_str = "Батарея разряжена";
	            	// Low battery is shown in magenta.
	            	view.setBackgroundColor(SOFT_MAGENTA);}
	             	//***Батарея восстановлена***
	         		if (event.equals("13"))	
					{message_str = "Батарея восстановлена";
	            	// Battery restored is shown in blue.
	            	view.setBackgroundColor(SOFT_BLUE);}

	             	//***Температурный датчик в норме***
	                 if (event.equals("1F"))	
				{message_str = "Температурный датчик в норме";
	             // Code "1F" means the temperature sensor is back to normal.
	             view.setBackgroundColor(SOFT_BLUE);}
	         		   	 
	             	//***Температурный датчик повреждён!***
	             	if (event.equals("5E"))
	             	{
	             		message_str = "Температурный датчик повреждён!";
	            	// Code "5E" means the temperature sensor is damaged, shown in magenta.
	            	view.setBackgroundColor(SOFT_MAGENTA);}
	               	

		            //***Достигнут Верхний порог 1-го температурного датчика***
		             	if (event.equals("A8"))
		             	{
		             		// Codes "A8" through "AF" mean upper-threshold alarms for temperature
		             		// sensors 1–8.
		             		message_str = "Достигнут Верхний порог 1-го температурного датчика";
		            	// Red background.
		            	view.setBackgroundColor(SOFT_RED);}
		             	
		                  //***Достигнут Верхний порог 2-го температурного датчика***
		             	if (event.equals("A9"))
		             	{
		             		// Sensor 2 upper threshold.
		             		message_str = "Достигнут Верхний порог 2-го температурного датчика";
		            	// Red background.
		            	view.setBackgroundColor(SOFT_RED);}
		             	
		                 //***Достигнут Верхний порог 3-го температурного датчика***
		             	if (event.equals("AA"))
		             	{
		             		// Sensor 3 upper threshold.
		             		message_str = "Достигнут Верхний порог 3-го температурного датчика";
		            	// Red background.
		            	view.setBackgroundColor(SOFT_RED);}
		             	
		                 //***Достигнут Верхний порог 4-го температурного датчика***
		             	if (event.equals("AB"))
		             	{
		             		// Sensor 4 upper threshold.
		             		message_str = "Достигнут Верхний порог 4-го температурного датчика";
		            	// Red background.
		            	view.setBackgroundColor(SOFT_RED);}
		             	
		                 //***Достигнут Верхний порог 5-го температурного датчика***
		             	if (event.equals("AC"))
		             	{
		             		// Sensor 5 upper threshold.
		             		message_str = "Достигнут Верхний порог 5-го температурного датчика";
		            	// Red background.
		            	view.setBackgroundColor(SOFT_RED);}
		             	
		                 //***Достигнут Верхний порог 6-го температурного датчика***
		             	if (event.equals("AD"))
		             	{
		             		// Sensor 6 upper threshold.
		             		message_str = "Достигнут Верхний порог 6-го температурного датчика";
		            	// Red background.
		            	view.setBackgroundColor(SOFT_RED);}
		             	
		                 //***Достигнут Верхний порог 7-го температурного датчика***
		             	if (event.equals("AE"))
		             	{
		             		// Sensor 7 upper threshold.
		             		message_str = "Достигнут Верхний порог 7-го температурного датчика";
		            	// Red background.
		            	view.setBackgroundColor(SOFT_RED);}
		             	
		                 //***Достигнут Верхний порог 8-го температурного датчика***
		             	if (event.equals("AF"))
		             	{
		             		// Sensor 8 upper threshold.
		             		message_str = "Достигнут Верхний порог 8-го температурного датчика";
		            	// Red background.
		            	view.setBackgroundColor(SOFT_RED);}
		             	
		             	//***Дверной колокольчик***
		             	if (event.equals("0E"))
		             	{
		             		// Code "0E" is the doorbell, the only event that uses SOFT_LIGHT_BLUE.
		             		message_str ="Дверной колокольчик";
		            	// Light blue is not SOFT_GREEN, so this row's text turns white as well.
		            	view.setBackgroundColor(SOFT_LIGHT_BLUE);}
		             	
		             	//***Достигнут Нижний порог 1-го температурного датчика***
		             	if (event.equals("A0"))
		             	{
		             		// Codes "A0" through "A7" mean lower-threshold alarms for temperature
		             		// sensors 1–8, each in red.
		             		message_str = "Достигнут Нижний порог 1-го температурного датчика";
		            	// Red background.
		            	view.setBackgroundColor(SOFT_RED);}
		                  //***Достигнут Нижний порог 2-го температурного датчика***
		             	if (event.equals("A1"))
		             	{
		             		// Sensor 2 lower threshold.
		             		message_str = "Достигнут Нижний порог 2-го температурного датчика";
		            	// Red background.
		            	view.setBackgroundColor(SOFT_RED);}
		             	
		                 //***Достигнут Нижний порог 3-го температурного датчика***
		             	if (event.equals("A2"))
		             	{
		             		// Sensor 3 lower threshold.
		             		message_str = "Достигнут Нижний порог 3-го температурного датчика";
		            	// Red background.
		            	view.setBackgroundColor(SOFT_RED);}
		             	
		                 //***Достигнут Нижний порог 4-го температурного датчика***
		             	if (event.equals("A3"))
		             	{
		             		// Sensor 4 lower threshold.
		             		message_str = "Достигнут Нижний порог 4-го температурного датчика";
		            	// Red background.
		            	view.setBackgroundColor(SOFT_RED);}
		             	
		                 //***Достигнут Нижний порог 5-го температурного датчика***
		             	if (event.equals("A4"))
		             	{
		             		// Sensor 5 lower threshold.
		             		message_str = "Достигнут Нижний порог 5-го температурного датчика";
		            	// Red background.
		            	view.setBackgroundColor(SOFT_RED);}
		             	
		                 //***Достигнут Нижний порог 6-го температурного датчика***
		             	if (event.equals("A5"))
		             	{
		             		// Sensor 6 lower threshold.
		             		message_str = "Достигнут Нижний порог 6-го температурного датчика";
		            	// Red background.
		            	view.setBackgroundColor(SOFT_RED);}
		             	
		                 //***Достигнут Нижний порог 7-го температурного датчика***
		             	if (event.equals("A6"))
		             	{
		             		// Sensor 7 lower threshold.
		             		message_str = "Достигнут Нижний порог 7-го температурного датчика";
		            	// Red background.
		            	view.setBackgroundColor(SOFT_RED);}
		                 //***Достигнут Нижний порог 8-го температурного датчика***
		             	if (event.equals("A7"))
		             	{
		             		// Sensor 8 lower threshold.
		             		message_str = "Достигнут Нижний порог 8-го температурного датчика";
		            	// Red background.
		            	view.setBackgroundColor(SOFT_RED);}
		             	
		                 //***Норма 1-го температурного датчика***
		             	if (event.equals("98"))
		             	{
		             		// Codes "98" through "9F" mean temperature sensors 1–8 are back to
		             		// normal, each in blue.
		             		message_str = "Нормализация 1-го температурного датчика";
		            	// Blue background.
		            	view.setBackgroundColor(SOFT_BLUE);}
		             	
		                 //***Норма 2-го температурного датчика***
		             	if (event.equals("99"))
		             	{
		             		// Sensor 2 back to normal.
		             		message_str = "Нормализация 2-го температурного датчика";
		            	// Blue background.
		            	view.setBackgroundColor(SOFT_BLUE);}
		             	
		                 //***Норма 3-го температурного датчика***
		             	if (event.equals("9A"))
		             	{
		             		// Sensor 3 back to normal.
		             		message_str = "Нормализация 3-го температурного датчика";
		            	// Blue background.
		            	view.setBackgroundColor(SOFT_BLUE);}
		             	
		                 //***Норма 4-го температурного датчика***
		             	if (event.equals("9B"))
		             	{
		             		// Sensor 4 back to normal.
		             		message_str = "Нормализация 4-го температурного датчика";
		            	// Blue background.
		            	view.setBackgroundColor(SOFT_BLUE);}
		             	
		                 //***Норма 5-го температурного датчика***
		             	if (event.equals("9C"))
		             	{
		             		// Sensor 5 back to normal.
		             		message_str = "Нормализация 5-го температурного датчика";
		            	// Blue background.
		            	view.setBackgroundColor(SOFT_BLUE);}
		             	
		                 //***Норма 6-го температурного датчика***
		             	if (event.equals("9D"))
		             	{
		             		// Sensor 6 back to normal.
		             		message_str = "Нормализация 6-го температурного датчика";
		            	// Blue background.
		            	view.setBackgroundColor(SOFT_BLUE);}
		             	
		                 //***Норма 7-го температурного датчика***
		             	if (event.equals("9E"))
		             	{
		             		// Sensor 7 back to normal.
		             		message_str = "Нормализация 7-го температурного датчика";
		            	// Blue background.
		            	view.setBackgroundColor(SOFT_BLUE);}
		             	
		                 //***Норма 8-го температурного датчика***
		             	if (event.equals("9F"))
		             	{
		             		// Sensor 8 back to normal.
		             		message_str = "Нормализация 8-го температурного датчика";
		            	// Blue background.
		            	view.setBackgroundColor(SOFT_BLUE);}
		             	
		             	
		             	//***Потеря связи c объектом***
		             	if (event.equals("B0"))
		             	{
		             		// Code "B0" means the connection to the object was lost, shown in red.
		             		message_str = "Потеря связи c объектом";
		            	// Red background.
		            	view.setBackgroundColor(SOFT_RED);}
		             	
		             	//***Восстановление связи c объектом***
		             	if (event.equals("B1"))
		             	{
		             		// Code "B1" means the connection was restored, shown in blue.
		             		message_str = "Воосстановление связи c объектом";
		            	// Blue background.
		            	view.setBackgroundColor(SOFT_BLUE);}
		             	
		             	if (event.equals("0D"))
		             	{
		             		// Code "0D" means equipment shutdown, shown in magenta.
		             		message_str = "Отключение оборудования";
		            	// Magenta background.
		            	view.setBackgroundColor(SOFT_MAGENTA);}
		             	
		             	if (event.equals("49"))
		             	{
		             		// Code "49" means the connection was restored, but unlike "B1" it is
		             		// shown in magenta.
		             		message_str = "Воосстановление связи";
		            	// Magenta background.
		            	view.setBackgroundColor(SOFT_MAGENTA);}
		             	
		             	if (event.equals("48"))
		             	{
		             		// Codes "48" through "41" give fixed texts about call and contact
		             		// durations and a low balance, all in magenta.
		             		message_str = "Дозванивался более 16 мин.";
		            	// Magenta background.
		            	view.setBackgroundColor(SOFT_MAGENTA);}
		             	
		             	if (event.equals("47"))
		             	{
		             		// Code "47": the balance message.
		             		message_str = "Баланс ниже 50р.";
		            	// Magenta background.
		            	view.setBackgroundColor(SOFT_MAGENTA);}
		             	
		             	if (event.equals("46"))
		             	{
		             		// Code "46": contact at 12 minutes.
		             		message_str = "Выходил на связь 12 мин.";
		            	// Magenta background.
		            	view.setBackgroundColor(SOFT_MAGENTA);}
		             	
		             	if (event.equals("45"))
		             	{
		             		// Code "45": contact at 10 minutes.
		             		message_str = "Выходил на связь 10 мин.";
		            	// Magenta background.
		            	view.setBackgroundColor(SOFT_MAGENTA);}
		             	
		             	if (event.equals("44"))
		             	{
		             		// Code "44": contact at 8 minutes.
		             		message_str = "Выходил на связь 8 мин.";
		            	// Magenta background.
		            	view.setBackgroundColor(SOFT_MAGENTA);}
		             	
		             	if (event.equals("43"))
		             	{
		             		// Code "43": contact at 6 minutes.
		             		message_str = "Выходил на связь 6 мин.";
		            	// Magenta background.
		            	view.setBackgroundColor(SOFT_MAGENTA);}
		             	
		             	if (event.equals("42"))
		             	{
		             		// Code "42": contact at 4 minutes.
		             		message_str = "Выходил на связь 4 мин.";
		            	// Magenta background.
		            	view.setBackgroundColor(SOFT_MAGENTA);}
		             	
		             	if (event.equals("41"))
		             	{
		             		// Code "41": contact at 2 minutes.
		             		message_str = "Выходил на связь 2 мин.";
		            	// Magenta background.
		            	view.setBackgroundColor(SOFT_MAGENTA);}
		             	
		             	if (event.equals("20"))
		             	{
		             		// Code "20" means key programming; it is matched with equals, so it
		             		// does not collide with the indexOf arming checks for "21" and above.
		             		message_str = "Прораммирование ключей";
		            	// Magenta background.
		            	view.setBackgroundColor(SOFT_MAGENTA);}
		             	
		             	if (event.equals("4B"))
		             	{
		             		// Code "4B" means code guessing, shown in red.
		             		message_str = "Подбор кода!";
		            	// Red background.
		            	view.setBackgroundColor(SOFT_RED);}
		             	
		             	if (event.equals("4C"))
		             	{
		             		// Code "4C" means zone bypass is on, shown in magenta.
		             		message_str = "Включен обход зон";
		            	// Magenta background.
		            	view.setBackgroundColor(SOFT_MAGENTA);}
		             	
		             	
		             	if (event.equals("4F"))
		             	{
		             		// Code "4F" means a wrong entry with the siren sounding, shown in red.
		             		message_str = "Неправильный вход с сиреной!";
		            	// Red background.
		            	view.setBackgroundColor(SOFT_RED);}
		             	
		             	if (event.equals("4A"))
		             	{
		             		// Code "4A" means jamming of the object was detected, shown in red; it
		             		// is the last event check.
		             		message_str = "Обнаружено глушение объекта!";
		            	// Red background.
		            	view.setBackgroundColor(SOFT_RED);}
		             
	             	//установка значений полей---
	            	//если текст события не пустой...
	             	if(message_str.length()>0)
	             	{
	             		//set event to display
	             		event_tv.setText(message_str);
	             		//если фон не цвета снятия с охраны, делаем текст белым
	             		ColorDrawable viewColor = (ColorDrawable) view.getBackground();
	             		// Each block that fills message_str also calls setBackgroundColor, which
	             		// leaves a ColorDrawable as the view background, so the cast holds
	             		// whenever this code is reached.
	             		int colorId = viewColor.getColor();
	             		// The colours are compared as int values: a green row keeps the layout's
	             		// text colours, and every other colour makes all three fields white for
	             		// contrast.
	             		if(colorId != SOFT_GREEN){
		             		data_tv.setTextColor(Color.WHITE);
		             		date_tv.setTextColor(Color.WHITE);	
		             		event_tv.setTextColor(Color.WHITE);
	             			}
	             		//инициализируем переменные для разбора полученных данных
	             		DateFormat format_str;
	             		// The time and day fields are filled only when the timestamp parses as
	             		// "yyyy-MM-dd HH:mm" in the default time zone.
	             		Date date;
	             		// SimpleDateFormat.parse(String) reads from the start and ignores trailing
	             		// text, so a timestamp with seconds after the minutes still parses, while
	             		// unexpected leading text throws ParseException.
	             		try
	             		{
	             			//получаем полученную дату в виде Date
	             			format_str= new SimpleDateFormat
	             			("yyyy-MM-dd HH:mm");
	             			
	             			//вырезаем из строки символы области U+F000..U+FFFF
	             			 rec_timestamp=rec_timestamp.replaceAll("[\uF000-\uFFFF]","");
	             			
	             			// Characters from U+F000 to U+FFFF have already been removed from
	             			// rec_timestamp, so the raw text shown on failure is the cleaned
	             			// string.
	             			date=format_str.parse(rec_timestamp);
	             			// android.text.format.DateFormat with "HH:mm" gives 24-hour time in
	             			// the default zone, for example "07:05".
	             			String time_text = String.valueOf(android.text.format.DateFormat.format("HH:mm", date));
	             			// The time is set before the day label, so it is already shown if
	             			// anything later in the try fails.
	             			data_tv.setText(time_text);
	             			//получаем текущую дату
	             			
	             			Time today = new Time(Time.getCurrentTimezone());
	             			// The full date is compared in the device's default time zone. Example:
	             			// on the 15th, a stamp of that date shows "Сегодня", the 14th (or on the
	             			// 1st, the last day of the month before) shows "Вчера", and the 13th
	             			// shows "13 " plus the month name.
	             			today.setToNow();
	             			// Yesterday is a copy of today with the day of month reduced by one.
	             			Time yesterday = new Time(today);
	             			// Day 1 becomes day 0, which normalize corrects on the next line.
	             			yesterday.monthDay--;
	             			// normalize(true) rolls day 0 back to the last day of the previous
	             			// month, and across a year boundary when the month is January, without
	             			// DST adjustment.
	             			yesterday.normalize(true);
	             			//получаем сегодня на основании установленной даты в ячейке
	             			if (ZoneLogAdapter.sameDay(today, date))
                                       date_tv.setText("Сегодня");
                            //получаем вчера
	             			else if (ZoneLogAdapter.sameDay(yesterday, date))
                                       date_tv.setText("Вчера");
                            //такую дату
	             			else 
	             				date_tv.setText(Integer.toString(date.getDate())+" "
	             			    	+ZoneLogAdapter.monthName(date.getMonth()));
	             		}
	             		catch(ParseException e)//в случае неудачи парсинга просто вставляем строку
	             		{
	             			// On a parse failure the cleaned raw timestamp takes the day field,
	             			// and the time field keeps its layout text.
	             			date_tv.setText(rec_timestamp);
	             		}
	             		
	             	}
	            }
	       
	    }
		// A fresh view is returned only when one of the branches inflated it. The caller gets
		// convertView back unchanged when the item is null, when the field count is not 2, 3 or 4,
		// or when a 4-field item has a type other than "start" or "stop". In those cases
		// convertView may be a recycled row of any of the layouts used here; when it is null,
		// an empty view is returned instead.
		if (view == null)
			view = new View(context);
		// Every recognised item returns its own new row, so two positions never share one view
		// instance.
		return view;
	  }
  }
