/*
 * List adapter that shows AppPromotion items in grid cells, each cell holding a Glide-loaded image
 * and the item name, with a shake animation started every time the cell is bound. Cells are
 * recycled through a ViewHolder stored in the view's tag.
 */
package com.velrenix.womensaree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import common.helper.util.AppPromotion;

import com.police.photosuit.R;

import java.util.List;
import java.util.Random;

public class PromotionAdapter extends BaseAdapter {

    /**
     * Held by reference: getCount and getItem read it directly, so changes to the list need
     * notifyDataSetChanged to show.
     */
    private List<AppPromotion.Item> items;
    private Context context;
    private Random r = new Random();

    private Animation shakeAnimation;
    private Animation zoomIn100Animation;
    private Animation zoomIn500Animation;

    public PromotionAdapter(Context context, List<AppPromotion.Item> items) {
        super();
        this.context = context;
        this.items = items;

        shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
        zoomIn100Animation = AnimationUtils.loadAnimation(context, R.anim.zoomin_100);
        zoomIn500Animation = AnimationUtils.loadAnimation(context, R.anim.zoomin_500);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AppPromotion.Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are offset past the item count: with 5 items, position 0 gets 6 and position 4 gets
        // 10.
        return position + items.size() + 1L;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Without a context nothing can be inflated, so the recycled view is returned unchanged.
        if (this.context == null) {
            return convertView;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = null;
        // A new view is inflated only when none is recycled; the holder caches both child lookups
        // so rebinding skips findViewById.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.gridview_item_fromotion, null);

            holder = new ViewHolder();
            holder.text = convertView
                    .findViewById(R.id.text_view_prom);
            holder.image = convertView
                    .findViewById(R.id.image_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
        // Clearing first removes any animation left on a recycled view before the new shake
        // starts.
        convertView.clearAnimation();
        convertView.setAnimation(shakeAnimation);
        shakeAnimation.start();

        // The application context is used so the image load is not tied to one activity's
        // lifecycle.
        Glide.with(context.getApplicationContext())
                .load(items.get(position).imageUrl)
                .into(holder.image);
        holder.text.setText(items.get(position).name);

        return convertView;
    }

    class ViewHolder {
        public TextView text;
        public ImageView image;

    }
}
