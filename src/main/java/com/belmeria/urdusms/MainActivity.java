/*
 * Home screen: a RecyclerView of SMS messages for one category, read from SMSCollectionDB, with a
 * flowing left drawer that hosts MyMenuFragment. onCreate sets up the ad banner, toolbar,
 * interstitial, analytics and drawer, schedules the three daily alarms, and then picks the
 * starting category from the launching intent. setupFeed is the single entry point for switching
 * categories; the menu fragment and the list adapter both call it, and catId "100" selects
 * favourites. The menu also calls showInterstitial after each selection.
 */
package com.belmeria.urdusms;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.belmeria.Manager.SMSCollectionDB;
import com.belmeria.Model.MessageSMS;
import com.belmeria.ads.AdIntegration;
import com.belmeria.ads.PreLoadIntersitial;
import com.belmeria.helpers.DataBaseHelper;
import com.belmeria.notifications.DailyNotifications;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mxn.soul.flowingdrawer_core.FlowingView;
import com.mxn.soul.flowingdrawer_core.LeftDrawerLayout;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AdIntegration {

    private LeftDrawerLayout mLeftDrawerLayout;
    private RecyclerView rvFeed;
    private DataBaseHelper dbManager;
    Intent mIntent;
    /**
     * Stays -1 unless the launching intent carries a "RandomID" extra.
     */
    int chkNotification = -1;
    PreLoadIntersitial preLoadIntersitial;
    int tempId;
    /**
     * Indexed by RandomID. Index i is category id i+1, so the 21 entries accept RandomID 0 to 20.
     * An index outside that range throws inside onCreate's try block and is only logged.
     */
    String[] smsNamesArray = {"Bewafa SMS","Birthday Sms","Day Wishes SMS","Festival SMS","Friendship SMS",
            "Funny SMS","General Knowledge","Gujarati SMS","Inspirational sms","Jokes","Language SMS",
            "Love - Romantic","Love Shayri SMS","Picture Text SMS","Religious SMS","Sayings SMS","School/College Sms",
            "Shayari SMS","Special SMS","Story SMS","Tips & Tricks"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        super.showAdd(this, findViewById(R.id.ads_layout));
        setupToolbar();
        preLoadIntersitial = new PreLoadIntersitial(this);
        // Shows the interstitial only if getAd() already reports it loaded, so right after
        // construction it may show nothing.
        showInterstitial();
        firebaseanalytics("Home","Activity");
        mLeftDrawerLayout = findViewById(R.id.id_drawerlayout);
        rvFeed = findViewById(R.id.rvFeed);

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment is restored from the FragmentManager. A new one is added
        // only when none is found, which keeps the menu from being added twice.
        MyMenuFragment mMenuFragment = (MyMenuFragment) fm.findFragmentById(R.id.id_container_menu);
        FlowingView mFlowingView = findViewById(R.id.sv);
        if (mMenuFragment == null) {
            FragmentTransaction transaction  = fm.beginTransaction();
            mMenuFragment = new MyMenuFragment();
            transaction.add(R.id.id_container_menu,mMenuFragment).commit();
        }
        mLeftDrawerLayout.setFluidView(mFlowingView);
        mLeftDrawerLayout.setMenuFragment(mMenuFragment);

        try{

            // The fixed ids are PendingIntent request codes. With FLAG_UPDATE_CURRENT, each launch
            // replaces the same three alarms instead of adding new ones.
            DailyNotifications dailyNotifications = new DailyNotifications(this);
            dailyNotifications.setDailyAlarm1(2241);
            dailyNotifications.setDailyAlarm2(2342);
            dailyNotifications.setDailyAlarm3(2443);

            mIntent = getIntent();
            if(mIntent != null)
            {chkNotification = mIntent.getIntExtra("RandomID",-1);}
            // Maps RandomID to category id and title. For example, RandomID 4 gives catId "5" and
            // title "Friendship SMS", the same id the drawer uses for Friendship.
            if(chkNotification != -1){
                tempId = chkNotification;
                tempId+=1;
                setupFeed(String.valueOf(tempId),smsNamesArray[chkNotification]);
            }else{
                setupFeed("1","Bewafa SMS");
            }
        }catch (Exception e){
            Log.i("Error",String.valueOf(e.getMessage()));
        }
    }

    protected void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLeftDrawerLayout.toggle();
            }
        });
    }

    public void setupFeed(String catId, String title) {

        // Lays out 300 pixels beyond the visible area so rows are bound before they scroll in.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        rvFeed.setLayoutManager(linearLayoutManager);
        SMSCollectionDB db = new SMSCollectionDB(this);
        List<MessageSMS> list = new ArrayList<MessageSMS>();
        // "100" is the favourites sentinel; every other value is passed to the database as a
        // category id.
        if(catId.equals("100")){
            list = db.getAllFavouriteMessages();
        }else {
            list = db.getAllMessagesByCat(catId);
        }
        // An empty result falls back to category "1" titled "Bewafa SMS", shown with a toast.
        if(list.size() > 0) {
            SMSListAdapter adapter = new SMSListAdapter(this,list,title);
            rvFeed.setAdapter(adapter);
            adapter.updateItems();
        }else {
            Toast.makeText(this, "No Favourite SMS found.", Toast.LENGTH_SHORT).show();
            list = db.getAllMessagesByCat("1");
            SMSListAdapter adapter = new SMSListAdapter(this,list,"Bewafa SMS");
            rvFeed.setAdapter(adapter);
            adapter.updateItems();
        }
        // Closes the drawer so a menu pick returns the user straight to the list.
        if (mLeftDrawerLayout.isShownMenu()) {
            mLeftDrawerLayout.closeDrawer();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a second press leaves the activity.
        if (mLeftDrawerLayout.isShownMenu()) {
            mLeftDrawerLayout.closeDrawer();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Logs an event named logevent with the bundle key "value" set to eventname. onCreate logs
     * "Activity" with value "Home".
     */
    public void firebaseanalytics(String eventname,String logevent) {

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putString("value", eventname);
        firebaseAnalytics.logEvent(logevent,bundle);
    }

    public void showInterstitial() {
        if(preLoadIntersitial.getAd().isLoaded()){
            preLoadIntersitial.getAd().show();
        }
    }
}
