/*
 * Text view that, from every constructor, sets a typeface loaded from a bundled font asset and an
 * all-caps transformation method. Both objects are held in static fields, so the first instance
 * creates them and all later instances share them.
 */
package com.calvorix.android.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calvorix.android.util.text.AllCapsTransformation;

public class FreightSanBoldSCTextView extends TextView {
    private static Typeface typeface = null;
    private static AllCapsTransformation allCapsTransformation = null;
    
    public FreightSanBoldSCTextView(Context context) {
	super(context);
	applyStyle();
    }

    public FreightSanBoldSCTextView(Context context, AttributeSet attrs) {
	super(context, attrs);
	applyStyle();
    }

    public FreightSanBoldSCTextView(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	applyStyle();
    }

    private AllCapsTransformation getAllCapsTransformation() {
	if (allCapsTransformation == null) {
	    // Built with the first instance's context; later instances reuse it whatever their own
	    // context is.
	    allCapsTransformation = new AllCapsTransformation(getContext());
	}
	
	return allCapsTransformation;
    }
    
    private Typeface getCustomTypeface() {
	if (typeface == null) {
	    typeface = Typeface.createFromAsset(getContext().getAssets(), "FreigSanBolSC.ttf");
	}
	
	return typeface;
    }
    
    private void applyStyle() {
	setTypeface(getCustomTypeface());
	setTransformationMethod(getAllCapsTransformation());
    }
    
}
