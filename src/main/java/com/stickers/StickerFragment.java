/*
 * Decodes every file in assets/stickers into memory each time the view is created, in list order,
 * and shows them through StickerAdapter. The first FREE_COUNT positions are always usable, and the
 * rest depend on the static unlocked flag that onRewarded sets. A usable tap adds a new Sticker to
 * the activity's StickerView and then closes the fragment through back.
 */
package com.stickers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import app.sticker.Sticker;

import com.police.photosuit.R;
import com.velrenix.womensaree.activity.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the stickers in assets/stickers. Past the first few they stay locked until a reward; the
 * unlock lasts while the app runs.
 */
public class StickerFragment extends Fragment implements AdapterView.OnItemClickListener {

    public interface RewardListener {
        void onRewarded();
    }

    /**
     * Positions 0, 1 and 2 are free; position 3 onward is locked.
     */
    static final int FREE_COUNT = 3;

    final List<Bitmap> stickers = new ArrayList<>();
    /**
     * Static, so all instances share it and it stays set for the life of the process; it is not
     * saved anywhere.
     */
    static boolean unlocked;
    private StickerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.sticker_fragment, container, false);
        // Cleared because onCreateView can run again for the same fragment instance.
        stickers.clear();
        try {
            for (String name : getActivity().getAssets().list("stickers")) {
                InputStream in = getActivity().getAssets().open("stickers/" + name);
                stickers.add(BitmapFactory.decodeStream(in));
                in.close();
            }
        } catch (IOException e) {
        }
        // An IOException stops loading at that file, and the stickers decoded before it stay
        // listed.
        adapter = new StickerAdapter(this);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        return grid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (unlocked || position < FREE_COUNT) {
            // Sticker keeps the list's bitmap by reference, so adding the same sticker twice
            // places two stickers over one bitmap.
            activity.getStickerView().addSticker(new Sticker(stickers.get(position)));
            activity.onBackPressed();
        } else {
            // BaseActivity's showRewardDialog does nothing, so a subclass must override it for
            // onRewarded to ever be called back.
            activity.showRewardDialog(true, this::onRewarded);
        }
    }

    public void onRewarded() {
        unlocked = true;
        // Redraws the cells so the formerly locked ones lose their dimming.
        adapter.notifyDataSetChanged();
    }
}

/** Sticker cells; locked ones are dimmed. */
class StickerAdapter extends BaseAdapter {
    final StickerFragment fragment;

    StickerAdapter(StickerFragment fragment) {
        this.fragment = fragment;
    }

    public int getCount() {
        return fragment.stickers.size();
    }

    public Object getItem(int position) {
        return fragment.stickers.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            cell = new ImageView(parent.getContext());
            // Width -1 is MATCH_PARENT and the height is 90 dp.
            cell.setLayoutParams(new AbsListView.LayoutParams(-1, (int) (90 * parent.getResources().getDisplayMetrics().density)));
        }
        cell.setImageBitmap(fragment.stickers.get(position));
        // Same rule as onItemClick, so the dimmed cells, at 0.3 alpha, are exactly the ones that
        // open the reward dialog.
        cell.setAlpha(StickerFragment.unlocked || position < StickerFragment.FREE_COUNT ? 1f : 0.3f);
        return cell;
    }
}
