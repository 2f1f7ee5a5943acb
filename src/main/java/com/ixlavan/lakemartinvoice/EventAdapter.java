/*
 * Turns an array of EventItems into list rows, one per element. Each row shows the day number, the
 * event name, a three-letter month spread across three separate text views, and a background strip
 * that alternates by position. getView inflates the row layout only when the list passes no
 * recycled row. It caches the looked-up child views in an EventItemsHolder stored as the row's
 * tag, and on later calls reads that holder back instead of searching the view tree again. Items
 * are read from the same array handed to ArrayAdapter, so positions match what getItemAtPosition
 * returns.
 */
package com.ixlavan.lakemartinvoice;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class EventAdapter extends ArrayAdapter<EventItems> 
{
    Context context; 
    int layoutResourceId;    
    /**
     * Kept alongside the array given to super; getView indexes it directly by position.
     */
    EventItems data[] = null;
    
    public EventAdapter(Context context, int layoutResourceId, EventItems[] data) 
    {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        View row = convertView;
        EventItemsHolder holder = null;
        
        if(row == null)
        {
            // The context is cast to Activity to reach its inflater, so this adapter must be built
            // with an Activity; Events passes itself.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            // Passing parent with attachToRoot false lets the layout's parameters apply without
            // adding the row here; the ListView attaches the returned view itself.
            row = inflater.inflate(layoutResourceId, parent, false);
            
            holder = new EventItemsHolder();
            holder.dayNumber = (TextView)row.findViewById(R.id.eventListDayNumber);
            holder.monthOne = (TextView)row.findViewById(R.id.eventListMonthOne);
            holder.monthTwo = (TextView)row.findViewById(R.id.eventListMonthTwo);
            holder.monthThree = (TextView)row.findViewById(R.id.eventListMonthThree);
            holder.eventName = (TextView)row.findViewById(R.id.eventListName);
            holder.background = (ImageView) row.findViewById(R.id.listBackgroundImage);
            
            // Storing the holder in the tag is what lets a recycled row skip every findViewById
            // call above.
            row.setTag(holder);
        }
        else
        {
            // A recycled row can only have come through the branch above, so its tag is always an
            // EventItemsHolder.
            holder = (EventItemsHolder)row.getTag();
        }
        
        EventItems events = data[position];
        holder.dayNumber.setText(events.eventDay);
        holder.eventName.setText(events.eventName);
        // Odd positions get the dark strip and even ones, starting with position 0, the light
        // strip, so neighbouring rows alternate.
        if (position % 2 == 1)
        {
        	holder.background.setBackgroundResource(R.drawable.lmvdarkwaterstrip);
        }
        else
        {
        	holder.background.setBackgroundResource(R.drawable.lmvlightwaterstrip);
        }
        // The month string holds a number from 1 to 12, because Events keeps only records whose
        // month part parses as an integer. For example "3" selects case 3 and shows M, A and R in
        // the three month views.
        int month = Integer.parseInt(events.eventMonth);
        switch (month)
		{

		case 1: holder.monthOne.setText("J");
				holder.monthTwo.setText("A");
				holder.monthThree.setText("N");
				break;
		
		case 2: holder.monthOne.setText("F");
				holder.monthTwo.setText("E");
				holder.monthThree.setText("B");
				break;
				
		case 3: holder.monthOne.setText("M");
				holder.monthTwo.setText("A");
				holder.monthThree.setText("R");
				break;
				
		case 4: holder.monthOne.setText("A");
				holder.monthTwo.setText("P");
				holder.monthThree.setText("R");
				break;
				
		case 5: holder.monthOne.setText("M");
				holder.monthTwo.setText("A");
				holder.monthThree.setText("Y");
				break;
				
		case 6: holder.monthOne.setText("J");
				holder.monthTwo.setText("U");
				holder.monthThree.setText("N");
				break;
				
		case 7: holder.monthOne.setText("J");
				holder.monthTwo.setText("U");
				holder.monthThree.setText("L");
				break;
				
		case 8: holder.monthOne.setText("A");
				holder.monthTwo.setText("U");
				holder.monthThree.setText("G");
				break;
				
		case 9: holder.monthOne.setText("S");
				holder.monthTwo.setText("E");
				holder.monthThree.setText("P");
				break;
				
		case 10: holder.monthOne.setText("O");
				 holder.monthTwo.setText("C");
				 holder.monthThree.setText("T");
				 break;
				 
		case 11: holder.monthOne.setText("N");
				 holder.monthTwo.setText("O");
				 holder.monthThree.setText("V");
				 break;
				 
		case 12: holder.monthOne.setText("D");
				 holder.monthTwo.setText("E");
				 holder.monthThree.setText("C");
				 break;
		}
        
        return row;
    }
    
    /**
     * Holds one inflated row's child views so that reuse of the row needs no lookups; exactly one
     * instance lives in each row's tag.
     */
    static class EventItemsHolder
    {
        TextView dayNumber;
        TextView monthOne;
        TextView monthTwo;
        TextView monthThree;
        TextView eventName;
        ImageView background;
    }
}
