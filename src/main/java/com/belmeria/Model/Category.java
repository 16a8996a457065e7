/*
 * Holds one category row for display: its id, its name, its message count as text, and a selection
 * flag.
 */
package com.belmeria.Model;

public class Category {
    int mId;
    String mCat;
    /**
     * The count is kept as a string because getAllCategories reads the grouped count with
     * getString.
     */
    String mMessageCount;
    boolean isSelectedItem;

    public Category(int mId, String mCat, String mMessageCount, boolean isSelectedItem) {
        super();
        this.mId = mId;
        this.mCat = mCat;
        this.mMessageCount = mMessageCount;
        this.isSelectedItem = isSelectedItem;
    }

    public String getmMessageCount() {
        return mMessageCount;
    }

    public void setmMessageCount(String mMessageCount) {
        this.mMessageCount = mMessageCount;
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getmCat() {
        return mCat;
    }

    public void setmCat(String mCat) {
        this.mCat = mCat;
    }

    public boolean isSelectedItem() {
        return isSelectedItem;
    }

    public void setSelectedItem(boolean isSelectedItem) {
        this.isSelectedItem = isSelectedItem;
    }

}
