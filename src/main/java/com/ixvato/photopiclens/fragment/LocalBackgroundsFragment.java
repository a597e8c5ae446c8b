/*
 * Builds the picker grid in two phases. onCreateView hands an empty list to the adapter and shows
 * the spinner, then LoadBackgroundsTask fills that same list off the main thread and switches to
 * the grid or the empty message. Each stored file is paired with a file of the same name in the
 * thumbnail folder, and each bundled entry pairs a large asset with a thumbnail by index. A tap on
 * an asset is decoded at once on the main thread; a tap on a stored file goes through
 * DecodeBackgroundTask.
 */
package com.ixvato.photopiclens.fragment;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvato.photopiclens.R2;
import com.ixvato.photopiclens.adapter.BackgroundLocalAdapter;
import com.ixvato.photopiclens.model.BackgroundItem;
import com.ixvato.photopiclens.utils.Constants;
import com.ixvato.photopiclens.utils.IxvatoStorage;
import com.ixvato.photopiclens.utils.ProcessBitmap;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of backgrounds from the background folder on storage followed by bundled assets; a tap
 * stores the bitmap in Constants and finishes the activity with RESULT_OK.
 */
public class LocalBackgroundsFragment extends Fragment {
    /**
     * Bound in onCreateView from the inflated layout and toggled only through showState.
     */
    ProgressBar progressBar;
    TextView messageView;
    GridView gridView;

    private BackgroundLocalAdapter adapter;
    /**
     * Shared by reference with the adapter, so adding to it and then calling notifyDataSetChanged
     * is how the grid learns of new entries. loadItems writes to it from the worker thread.
     */
    private List<BackgroundItem> items;
    /**
     * Names listed from the large and thumbnail asset folders. loadItems pairs them by index.
     */
    private String[] assetNames;
    private String[] assetThumbs;

    private enum BackgroundState {
        LOADING, EMPTY, CONTENT
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public static Fragment newInstance() {
        return new LocalBackgroundsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so layout parameters from the container are not applied to
        // the root.
        View view = inflater.inflate(R2.LayoutIds.fragment_backgrounds, null);
        progressBar = (ProgressBar) view.findViewById(R2.ViewIds.progress);
        messageView = (TextView) view.findViewById(R2.ViewIds.message);
        gridView = (GridView) view.findViewById(R2.ViewIds.background_gv);
        // The spinner stays up until LoadBackgroundsTask posts its result.
        showState(BackgroundState.LOADING);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long rowId) {
                try {
                    BackgroundItem item = items.get(position);
                    // Asset entries are opened by their path inside the assets and decoded on the
                    // main thread. try-with-resources closes the stream even when decoding throws.
                    if (item.getIsResourceBoolean()) {
                        AssetManager assetManager = getActivity().getAssets();
                        try (InputStream inputStream = assetManager.open(item
                                .getmResourceImage())) {
                            Constants.bitmapBackground = BitmapFactory
                                    .decodeStream(inputStream);
                        }
                        // The result is set before finish so that the calling activity receives
                        // it.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    } else {
                        String id = item.getId();
                        // A stored entry is decoded only if its file is still on disk. If the file
                        // was removed after the list was built, the tap does nothing.
                        if (fileExists(Constants.FolderBackground, id)) {
                            new DecodeBackgroundTask().execute(Constants.FolderBackground + id);
                        }

                    }
                } catch (Exception ex) {
                    // Any failure, including an asset that cannot be opened, is only logged and
                    // leaves the screen open.
                    ex.printStackTrace();
                }
            }
        });

        // The list is created before the task starts, so loadItems always has a list to add to.
        this.items = new ArrayList<BackgroundItem>();
        this.adapter = new BackgroundLocalAdapter(this.items, getActivity());
        this.gridView.setAdapter(adapter);
        new LoadBackgroundsTask().execute();
        return view;
    }

    /**
     * Joins dir and image by plain concatenation, so dir must already end with a separator. For
     * example, "/bg/" and "a.jpg" check "/bg/a.jpg".
     */
    public static Boolean fileExists(String dir, String image) {
        File file = new File(dir + image);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * After each call exactly one of grid, message or spinner is visible.
     */
    private void showState(BackgroundState state) {
        try {
            switch (state) {
                case CONTENT: {
                    this.gridView.setVisibility(View.VISIBLE);
                    this.messageView.setVisibility(View.GONE);
                    this.progressBar.setVisibility(View.GONE);
                    break;
                }
                case EMPTY: {
                    this.gridView.setVisibility(View.GONE);
                    this.messageView.setVisibility(View.VISIBLE);
                    this.progressBar.setVisibility(View.GONE);
                    break;
                }
                case LOADING: {
                    this.gridView.setVisibility(View.GONE);
                    this.messageView.setVisibility(View.GONE);
                    this.progressBar.setVisibility(View.VISIBLE);
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    class LoadBackgroundsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return loadItems(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            showResult(result);
        }

        /**
         * Runs on the worker thread and appends to the list the adapter reads. The grid is
         * refreshed only in showResult, after every entry has been added.
         */
        protected Void loadItems(Void... arg0) {
            try {
                assetNames = IxvatoStorage.listAssetFiles(getActivity(),
                        Constants.AssetsBackgroundLarge);
                assetThumbs = IxvatoStorage.listAssetFiles(getActivity(),
                        Constants.AssetsBackgroundThumbs);
                File dir = new File(Constants.FolderBackground);
                File[] files = dir.listFiles();
                // listFiles returns null when the folder is missing or unreadable; that case is
                // treated as zero files.
                int len = files == null ? 0 : files.length;
                if (len > 0) {
                    for (File f : files) {
                        String fileName = f.getName();
                        String image = Constants.FolderBackground + fileName;
                        // The thumbnail is looked for under the same file name in the thumbnail
                        // folder.
                        String thumb = Constants.FolderThumbsBg + fileName;
                        BackgroundItem item = new BackgroundItem(fileName,
                                thumb, image, false);
                        items.add(item);
                    }
                }
                // The loop is bounded by the thumbnail count and takes the large name at the same
                // index, so the two asset listings must hold matching files in the same order.
                for (int i = 0; i < assetThumbs.length; i++) {
                    BackgroundItem item = new BackgroundItem(assetNames[i],
                            assetThumbs[i], true);
                    items.add(item);
                }
            } catch (Exception ex) {
                // An exception stops the scan but keeps the entries already added, and showResult
                // shows whatever is in the list.
                ex.printStackTrace();
            }
            return null;
        }

        protected void showResult(Void arg0) {
            try {
                // The empty state covers having no stored files and no assets, and also a failure
                // before the first entry was added.
                if (items == null || items.size() == 0) {
                    showState(BackgroundState.EMPTY);
                    return;
                }
                showState(BackgroundState.CONTENT);
                adapter.notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            super.onPostExecute(arg0);
        }

    }

    public class DecodeBackgroundTask extends
            AsyncTask<String, Void, Void> {

        Bitmap bitmap;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... params) {
            return decode(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            applyResult(result);
        }

        /**
         * Decodes the whole file on the worker thread. The result stays in the field until
         * applyResult reads it on the main thread.
         */
        protected Void decode(String... path) {
            bitmap = ProcessBitmap.decodeFileNoScale(path[0]);
            return null;
        }

        protected void applyResult(Void arg0) {
            // A failed decode leaves the screen open and the background unchanged.
            if (bitmap != null) {
                Constants.bitmapBackground = bitmap;
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
            super.onPostExecute(arg0);
        }
    }
}
