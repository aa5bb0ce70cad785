/*
 * Supplies rows to an Android list view from a list of maps, each row showing an image and two
 * lines of text. getView reuses recycled row views and caches their child views in a holder stored
 * as the view's tag. The row whose index was passed to setSelectItem gets a different background.
 * The selected index starts at -1, so no row is highlighted until setSelectItem is called, and a
 * new value only affects rows drawn after the call.
 */
package com.peldato.wolfguard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldato.wolfguard.R;

import java.util.List;
import java.util.Map;

public class ListViewAdapter extends BaseAdapter {
	
	private Context context;
    private LayoutInflater listContainer;
    private int selectItem = -1;

    /**
     * Holds one row's child views and is stored as that row's tag, so findViewById runs only when
     * a row is first inflated.
     */
    public final class ListItemView{
        public ImageView img;
        public TextView title;
        public TextView add_title;
    }                                                  
	
    /**
     * Each map must hold an Integer drawable id under "img" and Strings under "title" and
     * "add_title", because getView casts these values. The list is kept by reference, so getCount
     * follows later changes to it.
     */
    private List<Map<String, Object>> listItems;
    
    public ListViewAdapter(Context context,List<Map<String, Object>> list) {
    	this.context=context;
    	
        this.listContainer=LayoutInflater.from(context);
        this.listItems=list;
        
    }
    
    public int getCount() {
    	return listItems.size();
    }
    
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {  
        return position;  
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {              
        ListItemView  listItemView = null;
        
        if (convertView == null) {  
        	listItemView = new ListItemView();
        	
        	// The row is inflated with no parent, so its layout params are set explicitly on the
        	// next line.
        	convertView = listContainer.inflate(R.layout.item, null);
        	
        	// Each row fills the list's width and is 88 pixels tall.
        	convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 88));
        	
        	listItemView.img=(ImageView)convertView.findViewById(R.id.main_img);
        	listItemView.title= (TextView) convertView.findViewById(R.id.main_text);
        	listItemView.add_title= (TextView) convertView.findViewById(R.id.add_text);
        	
	   		convertView.setTag(listItemView);
	   		
        } else {
        	listItemView = (ListItemView)convertView.getTag();
        }  
        
        // A missing "img" value unboxes null and throws a NullPointerException.
        listItemView.img.setBackgroundResource((Integer)listItems.get(position).get("img"));
        listItemView.title.setText((String)listItems.get(position).get("title"));
        listItemView.add_title.setText((String)listItems.get(position).get("add_title"));
        
        // Both branches set a background because a recycled view may still carry the highlight
        // from the row it showed before.
        if(selectItem == position) {
            convertView.setBackgroundResource(R.drawable.item_p);
        }  
        else {
        	convertView.setBackgroundResource(R.drawable.item_sel);
        }  
        return convertView;  
    }
    
    public void setSelectItem(int selectItem) {
     	this.selectItem = selectItem;  
    }      	
}
