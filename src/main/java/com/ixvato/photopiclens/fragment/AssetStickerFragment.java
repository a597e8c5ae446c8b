/*
 * Shows the stickers bundled in the app's assets in a grid and hands the tapped one back to the
 * hosting activity. onCreateView binds the views, starts in the loading state, wires the tap
 * handler and starts AssetLoadTask, which lists the asset file names off the main thread and then
 * switches to the content or empty state. A tap reads the name at the tapped position from
 * assetNames, decodes that asset, runs it through ProcessBitmap.ShadowBitmap and stores it in
 * Constants.bitmapSticker before finishing with RESULT_OK, so the caller reads the sticker from
 * that shared field and not from an Intent.
 */
package com.ixvato.photopiclens.fragment;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvato.photopiclens.R2;
import com.ixvato.photopiclens.adapter.StickerAdapter;
import com.ixvato.photopiclens.utils.Constants;
import com.ixvato.photopiclens.utils.IxvatoStorage;
import com.ixvato.photopiclens.utils.ProcessBitmap;

import java.io.InputStream;

public class AssetStickerFragment extends Fragment {
	private enum State {
		LOADING, EMPTY, CONTENT
	}
	
	StickerAdapter adapter;
	
	/**
	 * Asset paths filled by AssetLoadTask; the tap handler indexes this array directly with the
	 * grid position.
	 */
	String[] assetNames;
	
    ProgressBar progressBar;

    TextView messageView;

    RelativeLayout contentsContainer;
    
    GridView stickerGrid;
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	public static Fragment newInstance() {
		return new AssetStickerFragment();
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

		stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					Bitmap bitmap;
					// get stream
					try (InputStream ins = getActivity().getAssets().open(assetNames[position])) {
						// decode stream to bitmap
						bitmap = BitmapFactory.decodeStream(ins);
					}
					// A tap that fails to open or decode only logs the error; the screen stays
					// open and no result is set.
					// hand the sticker back to the calling activity
					Constants.bitmapSticker = ProcessBitmap.ShadowBitmap(bitmap);
	    			getActivity().setResult(Activity.RESULT_OK);
	    			getActivity().finish();
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		
		new AssetLoadTask().execute();

		return rootView;
	}
	
	/**
	 * Shows exactly one of the progress bar, the message and the content container; LOADING is set
	 * before the task starts, so the grid stays hidden until the names are known.
	 */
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
	
	private class AssetLoadTask extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected Void doInBackground(Void... params) {
			loadAssetNames();
			
			return null;
		}
		
		@Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            
        	showResult(result);
        }
		
		/**
		 * Runs on the background thread and only fills the field without touching any view;
		 * onPostExecute does the UI work on the main thread afterwards.
		 */
		protected Void loadAssetNames(Void... params) {
			assetNames = IxvatoStorage.listAssetFiles(getActivity(), Constants.AssetsStickerLarge);
			
			return null;
		}
		
		protected void showResult(Void params) {
			// A null listing and an empty listing both end in the EMPTY state; only a non-empty
			// listing builds the adapter and shows the grid.
			if (assetNames != null) {
				if (assetNames.length != 0) {
					setState(State.CONTENT);
					// create adapter
					adapter = new StickerAdapter(getActivity());
					stickerGrid.setAdapter(adapter);
				}
				else {
					setState(State.EMPTY);
				}
			}
			else {
				setState(State.EMPTY);
			}
		}
	}
}
