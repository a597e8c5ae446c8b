/*
 * Shows the stickers already saved in the local sticker folder in a grid and hands the tapped one
 * back to the hosting activity. onCreateView binds the views, starts in the loading state,
 * attaches an adapter over an empty list and runs StickerLoadTask, which fills that list from the
 * folder's files in the background and then shows either the grid or the empty message. A tap
 * decodes the saved file, applies ProcessBitmap.ShadowBitmap, puts the result in
 * Constants.bitmapSticker and finishes with RESULT_OK.
 */
package com.ixvato.photopiclens.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvato.photopiclens.R2;
import com.ixvato.photopiclens.adapter.StickerItemAdapter;
import com.ixvato.photopiclens.model.StickerItem;
import com.ixvato.photopiclens.utils.Constants;
import com.ixvato.photopiclens.utils.ProcessBitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StickerFragment extends Fragment {
	private enum State {
		LOADING, EMPTY, CONTENT
	}
	
	private List<StickerItem> stickers;
	private StickerItemAdapter adapter;
	
    ProgressBar progressBar;

    TextView messageView;

    RelativeLayout contentsContainer;
    
    GridView stickerGrid;
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	public static Fragment newInstance() {
		return new StickerFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R2.LayoutIds.fragment_stickers, null);

		progressBar = (ProgressBar) rootView.findViewById(R2.ViewIds.progress);
		messageView = (TextView) rootView.findViewById(R2.ViewIds.message);
		contentsContainer = (RelativeLayout) rootView.findViewById(R2.ViewIds.contentsContainer);
		stickerGrid = (GridView) rootView.findViewById(R2.ViewIds.sticker_gv);

		setState(State.LOADING);

		stickers = new ArrayList<>();
		adapter = new StickerItemAdapter(false, stickers, getActivity());
		stickerGrid.setAdapter(adapter);
		
		stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				StickerItem info = stickers.get(position);
				
				String directory = "";
				String fileName = info.getId();
				
				// If the file is gone, the activity still finishes with RESULT_OK and
				// Constants.bitmapSticker keeps whatever value it held before.
				if (fileExists(Constants.FolderSticker, fileName)) {
					directory = Constants.FolderSticker;
					Constants.bitmapSticker = ProcessBitmap.ShadowBitmap(ProcessBitmap.decodeFileNoScale(directory + fileName));
				}
				
    			getActivity().setResult(Activity.RESULT_OK);
    			getActivity().finish();
			}
		});

		new StickerLoadTask().execute();

		return rootView;
	}
	
	/**
	 * Joins the parts by plain concatenation, so the directory has to end with a separator:
	 * "a/stickers" plus "x.png" would check "a/stickersx.png".
	 */
	public static Boolean fileExists(String directory, String fileName) {
		File file = new File(directory + fileName);
		return file.exists();
	}
	
	private void setState(State state) {
		try {
			switch (state) {
				case LOADING:
					contentsContainer.setVisibility(View.GONE);
	    			messageView.setVisibility(View.GONE);
	    			progressBar.setVisibility(View.VISIBLE);
					break;
				case EMPTY:
					contentsContainer.setVisibility(View.GONE);
					messageView.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					break;
				case CONTENT:
					contentsContainer.setVisibility(View.VISIBLE);
					messageView.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	class StickerLoadTask extends AsyncTask<Void, Void, Void> {
		@Override        
		protected Void doInBackground(Void... args) {
			loadStickerFiles();
			return null;
		}

		@Override        
		protected void onPostExecute(Void result) {
			showResult(result);
		}
		
		/**
		 * When the folder is missing, listFiles returns null and the for-each throws a
		 * NullPointerException; the outer handler catches it and leaves the list empty, so
		 * showResult picks EMPTY. An error on a single entry is caught inside the loop, and the
		 * other entries are still added.
		 */
		protected Void loadStickerFiles(Void... args) {
			try {
				File folder = new File(Constants.FolderSticker);
				for (File fileEntry : folder.listFiles()) {
					try {
						String name = fileEntry.getName();
						String directory = Constants.FolderSticker;
						String link = directory + name;
						// The thumbnail path comes from the same file name under the thumbnail
						// folder; whether that thumbnail exists is not checked here.
						String thumbnailLink = Constants.FolderThumbsSticker + name;
						File file = new File(link);
						if (file.exists()) {
							stickers.add(new StickerItem(false, name, link, thumbnailLink));
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;
		}

		protected void showResult(Void result) {
			try {
				// Empty Data on View
				if ((stickers == null) || (stickers.size() == 0)) {
					setState(State.EMPTY);
					return;
				}
				// Hide view and Show Data on View
				else {
					// Show data on View
					setState(State.CONTENT);
					adapter.notifyDataSetChanged();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}
}
