/*
 * Reads and updates the SQLite "messages" table, and the "MainCategory" table it joins with,
 * through a DataBaseHelper built once per instance. Message text is stored encrypted. Every read
 * method builds a Crypto from SMSCollection.MASTER_PASSWORD, decrypts the message column and maps
 * each cursor row into a MessageSMS or Category. convertDBToEncrypt turns stored text into
 * ciphertext. Because getAllMessages matches on encrypted search terms, stored rows must be
 * encrypted with the same key for a search to find them. The query methods return null when the
 * helper yields no database, and return whatever rows they collected if an exception is caught.
 */
package com.belmeria.Manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belmeria.Encrypted.Crypto;
import com.belmeria.Model.Category;
import com.belmeria.Model.MessageSMS;
import com.belmeria.helpers.DataBaseHelper;
import com.belmeria.helpers.SMSCollection;

import java.util.ArrayList;

public class SMSCollectionDB {

    private static final int DB_VERSION = 1;
    private DataBaseHelper databaseHelper;
    private Context mContext;
    private static String TAG;
    private static final String TABLE_MESSAGES = "messages";
    private static final String TABLE_MAIN_CATEGORY = "MainCategory";
    private static final String MESSAGES_KEY_ID = "id";
    private static final String MESSAGES_KEY_MESSAGE = "message";
    private static final String MESSAGES_KEY_CAT_TYPE = "type";
    private static final String MESSAGES_KEY_IS_FAVOURITE = "isFavourite";

    private static final String MAIN_CATEGORY_KEY_ID = "id";
    private static final String MAIN_CATEGORY_KEY_NAME = "name";
    private static final String MAIN_CATEGORY_KEY_PATH = "path";

    /**
     * Only the helper is created here; each method opens its database on its own call to
     * getReadableDatabase.
     */
    public SMSCollectionDB(Context context) {
        this.databaseHelper = new DataBaseHelper(context);
        this.mContext = context;
    }

