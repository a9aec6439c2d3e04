/*
 * Fades a drawable between two alpha levels (0 to 255) over the run of an Animation. It calls
 * setAlpha on the drawable itself and leaves the Transformation alone, so the view's matrix and
 * bounds stay untouched.
 */
package com.calvorix.android.emoticon;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class AlphaFadeAnimation extends Animation {
    
    private int startAlpha;
    private int endAlpha;
    private int lastAlpha = -1;
    private Drawable drawable;
    
    public AlphaFadeAnimation(Drawable drawable, int startAlpha, int endAlpha){
        // A drawable shares its state with every other copy of the same resource until mutated.
        this.drawable = drawable.mutate();
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
    }
    
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        int alpha = (int)(startAlpha + (endAlpha-startAlpha) * interpolatedTime);
        // lastAlpha starts at -1, which no frame in the 220-to-0 use yields, so the first frame
        // always applies. Later frames whose truncated alpha repeats skip setAlpha and the redraw.
        if (alpha != lastAlpha) {
            drawable.setAlpha(alpha);
            drawable.invalidateSelf();
            lastAlpha = alpha;
        }
    }
    @Override
    public boolean willChangeBounds() {
        return false;
    }

    @Override
    public boolean willChangeTransformationMatrix() {
        return false;
    }
}
