// Stand-in for the auto image slider library: a ViewFlipper that shows one slide at a time and
// moves on every setScrollTimeInSec seconds. It draws no indicator.
package autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class SliderLayout extends ViewFlipper {
    public enum IndicatorAnimation { SCALE_DOWN }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorAnimation(IndicatorAnimation animation) {
    }

    public void setScrollTimeInSec(int seconds) {
        setFlipInterval(seconds * 1000);
        startFlipping();
    }

    public void addSliderView(SliderItemView view) {
        addView(view);
    }
}
