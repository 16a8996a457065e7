/*
 * RecyclerView adapter that shows one category's messages as cards with share, copy and favourite
 * buttons. MainActivity builds it from an SMSCollectionDB list and then calls updateItems, which
 * caches the list size in itemsCount. getItemCount returns that cached value, so rows appear only
 * after updateItems. Tapping the heart writes the flag to the database and updates the message in
 * the list. On the favourites screen it also reloads the whole feed through
 * MainActivity.setupFeed, so context must be a MainActivity.
 */
package com.belmeria.urdusms;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import com.belmeria.Manager.SMSCollectionDB;
import com.belmeria.Model.MessageSMS;

import java.util.ArrayList;
import java.util.List;

public class SMSListAdapter extends RecyclerView .Adapter<RecyclerView .ViewHolder>{

    private String title = "";
    private Context context;
    /**
     * Stays zero until updateItems runs and is not recomputed when smsList changes, so any change
     * in size needs another updateItems call.
     */
    private int itemsCount = 0;

    List<MessageSMS> smsList = new ArrayList<>();

    public SMSListAdapter(Context context, List<MessageSMS> smsList, String title) {

        this.context = context;
        // Keeps the caller's list reference, not a copy.
        this.smsList = smsList;
        this.title = title;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater .from(context).inflate(R.layout.item_feed, parent, false);
        return new CellFeedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        CellFeedViewHolder vh = (CellFeedViewHolder) viewHolder;
        configureDefaultCell(vh, position);
    }

    private void configureDefaultCell(final CellFeedViewHolder holder, final int position) {
        // Alternates the card footer image: even positions get image 1 and odd positions get image
        // 2.
        if (position % 2 == 0) {
            holder.ivFeedBottom .setImageResource(R.drawable.img_feed_bottom_1);
        } else {
            holder.ivFeedBottom .setImageResource(R.drawable.img_feed_bottom_2);
        }

        holder.btnShare.setTag(position);
        holder.btnCopyText.setTag(position);
        holder.btnLike.setTag(holder);
        final MessageSMS msg = smsList.get(position);
        // Message text is stored as HTML and rendered through Html.fromHtml.
        holder.txtMessage.setText(Html.fromHtml(msg.getmMessage()));
        // Numbering is 1-based. Position 0 with title "Jokes" shows "#1- Jokes", and the
        // concatenation turns the Spanned title into plain text.
        holder.txtTitle.setText("#"+(position+1)+"- "+Html.fromHtml(title));
        // Filled blue heart for favourites, grey outline otherwise.
        if(msg.isFavourite()){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                holder.btnLike.setImageResource(R.drawable.ic_heart_small_blue);
            }else {
                holder.btnLike.setImageResource(R.drawable.ic_heart_small_blue);
            }
        }else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                holder.btnLike.setImageResource(R.drawable.ic_heart_outline_grey);
            }else {
                holder.btnLike.setImageResource(R.drawable.ic_heart_outline_grey);
            }
        }
        holder.btnLike.setOnClickListener(null);
        // Each bind installs a listener that captures this row's msg and position, replacing the
        // one left on a recycled holder from an earlier row.
        holder.btnLike.setOnClickListener(new View .OnClickListener() {
            @Override
            public void onClick(View v) {
                SMSCollectionDB db = new SMSCollectionDB(context);
                // Toggles the flag. Removing and re-adding at the same position keeps the list
                // size and order unchanged, and the database gets 0 when unfavouriting or 1 when
                // favouriting.
                if(msg.isFavourite()) {
                    db.updateIsFavourite(msg.getmId(),0);
                    smsList.remove(position);
                    msg.setFavourite(false);
                    smsList.add(position,msg);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.btnLike.setImageResource(R.drawable.ic_heart_outline_grey);
                    } else {
                        holder.btnLike.setImageResource(R.drawable.ic_heart_outline_grey);
                    }
                }else {
                    smsList.remove(position);
                    msg.setFavourite(true);
                    smsList.add(position,msg);
                    db.updateIsFavourite(msg.getmId(),1);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.btnLike.setImageResource(R.drawable.ic_heart_small_blue);
                    }else {
                        holder.btnLike.setImageResource(R.drawable.ic_heart_small_blue);
                    }
                }
                // Matches a title such as "Favourite SMS" case-insensitively and rebuilds the feed
                // with a new adapter, so an unfavourited message drops out. If none remain,
                // setupFeed falls back to category 1.
                if(title.toLowerCase().contains("favourite")){
                    ((MainActivity)context).setupFeed("100","Favourite SMS");
                }
                // Rebinds this adapter's rows so the other cards reflect the changed list.
                notifyDataSetChanged();
            }
        });
        // Shares the displayed text, already converted from HTML to plain text, as text/plain
        // through ACTION_SEND.
        holder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, holder.txtMessage.getText().toString());
                sendIntent.setType("text/plain");
                context.startActivity(sendIntent);
            }
        });
        holder.btnCopyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the displayed plain text to the clipboard under the label "Message".
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Message", holder.txtMessage.getText().toString());
                Toast.makeText(context, "Text has been copied to ClipBoard just paste it anywhere!" , Toast.LENGTH_SHORT).show();
                clipboard.setPrimaryClip(clip);
            }
        });
    }

    /**
     * Must be called after construction, and after any change in the list's size, for rows to
     * show.
     */
    public void updateItems() {
        itemsCount = smsList.size();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows use the single CellFeedViewHolder layout.
        return 1;
    }

    @Override
    public int getItemCount()
    {
        return itemsCount;
    }

    /**
     * Looks up each card's child views once, when the holder is created, so binding does not
     * search the view tree again.
     */
    public static class CellFeedViewHolder extends RecyclerView.ViewHolder
    {
        ImageView ivFeedBottom;
        ImageButton btnShare;
        ImageButton btnLike;
        ImageButton btnCopyText;
        TextSwitcher tsLikesCounter;
        ImageView ivUserProfile;
        TextView txtMessage;
        TextView txtTitle;

        public CellFeedViewHolder(View view) {
            super(view);
            ivFeedBottom = view.findViewById(R.id.ivFeedBottom);
            btnShare = view.findViewById(R.id.btnShare);
            btnLike = view.findViewById(R.id.btnLike);
            btnCopyText = view.findViewById(R.id.btnCopyText);
            tsLikesCounter = view.findViewById(R.id.tsLikesCounter);
            ivUserProfile = view.findViewById(R.id.ivUserProfile);
            txtMessage = view.findViewById(R.id.txt_sms);
            txtTitle = view.findViewById(R.id.txt_title);
        }
    }
}