    /**
     * Searches message text for a word and returns the matches in random order. The whole word is
     * encrypted first, so the LIKE pattern holds its ciphertext, not its plain letters. A null
     * word throws at the log call, which is caught, so the result is an empty list.
     */
    public ArrayList<MessageSMS> getAllMessages(String word) {
        ArrayList<MessageSMS> list = new ArrayList<MessageSMS>();
        SQLiteDatabase db = null;
        try {

            Crypto cpt = new Crypto(SMSCollection.MASTER_PASSWORD);
            Log.i(TAG, "Encrypt: of " + word + " : " + cpt.encrypt(word));
            // Messages are stored encrypted, so the search term is encrypted before matching
            if (!word.equals(""))
                word = cpt.encrypt(word);
            // An empty word stays empty, which gives the pattern "%%". That matches every row with
            // a non-null message, so an empty search lists all messages.
            word = "%" + word + "%";
            // A null database returns null rather than an empty list, so callers have to handle
            // both.
            db = databaseHelper.getReadableDatabase();
            if (db == null)
                return null;
            String selection = MESSAGES_KEY_MESSAGE + " LIKE ? ";

            // RANDOM() gives a fresh order on each call, so the same search can return rows in a
            // different order.
            String orderBy = "RANDOM() ";

            String[] selectionArgs = {word};
            // The selection ends with a space, which keeps it apart from "ORDER BY" when the
            // strings are joined.
            String query = "SELECT * FROM " + TABLE_MESSAGES + " WHERE " + selection + "ORDER BY " + orderBy;
            Cursor rsCategory = db.rawQuery(query, selectionArgs);
            if (rsCategory.moveToFirst()) {
                do {
                    // Each row maps to a MessageSMS. The type column becomes the category id
                    // string, the message is decrypted, and any non-zero isFavourite becomes true.
                    list.add(new MessageSMS(rsCategory.getInt(rsCategory
                            .getColumnIndex(MESSAGES_KEY_ID)), rsCategory
                            .getString(rsCategory
                                    .getColumnIndex(MESSAGES_KEY_CAT_TYPE)),
                            cpt.decrypt(rsCategory
                                    .getString(rsCategory.getColumnIndex(MESSAGES_KEY_MESSAGE))),
                            (rsCategory.getInt(rsCategory
                                    .getColumnIndex(MESSAGES_KEY_IS_FAVOURITE)) == 0 ? false : true)));
                } while (rsCategory.moveToNext());
            }
            rsCategory.close();
        } catch (Exception e) {
            // The exception is swallowed, so the caller gets the rows added before the failure.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Selects rows whose type column equals the word exactly. The type is stored plain, so the word
     * is bound as given, neither encrypted nor wrapped in %.
     */
    public ArrayList<MessageSMS> getAllMessagesCount(String word) {
        ArrayList<MessageSMS> list = new ArrayList<MessageSMS>();
        SQLiteDatabase db = null;
        try {

            Crypto cpt = new Crypto(SMSCollection.MASTER_PASSWORD);
            // The encrypted word is only logged; the query binds the plain word.
            Log.i(TAG, "Encrypt: of " + word + " : " + cpt.encrypt(word));
            db = databaseHelper.getReadableDatabase();
            if (db == null)
                return null;

            String selection = MESSAGES_KEY_CAT_TYPE + " = ?";

            String[] selectionArgs = {word};
            String query = "SELECT * FROM " + TABLE_MESSAGES + " WHERE " + selection;
            Cursor rsCategory = db.rawQuery(query, selectionArgs);
            if (rsCategory.moveToFirst()) {
                do {
                    list.add(new MessageSMS(rsCategory.getInt(rsCategory
                            .getColumnIndex(MESSAGES_KEY_ID)), rsCategory
                            .getString(rsCategory
                                    .getColumnIndex(MESSAGES_KEY_CAT_TYPE)),
                            cpt.decrypt(rsCategory
                                    .getString(rsCategory.getColumnIndex(MESSAGES_KEY_MESSAGE))),
                            (rsCategory.getInt(rsCategory
                                    .getColumnIndex(MESSAGES_KEY_IS_FAVOURITE)) == 0 ? false : true)));
                } while (rsCategory.moveToNext());
            }
            rsCategory.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Lists the rows whose isFavourite equals 1. A row holding another non-zero value would map to
     * true elsewhere but is not selected here.
     */
    public ArrayList<MessageSMS> getAllFavouriteMessages() {
        ArrayList<MessageSMS> list = null;
        // The database is opened outside the try block, so a failure to open reaches the caller.
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        if (db == null)
            return null;
        list = new ArrayList<MessageSMS>();
        try {
            Crypto cpt = new Crypto(SMSCollection.MASTER_PASSWORD);
            String selection = MESSAGES_KEY_IS_FAVOURITE + " = ? ";
            String[] selectionArgs = {String.valueOf(1)};
            Cursor rsCategory = db.rawQuery("SELECT * FROM " + TABLE_MESSAGES
                    + " WHERE " + selection, selectionArgs);
            Log.i(TAG, "Row Count : " + rsCategory.getCount());
            if (rsCategory.moveToFirst()) {
                do {
                    list.add(new MessageSMS(rsCategory.getInt(rsCategory
                            .getColumnIndex(MESSAGES_KEY_ID)), rsCategory
                            .getString(rsCategory
                                    .getColumnIndex(MESSAGES_KEY_CAT_TYPE)),
                            cpt.decrypt(rsCategory
                                    .getString(rsCategory.getColumnIndex(MESSAGES_KEY_MESSAGE))),
                            (rsCategory.getInt(rsCategory
                                    .getColumnIndex(MESSAGES_KEY_IS_FAVOURITE)) == 0 ? false : true)));
                } while (rsCategory.moveToNext());
            }
            rsCategory.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns up to 300 randomly ordered messages whose type equals catType, decrypted the same
     * way as in getAllMessages.
     */
    public ArrayList<MessageSMS> getAllMessagesByCat(String catType) {
        ArrayList<MessageSMS> list = null;
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        if (db == null)
            return null;
        list = new ArrayList<MessageSMS>();

        String selection = MESSAGES_KEY_CAT_TYPE + " = ? ";

        String orderBy = "RANDOM() ";
        String limit = "300";
        String[] selectionArgs = {catType};
        // The query runs before the try block, so a SQL error here propagates to the caller
        // instead of being caught.
        Cursor rsCategory = db.rawQuery("SELECT * FROM " + TABLE_MESSAGES
                + " WHERE " + selection + "ORDER BY " + orderBy + " limit " + limit
                , selectionArgs);
        try {
            Crypto cpt = new Crypto(SMSCollection.MASTER_PASSWORD);
            if (rsCategory.moveToFirst()) {
                do {
                    list.add(new MessageSMS(rsCategory.getInt(rsCategory
                            .getColumnIndex(MESSAGES_KEY_ID)), rsCategory
                            .getString(rsCategory
                                    .getColumnIndex(MESSAGES_KEY_CAT_TYPE)),
                            cpt.decrypt(rsCategory
                                    .getString(rsCategory.getColumnIndex(MESSAGES_KEY_MESSAGE))),
                            (rsCategory.getInt(rsCategory
                                    .getColumnIndex(MESSAGES_KEY_IS_FAVOURITE)) == 0 ? false : true)));
                } while (rsCategory.moveToNext());
            }
            rsCategory.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds one Category per type value that has messages. The inner join leaves out categories
     * with no messages. The count is read as a string. Example: three rows with type 5 give
     * Category(5, name, "3", false).
     */
    public ArrayList<Category> getAllCategories() {
        ArrayList<Category> list = null;
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        if (db == null)
            return null;
        list = new ArrayList<Category>();
        // The selected columns "id" and "name" match MAIN_CATEGORY_KEY_ID and
        // MAIN_CATEGORY_KEY_NAME, which is how the lookups below find them.
        Cursor rsCategory = db.rawQuery("SELECT count(*) count, mg.id, mg.name FROM messages m, MainCategory mg WHERE mg.id=m.type GROUP BY type", null);
        try {
            if (rsCategory.moveToFirst()) {
                do {
                    list.add(new Category(rsCategory.getInt(rsCategory
                            .getColumnIndex(MAIN_CATEGORY_KEY_ID)), rsCategory
                            .getString(rsCategory
                                    .getColumnIndex(MAIN_CATEGORY_KEY_NAME)),
                            rsCategory
                                    .getString(rsCategory.getColumnIndex("count"))
                            , false));
                } while (rsCategory.moveToNext());
            }
            rsCategory.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Encrypts the message column of every row in place.
     */
    public void convertDBToEncrypt() {
        try {
            ArrayList<MessageSMS> listEncrypted = new ArrayList<>();
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            Crypto cpt = new Crypto(SMSCollection.MASTER_PASSWORD);
            Cursor rsQuestion = db.rawQuery("SELECT * FROM " + TABLE_MESSAGES + " ", null);
            if (rsQuestion.moveToFirst()) {
                do {
                    // The message is read without decrypting, so whatever text is stored gets
                    // encrypted. Running this on rows that are already encrypted encrypts them a
                    // second time.
                    MessageSMS messageSMS = new MessageSMS(rsQuestion.getInt(rsQuestion
                            .getColumnIndex(MESSAGES_KEY_ID)), rsQuestion
                            .getString(rsQuestion
                                    .getColumnIndex(MESSAGES_KEY_CAT_TYPE)), rsQuestion
                            .getString(rsQuestion
                                    .getColumnIndex(MESSAGES_KEY_MESSAGE)), (rsQuestion.getInt(rsQuestion
                            .getColumnIndex(MESSAGES_KEY_IS_FAVOURITE)) == 0 ? false : true));

                    // Each row is updated by id while the cursor is still open over the same
                    // table.
                    db.execSQL("UPDATE " + TABLE_MESSAGES
                            + " SET " + MESSAGES_KEY_MESSAGE + " = ? "
                            + " WHERE " + MESSAGES_KEY_ID + " = ? ", new String[]{cpt.encrypt(messageSMS.getmMessage()), String.valueOf(messageSMS.getmId())});
                } while (rsQuestion.moveToNext());
            }
            rsQuestion.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the favourite flag for one message. getAllFavouriteMessages selects only the value 1,
     * so pass 1 to mark a message and 0 to clear it. Exceptions are not caught here.
     */
    public void updateIsFavourite(int id, int isFavourite) {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        db.execSQL("UPDATE " + TABLE_MESSAGES
                + " SET " + MESSAGES_KEY_IS_FAVOURITE + " = ? "
                + " WHERE " + MESSAGES_KEY_ID + " = ? ", new String[]{String.valueOf(isFavourite), String.valueOf(id)});
    }
}
