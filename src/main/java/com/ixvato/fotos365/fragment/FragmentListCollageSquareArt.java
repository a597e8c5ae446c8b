/*
 * Shows the art collage catalogue in a sticky-header grid and reports the SVG path of the item the
 * user taps. newInstance stores the context and the listener in static fields. onCreateView
 * inflates the layout, binds the grid and starts an AsyncTask. That task shows the loading dialog,
 * parses collage_square_art.json from assets with Gson off the main thread, and then, back on the
 * main thread, hides the dialog and attaches the adapter and click handler.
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
 * Fragment s show preview collage
 */
public class FragmentListCollageSquareArt extends BaseLoadingFragment {
  /**
   * This field is static, so every instance reads assets and builds its adapter from the context
   * passed to the most recent newInstance call.
   */
  public static Context appContext;
  /**
   * Also static: the click handler calls the listener passed to the most recent newInstance call.
   */
  public static ArtSvgSelectListener svgListener;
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

  public static Fragment newInstance(Context context, ArtSvgSelectListener listener) {
    FragmentListCollageSquareArt fragment = null;
    try {
      fragment = new FragmentListCollageSquareArt();
      appContext = context;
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

      new ArtCollageLoader().execute();
    } catch (Exception e) {
      e.printStackTrace();
      // After any failure the fragment returns no view.
      view = null;
    }
    return view;
  }

  // get list collage and show in gridview
  private class ArtCollageLoader extends AsyncTask<Void, Void, Void> {

    @Override protected void onPreExecute() {
      super.onPreExecute();
      showLoading();
    }

    @Override protected Void doInBackground(Void... voids) {
      InputStream is = null;
      try {
        Gson gson = new Gson();
        AssetManager assetManager = appContext.getAssets();
        is = assetManager.open("collage_square_art.json");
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
      try {
        // The dialog is dismissed before the null check, so it also closes when parsing produced
        // no list.
        hideLoading();
        if (collageItems != null) {
          mGvSquareCollage.setAdapter(
              new SquareStickyGridAdapter(appContext, collageItems, R.layout.header,
                  R.layout.item_list_collage_child_square));
          mGvSquareCollage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
              // The tapped position is used as an index into collageItems, and that item's SVG
              // path goes to the listener.
              String pathSvg = collageItems.get(position).getPathSvg();
              svgListener.onSvgSelected(pathSvg);
            }
          });
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  // Listen to when user select collage
  public static abstract class ArtSvgSelectListener {
    /**
     * The host implements this to receive the SVG path of the chosen collage.
     */
    public abstract void onSvgSelected(String pathSVG);
  }
}
