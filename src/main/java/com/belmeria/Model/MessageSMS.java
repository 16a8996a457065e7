/*
 * Holds one message row: its id, the category type value, the decrypted text and the favourite
 * flag.
 */
package com.belmeria.Model;

public class MessageSMS {
    int mId;
    /**
     * This holds the row's type column value, which getAllCategories joins against MainCategory
     * ids.
     */
    String mCatId;
    String mMessage;
    boolean isFavourite;

    public MessageSMS(int mId, String mCatId, String mMessage,
                      boolean isFavourite) {
        super();
        this.mId = mId;
        this.mCatId = mCatId;
        this.mMessage = mMessage;
        this.isFavourite = isFavourite;
    }

    /**
     * This constructor leaves mId at 0 and isFavourite false, so the object has no database id
     * yet.
     */
    public MessageSMS(String mCatId, String mMessage) {
        super();
        this.mCatId = mCatId;
        this.mMessage = mMessage;
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getmCatId() {
        return mCatId;
    }

    public void setmCatId(String mCatId) {
        this.mCatId = mCatId;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }
}
