/*
 * Row built entirely in code: the constructor inflates the record layout, adds it as a full-size
 * child, then finds the four text views inside it, so the public fields are set as soon as
 * construction returns.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.request.LayoutIds;
import com.nd.commplatform.request.ViewIds;

public class NdPayRecordListItem extends LinearLayout {
    public TextView  firstText;
    public TextView  secondText;
    public TextView  thirdText;
    public TextView  fourthText;
    
    public NdPayRecordListItem(Context context) {
        super(context);
        
        // With a null root, the inflated view takes the layout params given here.
        addView(inflate(context, LayoutIds.recordListItem, null), new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        
        firstText = (TextView)findViewById(ViewIds.recordFirstText);
        secondText = (TextView)findViewById(ViewIds.recordSecondText);
        thirdText = (TextView)findViewById(ViewIds.recordThirdText);
        fourthText = (TextView)findViewById(ViewIds.recordFourthText);
    }
}
