/*
 * Lists the image files in the bundled pattern asset folder on a worker thread and shows them in
 * the shared background grid layout. showState switches between spinner, empty message and grid.
 * Each pattern is its own thumbnail, because the same name fills both slots of the item. The tap
 * handler decodes the chosen asset synchronously on the main thread.
 */
package com.ixvato.photopiclens.fragment;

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

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of pattern images bundled as assets; a tap stores the bitmap in Constants and finishes the
 * activity with RESULT_SET_BACKGROUND_PATTERN, unlike the RESULT_OK of the background pickers.
 */
public class PatternsFragment extends Fragment {
    ProgressBar progressBar;
    TextView messageView;
    GridView gridView;

    private BackgroundLocalAdapter adapter;
    /**
     * Shared with the adapter: loadPatterns fills it and showResult refreshes the grid.
     */
    private List<BackgroundItem> items;
    /**
     * Asset names under the pattern folder, used only while building the item list.
     */
    private String[] patterns;

    private enum PatternState {
        LOADING, EMPTY, CONTENT
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public static Fragment newInstance() {
        return new PatternsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Reuses the backgrounds layout, so the view ids match the other background pickers.
        View view = inflater.inflate(R2.LayoutIds.fragment_backgrounds, null);
        progressBar = (ProgressBar) view.findViewById(R2.ViewIds.progress);
        messageView = (TextView) view.findViewById(R2.ViewIds.message);
        gridView = (GridView) view.findViewById(R2.ViewIds.background_gv);
        showState(PatternState.LOADING);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    BackgroundItem item = items.get(position);
                    // Every item built in loadPatterns is flagged as a resource, so each tap
                    // reaches this branch. An item without the flag would be ignored.
                    if (item.getIsResourceBoolean()) {
                        Constants.bitmapBackground = ProcessBitmap
                                .getBitmapFromAsset(getActivity(), item.getmResourceImage());
                        getActivity().setResult(Constants.RESULT_SET_BACKGROUND_PATTERN);
                        getActivity().finish();
                    }
                } catch (Exception ex) {
                    // A decoding error is logged and the picker stays open.
                    ex.printStackTrace();
                }
            }
        });
        // Created before the task starts, so the worker always appends to a list the adapter
        // already holds.
        this.items = new ArrayList<BackgroundItem>();
        this.adapter = new BackgroundLocalAdapter(this.items, getActivity());
        this.gridView.setAdapter(adapter);
        new LoadPatternsTask().execute();
        return view;
    }

    private void showState(PatternState state) {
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

    class LoadPatternsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return loadPatterns(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            showResult(result);
        }

        protected Void loadPatterns(Void... arg0) {
            try {
                // Runs on the worker thread. If the listing throws or is null, the catch skips the
                // loop, the list stays empty and showResult shows the empty state.
                patterns = IxvatoStorage.listAssetFiles(getActivity(), Constants.AssetsPattern);

                for (int i = 0; i < patterns.length; i++) {
                    // The asset name serves as both the full image and the thumbnail.
                    BackgroundItem item = new BackgroundItem(patterns[i],
                            patterns[i], true);
                    items.add(item);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        protected void showResult(Void arg0) {
            try {
                // No assets, or a failed listing, ends in the empty message rather than an empty
                // grid.
                if (items == null || items.size() == 0) {
                    showState(PatternState.EMPTY);
                    return;
                }
                showState(PatternState.CONTENT);
                adapter.notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            super.onPostExecute(arg0);
        }

    }

}
