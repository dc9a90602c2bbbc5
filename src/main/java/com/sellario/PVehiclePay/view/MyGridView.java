/*
 * Grid view that, when its height is wrap_content, measures tall enough to lay out every row at
 * once.
 */
package com.sellario.PVehiclePay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.LinearLayout;

public class MyGridView  extends GridView {
    
    public MyGridView(Context context) {
        super(context);
    }
    
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	} 
    
    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
    	if(this.getLayoutParams().height == LinearLayout.LayoutParams.WRAP_CONTENT){
            // A measure spec keeps its mode in the top two bits, so the huge cap is shifted right
            // by 2 to fit the size field.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
    	}
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
    }
}
