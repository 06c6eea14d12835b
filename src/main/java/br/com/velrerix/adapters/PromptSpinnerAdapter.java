/*
 * Wraps another spinner adapter and puts a disabled prompt row in front of its items. Every
 * position from 1 up maps to the delegate position one lower, for views, drop-down views, items
 * and ids. Position 0 shows the prompt text in the closed spinner and an optional drop-down layout
 * in the open list. Data-set observers register on the delegate, so its change notifications reach
 * observers of this adapter.
 */
package br.com.velrerix.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

public class PromptSpinnerAdapter
    implements ListAdapter, SpinnerAdapter
{
    protected Context context;
    protected SpinnerAdapter delegate;
    protected int promptLayoutId;
    protected int promptTextId;
    protected int dropDownLayoutId;

    protected LayoutInflater inflater;

    public PromptSpinnerAdapter(SpinnerAdapter delegate,
                                @StringRes int promptTextId,
                                @LayoutRes int promptLayoutId,
                                @LayoutRes int dropDownLayoutId,
                                Context context)
    {
        this.delegate = delegate;
        this.context = context;
        this.promptLayoutId = promptLayoutId;
        this.dropDownLayoutId = dropDownLayoutId;
        this.promptTextId = promptTextId;

        this.inflater = LayoutInflater.from(context);
    }

    public PromptSpinnerAdapter(SpinnerAdapter delegate,
                                @StringRes int promptTextId,
                                @LayoutRes int promptLayoutId,
                                Context context)
    {
        // -1 means there is no drop-down layout, so position 0 in the open list becomes an empty
        // plain View.
        this(delegate, promptTextId, promptLayoutId, -1, context);
    }

    protected View createPromptView(ViewGroup parent) {
        final TextView view = (TextView) inflater.inflate(promptLayoutId, parent, false);
        view.setText(promptTextId);
        return view;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    protected View createDropDownView(ViewGroup parent) {
        return inflater.inflate(dropDownLayoutId, parent, false);
    }

    @Override
    public int getCount() {
        // An empty delegate yields 0 rather than 1, so the prompt never appears alone. With 3
        // delegate items the count is 4.
        final int delegateCount = delegate.getCount();
        if (delegateCount == 0) {
            return 0;
        } else {
            return delegateCount + 1;
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return (dropDownLayoutId == -1) ? new View(context) : createDropDownView(parent);
        } else {
            // No convertView is passed on, so a recycled prompt view is never handed to the
            // delegate.
            return delegate.getDropDownView((position - 1), null, parent);
        }
    }

    @Override
    public Object getItem(int position) {
        return (position == 0) ? null : delegate.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // Position 0 gets id -1, and position 2 gets the delegate's id for its item 1.
        return (position >= 1) ? delegate.getItemId(position - 1) : (position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Prompt and delegate views share this single type, so a recycled view may be either kind;
        // neither getView nor getDropDownView reuses it.
        return 0;
    }

    /**
     * Final, so subclasses change the prompt through createPromptView instead.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return createPromptView(parent);
        } else {
            return delegate.getView(position - 1, null, parent);
        }
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return delegate.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        // This matches getCount, which also reports nothing when the delegate is empty.
        return delegate.isEmpty();
    }

    @Override
    public boolean isEnabled(int position) {
        // Only the prompt row is disabled, which is why areAllItemsEnabled returns false.
        return position != 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        delegate.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        delegate.unregisterDataSetObserver(observer);
    }
}
