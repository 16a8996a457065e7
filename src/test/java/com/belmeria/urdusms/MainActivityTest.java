/*
 * Drives MainActivity under Robolectric through its real views and navigation menu: start, the
 * menu drawer and Back, category and favourite picks, likes, share, copy and store links. Each
 * action is followed by idling the main looper, and each feed is checked against what
 * SMSCollectionDB returns for the same category.
 */
package com.belmeria.urdusms;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmeria.Manager.SMSCollectionDB;
import com.belmeria.Model.MessageSMS;
import com.belmeria.helpers.SMSCollection;
import com.google.android.gms.ads.AdView;
import com.mxn.soul.flowingdrawer_core.LeftDrawerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the home screen, done on the real views and menu items. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private LeftDrawerLayout drawer;

    @Before
    public void start() {
        // The setup call runs the activity through create, start and resume, so its views exist
        // before each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = activity.findViewById(R.id.id_drawerlayout);
        idle();
    }

    @Test
    public void startShowsCategoryOneWithBannerSlot() {
        // The storage path is expected to end in a hidden directory.
        assertTrue(SMSCollection.SD_PATH.endsWith("/.PrivateDir"));
        LinearLayout ads = activity.findViewById(R.id.ads_layout);
        // The banner added by showAdd is expected as the first child of the ads layout.
        assertTrue(ads.getChildAt(0) instanceof AdView);
        // Category 1, titled Bewafa SMS, is the feed shown at start.
        assertFeed("Bewafa SMS", "1");
    }

    @Test
    public void navigationIconTogglesMenuAndBackClosesItBeforeLeaving() {
        View menuPanel = activity.findViewById(R.id.id_container_menu);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's navigation icon is an ImageButton child, so each one found is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(drawer.isShownMenu());
        assertTrue(menuPanel.isShown());
        // The first Back is expected to close the open menu and keep the activity; only the second
        // Back finishes it.
        pressBack();
        assertFalse(drawer.isShownMenu());
        assertFalse(activity.isFinishing());
        pressBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void categoryPickLoadsItsFeedAndClosesMenu() {
        // Opening the drawer first lets the test check that a pick closes it.
        drawer.toggle();
        pick(R.id.menu_funny);
        assertFalse(drawer.isShownMenu());
        assertFeed("Funny SMS", "6");
    }

    @Test
    public void favouritesWithNoneShowToastAndCategoryOne() {
        // A fresh database has no favourites, so this pick is expected to show a toast and fall
        // back to category 1.
        pick(R.id.menu_fav);
        assertEquals("No Favourite SMS found.", ShadowToast.getTextOfLatestToast());
        assertFeed("Bewafa SMS", "1");
    }

    @Test
    public void likeFlipsFavouriteAndUnlikeOnFavouritesLeavesList() {
        List<View> cards = cards();
        cards.get(0).findViewById(R.id.btnLike).performClick();
        cards.get(1).findViewById(R.id.btnLike).performClick();
        // Cards are fetched again after idling, since the rebound list may hold new views.
        idle();
        assertEquals(R.drawable.ic_heart_small_blue, heartOf(cards().get(0)));
        assertEquals(2, new SMSCollectionDB(activity).getAllFavouriteMessages().size());

        pick(R.id.menu_fav);
        assertEquals(2, cards().size());
        assertEquals("#1- Favourite SMS", textOf(cards().get(0), R.id.txt_title));
        // Unliking on the favourites list removes that card, leaving one favourite whose heart
        // stays blue.
        cards().get(0).findViewById(R.id.btnLike).performClick();
        idle();
        assertEquals(1, cards().size());
        assertEquals(1, new SMSCollectionDB(activity).getAllFavouriteMessages().size());
        assertEquals(R.drawable.ic_heart_small_blue, heartOf(cards().get(0)));
    }

    @Test
    public void shareSendsDisplayedText() {
        View card = cards().get(0);
        card.findViewById(R.id.btnShare).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // The shared text is the displayed card text, which is the HTML-rendered message.
        assertEquals(textOf(card, R.id.txt_sms), sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyPutsDisplayedTextOnClipboard() {
        View card = cards().get(0);
        card.findViewById(R.id.btnCopyText).performClick();
        ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertEquals("Message", clip.getDescription().getLabel());
        assertEquals(textOf(card, R.id.txt_sms), clip.getItemAt(0).getText().toString());
        assertEquals("Text has been copied to ClipBoard just paste it anywhere!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateUsAndMoreAppsOpenTheStore() {
        pick(R.id.menu_rateus);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.belmeria.urdusms", rate.getDataString());
        pick(R.id.menu_moreapps);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // More apps opens the store link from the string resources, while rate us opens the app's
        // own store page.
        assertEquals(activity.getString(R.string.store_link), more.getDataString());
    }

    /** Checks that the feed shows every message of the category, titled "#n- title". */
    private void assertFeed(String title, String catId) {
        Set<String> expected = new HashSet<>();
        for (MessageSMS msg : new SMSCollectionDB(activity).getAllMessagesByCat(catId)) {
            // Messages are rendered from HTML to text, as the cards show them, and compared as
            // sets, so card order is not checked.
            expected.add(Html.fromHtml(msg.getmMessage()).toString());
        }
        Set<String> shown = new HashSet<>();
        List<View> cards = cards();
        for (int i = 0; i < cards.size(); i++) {
            assertEquals("#" + (i + 1) + "- " + title, textOf(cards.get(i), R.id.txt_title));
            shown.add(textOf(cards.get(i), R.id.txt_sms));
        }
        // Guards against passing on two empty sets. Since only laid-out cards are read, equality
        // also needs every message of the category to be on screen.
        assertFalse(expected.isEmpty());
        assertEquals(expected, shown);
    }

    private List<View> cards() {
        idle();
        RecyclerView feed = activity.findViewById(R.id.rvFeed);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < feed.getChildCount(); i++) {
            cards.add(feed.getChildAt(i));
        }
        return cards;
    }

    private static String textOf(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static int heartOf(View card) {
        // Returns the resource id that the like button's drawable was created from, which tells
        // the blue heart apart from any other drawable.
        return shadowOf(((ImageButton) card.findViewById(R.id.btnLike)).getDrawable()).getCreatedFromResId();
    }

    private void pick(int itemId) {
        NavigationView navigation = activity.findViewById(R.id.vNavigation);
        // Runs the menu item as a tap would, through the menu's selection listener.
        navigation.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    private void pressBack() {
        // Both down and up are sent because Activity acts on Back when the key is released after a
        // tracked press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
