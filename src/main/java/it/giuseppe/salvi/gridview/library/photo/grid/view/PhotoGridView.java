/*
 * Grid view that routes its item click and long-click events to optional listeners set through
 * setters, and that can skip layout passes for a short time after onFling is called. Each
 * constructor registers the view as its own item click and long-click listener, so onItemClick and
 * onItemLongClick receive the events and forward them to whichever listener is set. onFling stores
 * the current time and a multiplier taken from the horizontal velocity, and onLayout reads both to
 * decide whether to lay out.
 */
package it.giuseppe.salvi.gridview.library.photo.grid.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import anywheresoftware.b4a.BA;

@BA.Hide
public class PhotoGridView extends GridView implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
	private FlowItemClickListener itemClickListener;
	private FlowItemLongClickListener itemLongClickListener;
	/**
	 * Uptime of the last onFling call and the horizontal velocity divided by 100; both start at 0,
	 * so until onFling runs the onLayout threshold is 0 ms.
	 */
	private long mLastScrollEvent;
	private float mFlingMultiplier;
	

	public PhotoGridView(Context context) {
		super(context);
		this.setOnItemClickListener(this);
		this.setOnItemLongClickListener(this);

	}

	public PhotoGridView(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.gridViewStyle);
		this.setOnItemClickListener(this);
		this.setOnItemLongClickListener(this);
	}

	public PhotoGridView(Context context, AttributeSet attrs, int defstyle) {
		super(context, attrs, defstyle);
		this.setOnItemClickListener(this);
		this.setOnItemLongClickListener(this);
	}  
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) 
	{ 
	super.onScrollChanged(l, t, oldl, oldt);
	} 

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	
        // Layout runs only when more than 2.5 × multiplier milliseconds have passed since the last
        // fling; for example velocityX -2000 gives multiplier 20, so layouts within 50 ms of that
        // fling are skipped.
        if (Math.abs(SystemClock.uptimeMillis() - mLastScrollEvent) > 2.5 * mFlingMultiplier) 
        {
            super.onLayout(changed, l, t, r, b);
        }
    }
    public boolean onFling(MotionEvent e1, MotionEvent e2, 
            float velocityX, float velocityY) 
    { 
        // remember time
        mLastScrollEvent = SystemClock.uptimeMillis();

        // set velocity multiplier
        mFlingMultiplier = Math.abs(velocityX / 100f);

        return super.onInterceptHoverEvent(e1);
    } 

	public void setFlowItemClickListener(FlowItemClickListener l) {

		this.itemClickListener = l;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
	{

		if(itemClickListener != null)
		{
			itemClickListener.onItemClick(parent, v, position, id);
		}
	}

	public void setFlowItemLongClickListener(FlowItemLongClickListener l) {
		// Items only receive long-click events when the view is long-clickable, so that is enabled
		// before the listener is stored.
		if(!this.isLongClickable())
			this.setLongClickable(true);
		this.itemLongClickListener = l;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position,
			long id) {
		if(itemLongClickListener != null) {
			return itemLongClickListener.onItemLongClick(parent, v, position,id);
		}
		// With no listener set, false reports the long click as not consumed.
		return false;
	}


	public interface FlowItemClickListener
	{
		void onItemClick(AdapterView<?> parent, View v, int position, long id);
	}

	public interface FlowItemLongClickListener
	{
		boolean onItemLongClick(AdapterView<?> parent, View v, int position,
				long id);
	}

}
