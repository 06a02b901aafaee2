/*
 * Listener attached by PhotoFrameMenu.addSlides to each suit slide; it holds the menu activity
 * that created it.
 */
package com.velrenix.womensaree;

import autoimageslider.SliderItemView;

class SliderItemListener implements SliderItemView.OnSliderClickListener {
    final PhotoFrameMenu menu;

    SliderItemListener(PhotoFrameMenu photoFrameMenu) {
        this.menu = photoFrameMenu;
    }

    @Override
    public void onSliderClick(SliderItemView bannerSlider) {
    }
}
