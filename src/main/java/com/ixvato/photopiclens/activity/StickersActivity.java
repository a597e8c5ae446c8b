/*
 * Offers the same three sticker sources as StickerActivity but switches between them through a
 * navigation drawer. Each drawer selection replaces the fragment in stickers_container and sets
 * the title bar from the drawer item's label. The order differs from StickerActivity: 0 is saved
 * stickers, 1 local asset stickers and 2 online stickers.
 */
package com.ixvato.photopiclens.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.fragment.AssetStickerFragment;
import com.ixvato.photopiclens.fragment.NavigationDrawerFragment;
import com.ixvato.photopiclens.fragment.RemoteStickerFragment;
import com.ixvato.photopiclens.fragment.StickerFragment;
import com.ixvato.photopiclens.model.ItemSettings;

public class StickersActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    private NavigationDrawerFragment drawerFragment;
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickers);
        titleView = (TextView) findViewById(R.id.title_middle);

        LinearLayout rightLayout = (LinearLayout) findViewById(R.id.title_right_area);
        // Hides the title bar's right-hand area, leaving only the middle title on this screen.
        rightLayout.setVisibility(View.GONE);

        drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        // The drawer is set up before setTitle(0) because setTitle reads its label from
        // drawerFragment.
        drawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
        setTitle(0);
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        FragmentManager fm = getSupportFragmentManager();
        setTitle(position);
        // replace swaps out whatever fragment is in the container, so only one sticker source
        // shows at a time. Positions other than 0..2 leave the container unchanged.
        switch (position) {
            case 0:
                fm.beginTransaction().replace(R.id.stickers_container, StickerFragment.newInstance()).commit();
                break;

            case 1:
                fm.beginTransaction().replace(R.id.stickers_container, AssetStickerFragment.newInstance()).commit();
                break;

            case 2:
                fm.beginTransaction().replace(R.id.stickers_container, RemoteStickerFragment.newInstance("")).commit();
                break;

            default:
                break;
        }
    }

    @Override
    public void setTitle(int position) {
        if (drawerFragment != null) {
            ItemSettings item = drawerFragment.getItem(position);
            if (item != null) {
                titleView.setText(item.getLabel());
            }
        }
    }

    public void onClickedBack(View v) {
        // A back press closes an open drawer first; with the drawer closed it finishes the activity.
        if (drawerFragment.isDrawerOpen()) {
            drawerFragment.closeDrawer();
        } else {
            finish();
        }
    }
}
