/*
 * Fetches a background catalogue from a remote API, shows it in a grid, and on a tap makes sure
 * the thumbnail and full image are cached in local folders before applying the image.
 * loadBackgrounds fills the list the adapter holds. A tap starts DownloadThumbnailTask when the
 * thumbnail file is missing, then either ApplyBackgroundTask for an image already saved or
 * DownloadBackgroundTask to fetch and save it. The two image tasks show the host's progress
 * indicator while they run. On success they put the bitmap in the static
 * Constants.bitmapBackground and finish the activity with RESULT_OK.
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
import android.widget.TextView;

import com.ixvato.photopiclens.R2;
import com.ixvato.photopiclens.activity.BackgroundActivity;
import com.ixvato.photopiclens.adapter.BackgroundAdapter;
import com.ixvato.photopiclens.model.BackgroundItem;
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

public class RemoteBackgroundsFragment extends Fragment {
    ProgressBar progressBar;
    TextView messageView;
    GridView gridView;

    private List<BackgroundItem> items;
    private BackgroundAdapter adapter;
    /**
     * The host, cast in onAttach and used for toasts and the progress indicator; this fragment
     * needs a BackgroundActivity host.
     */
    private BackgroundActivity activity;

    private enum RemoteBackgroundState {
        LOADING, EMPTY, CONTENT
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public static Fragment newInstance() {
        return new RemoteBackgroundsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R2.LayoutIds.fragment_backgrounds, null);
        progressBar = (ProgressBar) view.findViewById(R2.ViewIds.progress);
        messageView = (TextView) view.findViewById(R2.ViewIds.message);
        gridView = (GridView) view.findViewById(R2.ViewIds.background_gv);
        showState(RemoteBackgroundState.LOADING);
        // The list and adapter must exist before loadBackgrounds, because its callback adds to
        // them.
        setupGrid();
        loadBackgrounds();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a BackgroundActivity fails here with ClassCastException.
        this.activity = (BackgroundActivity) activity;
    }

    public void setupGrid() {
        this.items = new ArrayList<BackgroundItem>();
        adapter = new BackgroundAdapter(this.items, getActivity());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long rowId) {
                // Without a connection the tap does nothing, even for an image already saved on
                // disk.
                if (Utils.CheckInternet(getActivity())) {
                    BackgroundItem item = items.get(position);
                    String image = item.getImage();
                    String thumb = item.getThumb();
                    String id = item.getId();
                    // The item id is the file name in both folders, so a saved thumbnail or image
                    // is found again by id.
                    if (!IxvatoStorage.fileExists(Constants.FolderThumbsBg, id)) {
                        // The thumbnail and image tasks are started separately and may finish in
                        // either order.
                        new DownloadThumbnailTask().execute(thumb, id);
                    }
                    if (IxvatoStorage.fileExists(Constants.FolderBackground, id)) {
                        new ApplyBackgroundTask().execute(Constants.FolderBackground + id);
                    } else {
                        new DownloadBackgroundTask().execute(image, id);
                    }
                }
            }
        });
    }

    public void loadBackgrounds() {
        MyConnect.getInstance().getFotosApi()
                .getBackgroundList(new FotosCallback<BackgroundItem>() {
                    @Override
                    protected void success(FotosResponse<BackgroundItem> result) {
                        // A non-zero message code means the server reported an error. A zero code
                        // with null data changes nothing, and the spinner stays.
                        if (result.getMessage() != 0) {
                            showState(RemoteBackgroundState.EMPTY);
                            messageView.setText(getString(R2.ResString.mess_error_server));
                        } else if (result.getData() != null) {
                            showState(RemoteBackgroundState.CONTENT);
                            // Items are appended; the list is not cleared first.
                            items.addAll(result.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void error(RetrofitError error) {
                        // A network failure only shows a toast, and the view stays in the LOADING
                        // state.
                        activity.showToast(getString(R2.ResString.mess_error_server));
                    }
                });
    }

    /**
     * Compares canonical paths, which resolve links and ".." segments. The separator is appended
     * so that a sibling whose name starts with the same text does not match: folder /x/bg against
     * file /x/bg2/a gives base /x/bg/ and returns false.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    private void showState(RemoteBackgroundState state) {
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

    class DownloadBackgroundTask extends AsyncTask<String, Void, Void> {

        /**
         * Kept as fields because applyResult, on the main thread, needs the file name to fall back
         * to the saved copy.
         */
        String fileName = "";
        String url = "";
        Bitmap bitmap;

        @SuppressLint("NewApi")
        @Override
        protected Void doInBackground(String... params) {
            return download(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            applyResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the download starts; applyResult dismisses it on every outcome.
            activity.showProgress();
        }

        @SuppressLint("NewApi")
        protected Void download(String... urlAndName) {
            url = urlAndName[0];
            fileName = urlAndName[1];
            HttpURLConnection urlConn = null;
            try {
                File dir = new File(Constants.FolderBackground);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                URL urlObj = new URL(url);
                urlConn = (HttpURLConnection) urlObj
                        .openConnection();
                urlConn.setRequestMethod("GET");
                urlConn.setDoOutput(false);
                urlConn.connect();
                InputStream inputStream = urlConn.getInputStream();
                byte[] buffer = new byte[1024];
                int bufferLength = 0; // used to store a temporary size of the
                // buffer
                if (Utils.checkSdcardAvailable()) {
                    File myFile = new File(Constants.FolderBackground, fileName);
                    // Writes only when the file resolves inside the folder and did not exist
                    // before; createNewFile returns false for an existing file, so a saved image
                    // is never overwritten.
                    if (isInsideFolder(dir, myFile) && myFile.createNewFile()) {
                        try (FileOutputStream fos = new FileOutputStream(myFile)) {

                            // now read the bytes(Stream) from the object
                            while ((bufferLength = inputStream.read(buffer)) > 0) {
                                fos.write(buffer, 0, bufferLength);
                            }
                        } catch (IOException e) {
                            // A cut-off download would otherwise count as the saved background.
                            myFile.delete();
                            throw e;
                        }
                    }

                }

                // After the copy loop has read the stream to its end, nothing is left to decode
                // and bitmap stays null, so applyResult reads the saved file instead. bitmap comes
                // from here when the copy was skipped.
                bitmap = BitmapFactory.decodeStream(new BufferedInputStream(
                        inputStream));
            } catch (Exception ex) {
                // Any failure leaves bitmap null. A failed write has already removed the partial
                // file, so applyResult finds neither and the picker stays open.
                ex.printStackTrace();
            } finally {
                // Closes the response stream and frees the connection.
                if (urlConn != null) urlConn.disconnect();
            }
            return null;
        }

        protected void applyResult(Void result) {
            // Dismissed first so the indicator is gone whether or not a bitmap follows.
            activity.dismissProgress();
            try {
                if (bitmap != null) {
                    Constants.bitmapBackground = bitmap;
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else if (IxvatoStorage.fileExists(Constants.FolderBackground,
                        fileName)) {
                    // Reached when the bytes went to the file; decodes the saved copy.
                    Constants.bitmapBackground = ProcessBitmap
                            .decodeFileNoScale(Constants.FolderBackground
                                    + fileName);
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }

    }

    public class DownloadThumbnailTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... urlAndName) {
            return download(urlAndName);
        }

        /**
         * Follows the same download steps as the full image but without the storage check or a
         * decode. The file only feeds the grid, and errors are only logged.
         */
        protected Void download(String... urlAndName) {
            HttpURLConnection urlConn = null;
            try {
                String url = urlAndName[0];
                String fileName = urlAndName[1];
                File dir = new File(Constants.FolderThumbsBg);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                URL urlObj = new URL(url);
                urlConn = (HttpURLConnection) urlObj
                        .openConnection();
                urlConn.setRequestMethod("GET");
                urlConn.setDoOutput(false);
                urlConn.connect();
                InputStream inputStream = urlConn.getInputStream();
                byte[] buffer = new byte[1024];
                int bufferLength = 0; // used to store a temporary size of the
                // buffer
                File myFile = new File(Constants.FolderThumbsBg, fileName);
                if (isInsideFolder(dir, myFile) && myFile.createNewFile()) {
                    try (FileOutputStream fos = new FileOutputStream(myFile)) {
                        while ((bufferLength = inputStream.read(buffer)) > 0) {
                            fos.write(buffer, 0, bufferLength);
                        }
                    } catch (IOException e) {
                        // A cut-off thumbnail would otherwise stay and never be fetched again.
                        myFile.delete();
                        throw e;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the response stream and frees the connection.
                if (urlConn != null) urlConn.disconnect();
            }
            return null;
        }
    }

    public class ApplyBackgroundTask extends AsyncTask<String, Void, Void> {
        /**
         * Written on the worker thread in decode and read on the main thread in applyResult.
         */
        Bitmap bitmap;

        @Override
        protected Void doInBackground(String... params) {
            return decode(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            applyResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Paired with the dismissProgress call in applyResult.
            activity.showProgress();
        }

        protected Void decode(String... path) {

            bitmap = ProcessBitmap.decodeFileNoScale(path[0]);
            return null;
        }

        protected void applyResult(Void result) {
            // A file that does not decode leaves the screen open and the background unchanged.
            if (bitmap != null) {
                Constants.bitmapBackground = bitmap;
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
            // Runs after any finish request; the progress is still dismissed on the same
            // activity.
            activity.dismissProgress();
            super.onPostExecute(result);
        }
    }
}
