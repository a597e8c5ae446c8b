/*
 * Shows a grid of shapes and records which one is tapped. A background task first lists bundled
 * asset shapes and saved local files into the shared shapes list that backs the adapter, and
 * itemCount keeps their number. When scrolling stops and the device is online, further pages are
 * fetched from the server and appended, with pageOffset and totalCount tracking progress. Going
 * offline trims the list back to local shapes by clearing it and rerunning the task. A banner ad
 * is set up and destroyed with the activity.
 */
package com.ixvato.photopiclens.activity;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.adapter.ShapeItemAdapter;
import com.ixvato.photopiclens.control.TitleTextView;
import in.srain.cube.views.GridViewWithHeaderAndFooter;
import com.ixvato.photopiclens.model.ShapeItem;
import com.ixvato.photopiclens.network.FotosCallback;
import com.ixvato.photopiclens.network.FotosResponse;
import com.ixvato.photopiclens.network.MyConnect;
import com.ixvato.photopiclens.utils.IxvatoStorage;
import com.ixvato.photopiclens.utils.Constants;
import com.ixvato.photopiclens.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ShapeActivity extends BaseActivity {

	/**
	 * These flags are only cleared together by resetSelection and set by the item tap.
	 */
	private Boolean itemSelected = false;
	private Boolean backPressed = false;
	private Boolean closePressed = false;
	private Boolean ignoreScroll = false;
	private Boolean loadingMore = false;
	private Boolean networkError = false;
	private Boolean reserved = false;
	
	TitleTextView titleView;
	GridViewWithHeaderAndFooter gridView;
	/**
	 * Number of local shapes the task added, so a list longer than this holds server items.
	 */
	int itemCount;
	private ShapeItemAdapter shapeAdapter;
	private View footerView;

	private List<ShapeItem> shapes;
	private String[] shapeItemNames;
	private String[] categoryNames;
	/**
	 * -1 while nothing has been tapped; otherwise the grid position.
	 */
	private int selectedIndex = -1;
	private Context context;
    private AdView adView;

	public void onCloseClicked(View view) {
		finish();
	}

	public void onClickedBack(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shape);

		gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.viewCrop_hrz_listview_shape);
		titleView = (TitleTextView) findViewById(R.id.title_middle);

        setupAds();

		context = this;
		titleView.setText("Shape");
		// The two listings are paired by index in the task: the i-th thumbnail goes with the i-th
		// large image, so the thumbnail list must be at least as long.
		categoryNames = IxvatoStorage.listAssetFiles(this, Constants.AssetsShapeThumbs);
		shapeItemNames = IxvatoStorage.listAssetFiles(this, Constants.AssetsShapeLarge);

		shapes = new ArrayList<ShapeItem>();
		// The task's onPostExecute runs on the main thread, so it cannot run before onCreate
		// returns and the adapter below is set.
		new LoadShapesTask().execute();

		try {
			// Example: 1080 pixels wide at density 3 gives 65 dp = 195 pixels and 5 columns; any
			// exception falls back to 5.
			gridView.setNumColumns(calculateColumns(65));

		} catch (Exception ex) {
			gridView.setNumColumns(5);
			ex.printStackTrace();
		}

		// Load-more footer, shown only while a server page is being requested.
		footerView =  ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_footer_loadmore, null);
		gridView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);

		shapeAdapter = new ShapeItemAdapter(shapes, this);
		gridView.setAdapter(shapeAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				resetSelection();
				itemSelected = true;
				selectedIndex = position;
			}
		});

		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int state) {
				// A page is requested only when online, the offset is below the total, scrolling
				// has stopped and no page is on its way.
				if (Utils.CheckInternet(ShapeActivity.this)) {
					if (pageOffset < totalCount) {
						if (state == SCROLL_STATE_IDLE) {
							if (!loading) {
								loading = true;
								footerView.setVisibility(View.VISIBLE);
								loadShapes();
							}
						}
					}
				} else {
					// Offline, paging restarts from zero; if server items were appended, the list
					// is cleared and refilled with local shapes, e.g. 12 local plus 20 fetched
					// gives 32, which is over 12.
					pageOffset = 0;
					if (shapes.size() > itemCount) {
						showToast(getString(R.string.mess_error_network));
						shapes.clear();
						new LoadShapesTask().execute();
						// Notifies for the now empty list; the task fills it again when it
						// finishes.
						shapeAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {

			}
		});
	}

	@Override
    protected void onDestroy() {
        // Releases the banner created in setupAds.
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Same banner setup as the text editor, except a loaded ad leaves the background unchanged.
     */
    private void setupAds() {
        adView = new AdView(this, Utils.FB_Placement_Banner_ID, AdSize.BANNER_HEIGHT_50);
        final LinearLayout adContainer = (LinearLayout) findViewById(R.id.adViewArea);
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                adContainer.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        adView.loadAd();
    }


	int pageSize = 20;
	int pageOffset = 0;
	/**
	 * Starts at 1 so the first idle scroll at offset 0 qualifies; the server's total replaces it
	 * after each page.
	 */
	int totalCount = 1;
	/**
	 * Guards against a second request while one is in flight; cleared in both callbacks.
	 */
	private Boolean loading = false;
	/**
	 * Loads the next page of shapes from the server.
	 */
	public void loadShapes() {
		// Asks for pageSize items starting at pageOffset.
		MyConnect.getInstance().getFotosApi().getShapeList(pageSize, pageOffset, new FotosCallback<ShapeItem>() {
			@Override
			protected void success(FotosResponse<ShapeItem> shapeResponse) {
				loading = false;
				// response code
				if (shapeResponse.getMessage() != 0){
					footerView.setVisibility(View.GONE);
					dismissProgress();
					showToast(getString(R.string.mess_error_server));
					return;
				}

				if (shapeResponse.getData() != null) {
					for (ShapeItem item : shapeResponse.getData()) {
						// Marks each fetched item as not coming from the bundled or local set.
						item.setIsResource(false);
						shapes.add(item);
					}
					footerView.setVisibility(View.GONE);
					shapeAdapter.notifyDataSetChanged();
					totalCount = shapeResponse.getTotalCount();
					// Example with 45 in all: the offset goes 0, 20, 40, 45, and at 45 it is no
					// longer below the total, so paging stops.
					pageOffset += shapeResponse.getData().size();
				}

			}

			@Override
			protected void error(RetrofitError error) {
				// The flag is cleared so the next idle scroll tries again.
				loading = false;
				footerView.setVisibility(View.GONE);
				showToast(getString(R.string.mess_error_server));
			}
		});
	}




	/**
	 * Screen width in pixels divided by the cell width converted from dp.
	 */
	public int calculateColumns(int cellWidth) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return metrics.widthPixels / dpToPixels(cellWidth);
	}

	public void resetSelection() {
		itemSelected = false;
		ignoreScroll = false;
		loadingMore = false;
		closePressed = false;
		networkError = false;
	}

	/**
	 * Rounds to the nearest pixel; 65 dp at density 2.625 is 170.6, giving 171.
	 */
	public int dpToPixels(int value) {
		float scale = getApplicationContext().getResources().getDisplayMetrics().density;
		return Math.round(value * scale);
	}

	/**
	 * Builds the local shape list: asset shapes first, then saved files from the shape folder.
	 */
	class LoadShapesTask extends AsyncTask<Void, Void, Void> {

		// Listed off the UI thread; the shapes the grid shows take them in onPostExecute.
		private final List<ShapeItem> loaded = new ArrayList<ShapeItem>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... voids) {

			try {
				for(int i = 0; i < shapeItemNames.length; i++) {
					loaded.add(new ShapeItem(true, categoryNames[i],  shapeItemNames[i]));
				}

				String fileName = "";
				File shapeFolder = new File(Constants.FolderShape);
				// listFiles returns null when the folder is missing; the outer catch then ends the
				// listing and keeps the asset items.
				for (File f : shapeFolder.listFiles())
				{
					try {
						fileName = f.getName();
						String image = Constants.FolderShape + fileName;
						String thumb = Constants.FolderThumbsShape + fileName;

						final File fImage = new File(image);
						final File fThumb = new File(thumb);

						// A saved shape is kept only when both the image and a same-named
						// thumbnail exist.
						if(fImage.exists() && fThumb.exists()) {
							// ShapeItemAdapter's image loader opens a URI, not a bare path.
							loaded.add(new ShapeItem(false, fileName,  Uri.fromFile(fThumb).toString(), image));
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {

            updateAdapter(aVoid);
		}

		protected void updateAdapter(Void aVoid) {
			// Runs through onPostExecute on the UI thread, after the background task has listed
			// the local shapes; itemCount is their number.
			shapes.addAll(loaded);
			itemCount = loaded.size();
			shapeAdapter.notifyDataSetChanged();
			// Called here because this method stands in for onPostExecute's body.
			super.onPostExecute(aVoid);
		}
	}
}
