/*
 * Lists downloadable items on top of LoadMoreRecyclerViewAdapter. Each row shows a title, a
 * description, a cover image and a button whose icon tells whether the item's file already exists
 * on disk. Pages arrive through addDownloads. The base adapter gets the content size from
 * getContentCount and calls createContentViewHolder and bindContentViewHolder for content rows.
 * Taps on the button go to the DownloadClickListener together with the item and its position.
 */
package br.com.velrerix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.activities.DownloadListActivity;
import br.com.velrerix.models.Download;
import br.com.velrerix.module.GlideApp;
import br.com.velrerix.utils.StringUtils2;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter extends LoadMoreRecyclerViewAdapter {

    public interface DownloadClickListener {
        void onDownloadClick(Download download, int position);
    }

    private final List<Download> downloads = new ArrayList<>(0);
    private final DownloadClickListener listener;

    public DownloadAdapter(DownloadClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getContentCount() {
        // Reports only the size of the downloads list.
        return downloads.size();
    }

    private void dispatchDownloadClick(Download download, int position, View view) {
        listener.onDownloadClick(download, position);
    }

    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View rootView = inflater.inflate(R.layout.item_download, parent, false);
        holder = new EBookViewHolder(rootView);

        return holder;
    }

    /**
     * Returns the download at position and also marks that row as changed. The rebind runs the
     * file-existence check again, so the button icon is recomputed.
     */
    public Download getDownload(Integer position) {
        notifyItemChanged(position);
        return downloads.get(position);
    }

    @Override
    protected void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        EBookViewHolder viewHolder = (EBookViewHolder) holder;
        Context context = viewHolder.itemView.getContext();

        Download download = downloads.get(position);

        // An item counts as present if a file exists at either of two paths: one built from the
        // old filename with OLD_FILE_PATH_FORMAT, the other from the current filename with
        // FILE_PATH_FORMAT. The check runs on every bind.
        File oldFile = new File(String.format(DownloadListActivity.OLD_FILE_PATH_FORMAT, download.getOldFilename()));
        File newFile = new File(String.format(DownloadListActivity.FILE_PATH_FORMAT, download.getFilename()));
        if(newFile.exists() || oldFile.exists()){
            viewHolder.btnDownload.setBackgroundResource(R.drawable.ic_file_check);
        }else {
            viewHolder.btnDownload.setBackgroundResource(R.drawable.ic_file_download);
        }

        // The lambda captures this bind's download and position, so it is reset each time the
        // holder is rebound.
        viewHolder.btnDownload.setOnClickListener((View view) -> dispatchDownloadClick(download, position, view));

        viewHolder.txtTitle.setText(download.title);
        viewHolder.txtDescription.setText(download.description);

        // With a non-empty URL, Glide loads the cover, shows the 4x3 placeholder until it arrives,
        // and uses no transition animation. Otherwise the same placeholder is set directly.
        if (StringUtils2.isNotEmpty(download.imageUrl)) {
            GlideApp
                    .with(context)
                    .load(download.imageUrl)
                    .placeholder(R.drawable.ic_placeholder_4x3_default)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                    .dontAnimate()
                    .into(viewHolder.imgCoverPhoto);
        } else {
            viewHolder.imgCoverPhoto
                    .setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_placeholder_4x3_default));
        }

    }

    /**
     * Calls hideLoading first, even for an empty page. A null or empty page only rebinds the
     * existing rows. Otherwise the items are appended and only their range is reported; for
     * example, 10 existing items plus 5 new ones give an insertion at 10 with count 5.
     */
    public void addDownloads(List<Download> downloadList) {
        hideLoading();

        if (downloadList == null || downloadList.isEmpty()) {
            notifyDataSetChanged();
        } else {
            int lastPosition = downloads.size();
            downloads.addAll(downloadList);
            notifyItemRangeInserted(lastPosition, downloadList.size());
        }
    }

    /**
     * A static nested holder whose four fields ButterKnife fills from itemView.
     */
    static class EBookViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_download_btn_download)
        public ImageView btnDownload;

        @BindView(R.id.item_download_img_cover_photo)
        public ImageView imgCoverPhoto;

        @BindView(R.id.item_download_txt_title)
        public TextView txtTitle;

        @BindView(R.id.item_download_txt_description)
        public TextView txtDescription;

        public EBookViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

}
