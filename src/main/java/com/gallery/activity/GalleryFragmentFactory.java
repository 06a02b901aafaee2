/*
 * The factory passes the listener in a field and the folders as a File array in the fragment
 * arguments. Each onCreateView rescans those folders recursively, keeps .jpg, .jpeg and .png
 * files, and sorts them by modification time, newest first. The adapter reads the same files list,
 * so a clicked position and a drawn cell refer to the same file. Only the arguments survive a
 * re-creation, so the field listener can be missing then.
 */
package com.gallery.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.police.photosuit.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Makes the gallery fragment: a grid of the image files under some folders, newest first.
 */
public class GalleryFragmentFactory {

    public interface GalleryItemListener {
        void onGalleryItemSelected(File file);
    }

    /**
     * Defaults to the public Pictures and DCIM folders of external storage; a folder that cannot
     * be listed is skipped by collect.
     */
    public static Fragment create(GalleryItemListener listener) {
        return create(listener, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
    }

    public static Fragment create(GalleryItemListener listener, File... folders) {
        GalleryFragment fragment = new GalleryFragment();
        fragment.listener = listener;
        Bundle args = new Bundle();
        // A File array is Serializable, so it is stored whole under the key that onCreateView
        // reads back.
        args.putSerializable("folders", folders);
        fragment.setArguments(args);
        return fragment;
    }

    public static class GalleryFragment extends Fragment implements AdapterView.OnItemClickListener {
        GalleryItemListener listener;
        final List<File> files = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.gallery_fragment, container, false);
            // Cleared first because onCreateView runs again whenever the view is re-created, and
            // the list would otherwise collect duplicates.
            files.clear();
            for (File folder : (File[]) getArguments().getSerializable("folders")) {
                collect(folder);
            }
            // Compares b before a, so files modified at 200 and 100 sort as 200, 100; ties keep
            // their scan order because Collections.sort is stable.
            Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            GridView grid = view.findViewById(R.id.gallery_grid);
            // The grid shows the empty view whenever no matching files were found.
            grid.setEmptyView(view.findViewById(R.id.gallery_empty));
            grid.setAdapter(new GalleryAdapter(this));
            grid.setOnItemClickListener(this);
            return view;
        }

        private void collect(File folder) {
            File[] list = folder.listFiles();
            // listFiles gives null for a missing or unreadable folder, which then adds nothing.
            if (list == null) return;
            for (File file : list) {
                // Lower-cased so that extensions such as .JPG or .Png match as well.
                String name = file.getName().toLowerCase();
                if (file.isDirectory()) {
                    // Recurses into every subfolder with no depth limit.
                    collect(file);
                } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    files.add(file);
                }
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // After a re-creation the listener is the activity.
            (listener != null ? listener : (GalleryItemListener) getActivity()).onGalleryItemSelected(files.get(position));
        }
    }

    /** Thumbnail cells loaded with Glide. */
    static class GalleryAdapter extends BaseAdapter {
        final GalleryFragment fragment;

        GalleryAdapter(GalleryFragment fragment) {
            this.fragment = fragment;
        }

        public int getCount() {
            return fragment.files.size();
        }

        public Object getItem(int position) {
            return fragment.files.get(position);
        }

        public long getItemId(int position) {
            // The position doubles as the id, so ids change whenever a rescan reorders the files.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView cell = (ImageView) convertView;
            if (cell == null) {
                cell = new ImageView(parent.getContext());
                // Width -1 is MATCH_PARENT and the height is 110 dp; e.g. at density 2.0 that is
                // 220 px.
                cell.setLayoutParams(new AbsListView.LayoutParams(-1, (int) (110 * parent.getResources().getDisplayMetrics().density)));
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Glide is bound to the cell, so a recycled cell's pending load for its old position
            // is replaced by this one.
            Glide.with(cell).load(fragment.files.get(position)).into(cell);
            return cell;
        }
    }
}
