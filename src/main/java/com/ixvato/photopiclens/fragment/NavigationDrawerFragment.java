/*
 * Keeps a drawer list with two fixed entries and reports the chosen position to the host activity.
 * onAttach stores the activity as the callback, onCreate restores the position and reports it at
 * once, and onCreateView builds the list. setUp is called by the host with its DrawerLayout and
 * links the drawer, so later selections also close it. The selected position survives recreation
 * through the saved state bundle.
 */
package com.ixvato.photopiclens.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvato.photopiclens.R2;
import com.ixvato.photopiclens.adapter.StickerCategoryAdapter;
import com.ixvato.photopiclens.model.ItemSettings;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerFragment extends Fragment {
    List<ItemSettings> items;
    StickerCategoryAdapter adapter;
    private NavigationDrawerCallbacks callbacks;
    private ListView drawerListView;
    private View drawerContainer;
    /**
     * Read from the default shared preferences. While it is false and the fragment was not
     * restored, setUp opens the drawer.
     */
    private boolean userLearnedDrawer;
    /**
     * Set when the fragment is rebuilt from saved state, which stops setUp from opening the drawer
     * automatically.
     */
    private boolean fromSavedInstance;
    private int currentPosition = 0;
    private DrawerLayout drawerLayout;

    public NavigationDrawerFragment() {
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        userLearnedDrawer = sp.getBoolean("navigation_drawer_learned", false);
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState
                    .getInt("selected_navigation_drawer_position");
            fromSavedInstance = true;
        }
        // Runs before onCreateView and setUp, so only the callback part of selectItem takes effect
        // here. The host is told the initial position, which is 0 on a fresh start.
        selectItem(currentPosition);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root is itself the ListView, and it is returned as the fragment's view.
        drawerListView = (ListView) inflater.inflate(
                R2.LayoutIds.fragment_navigation_drawer, container, false);
        items = new ArrayList<ItemSettings>();
        ItemSettings item = new ItemSettings();
        item.setPath("1");
        item.setLabel("Recent Picks");
        // setEnabled(false) is applied to both entries; how that shows is left to the adapter.
        item.setEnabled(false);
        item.setIconResId(R2.drawable.ic_favorite);
        items.add(item);

        item = new ItemSettings();
        item.setPath("2");
        item.setLabel("Local");
        item.setEnabled(false);
        item.setIconResId(R2.drawable.ic_favorite);
        items.add(item);

        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        adapter = new StickerCategoryAdapter(getActivity(),items);
        drawerListView.setAdapter(adapter);
        // Restores the check mark for a position recovered in onCreate.
        drawerListView.setItemChecked(currentPosition, true);
        initialize();
        return drawerListView;
    }

    public boolean isDrawerOpen() {
        return drawerLayout != null
                && drawerLayout.isDrawerOpen(drawerContainer);
    }

    public void closeDrawer() {
        // Skips closing when the layout is not shown, for example while it or a parent is hidden.
        if (drawerLayout != null && drawerLayout.isShown()) {
            drawerLayout.closeDrawer(drawerContainer);
        }
    }

    public ItemSettings getItem(int index) {
        // Returns null for an index at or past the end (for example 2, with the two entries built
        // in onCreateView) and before onCreateView has run.
        if (items == null || items.size() <= index) {
            return null;
        } else {
            return items.get(index);
        }
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // Looks up the drawer panel by id in the activity, so the host must call this after its
        // content view is set.
        drawerContainer = getActivity().findViewById(
                fragmentId);
        this.drawerLayout = drawerLayout;		
        this.drawerLayout.setDrawerShadow(
                R2.drawable.drawer_shadow, GravityCompat.START);
        if (!userLearnedDrawer && !fromSavedInstance) {
            this.drawerLayout.openDrawer(drawerContainer);
        }

        this.drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

    }

    /**
     * Each step checks for null because this runs both before the views and the drawer exist and
     * after they do. The position is stored first so it is saved even when nothing else runs.
     */
    private void selectItem(int position) {
        currentPosition = position;
        if (drawerListView != null) {
            drawerListView.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerContainer);
        }
        if (callbacks != null) {
            callbacks.onNavigationDrawerItemSelected(position);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without the interface fails at attach time with a message naming the required
            // interface.
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that selections made after detach do not reach the old activity.
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate under the same key.
        outState.putInt("selected_navigation_drawer_position", currentPosition);
    }

    public void initialize() {

    }

    public static interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

}
