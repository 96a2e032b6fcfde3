// Stand-in for FlowLayout's TagFlowLayout: shows a TagAdapter's views as wrapping tags that select on tap and report taps.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A tap toggles the tag's selected state (so a selector background shows it) and is then
 * reported to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {
    private OnTagClickListener tagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Replaces all tags with the adapter's views. */
    public void setAdapter(TagAdapter<?> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(tagView(adapter, i));
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        tagClickListener = listener;
    }

    private <T> View tagView(TagAdapter<T> source, final int position) {
        View view = source.getView(this, position, source.getItem(position));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the state with no limit, while the library caps selections by its
                // max_select attribute and keeps a set of selected positions.
                v.setSelected(!v.isSelected());
                if (tagClickListener != null) {
                    tagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            }
        });
        return view;
    }

    public interface OnTagClickListener {
        /** Returns true when the tap was handled. */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
