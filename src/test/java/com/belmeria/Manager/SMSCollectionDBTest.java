/*
 * Runs SMSCollectionDB on a database built by DataBaseHelper from the shipped SQL, so the expected
 * counts, such as 21 categories and 3 messages in category 5, come from that script.
 */
package com.belmeria.Manager;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.belmeria.Model.Category;
import com.belmeria.Model.MessageSMS;
import com.belmeria.helpers.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The calls of SMSCollectionDB on a fresh database filled from the shipped SQL. */
@RunWith(RobolectricTestRunner.class)
public class SMSCollectionDBTest {

    /**
     * JUnit makes a new instance for each test, and Robolectric a new application, so each test
     * works on its own fresh database.
     */
    private final SMSCollectionDB db = new SMSCollectionDB(RuntimeEnvironment.getApplication());

    @Test
    public void messagesByCategoryAreDecrypted() {
        List<MessageSMS> friendship = db.getAllMessagesByCat("5");
        assertEquals(3, friendship.size());
        boolean shown = false;
        for (MessageSMS msg : friendship) {
            assertEquals("5", msg.getmCatId());
            // The |= keeps shown true once any message of the category equals the known text.
            shown |= msg.getmMessage().equals("A true friend is the one who walks in when the rest walk out.");
        }
        assertTrue(shown);
    }

    @Test
    public void messagesCountSelectsTheCategoryType() {
        assertEquals(3, db.getAllMessagesCount("5").size());
    }

    @Test
    public void searchMatchesWordInsideEncryptedText() {
        int all = 0;
        for (Category category : db.getAllCategories()) {
            all += Integer.parseInt(category.getmMessageCount());
        }
        // An empty search term is expected to return every message, as many as the categories'
        // counts add up to.
        assertEquals(all, db.getAllMessages("").size());
        // The word is stored encrypted inside a longer text, so this match relies on Crypto
        // encoding each character the same way at every position.
        List<MessageSMS> found = db.getAllMessages("Tuesday");
        assertEquals(1, found.size());
        assertEquals("You promised to stay forever,<br>but forever ended on a Tuesday.", found.get(0).getmMessage());
    }

    @Test
    public void categoriesHaveNamesAndCounts() {
        ArrayList<Category> categories = db.getAllCategories();
        assertEquals(21, categories.size());
        for (Category category : categories) {
            if (category.getmId() == 5) {
                assertEquals("Friendship SMS", category.getmCat());
                assertEquals("3", category.getmMessageCount());
            }
        }
    }

    @Test
    public void updateIsFavouriteAddsAndRemovesFavourite() {
        // Favourites start empty in a fresh database, so exactly one is expected after marking
        // this message.
        MessageSMS msg = db.getAllMessagesByCat("3").get(0);
        db.updateIsFavourite(msg.getmId(), 1);
        List<MessageSMS> favourites = db.getAllFavouriteMessages();
        assertEquals(1, favourites.size());
        assertEquals(msg.getmId(), favourites.get(0).getmId());
        assertTrue(favourites.get(0).isFavourite());
        db.updateIsFavourite(msg.getmId(), 0);
        assertTrue(db.getAllFavouriteMessages().isEmpty());
    }

    @Test
    public void convertDBToEncryptEncryptsPlainRows() {
        // The row is written through DataBaseHelper directly, not through SMSCollectionDB, so it
        // is stored as plain text.
        SQLiteDatabase sql = new DataBaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Emptying the table first makes the plain row the only message of type 1, read back as
        // get(0).
        sql.delete("messages", null, null);
        ContentValues row = new ContentValues();
        row.put("type", 1);
        row.put("message", "Plain <b>text</b> row");
        sql.insert("messages", null, row);
        db.convertDBToEncrypt();
        assertEquals("Plain <b>text</b> row", db.getAllMessagesByCat("1").get(0).getmMessage());
    }

}
