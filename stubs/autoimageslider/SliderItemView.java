// Stand-in for the auto image slider library: one slide, an image loaded by Glide from its url.
package autoimageslider;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class SliderItemView extends ImageView {
    public interface OnSliderClickListener {
        void onSliderClick(SliderItemView view);
    }

    public SliderItemView(Context context) {
        super(context);
    }

    public void setImageUrl(String url) {
        Glide.with(getContext()).load(url).into(this);
    }

    public void setImageScaleType(ScaleType scaleType) {
        setScaleType(scaleType);
    }

    public void setOnSliderClickListener(final OnSliderClickListener listener) {
        setOnClickListener(v -> listener.onSliderClick(this));
    }
}
