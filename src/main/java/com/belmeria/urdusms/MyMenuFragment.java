/*
 * Content of the flowing drawer: inflates a NavigationView and turns each item tap into an action
 * on the hosting activity, which must be MainActivity because every path casts getActivity() to
 * it. Category items call setupFeed with a category id string and the item's title. Rate-us and
 * more-apps start ACTION_VIEW intents instead. After the switch, every tap, including an unknown
 * item id, ends with showInterstitial on the host.
 */
package com.belmeria.urdusms;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mxn.soul.flowingdrawer_core.MenuFragment;

public class MyMenuFragment extends MenuFragment {

private ImageView ivMenuUserProfilePhoto;
private NavigationView vNavigation;
        /**
         * Set in onAttach; it is not read anywhere in this class's code.
         */
        Context mContext;

@Override
public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        }

@Override
public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        }

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view returned by setupReveal is handed back to the framework in place of the raw
    // inflated layout.
    final View view = inflater.inflate(R.layout.fragment_menu, container, false);
    ivMenuUserProfilePhoto = view.findViewById(R.id.ivMenuUserProfilePhoto);
    vNavigation = view.findViewById(R.id.vNavigation);
    vNavigation.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            selectDrawerItem(menuItem);
            // Returning true tells NavigationView the tap was handled and marks the item as
            // selected.
            return true;
        }
    });
    return setupReveal(view);
}

/**
 * Nothing happens when the drawer opens or closes.
 */
@Override
public void onOpenMenu() {

    }

@Override
public void onCloseMenu() {

    }

    /**
     * Each category string must agree with MainActivity.smsNamesArray, where id n is entry n-1.
     * The ids do not follow the order of the cases, so a new item needs its id taken from that
     * array, not from its place in this switch.
     */
    public void selectDrawerItem(MenuItem menuItem) {
        switch(menuItem.getItemId()) {
            // "100" loads favourites rather than a category; setupFeed falls back to Bewafa when
            // there are none.
            case R.id.menu_fav:
                ((MainActivity)getActivity()).setupFeed("100",menuItem.getTitle().toString());
                break;
            case R.id.menu_bewafa:
                ((MainActivity)getActivity()).setupFeed("1",menuItem.getTitle().toString());
                break;
            case R.id.menu_birthday:
                ((MainActivity)getActivity()).setupFeed("2",menuItem.getTitle().toString());
                break;
            case R.id.menu_wishes:
                ((MainActivity)getActivity()).setupFeed("3",menuItem.getTitle().toString());
                break;
            case R.id.menu_festival:
                ((MainActivity)getActivity()).setupFeed("4",menuItem.getTitle().toString());
                break;
            case R.id.menu_friendship:
                ((MainActivity)getActivity()).setupFeed("5",menuItem.getTitle().toString());
                break;
            // Id "7" is entry 6 of smsNamesArray, "General Knowledge".
            case R.id.menu_gk:
                ((MainActivity)getActivity()).setupFeed("7",menuItem.getTitle().toString());
                break;
            case R.id.menu_gujarati:
                ((MainActivity)getActivity()).setupFeed("8",menuItem.getTitle().toString());
                break;
            case R.id.menu_inspirational:
                ((MainActivity)getActivity()).setupFeed("9",menuItem.getTitle().toString());
                break;
            case R.id.menu_jokes:
                ((MainActivity)getActivity()).setupFeed("10",menuItem.getTitle().toString());
                break;
            // Funny is "6", listed after Jokes "10" but numbered between Friendship "5" and
            // General Knowledge "7".
            case R.id.menu_funny:
                ((MainActivity)getActivity()).setupFeed("6",menuItem.getTitle().toString());
                break;
            case R.id.menu_language:
                ((MainActivity)getActivity()).setupFeed("11",menuItem.getTitle().toString());
                break;
            // Love Shayri "13" and Love - Romantic "12" appear here in reverse order; the ids
            // still match smsNamesArray.
            case R.id.menu_shayri:
                ((MainActivity)getActivity()).setupFeed("13",menuItem.getTitle().toString());
                break;
            case R.id.menu_romantic:
                ((MainActivity)getActivity()).setupFeed("12",menuItem.getTitle().toString());
                break;
            case R.id.menu_picture_text:
                ((MainActivity)getActivity()).setupFeed("14",menuItem.getTitle().toString());
                break;
            // Sayings "16" and Religious "15" are likewise swapped in position but correctly
            // numbered.
            case R.id.menu_sayings:
                ((MainActivity)getActivity()).setupFeed("16",menuItem.getTitle().toString());
                break;
            case R.id.menu_religious:
                ((MainActivity)getActivity()).setupFeed("15",menuItem.getTitle().toString());
                break;
            case R.id.menu_school_college:
                ((MainActivity)getActivity()).setupFeed("17",menuItem.getTitle().toString());
                break;
            case R.id.menu_shayari_sms:
                ((MainActivity)getActivity()).setupFeed("18",menuItem.getTitle().toString());
                break;
            case R.id.menu_special:
                ((MainActivity)getActivity()).setupFeed("19",menuItem.getTitle().toString());
                break;
            case R.id.menu_story:
                ((MainActivity)getActivity()).setupFeed("20",menuItem.getTitle().toString());
                break;
            case R.id.menu_tips:
                ((MainActivity)getActivity()).setupFeed("21",menuItem.getTitle().toString());
                break;
            // Opens this app's own store listing. The feed is left unchanged.
            case R.id.menu_rateus:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The market: scheme needs a store app to handle it. If none does, the tap does
                // nothing.
                intent.setData(Uri.parse("market://details?id=com.belmeria.urdusms"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            // Opens the store_link string resource with ACTION_VIEW, started through the host
            // activity.
            case R.id.menu_moreapps:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.store_link)));
                getActivity().startActivity(browserIntent);
                break;
            // Any other id changes nothing here except the interstitial call below.
            default:
                break;
        }
        ((MainActivity)getActivity()).showInterstitial();
    }
}
