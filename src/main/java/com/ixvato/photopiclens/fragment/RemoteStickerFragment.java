/*
 * Lists downloadable stickers from the server in a grid and hands the tapped one back to the
 * hosting StickerActivity, caching full images and thumbnails on storage. onCreateView binds the
 * views, reads the category id from the arguments, builds an empty list and adapter in setupGrid,
 * and requests the list through the Retrofit API only when that id is empty. A tap starts a
 * thumbnail download if none is cached, then either decodes the cached full image at once or
 * starts StickerDownloadTask, whose onPostExecute sets Constants.bitmapSticker and finishes the
 * activity. Both download tasks write a file only after isInsideFolder accepts the target path.
 */
package com.ixvato.photopiclens.fragment;

import android.annotation.SuppressLint;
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
import com.ixvato.photopiclens.activity.StickerActivity;
import com.ixvato.photopiclens.adapter.StickerItemAdapter;
import com.ixvato.photopiclens.model.StickerItem;
import com.ixvato.photopiclens.network.FotosCallback;
import com.ixvato.photopiclens.network.FotosResponse;
import com.ixvato.photopiclens.network.MyConnect;
import com.ixvato.photopiclens.utils.Constants;
import com.ixvato.photopiclens.utils.IxvatoStorage;
import com.ixvato.photopiclens.utils.ProcessBitmap;
import com.ixvato.photopiclens.utils.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class RemoteStickerFragment extends Fragment {
	private enum State {
		LOADING, EMPTY, CONTENT
	}
	
	/**
	 * Set in onAttach; the cast means the host must be a StickerActivity, or attaching throws
	 * ClassCastException. It is used for toasts, the progress dialog and finishing from the
	 * download task.
	 */
	private StickerActivity activity;
	
	/**
	 * The same list instance is handed to the adapter, so loadRemoteStickers adds to it and calls
	 * notifyDataSetChanged instead of replacing it.
	 */
	private List<StickerItem> stickers;
	private StickerItemAdapter adapter;
	
    ProgressBar progressBar;

    TextView messageView;

    RelativeLayout contentsContainer;
    
    GridView stickerGrid;
    
    String categoryId;
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * The category id travels in the arguments Bundle under "CategoryId", so it is still there
	 * when the system re-creates the fragment.
	 */
	public static Fragment newInstance(String categoryId) {
		Bundle args = new Bundle();
		args.putString("CategoryId", categoryId);
		Fragment fragment = new RemoteStickerFragment();
		fragment.setArguments(args);
		return fragment;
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
		
		categoryId = getArguments().getString("CategoryId");
		
		setupGrid();
		
		// The list is requested only for an empty id; for any other id nothing else changes the
		// state, so the view stays in LOADING.
		if (categoryId.isEmpty()) loadRemoteStickers();
		
		return rootView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (StickerActivity) activity;
	}
	
	public void setupGrid() {
		stickers = new ArrayList<>();
		adapter = new StickerItemAdapter(true, stickers, getActivity());
		stickerGrid.setAdapter(adapter);
		
		stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				StickerItem info = stickers.get(position);
				
				String fileName = info.getId();
				String imageUrl = info.getImage();
				String thumbUrl = info.getThumb();
				
				// The thumbnail download runs on its own and is not awaited; the tap goes on to
				// the full image either way.
				if (!IxvatoStorage.fileExists(Constants.FolderThumbsSticker, fileName)) {
					new ThumbDownloadTask().execute(thumbUrl, fileName);
				}

				// A cached full image is used with no network call; the file name is the sticker
				// id, so one id always maps to one cached file.
				if (IxvatoStorage.fileExists(Constants.FolderSticker, fileName)) {
					Constants.bitmapSticker = ProcessBitmap.ShadowBitmap(ProcessBitmap.decodeFileNoScale(Constants.FolderSticker + fileName));

	    			getActivity().setResult(Activity.RESULT_OK);
	    			getActivity().finish();
				}
				else {
					new StickerDownloadTask().execute(imageUrl, fileName);
				}
			}
		});
	}
	
	public void loadRemoteStickers() {
		MyConnect.getInstance().getFotosApi().getStickerList(new FotosCallback<StickerItem>() {
			@Override
			protected void success(FotosResponse<StickerItem> stickerResponse) {
				// A non-zero message code counts as a server error and shows the message view with
				// the error text. A zero code with null data matches neither branch, so the
				// spinner stays visible.
				if (stickerResponse.getMessage() != 0) {
					setState(State.EMPTY);
					messageView.setText(RemoteStickerFragment.this.getString(R2.ResString.mess_error_server));
		    		return;
		    	}
		    	else if (stickerResponse.getData() != null) {
					setState(State.CONTENT);
					stickers.addAll(stickerResponse.getData());
					adapter.notifyDataSetChanged();
		    	}
			}

			@Override
			protected void error(RetrofitError error) {
				// A network or conversion error only shows a toast; the view state is left as it
				// was.
				activity.showToast(RemoteStickerFragment.this.getString(R2.ResString.mess_error_server));
			}
		});
    }
	
	/**
	 * Compares canonical paths, which resolve ".." and symbolic links, with a separator appended
	 * to the base so a folder "stickers" does not accept "stickersX/a.png". A name such as
	 * "../a.png" resolves above the folder and returns false, so nothing is written.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String base = folder.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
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
	
	class ThumbDownloadTask extends AsyncTask<String, Void, Void> {
		@Override        
		protected Void doInBackground(String... urlAndName) {
			downloadThumb(urlAndName);
			return null;
		}
		
		protected Void downloadThumb(String... urlAndName) {
			HttpURLConnection conexion = null;
			try {
				String thumbUrl = urlAndName[0];
				String fileName = urlAndName[1];
				
				File folder = new File(Constants.FolderThumbsSticker);
				if (!folder.exists()) {
					folder.mkdirs();
				}
				
				URL url = new URL(thumbUrl);
				conexion = (HttpURLConnection) url.openConnection();
				conexion.setRequestMethod("GET");
				conexion.setDoOutput(false);
				conexion.connect();
				
				InputStream input = conexion.getInputStream();
				byte[] buffer = new byte[1024];
				int bufferLength = 0;
				
				File file = new File(Constants.FolderThumbsSticker, fileName);
				// createNewFile returns false when the file already exists, so an existing
				// thumbnail is never overwritten.
				if (isInsideFolder(folder, file) && file.createNewFile()) {
					try (FileOutputStream output = new FileOutputStream(file)) {
						while ((bufferLength = input.read(buffer)) > 0) {
							output.write(buffer, 0, bufferLength);
						}
					} catch (IOException e) {
						// A cut-off thumbnail would otherwise stay as the saved one.
						file.delete();
						throw e;
					}
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			finally {
				// Closes the response stream and frees the connection.
				if (conexion != null) conexion.disconnect();
			}
			
			return null;
		}
	}
	
	class StickerDownloadTask extends AsyncTask<String, Void, Void> {
		Bitmap bitmap;
				
		/**
		 * stickerName and imageUrl are set in doInBackground and read in showResult on the main
		 * thread once the background step is done.
		 */
		String stickerName = "";
		String imageUrl = "";
		
		@Override
		protected void onPreExecute() {
			// Progress is shown before the background work starts and is dismissed at the end of
			// showResult in every branch.
			activity.showProgress("Loading...");
			super.onPreExecute();
		}
		
		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(String... urlAndName) {
			return downloadSticker(urlAndName);
		}
		
		@Override
		protected void onPostExecute(Void result) {
			showResult(result);
		}
		
		@SuppressLint("NewApi")
		protected Void downloadSticker(String... urlAndName) {
			imageUrl = urlAndName[0];
			stickerName = urlAndName[1];
			HttpURLConnection conexion = null;
			
			try {
				// Create root folder for sticker
				File folder = new File(Constants.FolderSticker);
				if (!folder.exists()) {
					folder.mkdirs();
				}
				
				// Connect to the sticker url
				URL url = new URL(imageUrl);
				conexion = (HttpURLConnection) url.openConnection();
				conexion.setRequestMethod("GET");
				conexion.setDoOutput(false);
				conexion.connect();
				
				InputStream input = conexion.getInputStream();
				byte[] buffer = new byte[1024];
				int bufferLength = 0;

				// Save file on device
				if (Utils.checkSdcardAvailable()) {
					File file = new File(Constants.FolderSticker, stickerName);
					if (isInsideFolder(folder, file) && file.createNewFile()) {
						try (FileOutputStream output = new FileOutputStream(file)) {
							while ((bufferLength = input.read(buffer)) > 0) {
								output.write(buffer, 0, bufferLength);
							}
						} catch (IOException e) {
							// A cut-off download would otherwise count as the saved sticker.
							file.delete();
							throw e;
						}
					}
				}
				
				// decode file stream to bitmap object
				bitmap = BitmapFactory.decodeStream(new BufferedInputStream(input));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				// Closes the response stream and frees the connection.
				if (conexion != null) conexion.disconnect();
			}
			return null;
		}
		
		protected void showResult(Void result) {
			try {
				// A decoded bitmap is preferred; failing that, the file saved in the sticker
				// folder is decoded, so a download that was saved still gives a result.
				if (bitmap != null) {
					Constants.bitmapSticker = ProcessBitmap.ShadowBitmap(bitmap);
	    			activity.setResult(Activity.RESULT_OK);
	    			activity.finish();
				}
				else if (IxvatoStorage.fileExists(Constants.FolderSticker, stickerName)) {
					Constants.bitmapSticker = ProcessBitmap.ShadowBitmap(ProcessBitmap.decodeFileNoScale(Constants.FolderSticker + stickerName));
	    			activity.setResult(Activity.RESULT_OK);
	    			activity.finish();
				}
				else {	// no decoded bitmap and no saved file
					activity.showToast("Download error...");
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			// Placed after the try/catch, so the progress dialog closes even when processing the
			// sticker throws.
			activity.dismissProgress();
			
			super.onPostExecute(result);
		}

		@Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
	}
}
