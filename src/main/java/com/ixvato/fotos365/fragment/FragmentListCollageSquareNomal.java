/*
 * Shows the normal square collage catalogue in a sticky-header grid and passes the SVG path of a
 * tapped item to a listener. Only the listener is static. Assets and the adapter use the
 * fragment's current host context. onCreateView inflates the layout, binds the grid and starts an
 * AsyncTask. That task shows the loading dialog, parses collage_square_normal.json with Gson in
 * the background, and on the main thread hides the dialog and attaches the adapter and click
 * handler.
 */
package com.ixvato.fotos365.fragment;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.piclary.piclarypolygon.R;
import com.ixvato.fotos365.adapter.SquareStickyGridAdapter;
import com.ixvato.fotos365.model.ItemListCollage;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment show list collage square nomal
 */
public class FragmentListCollageSquareNomal extends BaseLoadingFragment {

  /**
   * This field is static, so every instance reports to the listener passed to the most recent
   * newInstance call.
   */
  public static NomalSvgSelectListener svgListener;

  /**
   * Starts empty and is replaced by the parsed list. If parsing throws, it keeps its earlier
   * contents.
   */
  List<ItemListCollage> collageItems = new ArrayList<>();

  @Bind(R.id.acti_list_collage_gv)
  StickyGridHeadersGridView mGvSquareCollage;

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  /**
   * The context argument is not stored; assets are read through getContext() instead.
   */
  public static Fragment newInstance(Context context, NomalSvgSelectListener listener) {
    FragmentListCollageSquareNomal fragment = null;
    try {
      fragment = new FragmentListCollageSquareNomal();
      svgListener = listener;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = null;
    try {
      // Inflated with no parent, so layout params on the layout's root element are not applied.
      view = inflater.inflate(R.layout.fragment_listcollage, null);
      ButterKnife.bind(this, view);

      new NomalCollageLoader().execute();
    } catch (Exception e) {
      e.printStackTrace();
      // After any failure the fragment returns no view.
      view = null;
    }
    return view;
  }

  private class NomalCollageLoader extends AsyncTask<Void, Void, Void> {

    @Override protected void onPreExecute() {
      super.onPreExecute();
      showLoading();
    }

    @Override protected Void doInBackground(Void... voids) {
      InputStream is = null;
      try {
        Gson gson = new Gson();
        AssetManager assetManager = getContext().getAssets();
        is = assetManager.open("collage_square_normal.json");
        InputStreamReader reader = new InputStreamReader(is, "UTF-8");

        // The TypeToken keeps the generic element type, so Gson builds ItemListCollage objects
        // rather than plain maps.
        collageItems =
            gson.fromJson(reader, new TypeToken<List<ItemListCollage>>() {
            }.getType());
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        try {
          // The stream is closed in finally, so it is released whether or not parsing succeeded.
          if (is != null) is.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      return null;
    }

    @Override protected void onPostExecute(Void aVoid) {
      showCollage(aVoid);
    }

    protected void showCollage(Void aVoid) {
      super.onPostExecute(aVoid);
      // hideLoading sits inside this check, so the dialog is dismissed only when parsing produced
      // a list. Nothing here is wrapped in try, so an exception reaches the caller.
      if (collageItems != null) {
        hideLoading();
        mGvSquareCollage.setAdapter(
            new SquareStickyGridAdapter(getContext(), collageItems, R.layout.header,
                R.layout.item_list_collage_child_square));
        mGvSquareCollage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The tapped position is used as an index into collageItems, and that item's SVG path
            // goes to the listener.
            String pathSvg = collageItems.get(position).getPathSvg();
            svgListener.onSvgSelected(pathSvg);
          }
        });
      }
    }
  }

  // Listen to when user select collage
  public static abstract class NomalSvgSelectListener {
    /**
     * The host implements this to receive the SVG path of the chosen collage.
     */
    public abstract void onSvgSelected(String pathSVG);
  }
}
