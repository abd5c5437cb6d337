// Stand-in for MPAndroidChart (com.github.mikephil.charting, plain stand-in, library not served):
// the easing curve names that animateY takes. No animation is run.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
