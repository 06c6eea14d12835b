/*
 * Lists downloaded audios, each with its title, author and a play/pause icon. Only the row whose
 * audio equals playingAudio shows the pause icon. A tap on the icon goes to the ClickListener and
 * a long press on the row goes to the LongClickListener, both carrying that row's Audio. setAudios
 * and setPlayingAudio each redraw the whole list.
 */
package br.com.velrerix.adapters;

import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.models.player.Audio;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class AudiosDownloadedRecyclerAdapter extends RecyclerView.Adapter<AudiosDownloadedRecyclerAdapter.ViewHolder>{

    private ClickListener clickListener;
    private LongClickListener longClickListener;
    /**
     * The adapter's own list; setAudios copies into it, so the caller's list is not held.
     */
    private List<Audio> audios;
    /**
     * Null means nothing is playing, and every row then shows the play icon.
     */
    private Audio playingAudio;

    public AudiosDownloadedRecyclerAdapter(ClickListener clickListener, LongClickListener longClickListener) {
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        audios = new ArrayList<>();
    }

    private void onItemPlayClick(Audio audio, View view){
        clickListener.onClick(audio);
    }

    @Override
    public AudiosDownloadedRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_download, null);
        return new AudiosDownloadedRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        Audio audio = audios.get(position);
        holder.mTxtTitle.setText(audio.getTitle());
        holder.mTxtAuthor.setText(audio.getAuthor());
        // The playing row is found with Audio.equals rather than by position, so it survives
        // reordering by setAudios.
        if (playingAudio != null && playingAudio.equals(audio)) {
            holder.mBtnPlayOrPause.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_pause));
        } else {
            holder.mBtnPlayOrPause.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_play));
        }
        // Listeners are set on every bind so that a recycled holder reports the audio now at this
        // position, not the one it showed before.
        holder.mBtnPlayOrPause.setOnClickListener( v ->{
            onItemPlayClick(audio, v);
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongClick(audio);
                // Returning false leaves the long press unconsumed, so other long-press handling
                // on the view still runs.
                return false;
            }
        });
    }

    public void setPlayingAudio(Audio audio) {
        this.playingAudio = audio;
        // A full refresh is needed because two rows change icon: the previously playing one and
        // the new one.
        notifyDataSetChanged();
    }

    public void setAudios(List<Audio> newAudios) {
        // The list is cleared before copying, so a null argument throws at addAll and leaves the
        // adapter empty.
        audios.clear();
        audios.addAll(newAudios);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return audios.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.item_audio_download_txt_title)
        public TextView mTxtTitle;
        @BindView(R.id.item_audio_download_txt_author)
        public TextView mTxtAuthor;
        @BindView(R.id.item_audio_download_btn_play_or_pause)
        public ImageView mBtnPlayOrPause;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ClickListener {
        void onClick(Audio audio);
    }

    public interface LongClickListener {
        void onLongClick(Audio audio);
    }

}
