/*
 * Row holder for the chapter filter that registers itself as the row's click listener and reports
 * the 1-based chapter number stored by ChapterAdapter.bindHolder to the listener set there.
 */
package br.com.velrerix.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

public class ChapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected int chapter;
    protected TextView label;
    protected ChapterSelectionListener listener;

    public interface ChapterSelectionListener {
        void onChapterSelected(int chapter);
    }

    public ChapterViewHolder(View view){
        super(view);
        view.setOnClickListener(this);
        this.label = (TextView) view.findViewById(R.id.txtItem);

    }

    @Override
    public void onClick(View v) {
        listener.onChapterSelected(chapter);
    }
}
