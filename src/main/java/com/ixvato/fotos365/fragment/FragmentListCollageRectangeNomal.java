/*
 * Loads a list of collage templates from a JSON asset on a background AsyncTask, then shows it in
 * a sticky-header grid. A tap passes the item's SVG path to the static listener set by
 * newInstance. Subclasses change the asset and the listener by overriding collageListAsset and
 * onSvgSelected.
 */
package com.ixvato.fotos365.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.piclary.piclarypolygon.R;
import com.ixvato.fotos365.adapter.RectStickyGridAdapter;
import com.ixvato.fotos365.model.ItemListCollage;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment show list collage portrait (3:4) nomal
 */
public class FragmentListCollageRectangeNomal extends BaseLoadingFragment {

  /**
   * Static, so the last newInstance call sets the listener for every instance of this class.
   */
  public static RectangeNomalSvgSelectListener svgListener;

  List<ItemListCollage> collageItems = new ArrayList<>();

  StickyGridHeadersGridView mGvRectangleCollage;

  public static Fragment newInstance(Context context, RectangeNomalSvgSelectListener listener) {
    svgListener = listener;
    return new FragmentListCollageRectangeNomal();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with no parent, so the layout's root layout parameters are not applied against the
    // container.
    View view = inflater.inflate(R.layout.fragment_listcollage, null);
    mGvRectangleCollage = (StickyGridHeadersGridView) view.findViewById(R.id.acti_list_collage_gv);
    // A new loader runs each time the view is created; the grid gets its adapter only in
    // onPostExecute.
    new RectangeCollageLoader().execute();
    return view;
  }

  /** The asset with this tab's list of templates. */
  String collageListAsset() {
    return "collage_rectange_normal.json";
  }

  void onSvgSelected(String pathSvg) {
    svgListener.onSvgSelected(pathSvg);
  }

  private class RectangeCollageLoader extends AsyncTask<Void, Void, Void> {

    @Override protected void onPreExecute() {
      showLoading();
    }

    @Override protected Void doInBackground(Void... voids) {
      try (InputStreamReader reader =
            new InputStreamReader(getContext().getAssets().open(collageListAsset()), "UTF-8")) {
        // On any exception, collageItems keeps its earlier list, which is empty at first. Gson
        // returns null for an empty asset, which onPostExecute checks for.
        collageItems = new Gson().fromJson(reader, new TypeToken<List<ItemListCollage>>() {
        }.getType());
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }

    @Override protected void onPostExecute(Void aVoid) {
      hideLoading();
      if (collageItems != null) {
        mGvRectangleCollage.setAdapter(
            new RectStickyGridAdapter(getContext(), collageItems, R.layout.header,
                R.layout.item_list_collage_child_rectange));
        mGvRectangleCollage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // A grid position is used directly as an index into collageItems, the same list given
            // to the adapter.
            onSvgSelected(collageItems.get(position).getPathSvg());
          }
        });
      }
    }
  }

  // Listen to when user select collage
  public static abstract class RectangeNomalSvgSelectListener {
    public abstract void onSvgSelected(String pathSVG);
  }
}
